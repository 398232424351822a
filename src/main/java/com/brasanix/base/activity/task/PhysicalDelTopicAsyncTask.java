/*
 * Permanently deletes one topic in the background through PostsService. A null result means
 * success: the screen that owns the context is finished and a success toast is shown. Any other
 * result is an error code, shown as a toast. The context must be an Activity, because the success
 * path casts it and calls finish.
 */
package com.brasanix.base.activity.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCResource;

/**
 * 后台任务：物理删除帖子
 *
 */
public class PhysicalDelTopicAsyncTask extends AsyncTask<Object, Void, String> {

    private PostsService postsService;
    private long topicId;
    private Context context;
    private MCResource resource;

    public PhysicalDelTopicAsyncTask(Context context, MCResource resource, long topicId) {
        this.context = context;
        this.topicId = topicId;
        this.resource = resource;

        // 初始化服务类，用于删除帖子的操作
        postsService = new PostsServiceImpl(context);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Any params passed to execute are ignored; the topic id comes from the constructor.
        return postsService.physicalDelTopic(topicId);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Toast.makeText(context, MCForumErrorUtil.convertErrorCode(context, result),
                    Toast.LENGTH_SHORT).show();
        } else {
            ((Activity) context).finish();
            Toast.makeText(context,
                    resource.getString("mc_forum_delete_topic_succ"), Toast.LENGTH_SHORT).show();
        }
    }

}
