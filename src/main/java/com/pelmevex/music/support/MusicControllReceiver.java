/*
 * Turns three broadcast actions into commands on the player controller that MusicPlayerHelper
 * hands out. Each action string is the app's package name plus a suffix, built by the static
 * getters that both this receiver and the senders use. The ".play" action goes to pause(), ".next"
 * to next() and ".prov" to prev(); any other action only fetches the controller.
 */
package com.pelmevex.music.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.MCLogUtil;

public class MusicControllReceiver extends BroadcastReceiver {

    private PlayerController mPlayerController;
    private String TAG = "MusicControllReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Fetched on every broadcast; the helper returns the same cached controller after the
        // first call.
        mPlayerController = MusicPlayerHelper.getInstance().getIntentPlayerController(context);
        if (action.equals(getPlayAction(context))){
        	MCLogUtil.i(TAG, "ACTION_PLAY");
            mPlayerController.pause();
        } else if (action.equals(getNextAction(context))) {
        	MCLogUtil.i(TAG, "ACTION_NEXT");
        	mPlayerController.next();
        } else if (action.equals(getProvAction(context))) {
        	MCLogUtil.i(TAG, "ACTION_PROV");
        	mPlayerController.prev();
        }
    }

    /**
     * Prefixing with the package name gives each app its own action strings, so senders must build
     * them through these methods to match.
     */
    public static String getPlayAction(Context context) {
        return AppUtil.getPackageName(context) + ".play";
    }
    
    public static String getNextAction(Context context) {
        return AppUtil.getPackageName(context) + ".next";
    }
    
    public static String getProvAction(Context context) {
        return AppUtil.getPackageName(context) + ".prov";
    }
}
