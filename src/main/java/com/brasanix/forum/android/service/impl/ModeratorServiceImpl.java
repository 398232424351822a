/*
 * Reads the moderator list and a user's moderated boards from the server. It keeps each user's
 * last successful board reply in private shared preferences. BoardPermission checks against that
 * kept reply, and setModerator clears it so the next read fetches fresh data.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.ModeratorRestfulApiRequester;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ModeratorModel;
import com.brasanix.forum.android.service.ModeratorService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.ModeratorServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class ModeratorServiceImpl implements ModeratorService {

    /**
     * Preferences file holding one entry per user under the key "boards_" plus the user id.
     */
    private static final String PREFS = "mc_forum_moderator.prefs";

    private Context context;

    public ModeratorServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<ModeratorModel> getModeratorList() {
        return ModeratorServiceImplHelper.getModeratorList(
                ModeratorRestfulApiRequester.getModeratorList(context));
    }

    /**
     * The boards the user moderates; a local read uses the last reply kept for the user and
     * asks the server when none is kept.
     */
    @Override
    public ModeratorModel getModeratorBoardList(long userId, boolean isLocal) {
        // For example, user 42 is stored under "boards_42".
        String key = "boards_" + userId;
        // A non-local call never reads the kept entry and always asks the server.
        String json = isLocal ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(key, null) : null;
        if (json == null) {
            json = ModeratorRestfulApiRequester.getModeratorBoardList(context, userId);
            // Only a success is kept, and a network read refreshes the entry even when isLocal was
            // false. commit writes synchronously, and its result is not checked.
            if (BaseJsonHelper.getSuccessRoot(json) != null) {
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(key, json).commit();
            }
        }
        // The same helper parses either the kept reply or the fresh one.
        return ModeratorServiceImplHelper.getModerator(json);
    }

    /**
     * True when the user moderates the board.
     */
    @Override
    public boolean BoardPermission(long boardId, long userId) {
        // Ids of zero or below return false without a lookup.
        if (userId <= 0) {
            return false;
        }
        // A local read, so permission checks go to the network only when nothing is kept for the
        // user.
        ModeratorModel moderatorModel = getModeratorBoardList(userId, true);
        // An error or a missing board list counts as no permission.
        if (!StringUtil.isEmpty(moderatorModel.getErrorCode())
                || moderatorModel.getBoardList() == null) {
            return false;
        }
        for (BoardModel boardModel : moderatorModel.getBoardList()) {
            if (boardModel.getBoardId() == boardId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String setModerator(long userId, String boardIds, long topicId, long replyPostsId) {
        String errorCode = BaseJsonHelper.getErrorCode(ModeratorRestfulApiRequester.setModerator(
                context, userId, boardIds, topicId, replyPostsId));
        // On success the user's kept boards are removed. For example, after assigning user 42, the
        // next check for 42 fetches from the server.
        if (errorCode == null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .remove("boards_" + userId).commit();
        }
        return errorCode;
    }
}
