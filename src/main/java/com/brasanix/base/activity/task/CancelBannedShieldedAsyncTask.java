/*
 * Lifts a ban or shield on one user for one board in the background and reports the result by
 * toast and optional delegate, in the same way as BannedShieldedAsyncTask.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.UserManageService;
import com.brasanix.forum.android.service.impl.UserManageServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

public class CancelBannedShieldedAsyncTask extends AsyncTask<Object, Void, String> {
	
	private UserManageService userManageService;
	
	private Context context;
	
	private int type;
	
	private long bannedShieldedUserId;
	
	private long boardId;
	
	private MCResource resource;
	
	private TaskExecuteDelegate taskExecuteDelegate;
	
	public CancelBannedShieldedAsyncTask(Context context, int type, long bannedShieldedUserId, long boardId){
		this.context = context;
		resource = MCResource.getInstance(context);
		this.type = type;
		this.bannedShieldedUserId = bannedShieldedUserId;
		this.boardId = boardId;
		// The service is built in the constructor from the given context and used later by
		// doInBackground.
		userManageService = new UserManageServiceImpl(context);
	}

	@Override
	protected String doInBackground(Object... params) {
		// Returns an error code string; onPostExecute counts an empty or null result as success.
		return userManageService.cancelBannedShielded(
				type, bannedShieldedUserId, boardId);
	}

	@Override
	protected void onPostExecute(String result) {
		// Error codes go through MCForumErrorUtil to produce the toast text, then executeFail is
		// called.
		if (!StringUtil.isEmpty(result)) {
			Toast.makeText(
					context,
					MCForumErrorUtil.convertErrorCode
					(context, result), Toast.LENGTH_LONG).show();
			if (taskExecuteDelegate != null) {
   				taskExecuteDelegate.executeFail();
       		}
		}else{
			// Type 4 picks the cancel-banned message and type 1 the cancel-shielded one; other
			// types get no toast but still reach executeSuccess.
			if (type == 4) {
				Toast.makeText(context, resource.getStringId("mc_forum_cancel_banned_succ"),
						Toast.LENGTH_LONG).show();
			} else if (type == 1) {
				Toast.makeText(context, resource.getStringId("mc_forum_cancel_shielded_succ"),
						Toast.LENGTH_LONG).show();
			}
			if(taskExecuteDelegate != null){
				taskExecuteDelegate.executeSuccess();
			}
		}
	}

	public TaskExecuteDelegate getTaskExecuteDelegate() {
		return taskExecuteDelegate;
	}

	/**
	 * A null delegate skips both callbacks.
	 */
	public void setTaskExecuteDelegate(TaskExecuteDelegate taskExecuteDelegate) {
		this.taskExecuteDelegate = taskExecuteDelegate;
	}

}
