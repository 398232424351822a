/*
 * Answers permission questions by passing a permission type string and a board id to a PermService
 * built from the application context, reached through a lazily created shared instance. Post
 * permission is checked across every board of a module, and reply permission either opens the
 * comment screen or shows a no-permission toast.
 */
package com.pelmevex.activity.helper;

import android.content.Context;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.comment.activity.helper.CommentHelper;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;

public class PermissionHelper {

	private PermService permService;

	public PermissionHelper(Context context) {
		permService = new PermServiceImpl(context);
	}

	/**
	 * Built on the first getInstance call; later calls return the same helper whatever context
	 * they pass.
	 */
	private static PermissionHelper instance;

	public static PermissionHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PermissionHelper(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * 用户是否有权限（与版块无关）
	 */
	public boolean userHasPermission(String permType, long boardId){
		// The boardId argument is ignored; -1 is always sent as the board.
		return permService.getPermission(permType, -1l);
	}

	/**
	 * 用户是否有权限
	 */
	public boolean hasPermission(String permType, long boardId) {
		return permService.getPermission(permType, boardId);
	}

	/**
	 * Returns true as soon as any board of the module grants "post": for boards 3 and 7 where only
	 * 7 allows it, 3 fails, 7 passes, and the result is true. A null or empty board list gives
	 * false.
	 */
	public boolean hasPostPermission(AutogenModuleModel module) {
		AutogenApplication autogenApplication = AutogenApplication
				.getInstance();
		ArrayList<BoardModel> boardIdList = autogenApplication
				.getBoardModel().getBoardList(module);
		if (boardIdList == null || boardIdList.isEmpty()) {
			return false;
		} else {
			for (int i = 0; i < boardIdList.size(); i++) {
				if (hasPermission("post", boardIdList.get(i).getBoardId()))
					return true;
			}
			return false;
		}
	}


	public void hasReplyPermission(Context context, long boardId, long topicId, String title) {
		// Without reply permission no comment screen opens; the user only sees the localized
		// no-permission message.
		if (hasPermission("reply", boardId)) {
			CommentHelper.startCommentActivity(context, boardId, topicId, title);
		} else {
			Toast.makeText(context,
					MCResource.getInstance(context).getString("user_no_permission"),
					1000).show();
		}
	}

}
