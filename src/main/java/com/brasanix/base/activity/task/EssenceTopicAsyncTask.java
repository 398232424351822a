/*
 * Marks or unmarks a topic as essence on a board in the background, then shows a short toast and
 * calls the optional delegate.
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

public class EssenceTopicAsyncTask extends AsyncTask<Void, Void, String> {

	private Context context;
	
	private long topicId;
	
	private long boardId;
	
	/**
	 * Passed to setEssenceTopic; a value of 1 also selects the set message, and any other value
	 * selects the cancel message.
	 */
	private int status;
	
	private MCResource resource;
	
	private TaskExecuteDelegate taskExecuteDelegate;
	public EssenceTopicAsyncTask(Context context, MCResource resource, long topicId, long boardId, int status){
		this.context = context;
		this.resource = resource;
		this.topicId = topicId;
		this.boardId = boardId;
		this.status = status;
	}
	@Override
	protected String doInBackground(Void... params) {
		// The service is built inside doInBackground from the application context, not from the
		// caller's context.
		PostsService postsService = new PostsServiceImpl(context.getApplicationContext());
		return postsService.setEssenceTopic(boardId, topicId, status);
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
			
			// For example, status 1 shows the set-essence message and status 0 the cancel message,
			// and both then call executeSuccess.
			if(status == 1){
				Toast.makeText(context,
						resource.getStringId("mc_forum_set_essence_suess"), Toast.LENGTH_SHORT)
						.show();
			}else{
				Toast.makeText(context,
						resource.getStringId("mc_forum_cancel_essence_success"), Toast.LENGTH_SHORT)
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
