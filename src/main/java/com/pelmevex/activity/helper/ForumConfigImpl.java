/*
 * Supplies this app's answers to the forum layer's ForumConfig callbacks. The click handlers build
 * Intents and open user, post, reply, message, personal-list, login and media detail screens.
 * Notice and push clicks are routed by a type number. For gallery, info, music and video targets,
 * a one-item list is written into the application's data cache before the detail screen is started
 * at position 0. Several UI flags depend on getIsPublish, which rescans the application's module
 * list on every call.
 */
package com.pelmevex.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenDisplayDetailModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.gallery.activity.GalleryDetail1Activity;
import com.pelmevex.info.activity.InfoDetail1Activity;
import com.pelmevex.music.activity.MusicDetail1Activity;
import com.pelmevex.personal.activity.AutogenPersonalCommentActivity;
import com.pelmevex.personal.activity.AutogenPersonalFavorActivity;
import com.pelmevex.personal.activity.AutogenPersonalPublishActivity;
import com.pelmevex.video.activity.VideoDetail1Activity;
import com.brasanix.base.activity.ReplyTopicActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.helper.ForumConfig;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.msg.activity.MessageFragmentActivity;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.model.PushMessageModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumConfigImpl extends ForumConfig implements
        MCConstant {


    /**
     * Type codes compared against PostsNoticeModel.getModelType() in onPostsClick and against
     * PushMessageModel.getPushDetailType() in setPushMsgIntent; a code outside 0 to 5 starts
     * nothing in onPostsClick and takes the post-detail default in setPushMsgIntent.
     */
    private static final int NOBOARD = 0; // 没有主版
    private static final int FORUM = 1; // 论坛
    private static final int GALLERY = 2; // 图片
    private static final int INFO = 3; // 资讯
    private static final int MUSIC = 4; // 音乐
    private static final int VEDIO = 5; // 视频

    /**
     * Left empty, so no navigation is set up by this implementation.
     */
    public void initNav(Activity activity, MCResource resource) {
    }

    /**
     * 进入个人中心
     */
    @Override
    public void gotoUserInfo(Activity activity, MCResource resource, long userId) {
        // The same userId goes into the map handed to the login interceptor together with the
        // target class, and into the Intent extra below.
        HashMap<String, Serializable> paramMap = new HashMap<String, Serializable>();
        paramMap.put("userId", userId);
        // The user home screen is started here only when doInterceptorByDialog returns true; on
        // false this method does nothing more.
        if (LoginInterceptor.doInterceptorByDialog(activity, resource,
                UserHomeFragmentActivity.class, paramMap)) {
            Intent it = new Intent(activity, UserHomeFragmentActivity.class);
            it.putExtra("userId", userId);
            activity.startActivity(it);
        }
    }

    @Override
    public void onPostsClick(Activity activity, MCResource resource, View v,
                             TopicModel topicModel, String boardName) {
        // Copies board, topic, author, base URL, thumbnail and type from the tapped topic into
        // extras; boardName comes from the caller, not from the model.
        Intent it = new Intent(activity, PostsDetailFragmentActivity.class);
        it.putExtra("boardId", topicModel.getBoardId());
        it.putExtra("boardName", boardName);
        it.putExtra("topicId", topicModel.getTopicId());
        it.putExtra("topicUserId", topicModel.getUserId());
        it.putExtra("baseUrl", topicModel.getBaseUrl());
        it.putExtra("thumbnailImageUrl", topicModel.getPicPath());
        it.putExtra("type", topicModel.getType());
        activity.startActivity(it);
    }

    @Override
    public void onPostsClick(Activity activity, MCResource resource, View v,
                             PostsNoticeModel model) {
        // getModelType() is narrowed to int before the switch; a value with no case, for example
        // 6, matches nothing and no screen is started.
        int flag = (int) model.getModelType();
        switch (flag) {
            // NOBOARD and FORUM build the same post-detail Intent, carrying only topicId and
            // boardId.
            case NOBOARD: {// 没有主版
                Intent it = new Intent(activity, PostsDetailFragmentActivity.class);
                it.putExtra("topicId", model.getTopicId());
                it.putExtra("boardId", model.getBoardId());
                activity.startActivity(it);
            }
                break;
            case FORUM: { //论坛
                Intent it = new Intent(activity, PostsDetailFragmentActivity.class);
                it.putExtra("topicId", model.getTopicId());
                it.putExtra("boardId", model.getBoardId());
                activity.startActivity(it);
            }
                break;
            case GALLERY: { // 图片
                // Module id 0 set here is also the first cache key used below, and the model
                // itself travels in the Intent as autogenModuleModel.
                AutogenModuleModel moduleModel = new AutogenModuleModel();
                moduleModel.setModuleId(0);
                moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
                moduleModel.getDisplayDetail().setDetailDisplay(1);

                AutogenApplication application = (AutogenApplication) activity.getApplication();
                List<GalleryModel> galleryModelList = new ArrayList<GalleryModel>();
                GalleryModel galleryModel = new GalleryModel();
                galleryModel.setBoardId(model.getBoardId());
                galleryModel.setTopicId(model.getTopicId());
                galleryModelList.add(galleryModel);
                // The single gallery item is cached under module 0 and -14 before the Intent is
                // built; the same -14 and position 0 go into the extras below.
                application.getAutogenDataCache().setGalleryList(moduleModel.getModuleId(), -14, galleryModelList);

                Intent galleryIntent = new Intent(activity, GalleryDetail1Activity.class);
                galleryIntent.putExtra("boardId", -14l);
                galleryIntent.putExtra("detailPosition", 0);
                galleryIntent.putExtra("autogenModuleModel", moduleModel);

                activity.startActivity(galleryIntent);
            }
            break;
            case INFO: {// 资讯
                AutogenModuleModel moduleModel = new AutogenModuleModel();
                moduleModel.setModuleId(0);
                moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
                moduleModel.getDisplayDetail().setDetailDisplay(1);

                AutogenApplication application = (AutogenApplication) activity.getApplication();
                List<InfoTopicModel> infoTopicList = new ArrayList<InfoTopicModel>();
                InfoTopicModel infoTopicModel = new InfoTopicModel();
                infoTopicModel.setBoardId(model.getBoardId());
                infoTopicModel.setTopicId(model.getTopicId());
                // The notice's topic subject fills both the title and the abbreviated content.
                infoTopicModel.setTitle(model.getTopicSubjtect());
                infoTopicModel.setContentAbbreviated(model.getTopicSubjtect());
                infoTopicModel.setBaseUrl(model.getBaseUrl());
                infoTopicModel.setSourceType(1);
                infoTopicList.add(infoTopicModel);
                // Cached under module 0 and -14, matching the boardId extra and position 0 set on
                // the Intent that follows.
                application.getAutogenDataCache().setInfoTopicList(moduleModel.getModuleId(), -14, infoTopicList);

                Intent infoIntent = new Intent(activity, InfoDetail1Activity.class);
                infoIntent.putExtra("boardId", -14l);
                infoIntent.putExtra("detailPosition", 0);
                infoIntent.putExtra("autogenModuleModel", moduleModel);

                activity.startActivity(infoIntent);
            }
            break;
            case MUSIC: { // 音乐
                AutogenModuleModel moduleModel = new AutogenModuleModel();
                moduleModel.setModuleId(0);
                moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
                moduleModel.getDisplayDetail().setDetailDisplay(1);

                AutogenApplication application = (AutogenApplication) activity.getApplication();
                List<MusicModel> musicModelList = new ArrayList<MusicModel>();
                MusicModel musicModel = new MusicModel();
                musicModel.setBoardId(model.getBoardId());
                musicModel.setTopicId(model.getTopicId());
                musicModel.setSong(model.getTopicSubjtect());
                musicModelList.add(musicModel);
                // Music goes into the shared play list through setMusicList rather than a keyed
                // cache entry, and its Intent uses -10 as boardId instead of -14.
                application.getAutogenDataCache().getPlayList().setMusicList(musicModelList);

                Intent musicIntent = new Intent(activity, MusicDetail1Activity.class);
                musicIntent.putExtra("boardId", -10l);
                musicIntent.putExtra("detailPosition", 0);
                musicIntent.putExtra("autogenModuleModel", moduleModel);

                activity.startActivity(musicIntent);
            }
            break;
            case VEDIO: { // 视频
                AutogenModuleModel moduleModel = new AutogenModuleModel();
                moduleModel.setModuleId(0);
                moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
                moduleModel.getDisplayDetail().setDetailDisplay(1);

                AutogenApplication application = (AutogenApplication) activity.getApplication();
                List<VideoModel> videoModelList = new ArrayList<VideoModel>();
                VideoModel videoModel = new VideoModel();
                videoModel.setBoardId(model.getBoardId());
                // The notice's topic id becomes the video id and its subject the video name; the
                // list is cached under module 0 and -10, matching the boardId extra below.
                videoModel.setVideoId(model.getTopicId());
                videoModel.setVideoName(model.getTopicSubjtect());
                videoModelList.add(videoModel);
                application.getAutogenDataCache().setVideoList(moduleModel.getModuleId(), -10, videoModelList);

                Intent videoIntent = new Intent(activity, VideoDetail1Activity.class);
                videoIntent.putExtra("boardId", -10l);
                videoIntent.putExtra("detailPosition", 0);
                videoIntent.putExtra("autogenModuleModel", moduleModel);

                activity.startActivity(videoIntent);
            }
        }
    }

    /**
     * 跳转到回复主题页面
     */
    @Override
    public void onReplyClick(Activity activity, MCResource resource, View v,
                             PostsNoticeModel model, long pageFrom) {
        // Opens the reply editor quoting the notice's reply post: toReplyId is the notice's reply
        // post id, isQuoteTopic is true, pageFrom is passed through and the user list starts
        // empty.
        Intent it = new Intent(activity, ReplyTopicActivity.class);
        it.putExtra("boardId", model.getBoardId());
        it.putExtra("topicId", model.getTopicId());
        it.putExtra("toReplyId", model.getReplyPostsId());
        it.putExtra("isQuoteTopic", true);
        it.putExtra("pageFrom", pageFrom);
        it.putExtra("postsUserList", new ArrayList<UserInfoModel>());
        activity.startActivity(it);
    }

    /**
     * 私信列表跳转
     */
    @Override
    public void onMessageClick(Activity activity) {
        Intent it = new Intent(activity, MessageFragmentActivity.class);
        activity.startActivity(it);
    }

    @Override
    public Intent onBeatClickListener(Context context, int messageTab) {
        // Only builds and returns the Intent for the caller to start; the tab number is stored
        // under the key messageTap.
        Intent it = new Intent(context, MessageFragmentActivity.class);
        it.putExtra("messageTap", messageTab);
        return it;
    }

    @Override
    public void onTopicClick(Activity activity, MCResource resource, View v,
                             int TopicTab, long userId, UserInfoModel infoModel) {
        // Tabs 2, 3 and 4 open the publish, comment and favor lists; any other tab leaves the
        // Intent null so nothing starts, and infoModel is read only when a tab matched.
        Intent it = null;
        switch (TopicTab) {
            case 2:
                it = new Intent(activity, AutogenPersonalPublishActivity.class);
                break;
            case 3:
                it = new Intent(activity, AutogenPersonalCommentActivity.class);
                break;
            case 4:
                it = new Intent(activity, AutogenPersonalFavorActivity.class);
                break;
            default:
                break;
        }
        if (it != null) {
            it.putExtra("userId", userId);
            it.putExtra("nickname", infoModel.getNickname());
            activity.startActivity(it);
        }
    }

    @Override
    public void onLogoutClick(Activity activity) {
        // Starts the login screen and then finishes the current activity, removing it from the
        // back stack.
        Intent it = new Intent(activity, UserLoginFragmentActivity.class);
        activity.startActivity(it);
        activity.finish();
    }

    @Override
    public boolean setUserHomeRefreshBtn() {
        // Fixed value, unlike the flags below that depend on getIsPublish.
        return false;
    }

    @Override
    public boolean onUserHomeSurroundTopic(Activity activity) {
        // True only when getIsPublish finds no publishable module; onUserHomeFindFriend uses the
        // same test.
        return !getIsPublish();
    }

    @Override
    public boolean onUserHomeFindFriend(Activity activity) {
        return !getIsPublish();
    }

    @Override
    public boolean setAtReplyMessageFragment(Activity activity) {
        // The inverse of the two flags above: true when a publishable module exists.
        return getIsPublish();
    }

    @Override
    public int[] getUserHomeHide() {
        // Returns a one-element array: {0} when a publishable module exists, {4} otherwise.
        return new int[]{getIsPublish() ? 0 : 4};
    }

    @Override
    public boolean logoutApp() {
        return false;
    }

    @Override
    public boolean isCopyright(Activity activity) {
        return true;
    }

    @Override
    public boolean setNoPicModel(Context activity) {
        return true;
    }

    @Override
    public void setAnimation(Activity activity, boolean isStart) {
        // Looks up animation ids by resource name; isStart true pairs next_in with prev_out, and
        // false pairs prev_in with next_out.
        MCResource mcResource = MCResource.getInstance(activity);
        if (isStart) {
            activity.overridePendingTransition(
                    mcResource.getAnimId("next_in"),
                    mcResource.getAnimId("prev_out"));
        } else {
            activity.overridePendingTransition(
                    mcResource.getAnimId("prev_in"),
                    mcResource.getAnimId("next_out"));
        }
    }

    @Override
    public void setBack(Activity activity) {
        MCLogUtil.e("ForumConfigImpl", "setBack");
        // Re-runs app initialization with true as the last argument; only when its listener fires
        // does the activity finish and the home screen get requested through the activity
        // observable.
        AutogenInitializeHelper.getInstance().init(activity,
                new AutogenInitializeHelper.AutogenInitializeListener() {
                    @Override
                    public void onPostExecute(String result) {
                        activity.finish();
                        AutogenApplication application = (AutogenApplication) activity.getApplication();
                        application.getActivityObservable().notifyStartHomeActivity(new ActivityObserver(activity));
                    }
                }, true);
    }

    /**
     * 根据推送消息的类型决定跳转到哪个Activity
     */
    @Override
    public Intent setPushMsgIntent(final Context activity, PushMessageModel messageModel) {
        // Returns null on every path, because the target screen is started from here rather than
        // by the caller.
        MCLogUtil.e("messageModel.getPushType()", messageModel.getPushType() + "===========");
        // Push type 1 re-initializes the app and then starts the home screen; type 2 opens a
        // detail screen; any other type does nothing.
        if (messageModel.getPushType() == 1) {
            AutogenInitializeHelper.getInstance().init(activity,
                    new AutogenInitializeHelper.AutogenInitializeListener() {
                        @Override
                        public void onPostExecute(String result) {
                            ActivityObserver activityObserver = new ActivityObserver(activity);
                            // The context may not be an Activity, so the application singleton is
                            // used rather than getApplication().
                            AutogenApplication.getInstance().getActivityObservable().notifyStartHomeActivity(activityObserver);
                        }
                    }, true);
        } else if (messageModel.getPushType() == 2) {
            MCLogUtil.e("messageModel.getPushDetailType()", messageModel.getPushDetailType() + "");
            Intent it = null;

            // GALLERY, MUSIC and VEDIO have no case here and take the default post-detail route.
            switch (messageModel.getPushDetailType()) {
                case NOBOARD: // 没主版
                case FORUM: // 论坛
                    it = new Intent(activity, PostsDetailFragmentActivity.class);
                    it.putExtra("topicId", messageModel.getTopicId());
                    it.putExtra("push", true);
                    break;
                case INFO: { // 资讯
                    AutogenModuleModel moduleModel = new AutogenModuleModel();
                    moduleModel.setModuleId(0);
                    moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
                    moduleModel.getDisplayDetail().setDetailDisplay(1);

                    AutogenApplication application = AutogenApplication.getInstance();
                    List<InfoTopicModel> infoTopicList = new ArrayList<InfoTopicModel>();
                    InfoTopicModel infoTopicModel = new InfoTopicModel();
                    // Only the topic id is read from the push here, so board id is set to 0; the
                    // entry is cached under module 0 and -14 to match the extras below.
                    infoTopicModel.setBoardId(0l);
                    infoTopicModel.setTopicId(messageModel.getTopicId());
                    infoTopicModel.setSourceType(1);
                    infoTopicList.add(infoTopicModel);
                    application.getAutogenDataCache().setInfoTopicList(moduleModel.getModuleId(), -14, infoTopicList);

                    it = new Intent(activity, InfoDetail1Activity.class);
                    it.putExtra("boardId", -14l);
                    it.putExtra("detailPosition", 0);
                    it.putExtra("autogenModuleModel", moduleModel);
                }
                break;
                default:
                    it = new Intent(activity, PostsDetailFragmentActivity.class);
                    it.putExtra("topicId", messageModel.getTopicId());
                    it.putExtra("push", true);
                    break;
            }
            if (it != null) {
                // 从非Activity的Context启动，需要新建任务栈并清除栈顶之上的实例
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(it);
            }
        }
        return null;
    }

    /**
     * 判断是否有支持发布的模块
     */
    private boolean getIsPublish() {
        // Walks every module-list entry. Within a list, a module of type 1, or a module of type 2
        // whose board list holds a board with permission 1, sets the flag and stops that list's
        // scan. A null module array, or no such module, gives false.
        boolean isPublish = false;
        AutogenApplication application = AutogenApplication.getInstance();
        @SuppressWarnings("unchecked")
        Map.Entry<Integer, List<AutogenModuleModel>>[] moduleMap = application.getModuleList();
        if (moduleMap != null) {
            int len = moduleMap.length;
            for (int j = 0; j < len; j++) {
                Map.Entry<Integer, List<AutogenModuleModel>> mentry = moduleMap[j];
                List<AutogenModuleModel> mModuleList = mentry.getValue();
                // Lists of size 1 and of size above 1 run the same checks; an empty list is
                // skipped.
                if (mModuleList.size() == 1) {
                    AutogenModuleModel moduleModel = mModuleList.get(0);
                    if (moduleModel.getModuleType() == 2) {
                        // Boards for a type 2 module come from the application's board model; the
                        // inner break stops at the first board with permission 1.
                        ArrayList<BoardModel> gallryBoardList = application.getBoardModel().getBoardList(moduleModel);
                        if (gallryBoardList != null) {
                            int len2 = gallryBoardList.size();
                            for (int z = 0; z < len2; z++) {
                                if (gallryBoardList.get(z).getPermission() == 1) {
                                    isPublish = true;
                                    break;
                                }
                            }
                        } else {
                            isPublish = false;
                        }
                    }
                    if (moduleModel.getModuleType() == 1) {
                        isPublish = true;
                    }
                    if (isPublish) {
                        // This break leaves the outer entry loop, while the break in the
                        // multi-module branch below leaves only that inner module loop.
                        break;
                    }
                } else if (mModuleList.size() > 1) {
                    int size = mModuleList.size();
                    for (int i = 0; i < size; i++) {
                        AutogenModuleModel moduleModel = mModuleList.get(i);
                        if (moduleModel.getModuleType() == 2) {
                            ArrayList<BoardModel> gallryBoardList = application.getBoardModel().getBoardList(moduleModel);
                            if (gallryBoardList != null) {
                                int len2 = gallryBoardList.size();
                                for (int z = 0; z < len2; z++) {
                                    if (gallryBoardList.get(z).getPermission() == 1) {
                                        isPublish = true;
                                        break;
                                    }
                                }
                            } else {
                                isPublish = false;
                            }
                        }
                        if (moduleModel.getModuleType() == 1) {
                            isPublish = true;
                        }
                        if (isPublish) {
                            break;
                        }
                    }
                }
            }
        }
        return isPublish;
    }

    @Override
    public Intent setLoginIntent(Context activity) {
        // Builds the login Intent for the caller to start.
        return new Intent(activity, UserLoginFragmentActivity.class);
    }
}
