/*
 * Declares the moderator calls: the forum's moderator list, one user's moderated boards, a
 * per-board permission check, and assigning a user to boards.
 */
package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.ModeratorModel;

import java.util.List;

/**
 * Moderators and the boards they look after.
 */
public interface ModeratorService {

    public List<ModeratorModel> getModeratorList();

    public ModeratorModel getModeratorBoardList(long userId, boolean isLocal);

    public boolean BoardPermission(long boardId, long userId);

    public String setModerator(long userId, String boardIds, long topicId, long replyPostsId);
}
