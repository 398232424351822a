/*
 * Moderator actions that ban or shield a user and lift those measures, and lists of the users they
 * apply to. Each is one request through UserManageRestfulApiRequester. The bannedShielded
 * overloads differ only in the board string they send ("0", a comma-joined list of board ids, or
 * one id) and in the last flag, which only the list form sets to true. The end time always comes
 * from endTime. Lists are parsed with UserServiceImplHelper.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.UserManageRestfulApiRequester;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserManageService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.UserServiceImplHelper;

import java.util.Date;
import java.util.List;

/**
 * The second argument of the calls is the managing user; the server knows them by their
 * access, so it is not sent.
 */
public class UserManageServiceImpl implements UserManageService {

    /**
     * Only the board-scoped list uses this fixed page size; the other list calls take the size
     * from the caller.
     */
    private static final int PAGE_SIZE = 20;

    private Context context;

    public UserManageServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * No date gives 0; otherwise the result is milliseconds since the epoch, as Date.getTime
     * returns them.
     */
    private long endTime(Date forbidTime) {
        return forbidTime == null ? 0 : forbidTime.getTime();
    }

    /**
     * In every board.
     */
    @Override
    public String bannedShielded(int type, long boardId, long userId, int forbidType,
            Date forbidTime, String fbReason) {
        // "0" in the board slot, with the flag false, is the form used for every board.
        return BaseJsonHelper.getErrorCode(UserManageRestfulApiRequester.bannedShielded(context,
                type, userId, "0", 0, endTime(forbidTime), fbReason, false));
    }

    @Override
    public String bannedShielded(int type, long boardId, long userId, List<BoardModel> boardList,
            Date forbidTime, String fbReason) {
        // Joins the board ids with commas and no spaces: boards 3, 9 and 14 give "3,9,14". A null
        // or empty list gives "", which is still sent with the flag true.
        StringBuilder boardIds = new StringBuilder();
        if (boardList != null) {
            for (BoardModel boardModel : boardList) {
                if (boardIds.length() > 0) {
                    boardIds.append(',');
                }
                boardIds.append(boardModel.getBoardId());
            }
        }
        return BaseJsonHelper.getErrorCode(UserManageRestfulApiRequester.bannedShielded(context,
                type, userId, boardIds.toString(), 0, endTime(forbidTime), fbReason, true));
    }

    /**
     * In the one board the fourth argument names.
     */
    @Override
    public String bannedShielded(int type, long boardId, long userId, long postId,
            Date forbidTime, String fbReason) {
        // The fourth argument goes out in the board slot as a decimal string, for example 27
        // becomes "27".
        return BaseJsonHelper.getErrorCode(UserManageRestfulApiRequester.bannedShielded(context,
                type, userId, String.valueOf(postId), 0, endTime(forbidTime), fbReason, false));
    }

    /**
     * Callers pass the user second and the board third.
     */
    @Override
    public String cancelBannedShielded(int targetType, long boardId, long userId) {
        return BaseJsonHelper.getErrorCode(UserManageRestfulApiRequester.cancelBannedShielded(
                context, targetType, boardId, userId));
    }

    /**
     * In every board.
     */
    @Override
    public String cancelBannedShielded(int type, long userId, int ifExtra) {
        // Board 0 is sent for the every-board case.
        return BaseJsonHelper.getErrorCode(UserManageRestfulApiRequester.cancelBannedShielded(
                context, type, userId, 0));
    }

    @Override
    public List<UserInfoModel> getBannedShieldedUser(int targetType, long boardId, int type,
            int page) {
        // A null keyword means the list is not filtered by a search.
        return UserServiceImplHelper.getUserList(UserManageRestfulApiRequester
                .getBannedShieldedUser(context, targetType, boardId, null, page, PAGE_SIZE));
    }

    @Override
    public List<UserInfoModel> getBannedShieldedUser(int targetType, int type, int page,
            int size) {
        return UserServiceImplHelper.getUserList(UserManageRestfulApiRequester
                .getBannedShieldedUser(context, targetType, 0, null, page, size));
    }

    @Override
    public List<UserInfoModel> searchBannedShieldedUser(int targetType, int type,
            String keyword, int page, int size) {
        // Same request as the every-board list above, with the keyword added.
        return UserServiceImplHelper.getUserList(UserManageRestfulApiRequester
                .getBannedShieldedUser(context, targetType, 0, keyword, page, size));
    }
}
