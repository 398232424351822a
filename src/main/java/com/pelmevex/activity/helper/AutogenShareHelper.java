/*
 * Turns forum content into an MCShareModel and passes it to MCShareHelper.share. shareContent sets
 * the fields common to all types, then a per-type private method overwrites content, type, picture
 * or params. After the share call it starts a ShareAsyncTask, which calls ShareService.addShareNum
 * in the background and hands the returned string to an optional ShareListener. shareGame and the
 * public shareAppInfo each build a model on their own and start no such task. Most text-building
 * paths cut their text to SHARE_STR_MAX_LEN characters. All callers share one eagerly created
 * instance, which holds no per-share state.
 */
package com.pelmevex.activity.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.ShareService;
import com.brasanix.forum.android.service.impl.ShareServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.module.game.model.WebGameModel;
import com.brasanix.share.android.helper.MCShareHelper;

import java.util.HashMap;

public class AutogenShareHelper {

    /**
     * Created when the class loads. The private constructor below keeps this as the only instance
     * that getInstance returns.
     */
    private static final AutogenShareHelper autogenShareHelper = new AutogenShareHelper();

    private AutogenShareHelper(){}

    public static AutogenShareHelper getInstance() {
        return autogenShareHelper;
    }

    /**
     * Log tag passed to MCLogUtil in shareContent.
     */
    public String TAG = "AutogenShareHelper";

    /**
     * Cap applied with substring after text is resolved. A 200-character string keeps its first
     * 140 characters. Weibo, music and video content is set as passed and is not cut.
     */
    private static final int SHARE_STR_MAX_LEN = 140;

    /**
     * The SHARE_TYPE_* values pick the branch in shareContent's switch. A value outside 1..9
     * matches no case. The model then keeps the caller's content, this class never calls setType,
     * and only the topicId and sdkVersion params are added.
     */
    public static final int SHARE_TYPE_NORMAL = 1;

    public static final int SHARE_TYPE_APP = 2;

    public static final int SHARE_TYPE_INFO_RSS = 3;

    public static final int SHARE_TYPE_INFO_WEIBO = 4;

    public static final int SHARE_TYPE_MUSIC = 5;

    public static final int SHARE_TYPE_VIDEO = 6;

    public static final int SHARE_TYPE_GALLERY = 7;
    
    public static final int SHARE_TYPE_ENCYCL = 8;
    
    public static final int SHARE_TYPE_ANNOUNCE = 9;

    /**
     * Order matters here. Common fields come first, then the type branch overwrites some of them,
     * then the shared params are added, then the share call runs. The count task starts only after
     * MCShareHelper.share returns. boardId and topicId are used only by that task, except that
     * topicId is also sent as a param.
     */
    public void shareContent(Context ctx, long boardId, long topicId, String title,
            String content, String sourceImageUrl, String imageUrl, String skipUrl, String linkUrl,
            int shareType, ShareListener shareListener) {
        
        // Resource looked up by name through MCResource, then resolved to text through the
        // Context's Resources.
        String donwloadUrl = ctx.getResources().getString(MCResource.getInstance(ctx).getStringId("mc_share_download_url"));
        MCShareModel shareModel = new MCShareModel();
        shareModel.setAppKey(getAppKey(ctx));

        shareModel.setTitle(title);
        shareModel.setDownloadUrl(donwloadUrl);
        shareModel.setLinkUrl(linkUrl);
        
        MCLogUtil.e(TAG, "skipUrl == " + skipUrl);
        shareModel.setSkipUrl(skipUrl);
        shareModel.setContent(content);
        
        
        // Two sizes are built. source (the "original" variant of sourceImageUrl) is used only by
        // the gallery branch. medium (the "200x200" variant of imageUrl) is the default picUrl,
        // and its local path is taken from the image loader.
        String source = AsyncTaskLoaderImage.formatUrl(sourceImageUrl, "original");
        String medium = AsyncTaskLoaderImage.formatUrl(imageUrl, "200x200");
        String imagePath = AsyncTaskLoaderImage.getInstance(ctx).getImagePath(medium);
        shareModel.setPicUrl(medium);
        shareModel.setImageFilePath(imagePath);

        // The map must be attached before the switch, because the branch methods write contentType
        // and style into it through getParams().
        HashMap<String, String> params = new HashMap<String, String>();
        shareModel.setParams(params);
        
        switch (shareType) {
        case SHARE_TYPE_NORMAL:
            sharePosts(ctx, title, content, shareModel);
            break;
        case SHARE_TYPE_APP:
            shareAppInfo(ctx, shareModel);
            break;
        case SHARE_TYPE_INFO_RSS:
            shareInfoRss(ctx, title, content, shareModel);
            break;
        case SHARE_TYPE_INFO_WEIBO:
            shareInfoWeibo(content, shareModel);
            break;
        case SHARE_TYPE_MUSIC:
            shareMusic(content, shareModel);
            break;
        case SHARE_TYPE_VIDEO:
            shareVideo(content, shareModel);
            break;
        case SHARE_TYPE_GALLERY:
            shareGallery(source, shareModel);
            break;
        case SHARE_TYPE_ENCYCL:
            shareEncycl(ctx, title, content, shareModel);
            break;
        case SHARE_TYPE_ANNOUNCE:
            shareAnnounce(ctx, title, content, shareModel);
            break;
        }
        
        // Added after the switch so that every share type carries them. No branch writes these
        // keys, so nothing they set is replaced.
        shareModel.getParams().put("topicId", String.valueOf(topicId));
        shareModel.getParams().put("sdkVersion", "10312");
        MCShareHelper.share(ctx, shareModel);
        
        // A new task per call, because an AsyncTask instance can be executed only once.
        new ShareAsyncTask(ctx, boardId, topicId, shareListener).execute();
    }
    
    /**
     * Builds a game share without a count task or sdkVersion param. The game id is sent under the
     * topicId key, and skipUrl reuses the download URL because no link is given.
     */
    public void shareGame(Context ctx, WebGameModel webGameModel) {
        MCResource resource = MCResource.getInstance(ctx);

        String donwloadUrl = ctx.getResources().getString(MCResource.getInstance(ctx).getStringId("mc_share_download_url"));
        MCShareModel shareModel = new MCShareModel();
        shareModel.setAppKey(getAppKey(ctx));

        shareModel.setTitle(webGameModel.getGameName());
        shareModel.setDownloadUrl(donwloadUrl);
        shareModel.setLinkUrl(null);
        shareModel.setSkipUrl(donwloadUrl);

        String contentRes = resource.getString("mc_forum_game_share_text");
        // Every "{0}" in the template becomes the app name and every "{1}" becomes the game name.
        // Only then is the text cut to 140, so a long game name can push the end of the template
        // out.
        String content = contentRes.replace("{0}", resource.getString("app_name"));
        content = content.replace("{1}", webGameModel.getGameName());
        if (content.length() > SHARE_STR_MAX_LEN) {
            content = content.substring(0, SHARE_STR_MAX_LEN);
        }
        shareModel.setContent(content);
        shareModel.setType(3);
        shareModel.setPicUrl(webGameModel.getGameIcon());
        
        HashMap<String, String> params = new HashMap<String, String>();
        shareModel.setParams(params);
        shareModel.getParams().put("topicId", String.valueOf(webGameModel.getGameId()));

        MCShareHelper.share(ctx, shareModel);
    }
    
    /**
     * Standalone app share. It sets no title, picture or params and starts no count task. The
     * private overload below does the same job inside shareContent, using the model's existing
     * fields.
     */
    public void shareAppInfo(Context ctx) {
        MCShareModel shareModel = new MCShareModel();
        shareModel.setAppKey(getAppKey(ctx));

        String donwloadUrl = ctx.getResources().getString(MCResource.getInstance(ctx).getStringId("mc_share_download_url"));
        String shareContent = ctx.getResources()
                .getString(MCResource.getInstance(ctx).getStringId("mc_forum_default_share_content"));
        if (shareContent.length() > SHARE_STR_MAX_LEN) {
            shareContent = shareContent.substring(0, SHARE_STR_MAX_LEN);
        }
        shareModel.setContent(shareContent);
        shareModel.setDownloadUrl(donwloadUrl);
        shareModel.setSkipUrl(donwloadUrl);
        shareModel.setType(6);
        
        MCShareHelper.share(ctx, shareModel);
    }

    /**
     * Replaces the caller's content with the default app text.
     */
    private void shareAppInfo(Context ctx, MCShareModel shareModel) {
        MCResource mcResource = MCResource.getInstance(ctx);
        String shareContent = ctx.getResources().getString(mcResource.getStringId("mc_forum_default_share_content"));
        if (shareContent.length() > SHARE_STR_MAX_LEN) {
            shareContent = shareContent.substring(0, SHARE_STR_MAX_LEN);
        }
        shareModel.setContent(shareContent);
        // Replaces the skipUrl that shareContent set from the caller with the download URL already
        // on the model.
        shareModel.setSkipUrl(shareModel.getDownloadUrl());
        shareModel.setType(6);
    }

    private void shareInfoRss(Context ctx, String infoTitle, String infoContent,
            MCShareModel shareModel) {
        MCResource resource = MCResource.getInstance(ctx);
        // The resource string is formatted with title and content as its two arguments before the
        // length cap.
        String content = MCStringBundleUtil.resolveString(resource
                .getStringId("mc_forum_rss_share_content"), 
                new String[] { infoTitle, infoContent }, ctx);

        if (content.length() > SHARE_STR_MAX_LEN) {
            content = content.substring(0, SHARE_STR_MAX_LEN);
        }
        shareModel.setContent(content);
        shareModel.setType(2);
        shareModel.getParams().put("contentType", String.valueOf(3));
        shareModel.getParams().put("style", String.valueOf(1));
    }

    /**
     * Same type and params as the RSS path, but the content is used unchanged, with no template
     * and no length cap.
     */
    private void shareInfoWeibo(String infoContent, MCShareModel shareModel) {
        shareModel.setContent(infoContent);
        shareModel.setType(2);
        shareModel.getParams().put("contentType", String.valueOf(3));
        shareModel.getParams().put("style", String.valueOf(1));
    }

    /**
     * Sets only content and type, so params hold just the topicId and sdkVersion added later.
     */
    private void shareMusic(String musicContent, MCShareModel shareModel) {
        shareModel.setContent(musicContent);
        shareModel.setType(4);
    }

    private void shareVideo(String videoContent, MCShareModel shareModel) {
        shareModel.setContent(videoContent);
        shareModel.setType(5);
    }

    /**
     * Replaces the 200x200 picUrl with the original-size URL. imageFilePath still points at the
     * medium image's local path, and the content is left as the caller passed it.
     */
    private void shareGallery(String source, MCShareModel shareModel) {
        shareModel.setPicUrl(source);
        shareModel.setType(1);
    }
    
    /**
     * Like shareInfoRss, but uses the announce template and sends contentType 6 instead of 3.
     */
    private void shareAnnounce(Context ctx, String announceTitle, String AnnounceContent,
            MCShareModel shareModel) {
        MCResource resource = MCResource.getInstance(ctx);
        String content = MCStringBundleUtil.resolveString(resource
                .getStringId("mc_forum_rss_announce_content"), 
                new String[] { announceTitle, AnnounceContent }, ctx);

        if (content.length() > SHARE_STR_MAX_LEN) {
            content = content.substring(0, SHARE_STR_MAX_LEN);
        }
        shareModel.setContent(content);
        shareModel.setType(2);
        shareModel.getParams().put("contentType", String.valueOf(6));
        shareModel.getParams().put("style", String.valueOf(1));
    }

    private void sharePosts(Context ctx, String title, String content, MCShareModel shareModel) {
        MCResource resource = MCResource.getInstance(ctx);
        // Uses the posts template with title and content, then applies the same cap and params as
        // the RSS path.
        String shareContent = MCStringBundleUtil.resolveString(resource
                .getStringId("mc_forum_posts_share_content"), 
                new String[] { title, content}, ctx);
        
        if (shareContent.length() > SHARE_STR_MAX_LEN) {
            shareContent = shareContent.substring(0, SHARE_STR_MAX_LEN);
        }
        shareModel.setContent(shareContent);
        shareModel.setType(2);
        shareModel.getParams().put("contentType", String.valueOf(3));
        shareModel.getParams().put("style", String.valueOf(1));
    }

    /**
     * Uses the same template, type and params as shareInfoRss, so both types produce the same
     * model.
     */
    private void shareEncycl(Context ctx, String infoTitle, String infoContent, MCShareModel shareModel) {
        MCResource resource = MCResource.getInstance(ctx);
        String content = MCStringBundleUtil.resolveString(resource
                .getStringId("mc_forum_rss_share_content"), new String[] { infoTitle,
                 infoContent }, ctx);

        if (content.length() > SHARE_STR_MAX_LEN) {
            content = content.substring(0, SHARE_STR_MAX_LEN);
        }
        shareModel.setContent(content);
        shareModel.setType(2);
        shareModel.getParams().put("contentType", String.valueOf(3));
        shareModel.getParams().put("style", String.valueOf(1));
    }

    /**
     * The ShareServiceImpl is built on the caller's thread in the constructor. doInBackground runs
     * addShareNum on a worker thread. onPostExecute runs on the main thread, where the result is
     * given to the listener.
     */
    private class ShareAsyncTask extends AsyncTask<Void, Void, String> {
        private ShareService shareService;
        private long boardId;
        private long topicId;
        private ShareListener shareListener;

        public ShareAsyncTask(Context context, long boardId, long topicId, ShareListener shareListener) {
            this.boardId = boardId;
            this.topicId = topicId;
            this.shareListener = shareListener;
            shareService = new ShareServiceImpl(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            return shareService.addShareNum(boardId, topicId);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null listener is allowed. The count is still sent, and the result is dropped.
            if (shareListener != null) {
                shareListener.onSharePostExecute(result);
            }
        }
    }

    /**
     * Callback for the result of the share-count request, run on the main thread.
     */
    public interface ShareListener {
        void onSharePostExecute(String result);
    }

    /**
     * The forum key saved in SharedPreferencesDB is sent as the share app key.
     */
    private String getAppKey(Context context) {
        return SharedPreferencesDB.getInstance(context).getForumKey();
    }
}
