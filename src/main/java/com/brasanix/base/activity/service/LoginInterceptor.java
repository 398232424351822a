package com.brasanix.base.activity.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.base.activity.constant.IntentConstant;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Lets an action through only for a logged-in user. A logged-out user is sent to the login
 * screen, which opens the wanted screen (goToActivity with goParam as extras) after a login.
 */
public class LoginInterceptor implements IntentConstant {

    /**
     * True when a user is logged in; otherwise opens the login screen and returns false.
     */
    public static boolean doInterceptor(Context context, Class<?> goToActivity) {
        // With no target, no target extras are put on the login intent.
        return doInterceptor(context, goToActivity, null);
    }

    /**
     * True when a user is logged in; otherwise opens the login screen, which goes on to
     * goToActivity with goParam after the login, and returns false.
     */
    public static boolean doInterceptor(Context context, Class<?> goToActivity,
            HashMap<String, Serializable> goParam) {
        if (isLogin(context)) {
            return true;
        }
        startLogin(context, goToActivity, goParam);
        return false;
    }

    /**
     * Like doInterceptor, but a logged-out user is first asked in a dialog whether to log in.
     */
    public static boolean doInterceptorByDialog(final Context context, MCResource resource,
            final Class<?> goToActivity, final HashMap<String, Serializable> goParam) {
        if (isLogin(context)) {
            return true;
        }
        // A dialog needs a live activity window. From any other context, or from a finishing
        // activity, the login screen opens directly without asking.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            startLogin(context, goToActivity, goParam);
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(resource.getString("mc_forum_dialog_tip"))
                .setMessage(resource.getString("mc_forum_not_login_warn"))
                .setNegativeButton(resource.getString("mc_forum_dialog_cancel"), null)
                .setPositiveButton(resource.getString("mc_forum_dialog_confirm"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only confirm opens the login screen; cancel just closes the
                                // dialog.
                                startLogin(context, goToActivity, goParam);
                            }
                        }).show();
        // Returns false even if the user goes on to log in, because the dialog is not waited for.
        return false;
    }

    private static boolean isLogin(Context context) {
        UserService userService = new UserServiceImpl(context);
        return userService.isLogin();
    }

    private static void startLogin(Context context, Class<?> goToActivity,
            HashMap<String, Serializable> goParam) {
        // Never null, because setLoginIntent falls back to the forum's own login screen.
        Intent intent = MCForumHelper.setLoginIntent(context);
        if (goToActivity != null) {
            intent.putExtra(INTENT_GO_TO_ACTIVITY_CLASS, goToActivity);
            // goParam may be null; it is put only together with a target.
            intent.putExtra(INTENT_GO_PARAM, goParam);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
