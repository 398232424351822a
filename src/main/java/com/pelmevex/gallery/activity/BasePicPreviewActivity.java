/*
 * Abstract base for a screen that previews a chosen photo, rotates it in quarter turns and uploads
 * it. A subclass sets picPath and calls showPreviewBox, which loads the bitmap or finishes the
 * screen on failure. The confirm button starts UploadAsyncTask. It shows a cancelable progress
 * dialog, passes the current bitmap to compression on picPath, uploads picPath through the gallery
 * service created in initData and reports the outcome. Closing the preview, or confirming the exit
 * dialog opened by Back, hands control to the subclass through exitNoSaveEvent. After any finished
 * upload, updateUIAfterUpload is called.
 */
package com.pelmevex.gallery.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.util.ImageUtil;

public abstract class BasePicPreviewActivity extends BaseFragmentActivity {

    private RelativeLayout            previewBox;
    private ImageView                 previewImg;
    private Button                    leftRotateBtn;
    private Button                    rightRotateBtn;
    private Button                    closeBtn;
    private Button                    sureBtn;
    /**
     * Kept as a builder so onBackPressed can show a new dialog each time.
     */
    protected AlertDialog.Builder exitAlertDialog;
    private ProgressDialog            myDialog;

    protected GalleryService          galleryService;
    /**
     * Set true only when the server returns a result with a null error code; nothing here resets
     * it.
     */
    protected boolean                 uploadSucc = false;

    /**
     * Current preview image, replaced on each rotation and handed to compression just before
     * upload.
     */
    protected Bitmap                  bitmap;
    protected String                  picPath;
    protected ImageUploadInfoModel    imageUploadInfoModel;

    /**
     * Passed to ImageUtil.rotateBitmap, so each tap turns the image a quarter turn one way or the
     * other.
     */
    private static final int          leftDegrees      = -90;
    private static final int          rightDegrees     = 90;

    @Override
    protected void initData() {
        galleryService = new GalleryServiceImpl(this);
    }

    @Override
    protected void initViews() {
        previewBox = (RelativeLayout) findViewById(mcResource
                .getViewId("mc_gallery_user_preview_box"));
        previewImg = (ImageView) findViewById(mcResource.getViewId("mc_gallery_user_preview_img"));
        leftRotateBtn = (Button) findViewById(mcResource.getViewId("mc_gallery_rotate_left_btn"));
        rightRotateBtn = (Button) findViewById(mcResource.getViewId("mc_gallery_rotate_right_btn"));
        closeBtn = (Button) findViewById(mcResource.getViewId("mc_gallery_close_btn"));
        sureBtn = (Button) findViewById(mcResource.getViewId("mc_gallery_sure_btn"));

        initExitAlertDialog();
    }

    @Override
    protected void initActions() {
        leftRotateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field takes the rotated result; only a usable bitmap is shown, otherwise the
                // view keeps its previous image.
                bitmap = ImageUtil.rotateBitmap(bitmap, leftDegrees);
                if (bitmap != null && !bitmap.isRecycled()) {
                    previewImg.setImageBitmap(bitmap);
                }
            }
        });

        rightRotateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = ImageUtil.rotateBitmap(bitmap, rightDegrees);
                if (bitmap != null && !bitmap.isRecycled()) {
                    previewImg.setImageBitmap(bitmap);
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears and hides the preview before the subclass decides what exiting without
                // saving means.
                previewImg.setImageBitmap(null);
                previewBox.setVisibility(View.GONE);
                exitNoSaveEvent();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task per tap; each run reads whatever bitmap and picPath hold at that
                // moment.
                new UploadAsyncTask().execute();
            }
        });
    }

    protected void initExitAlertDialog() {
        // Uses the parent activity as the dialog context when this activity is embedded in one.
        exitAlertDialog = new AlertDialog.Builder(getParent() == null ? this : getParent())
                .setTitle(mcResource.getStringId("mc_forum_mc_gallery_dialog_tip")).setMessage(
                        mcResource.getStringId("mc_forum_mc_gallery_warn_photo_title"));
        exitAlertDialog.setNegativeButton(mcResource
                .getStringId("mc_forum_mc_gallery_warn_photo_cancel"),
                new DialogInterface.OnClickListener() {
                    // Cancel only dismisses the dialog, leaving the preview open.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        exitAlertDialog.setPositiveButton(mcResource.getStringId("mc_forum_mc_gallery_dialog_confirm"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        exitNoSaveEvent();
                    }
                });
    }

    /**
     * The task is passed in so that Back in the dialog can cancel it.
     */
    protected void showProgressDialog(String msgName, final AsyncTask task) {
        myDialog = new ProgressDialog(this);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(getResources().getString(
                mcResource.getStringId("mc_forum_mc_gallery_dialog_tip")));
        myDialog
                .setMessage(getResources().getString(mcResource.getStringId(msgName)));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        // Returning true consumes every key while the dialog is up; only Back acts, hiding the
        // dialog and cancelling an unfinished task with interruption.
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideProgressDialog();
                    // A cancelled task skips onPostExecute, so the preview stays visible and
                    // updateUIAfterUpload is not called.
                    if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                        task.cancel(true);
                    }
                }
                return true;
            }
        });
        myDialog.show();
    }

    protected void hideProgressDialog() {
        // Guards against being called before any progress dialog was created.
        if (myDialog != null) {
            myDialog.cancel();
        }
    }

    /**
     * Requires picPath to be set first; an unreadable photo shows an error and closes the screen.
     */
    protected void showPreviewBox() {
        bitmap = getPreviewBitmap(picPath);
        if (bitmap != null && !bitmap.isRecycled()) {
            previewBox.setVisibility(View.VISIBLE);
            previewImg.setImageBitmap(bitmap);
        } else {
            warnMessageById("mc_forum_mc_gallery_user_photo_select_error");
            finish();
        }
    }

    protected void warnMessageById(String name) {
        showMessage(mcResource.getString(name));
    }

    protected Bitmap getPreviewBitmap(String path) {
        return ImageUtil.getBitmapFromMedia(this, path);
    }

    /**
     * Runs ImageUtil.compressBitmap on picPath with the given bitmap on the background thread,
     * before the upload reads picPath.
     */
    protected void getUploadingBitmap(Bitmap bitmap) {
        ImageUtil.compressBitmap(picPath, bitmap, 100, 3, this);
    }

    @Override
    public void onBackPressed() {
        // While a preview is showing, Back asks for confirmation; otherwise it behaves normally.
        if (previewBox.getVisibility() == View.VISIBLE) {
            exitAlertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    protected abstract void exitNoSaveEvent();

    protected abstract void updateUIAfterUpload();

    /**
     * Takes no parameters in practice; the upload uses the activity's picPath and bitmap fields.
     */
    class UploadAsyncTask extends AsyncTask<String, Void, ImageUploadInfoModel> {

        @Override
        protected void onPreExecute() {
            showProgressDialog("mc_forum_mc_gallery_warn_upload_img", this);
        }

        @Override
        protected ImageUploadInfoModel doInBackground(String... params) {
            getUploadingBitmap(bitmap);
            return galleryService.uploadImgNew(picPath);
        }

        @Override
        protected void onPostExecute(ImageUploadInfoModel result) {
            hideProgressDialog();
            if (result != null) {
                imageUploadInfoModel = result;
                // A null error code means success; a non-empty code shows its converted message;
                // an empty code shows nothing and leaves uploadSucc false.
                if (imageUploadInfoModel.getErrorCode() != null) {
                    if (!imageUploadInfoModel.getErrorCode().equals("")) {
                        showMessage(MCForumErrorUtil.convertErrorCode(BasePicPreviewActivity.this,
                                imageUploadInfoModel.getErrorCode()));
                    }
                } else {
                    uploadSucc = true;
                    warnMessageById("mc_forum_mc_gallery_upload_succ");
                }
            } else {
                // A null result from the service is reported with the photo-selection error text.
                warnMessageById("mc_forum_mc_gallery_user_photo_select_error");
            }
            // Whatever the outcome, the preview is cleared and the subclass is notified, and it
            // can check uploadSucc.
            previewImg.setImageBitmap(null);
            previewBox.setVisibility(View.GONE);
            updateUIAfterUpload();
        }

    }

}
