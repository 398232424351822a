/*
 * Abstract base for gallery image detail screens. It carries out the share, favorite, download or
 * set-wallpaper, comment and user-home actions for an ImageInfoModel, and shows a download popup
 * placed above a tapped view. initViews creates the popup, the temp file path and the gallery
 * service, so it must run before showDialog or downloadDo. A download runs on its own thread and
 * writes one shared temp file. It tries the original size first and then 640x480, and after a
 * successful save it starts a task that adds to the server's download count. A favor result flips
 * the model's flag and passes the model back to the subclass through setViewState.
 */
package com.pelmevex.gallery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;

import com.pelmevex.activity.BaseDetailActivity;
import com.pelmevex.activity.helper.AutogenFavorHelper;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.comment.activity.helper.CommentHelper;
import com.pelmevex.widget.GalleryDownDialog;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.forum.android.service.FileTransferService;
import com.brasanix.forum.android.service.impl.FileTransferServiceImpl;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.ImageLoaderUtil;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.PhoneUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public abstract class BaseGalleryDetailActivity extends BaseDetailActivity {

    /**
     * Called with the updated model after a favor post succeeds, so subclasses redraw the favor
     * state here.
     */
    protected abstract void setViewState(ImageInfoModel imgInfoModel);

    protected abstract void resetViewState();

    public abstract void imgClick();

    /**
     * Single file reused by every download: downLoadImg deletes and rewrites it, and the wallpaper
     * intent reads it afterwards.
     */
    protected String           tempImgSavePath;
    protected GalleryDownDialog   downDialog;

    private GalleryService        galleryService;

    @Override
    protected void initViews() {
        downDialog = new GalleryDownDialog(this);
        // Built from the app's image cache directory; downloadDo's worker thread depends on this
        // being set first.
        tempImgSavePath = MCLibIOUtil.getImageCachePath(this) + "/downloadTemp";
        galleryService = new GalleryServiceImpl(this);
    }

    protected void showDialogByView(View v) {
        int[] location = new int[2];
        // 获取在窗口内的坐标
        v.getLocationInWindow(location);

        // A fixed 25dp allowance for the notification bar, subtracted from the vertical position
        // below.
        int notificationHeight = dip2px(25);

        int dialogWidth = dip2px(140);
        int dialogHeight = dip2px(100);

        // Centres the dialog horizontally over the view, e.g. density 2, view at x=300 with width
        // 100: dialog 280px, x = 300 - (140 - 50) = 210, so both centres sit at 350.
        int x = location[0] - (int) (dialogWidth * 0.5 - v.getWidth() * 0.5);
        // Puts the dialog above the view with a 5px gap, raised a further 25dp; e.g. view top 800
        // at density 2 gives 800 - 50 - 200 - 5 = 545.
        int y = location[1] - notificationHeight - dialogHeight - 5;

        showDialog(x, y);
    }

    protected void showDialog(int x, int y) {
        downDialog.show(x, y);
    }

    // 单位转换
    protected int dip2px(int dip) {
        return PhoneUtil.getRawSize(this, TypedValue.COMPLEX_UNIT_DIP, dip);
    }

    protected void warnById(String name) {
        showMessage(mcResource.getString(name));
    }

    /**
     * Lets the worker thread in downloadDo report results, because the message is shown from the
     * handler's thread rather than the caller's.
     */
    protected void warnByIdAndHandler(final String name) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                warnById(name);
            }
        });
    }

    /**
     * A null model does nothing; an empty or missing description falls back to a share message
     * resolved with the app name.
     */
    protected void shareDo(ImageInfoModel galleryInfoModel, String imgUrl) {
        if (galleryInfoModel != null) {
            String description = galleryInfoModel.getDescription();
            if (description == null || description.equals("")) {
                description = MCStringBundleUtil.resolveString(mcResource
                    .getStringId("mc_forum_mc_gallery_share_msg"), AppUtil
                    .getAppName(this), this);
            }
            AutogenShareHelper.getInstance().shareContent(this, galleryInfoModel.getBoardId(),
                galleryInfoModel.getTopicId(), null, description, galleryInfoModel.getUrl(),
                imgUrl, null, null, 7, null);
        }
    }

    protected void favorDo(final ImageInfoModel galleryInfoModel, View favorBtn) {
        if (galleryInfoModel != null) {
            AutogenFavorHelper.getInstance().handleFavorPost(this, galleryInfoModel.isFavors(),
                galleryInfoModel.getBoardId(), galleryInfoModel.getTopicId(), favorBtn,
                new AutogenFavorHelper.FavorListener() {
                    @Override
                    public void onFavorPostExecute(String result) {
                        // Only a null result counts as success; any non-null string is treated as
                        // an error code and turned into a message.
                        if (result == null) {
                            galleryInfoModel.setFavors(!galleryInfoModel.isFavors());
                            setViewState(galleryInfoModel);

                            // The message is chosen from the flag after flipping, so it reports
                            // the new state.
                            if (galleryInfoModel.isFavors()) {
                                warnById("mc_forum_gallery_detail_enjoy_success");
                            } else {
                                warnById("mc_forum_gallery_detail_cancel_enjoy_success");
                            }
                        } else {
                            showMessage(MCForumErrorUtil.convertErrorCode(
                                BaseGalleryDetailActivity.this, result));
                        }
                    }
                });
        }
    }

    /**
     * Without the board's "download" permission only a warning is posted; otherwise the slow
     * download and gallery insert run off the calling thread.
     */
    protected void downloadDo(final ImageInfoModel imgInfoModel, final boolean isSetWallPaper) {
        if (imgInfoModel != null) {
            if (!PermissionHelper.getInstance(this).hasPermission("download",
                imgInfoModel.getBoardId())) {
                warnByIdAndHandler("user_no_permission");
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        if (downLoadImg(imgInfoModel)) {
                            if (isSetWallPaper) {
                                File file = new File(tempImgSavePath);
                                // Hands the saved temp file to the system ACTION_ATTACH_DATA
                                // chooser as an image, where the user picks how to use it, such as
                                // for wallpaper.
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setDataAndType(Uri.fromFile(file), "image/*");
                                startActivity(intent);
                            } else {
                                warnByIdAndHandler("mc_forum_gallery_detail_add_to_sys_succ");
                            }
                            // The download count is bumped only after a successful save, for both
                            // the wallpaper and plain-save paths; the task's result is not read.
                            new AddDownloadNumTask().execute(imgInfoModel);
                        } else {
                            if (isSetWallPaper) {
                                warnByIdAndHandler("mc_forum_gallery_detail_set_wallpaper_error");
                            } else {
                                warnByIdAndHandler("mc_forum_gallery_detail_add_to_sys_fail");
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * downloadFile's outcome is not checked; success is judged only by whether addToSysGallery
     * accepts the temp file, saved under a name derived from the image URL.
     */
    private boolean downLoadImg(ImageInfoModel imgInfoModel) {
        String fileName = ImageLoaderUtil.getPathName(imgInfoModel.getUrl());
        FileTransferService fts = new FileTransferServiceImpl(this);
        File f = new File(tempImgSavePath);
        // Removes the previous image so the gallery insert works on this download's file rather
        // than an earlier one.
        if (f.exists()) {
            f.delete();
        }
        String url = AsyncTaskLoaderImage.formatUrl(imgInfoModel.getUrl(), "original");

        fts.downloadFile(url, f);
        boolean isSaveSucc = MCLibIOUtil
            .addToSysGallery(BaseGalleryDetailActivity.this, tempImgSavePath, fileName);

        // Falls back to the 640x480 variant, downloaded into the same file, when the original-size
        // copy could not be added.
        if (!isSaveSucc) {
            String url_640 = formatImgUrl(imgInfoModel.getUrl());
            fts.downloadFile(url_640, f);
            isSaveSucc = MCLibIOUtil.addToSysGallery(BaseGalleryDetailActivity.this,
                tempImgSavePath, fileName);
        }

        return isSaveSucc;
    }

    protected void commentDo(GalleryModel galleryModel) {
        CommentHelper.startCommentActivity(this, galleryModel.getBoardId(),
            galleryModel.getTopicId(), galleryModel.getTitle());
    }

    /**
     * Navigation happens here only when LoginInterceptor returns true; the target class and userId
     * are handed to it as well.
     */
    protected void onHeadClickDo(long userId) {
        HashMap<String, Serializable> param = new HashMap<>();
        param.put("userId", userId);
        if (LoginInterceptor.doInterceptorByDialog(this, mcResource,
            UserHomeFragmentActivity.class, param)) {
            Intent intent = new Intent(this, UserHomeFragmentActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    /**
     * Fire-and-forget task that uses the service created in initViews; it has no onPostExecute, so
     * its result string is discarded.
     */
    private class AddDownloadNumTask extends AsyncTask<ImageInfoModel, Void, String> {

        private ImageInfoModel imgInfoModel;

        @Override
        protected String doInBackground(ImageInfoModel... params) {
            imgInfoModel = params[0];
            return galleryService.addDownloadNum(imgInfoModel.getBoardId(), imgInfoModel.getTopicId());
        }
    }

    /**
     * Gives the 640x480 variant of an image URL, used by downLoadImg's second attempt.
     */
    public String formatImgUrl(String url) {
        String sizeStr = "640x480";

        return AsyncTaskLoaderImage.formatUrl(url, sizeStr);
    }

}
