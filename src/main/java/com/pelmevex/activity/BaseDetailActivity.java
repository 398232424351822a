/*
 * Base for detail screens. It reads the module model from the intent and, only when one is
 * present, a board id. It always reports dialog pattern 1, so back presses skip the observer check
 * and swipe handling depends only on isSmoothAble. It also runs a background fetch of a share
 * long-picture URL that shows a wait toast, calls the info service off the main thread and passes
 * the result to onShareLongPicDone for subclasses.
 */
package com.pelmevex.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.InfoServiceImpl;

public class BaseDetailActivity extends BaseFragmentActivity implements
        IntentConstant, FinalConstant, ConfigConstant {

    protected Intent intent;
    /**
     * Stays 0 when the extra is absent or no module model was passed.
     */
    protected long boardId;

    private AsyncTask<String, Void, String> shareLongPicTask;

    protected void getActivityArguments() {
        intent = getIntent();
        moduleModel = (AutogenModuleModel) intent
                .getSerializableExtra("autogenModuleModel");
        if (moduleModel != null) {
            boardId = intent.getLongExtra("boardId", 0);

        }
    }

    @Override
    protected void initData() {
        getActivityArguments();
    }

    @Override
    protected int getActivityDialogPattern() {
        return 1;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initActions() {
    }

    protected void getShareLongPicUrl(long topicId, boolean isTopic) {
        // A new task starts only when none exists or the last one was cancelled. A request made
        // while a fetch is running is therefore ignored.
        if (shareLongPicTask == null || shareLongPicTask.isCancelled()) {
            shareLongPicTask = new GetShareLongPicTask(topicId, isTopic);
            // Registered so that clearAsyncTask cancels it when the activity is destroyed.
            addAsyncTask(shareLongPicTask.execute());
        }
    }

    /**
     * Called on the main thread with the service's result; empty here for subclasses to override.
     */
    public void onShareLongPicDone(String picUrl) {

    }

    public class GetShareLongPicTask extends AsyncTask<String, Void, String> {

        private InfoService infoService;
        private long topicId;
        private boolean isTopic;

        public GetShareLongPicTask(long topicId, boolean isTopic) {
            this.infoService = new InfoServiceImpl(BaseDetailActivity.this);
            this.topicId = topicId;
            this.isTopic = isTopic;
        }

        @Override
        protected void onPreExecute() {
            showMessage(mcResource.getString("mc_forum_share_wait_msg"));
        }

        @Override
        protected String doInBackground(String... params) {
            return infoService.getShareLongPicUrl(topicId, isTopic);
        }

        @Override
        protected void onPostExecute(String shareUrl) {
            // Marks the finished task as cancelled so the isCancelled check in getShareLongPicUrl
            // lets the next request start.
            cancel(true);
            onShareLongPicDone(shareUrl);
        }

    }
}
