/*
 * Runs forum start-up for each init call. init stores the application context and listener in the
 * singleton, starts the heartbeat service through MCForumHelper, and then launches a background
 * task. That task fetches the pay state for the stored forum key and calls PermServiceImpl.getPerm
 * off the main thread. Back on the main thread, it saves a non-null pay state and then notifies
 * whichever listener is current at that moment.
 */
package com.brasanix.base.activity.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.PayStateModel;
import com.brasanix.forum.android.service.PayStateService;
import com.brasanix.forum.android.service.impl.PayStateServiceImpl;
import com.brasanix.forum.android.service.impl.PermServiceImpl;

/**
 * Forum start-up: loads the forum's pay state and the user's permissions from the server, then
 * tells the listener.
 */
public class ForumInitializeHelper {

    private static final ForumInitializeHelper instance = new ForumInitializeHelper();

    private Context context;

    private MCForumInitializeListener listener;

    private InitAsyncTask initAsyncTask;

    public interface MCForumInitializeListener {
        /** Start-up is done; result is null when it went through. */
        void onPostExecute(String result);
    }

    private ForumInitializeHelper() {
    }

    public static ForumInitializeHelper getInstance() {
        return instance;
    }

    /**
     * Starts the loading; only the latest listener is told.
     */
    public void init(Context context, MCForumInitializeListener listener) {
        // Keeps the application context, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        MCForumHelper.prepareToLaunchForum(this.context);
        initAsyncTask = new InitAsyncTask();
        initAsyncTask.execute();
    }

    private class InitAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * Written on the background thread and read in onPostExecute. It stays null when controll
         * returns null, and then the stored pay state is left unchanged.
         */
        private PayStateModel payStateModel;

        @Override
        protected String doInBackground(Void... params) {
            PayStateService payStateService = new PayStateServiceImpl(context);
            payStateModel = payStateService.controll(SharedPreferencesDB.getInstance(context)
                    .getForumKey());
            new PermServiceImpl(context).getPerm();
            // No outcome is reported from here, so the listener always receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (payStateModel != null) {
                SharedPreferencesDB.getInstance(context).setPayState(payStateModel);
            }
            if (listener != null) {
                listener.onPostExecute(result);
            }
        }
    }
}
