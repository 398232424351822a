/*
 * Submits a vote for one poll item in the background and gets back the poll's item list.
 * onPreExecute notifies the optional delegate and then shows an indeterminate progress dialog,
 * which onPostExecute dismisses if it is still showing. The first item's error code signals
 * failure: if set, it is shown as a toast and executeFail is called. Otherwise the vote is
 * recorded locally with updatePollPosts and the whole list goes to executeSuccess. A null or empty
 * list triggers neither callback, so the delegate gets no outcome.
 */
package com.brasanix.base.activity.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.UserPollTaskDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

/**
 * 处理用户投票，用于执行投票后执行的后台任务
 *
 */
public class UserPollTask extends AsyncTask<Void, Void, List<PollItemModel>> {

    private PostsService postsService;
    private Context context;
    /**
     * Created in onPreExecute and read in onPostExecute without a null check; AsyncTask.execute
     * guarantees that order.
     */
    private ProgressDialog loadDialog;
    private MCResource resource;

    /**
     * Id of the chosen poll item, passed as a string to getUserPolls.
     */
    private String itemId;
    private long boardId;
    private long topicId;
    /**
     * Used only after a successful vote, to record that vote locally.
     */
    private long currentUserId;
    private UserPollTaskDelegate userPollTaskDelegate;

    public UserPollTask(Context context, long boardId, long topicId, String itemId, long currentUserId) {
        this.context = context;
        this.boardId = boardId;
        this.topicId = topicId;
        this.itemId = itemId;
        this.currentUserId = currentUserId;

        this.resource = MCResource.getInstance(context);

        // 初始化投票服务类，用于执行投票任务
        postsService = new PostsServiceImpl(context);
    }

    @Override
    protected void onPreExecute() {
        if (userPollTaskDelegate != null) {
            userPollTaskDelegate.onPreExecute();
        }
        // The final true makes the dialog indeterminate; this overload also makes it not
        // cancelable.
        loadDialog = ProgressDialog.show(context,
                resource.getString("mc_forum_please_wait"),
                resource.getString("mc_forum_loading_poll"), true);
    }

    @Override
    protected List<PollItemModel> doInBackground(Void... params) {
        return postsService.getUserPolls(boardId, topicId, itemId);
    }

    @Override
    protected void onPostExecute(List<PollItemModel> result) {
        // 消除进度条对话框
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }

        // A null or empty list skips both branches: no toast is shown and no delegate method is
        // called.
        if (result != null && result.size() > 0) {
            // 投票失败会返回错误码errorCode
            if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                Toast.makeText(context,
                        MCForumErrorUtil.convertErrorCode(context, result.get(0).getErrorCode()),
                        Toast.LENGTH_SHORT).show();
                if (userPollTaskDelegate != null) {
                    userPollTaskDelegate.executeFail();
                }
            } else {
                //说明投票成功：更新投票帖子信息
                postsService.updatePollPosts(currentUserId, topicId,
                        System.currentTimeMillis() + 1000L * 60 * 60 * 24,
                        System.currentTimeMillis());
                // The local update above passes a time one day ahead (now plus 1000 × 60 × 60 × 24
                // = 86,400,000 ms) and the current time; executeSuccess then receives the same
                // list the server returned.
                if (userPollTaskDelegate != null) {
                    userPollTaskDelegate.executeSuccess(result);
                }
            }
        }
    }

    public UserPollTaskDelegate getUserPollTaskDelegate() {
        return userPollTaskDelegate;
    }

    public void setUserPollTaskDelegate(UserPollTaskDelegate userPollTaskDelegate) {
        this.userPollTaskDelegate = userPollTaskDelegate;
    }

}
