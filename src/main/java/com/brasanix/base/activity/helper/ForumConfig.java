package com.brasanix.base.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.model.PushMessageModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.util.MCResource;

/**
 * What the host app decides for the forum screens: where clicks lead, what the personal screens
 * show, how screens animate. The host app hands its subclass to MCForumHelper.resetForumConfig.
 */
public abstract class ForumConfig {

    /** Whether the app is in the foreground (set by the forum screens as they resume and pause). */
    private boolean applicationVisible = false;

    /**
     * False until some screen sets it. There is one value per config object, shared by every
     * screen that uses it.
     */
    public boolean getApplicationVisible() {
        return applicationVisible;
    }

    /**
     * The last caller wins, so the value is only as current as the most recent resume or pause.
     */
    public void setApplicationVisible(boolean applicationVisible) {
        this.applicationVisible = applicationVisible;
    }

    /** Opens a user's personal screen. */
    public abstract void gotoUserInfo(Activity activity, MCResource resource, long userId);

    /** A topic in a list was clicked. */
    public abstract void onPostsClick(Activity activity, MCResource resource, View v,
            TopicModel topicModel, String boardName);

    /** A reply/@ notice was clicked. */
    public abstract void onPostsClick(Activity activity, MCResource resource, View v,
            PostsNoticeModel model);

    /** Reply was clicked on a notice. */
    public abstract void onReplyClick(Activity activity, MCResource resource, View v,
            PostsNoticeModel model, long pageFrom);

    /** The private message list was asked for. */
    public abstract void onMessageClick(Activity activity);

    /** The screen a heartbeat notification opens, on the given message tab. */
    public abstract Intent onBeatClickListener(Context context, int messageTab);

    /** A topic tab of the personal screen was clicked. */
    public abstract void onTopicClick(Activity activity, MCResource resource, View v,
            int TopicTab, long userId, UserInfoModel infoModel);

    /** The user logged out on the given screen. */
    public abstract void onLogoutClick(Activity activity);

    /** Whether the personal screen shows a refresh button. */
    public abstract boolean setUserHomeRefreshBtn();

    /** Whether the personal screen offers the surrounding topics. */
    public abstract boolean onUserHomeSurroundTopic(Activity activity);

    /** Whether the personal screen offers finding friends. */
    public abstract boolean onUserHomeFindFriend(Activity activity);

    /** Whether the @/reply message screen is offered. */
    public abstract boolean setAtReplyMessageFragment(Activity activity);

    /** Codes of the personal screen's entries to hide (1 follow ... 6 favourites), or null. */
    public abstract int[] getUserHomeHide();

    /** Whether the forum's own screens are closed together on logout. */
    public abstract boolean logoutApp();

    /** Whether the copyright line is shown. */
    public abstract boolean isCopyright(Activity activity);

    /** Whether the no-picture mode setting is hidden. */
    public abstract boolean setNoPicModel(Context activity);

    /** Applies the screen open (isStart) or close animation. */
    public abstract void setAnimation(Activity activity, boolean isStart);

    /** Leaves a forum screen back to the host app's home. */
    public abstract void setBack(Activity activity);

    /** The screen a push message opens, or null when it is handled already. */
    public abstract Intent setPushMsgIntent(Context activity, PushMessageModel messageModel);

    /** The login screen's intent. */
    public abstract Intent setLoginIntent(Context activity);
}
