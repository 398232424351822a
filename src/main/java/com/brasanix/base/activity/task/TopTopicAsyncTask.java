/*
 * Sets or clears the top state of one topic on one board in the background. The status passed in
 * goes to setTopTopic unchanged and also picks the success message: 1 shows the set-top text, and
 * any other value shows the cancel-top text. A non-null result is an error code, shown as a toast
 * and followed by the optional delegate's executeFail; null is success, followed by
 * executeSuccess. No onPreExecute callback is made.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCResource;

/**
 * 此类用于执行置顶和取消置顶的后台任务
 *
 */
public class TopTopicAsyncTask extends AsyncTask<Void, Void, String> {

    private PostsService postsService;
    private Context context;
    private long boardId;
    private long topicId;
    /**
     * Sent to the server as is; on the client only the value 1 is told apart, and it selects the
     * set-top toast.
     */
    private int status;
    private MCResource resource;

    // 任务处理成功或失败的接口
    private TaskExecuteDelegate taskExecuteDelegate;

    public TopTopicAsyncTask(Context context, MCResource resource, long topicId, long boardId, int status) {
        this.context = context;
        this.resource = resource;
        this.topicId = topicId;
        this.boardId = boardId;
        this.status = status;

        // 初始化服务类，此任务为置顶和取消置顶任务
        postsService = new PostsServiceImpl(context);
    }

    @Override
    protected String doInBackground(Void... params) {
        // The argument order here is board then topic, while the constructor takes topic then
        // board.
        return postsService.setTopTopic(boardId, topicId, status);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // 处理失败弹出错误信息
        if (result != null) {
            Toast.makeText(context, MCForumErrorUtil.convertErrorCode(context, result),
                    Toast.LENGTH_SHORT).show();
            if (taskExecuteDelegate != null) {
                taskExecuteDelegate.executeFail();
            }
        } else {
            // 弹出置顶或取消置顶成功的提示
            if (status == 1) {
                Toast.makeText(context, resource.getString("mc_forum_set_top"),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, resource.getString("mc_forum_cancel_top"),
                        Toast.LENGTH_SHORT).show();
            }
            // The delegate is told only after the success toast has been shown.
            if (taskExecuteDelegate != null) {
                taskExecuteDelegate.executeSuccess();
            }
        }
    }

    public TaskExecuteDelegate getTaskExecuteDelegate() {
        return taskExecuteDelegate;
    }

    public void setTaskExecuteDelegate(TaskExecuteDelegate taskExecuteDelegate) {
        this.taskExecuteDelegate = taskExecuteDelegate;
    }

}
