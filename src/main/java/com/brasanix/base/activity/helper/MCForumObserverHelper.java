package com.brasanix.base.activity.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brasanix.base.board.activity.HomePageFragmentActivity;
import com.brasanix.forum.android.util.MCResource;

/**
 * Forum-wide screen events: opening the forum's home and the back key on a root screen.
 */
public class MCForumObserverHelper {

    /** Two back presses within this time leave the app. */
    private static final int INTERVAL_TIME = 3000;

    /**
     * Created on the first getInstance call; the context passed on later calls is ignored.
     */
    private static MCForumObserverHelper instance;

    private Context context;

    private long firstBackTime = 0;

    private MCForumObserverHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MCForumObserverHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MCForumObserverHelper(context);
        }
        return instance;
    }

    /**
     * Opens the forum's home screen (the board list).
     */
    public void startHomeActivity() {
        Intent intent = new Intent(context, HomePageFragmentActivity.class);
        // The application context has no task of its own, so starting an activity from it needs a
        // new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Back on a root screen: the first press only warns and returns true (back is consumed); a
     * second press within INTERVAL_TIME returns false so the screen closes.
     */
    public boolean onActivityDestory() {
        long now = System.currentTimeMillis();
        // A firstBackTime of zero means no press is pending. Example: presses at 10000 and 12500
        // ms are 2500 apart, under 3000, so the second one closes.
        if (firstBackTime != 0 && now - firstBackTime < INTERVAL_TIME) {
            // Reset so that a third press starts over with the warning.
            firstBackTime = 0;
            return false;
        }
        firstBackTime = now;
        Toast.makeText(context, MCResource.getInstance(context).getString("mc_forum_app_exit_title"),
                Toast.LENGTH_SHORT).show();
        return true;
    }
}
