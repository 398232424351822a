/*
 * Applies a ban or shield to a user through UserManageService in the background, then shows a
 * toast and calls the optional delegate. The two constructors differ only in whether a list of
 * boards is supplied. doInBackground uses boardId to pick the matching service overload.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.UserManageService;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.Date;
import java.util.List;

public class BannedShieldedAsyncTask extends AsyncTask<Object, Void, String> {
	
	private UserManageService userManageService;
	
	private Context context;
	
	private int type;
	
	private long currentUserId;
	
	private long bannedShieldedUserId;
	
	private long boardId;
	
	private List<BoardModel> selectBoardList;
	
	private Date bannedShieldedDate;
	
	private String reason;
	
	/**
	 * Looked up once in the constructor and used for the success messages.
	 */
	private MCResource resource;
	
	private TaskExecuteDelegate taskExecuteDelegate;

	public BannedShieldedAsyncTask(Context context, UserManageService userManageService, int type, long currentUserId,
			long bannedShieldedUserId, long boardId, Date bannedShieldedDate, String reason){
		this.context = context;
		this.userManageService = userManageService;
		this.type = type;
		this.currentUserId = currentUserId;
		this.bannedShieldedUserId = bannedShieldedUserId;
		this.boardId = boardId;
		this.bannedShieldedDate = bannedShieldedDate;
		this.reason = reason;
		resource = MCResource.getInstance(context);
	}
	
	/**
	 * For requests on several boards, pass boardId -1 so that doInBackground uses selectBoardList;
	 * the list is not read for any other boardId.
	 */
	public BannedShieldedAsyncTask(Context context, UserManageService userManageService, int type, long currentUserId,
			long bannedShieldedUserId, long boardId, List<BoardModel> selectBoardList, Date bannedShieldedDate, String reason){
		this(context, userManageService, type, currentUserId, bannedShieldedUserId, boardId, bannedShieldedDate, reason);
		this.selectBoardList = selectBoardList;
	}
	
	@Override
	protected String doInBackground(Object... params) {
		// boardId -1 selects the list overload; with the first constructor the list stays null.
		if (boardId == -1) {
			return userManageService
					.bannedShielded(type, currentUserId, bannedShieldedUserId,
							selectBoardList, bannedShieldedDate, reason);
		} else
			return userManageService.bannedShielded(type,
					currentUserId, bannedShieldedUserId, boardId,
					bannedShieldedDate, reason);
	}

	@Override
	protected void onPostExecute(String result) {
		// A non-empty result is an error code: its converted message is shown and executeFail is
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
			// Type 4 shows the banned message and type 1 the shielded message; any other type
			// shows no toast but still calls executeSuccess.
			if (type == 4) {
				Toast.makeText(context, resource.getStringId("mc_forum_banned_succ"),
						Toast.LENGTH_LONG).show();
			} else if (type == 1) {
				Toast.makeText(context, resource.getStringId("mc_forum_shielded_succ"),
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

	public void setTaskExecuteDelegate(TaskExecuteDelegate taskExecuteDelegate) {
		this.taskExecuteDelegate = taskExecuteDelegate;
	}

}
