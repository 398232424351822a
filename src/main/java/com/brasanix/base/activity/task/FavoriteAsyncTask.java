/*
 * Runs one add-or-remove favorite call for a topic off the UI thread and reports the outcome back
 * on the UI thread. The constructor fixes the topic, board and flag and builds the service. An
 * optional delegate, set before execute, receives onPreExecute and then either executeSuccess or
 * executeFail. The service returns a string that is treated as success when null and as an error
 * code otherwise; on failure the code is converted into a message and shown as a short toast
 * before the delegate is told.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.FavoriteService;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;

/**
 * 此类用于执行收藏和取消收藏的后台任务
 *
 */
public class FavoriteAsyncTask extends AsyncTask<Void, Void, String> {

    private FavoriteService favoriteService;
    private Context context;

    /**
     * Chosen by the caller: 1 selects removal of the favorite, and any other value, such as 0,
     * selects adding it.
     */
    private int isFavor;
    private long boardId;
    private long topicId;

    /**
     * Optional callback that stays null unless setTaskExecuteDelegate is called; each use below
     * checks for null first.
     */
    private TaskExecuteDelegate taskExecuteDelegate;

    // 构造方法，初始化基本信息
    public FavoriteAsyncTask(Context context, long boardId, long topicId, int isFavor) {
        this.context = context;
        this.boardId = boardId;
        this.topicId = topicId;
        this.isFavor = isFavor;

        // 实例化收藏服务类，用于收藏和取消收藏
        favoriteService = new FavoriteServiceImpl(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 执行收藏或删除收藏的后台任务的方法的委托接口
        if (taskExecuteDelegate != null) {
            taskExecuteDelegate.onPreExecute();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // 注意：若isFavor=1，则表示执行取消收藏任务，否则表示执行收藏任务
        return isFavor == 1 ? favoriteService.delFavoriteTopic(topicId, boardId)
                : favoriteService.addFavoriteTopic(topicId, boardId);
    }

    @Override
    protected void onPostExecute(String result) {
        // A non-null result is an error code and null is the success signal, so the toast appears
        // only on failure.
        if (result != null) {
            Toast.makeText(context, MCForumErrorUtil.convertErrorCode(context, result),
                    Toast.LENGTH_SHORT).show();
            if (taskExecuteDelegate != null) {
                taskExecuteDelegate.executeFail();
            }
        } else {
            if (taskExecuteDelegate != null) {
                taskExecuteDelegate.executeSuccess();
            }
        }
    }

    public TaskExecuteDelegate getTaskExecuteDelegate() {
        return taskExecuteDelegate;
    }

    /**
     * Set this before execute: onPreExecute runs as soon as execute is called, so a delegate set
     * afterwards misses that callback.
     */
    public void setTaskExecuteDelegate(TaskExecuteDelegate taskExecuteDelegate) {
        this.taskExecuteDelegate = taskExecuteDelegate;
    }

}
