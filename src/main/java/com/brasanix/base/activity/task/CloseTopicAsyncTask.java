/*
 * Closes or reopens a topic on a board in the background, then shows a short toast and calls the
 * optional delegate.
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

public class CloseTopicAsyncTask extends AsyncTask<Void, Void, String> {
	
	private PostsService postsService;
	
	private Context context;
	
	private long topicId;
	
	private long boardId;
	
	/**
	 * Passed to setCloseTopic; a value of 1 also selects the close message, and any other value
	 * selects the cancel-close message.
	 */
	private int status;
	
	private MCResource resource;
	
	private TaskExecuteDelegate taskExecuteDelegate;
	
	/**
	 * The resource is supplied by the caller instead of being looked up here.
	 */
	public CloseTopicAsyncTask(Context context, MCResource resource, long topicId, long boardId, int status){
		this.context = context;
		this.resource = resource;
		this.topicId = topicId;
		this.boardId = boardId;
		this.status = status;
		postsService = new PostsServiceImpl(context);
	}

	@Override
	protected String doInBackground(Void... params) {
		return postsService.setCloseTopic(boardId, topicId, status);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Any non-null result, even an empty one, is treated as an error code and leads to
		// executeFail.
		if (result != null) {
			Toast.makeText(context,
					MCForumErrorUtil.convertErrorCode
					(context, result), Toast.LENGTH_SHORT)
					.show();
			if(taskExecuteDelegate != null){
				taskExecuteDelegate.executeFail();
			}
		} else {
			// For example, status 1 shows the close message and status 0 shows the cancel-close
			// message, and both then call executeSuccess.
			if(status == 1){
				Toast.makeText(context,
						resource.getStringId("mc_forum_close_suess"), Toast.LENGTH_SHORT)
						.show();
			}else{
				Toast.makeText(context,
						resource.getStringId("mc_forum_cancel_close_success"), Toast.LENGTH_SHORT)
						.show();
			}
			if(taskExecuteDelegate != null){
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
