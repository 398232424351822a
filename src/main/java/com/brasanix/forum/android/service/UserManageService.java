/*
 * Declares moderator actions for banning or shielding users, lifting those measures, and listing
 * or searching the affected users page by page.
 */
package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.Date;
import java.util.List;

public interface UserManageService {
	
	/**
	 * The three bannedShielded overloads differ only in the fourth argument: an int forbidType, a
	 * list of boards, or a post id.
	 */
	public String bannedShielded(int type, long boardId, long userId, int forbidType, Date forbidTime, String fbReason);
	
	public String bannedShielded(int type, long boardId, long userId, List<BoardModel> boardList, Date forbidTime, String fbReason);
	
	public String bannedShielded(int type, long boardId, long userId, long postId, Date forbidTime, String fbReason);
	
	public String cancelBannedShielded(int targetType, long boardId, long userId);
	
	public String cancelBannedShielded(int type, long userId, int ifExtra);

	public List<UserInfoModel> getBannedShieldedUser(int targetType, long boardId, int type, int page);
	
	public List<UserInfoModel> getBannedShieldedUser(int targetType, int type, int page, int size);
	
	public List<UserInfoModel> searchBannedShieldedUser(int targetType, int type, String keyword, int page, int size);

	
}
