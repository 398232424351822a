/*
 * Deletes a topic or a reply on a board in the background and reports the result by a short toast
 * and the optional delegate.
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

public class DeleteTopicTask extends AsyncTask<Object, Void, String> {

	private long boardId;
	
	private long topicId = 0;
	
	private long replyId = 0;
	
	/**
	 * A value of 1 deletes a topic; any other value deletes a reply.
	 */
	private int type;
	
	private Context context;
	
	private PostsService postsService;
	
	private TaskExecuteDelegate taskExecuteDelegate;
	
	public DeleteTopicTask(Context context, int type, long boardId){
		this.context = context;
		this.type = type;
		this.boardId = boardId;
		postsService = new PostsServiceImpl(context); 
	}
	
	@Override
	protected String doInBackground(Object... params) {
		// params[0] is cast to Long, so an Integer id would throw ClassCastException; the id is
		// stored in topicId or replyId according to type.
		String json = null;
		if (type == 1) {
			topicId = (Long)params[0];
			json = postsService.deleteTopic(boardId, topicId);
		} else {
			replyId = (Long)params[0];
			json = postsService.deleteReply(boardId, replyId);
		}
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		// Any non-null result is an error code; null means success.
		if (result != null) {
			Toast.makeText(
					context,
					MCForumErrorUtil.convertErrorCode
					(context, result), Toast.LENGTH_SHORT)
					.show();
			
			if(taskExecuteDelegate != null){
				taskExecuteDelegate.executeFail();
			}
		} else {
			// The resource is looked up only on success, for the deletion message.
			MCResource resource = MCResource.getInstance(context);
			Toast.makeText(
					context,
					resource.getString("mc_forum_delete_content_succ"), Toast.LENGTH_SHORT)
					.show();
			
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
