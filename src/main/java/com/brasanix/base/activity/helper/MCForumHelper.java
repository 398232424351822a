package com.brasanix.base.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.forum.android.model.PushMessageModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.os.service.HeartOSService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;

/**
 * Entry point of the forum screens into the host app: passes each question to the ForumConfig the
 * host app has set, with the forum's own answer when none is set.
 */
public class MCForumHelper {

    /**
     * Null until the host app calls resetForumConfig. While it is null, every method below falls
     * back to the forum's own behaviour.
     */
    private static ForumConfig forumConfig;

    /**
     * Sets the host app's config; from then on the forum is embedded in a host ("super stratum").
     */
    public static void resetForumConfig(ForumConfig config) {
        forumConfig = config;
    }

    public static ForumConfig getForumConfig() {
        return forumConfig;
    }

    /**
     * True when the forum runs inside a host app that set a config.
     */
    public static boolean isHasSuperStratum() {
        return forumConfig != null;
    }

    /**
     * Gets the forum ready to be shown: starts the heartbeat service that polls for messages.
     */
    public static void prepareToLaunchForum(Context context) {
        // The application context ties the service to the app rather than to the screen that
        // started it.
        Intent intent = new Intent(context.getApplicationContext(), HeartOSService.class);
        context.getApplicationContext().startService(intent);
    }

    /**
     * Leaves the forum when the app exits: stops the heartbeat service.
     */
    public static void LogoutForum(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), HeartOSService.class);
        context.getApplicationContext().stopService(intent);
    }

    public static void gotoUserInfo(Activity activity, MCResource resource, long userId) {
        if (forumConfig != null) {
            forumConfig.gotoUserInfo(activity, resource, userId);
        }
    }

    public static void onTopicClick(Activity activity, MCResource resource, View v, int topicTab,
            long userId, UserInfoModel infoModel) {
        if (forumConfig != null) {
            forumConfig.onTopicClick(activity, resource, v, topicTab, userId, infoModel);
        }
    }

    /**
     * After a logout: the host app decides, else the login screen opens in place of this one.
     */
    public static void onLogoutClick(Activity activity) {
        if (forumConfig != null) {
            forumConfig.onLogoutClick(activity);
        } else {
            // Finishing after starting the login screen keeps the logged-out screen off the back
            // stack.
            activity.startActivity(new Intent(activity, UserLoginFragmentActivity.class));
            activity.finish();
        }
    }

    public static int[] getUserHomeHide() {
        // Null without a host config.
        return forumConfig == null ? null : forumConfig.getUserHomeHide();
    }

    public static boolean logoutApp() {
        // False without a host config.
        return forumConfig != null && forumConfig.logoutApp();
    }

    public static boolean isCopyright(Activity activity) {
        // True without a host config; with one, the host decides.
        return forumConfig == null || forumConfig.isCopyright(activity);
    }

    public static boolean setAtReplyMessageFragment(Activity activity) {
        // True without a host config; with one, the host decides.
        return forumConfig == null || forumConfig.setAtReplyMessageFragment(activity);
    }

    /**
     * True when the no-picture mode setting is to be hidden.
     */
    public static boolean onNoPicModel(Context context) {
        // False without a host config, so the setting stays shown.
        return forumConfig != null && forumConfig.setNoPicModel(context);
    }

    /**
     * Whether the personal screen may show the manage entry; only a logged-in user can manage.
     */
    public static boolean setFroumManage(Activity activity) {
        // The activity is used only to build the user service.
        UserService userService = new UserServiceImpl(activity);
        return userService.isLogin();
    }

    /**
     * The favourites entry of the personal screen: inside a host app the favourites hold every
     * module's content, so the entry takes the personal-favourites label; alone the forum keeps
     * the layout's label.
     */
    public static void changeFavoritText(Activity activity, TextView favoritesText) {
        if (isHasSuperStratum()) {
            int labelId = MCResource.getInstance(activity).getStringId("mc_forum_personal_favor");
            // Zero is not a valid resource id, so in that case the layout's label stays.
            if (labelId != 0) {
                favoritesText.setText(labelId);
            }
        }
    }

    /**
     * Screen open (isStart) or close animation; the system's default without a host config.
     */
    public static void setAnimation(Activity activity, boolean isStart) {
        if (forumConfig != null) {
            forumConfig.setAnimation(activity, isStart);
        }
    }

    /**
     * Leaves the screen back to the host app; without a host the screen just finishes.
     */
    public static void setBack(Activity activity) {
        if (forumConfig != null) {
            forumConfig.setBack(activity);
        } else {
            activity.finish();
        }
    }

    public static Intent setPushMsgIntent(Context context, PushMessageModel pushMessageModel) {
        return forumConfig == null ? null : forumConfig.setPushMsgIntent(context, pushMessageModel);
    }

    /**
     * The login screen's intent, the forum's own login screen by default.
     */
    public static Intent setLoginIntent(Context context) {
        Intent intent = null;
        if (forumConfig != null) {
            intent = forumConfig.setLoginIntent(context);
        }
        // A host config that returns null also gets the forum's own login screen, so the result is
        // never null.
        if (intent == null) {
            intent = new Intent(context, UserLoginFragmentActivity.class);
        }
        return intent;
    }
}
