/*
 * Turns moderator replies into ModeratorModel objects, each holding the boards of that user as
 * read by BoardServiceImplHelper.getBoardModel. getModeratorList reads a list of moderators, and
 * getModerator a reply whose root is one moderator. Both share getModeratorModel, and both report
 * a failed reply as a model carrying the formJsonRS code rather than as null.
 */
package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ModeratorModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the moderator replies: a moderator is a user with the boards they look after.
 */
public class ModeratorServiceImplHelper extends BaseJsonHelper {

    /**
     * The moderators, or one model holding the error code.
     */
    public static List<ModeratorModel> getModeratorList(String jsonStr) {
        List<ModeratorModel> list = new ArrayList<ModeratorModel>();
        JSONObject root = getSuccessRoot(jsonStr);
        // The error comes back as a one-element list, so callers check the first model's error
        // code before treating the list as moderators.
        if (root == null) {
            ModeratorModel moderatorModel = new ModeratorModel();
            moderatorModel.setErrorCode(formJsonRS(jsonStr));
            list.add(moderatorModel);
            return list;
        }
        JSONArray array = root.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject moderator = array.optJSONObject(i);
            if (moderator != null) {
                ModeratorModel moderatorModel = getModeratorModel(moderator);
                // baseurl and icon_url sit on the reply's root, not on each moderator, and are
                // copied onto every model.
                moderatorModel.setBaseUrl(root.optString("baseurl"));
                moderatorModel.setIconUrl(root.optString("icon_url"));
                list.add(moderatorModel);
            }
        }
        return list;
    }

    /**
     * One moderator with their boards, or a model holding the error code.
     */
    public static ModeratorModel getModerator(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            ModeratorModel moderatorModel = new ModeratorModel();
            moderatorModel.setErrorCode(formJsonRS(jsonStr));
            // An empty board list is set on the error model so that callers can walk its boards
            // without a null check.
            moderatorModel.setBoardList(new ArrayList<BoardModel>());
            return moderatorModel;
        }
        // The root is the moderator object itself, so uid, nickname, icon and board_list are read
        // from the top level; baseUrl and iconUrl are not set on this path.
        return getModeratorModel(root);
    }

    private static ModeratorModel getModeratorModel(JSONObject moderator) {
        ModeratorModel moderatorModel = new ModeratorModel();
        moderatorModel.setUserId(moderator.optLong("uid"));
        moderatorModel.setNickname(moderator.optString("nickname"));
        moderatorModel.setIcon(moderator.optString("icon"));
        List<BoardModel> boards = new ArrayList<BoardModel>();
        JSONArray array = moderator.optJSONArray("board_list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject board = array.optJSONObject(i);
            // These boards carry only their own fields: no category id, name, type or base url is
            // filled in.
            if (board != null) {
                boards.add(BoardServiceImplHelper.getBoardModel(board));
            }
        }
        moderatorModel.setBoardList(boards);
        return moderatorModel;
    }
}
