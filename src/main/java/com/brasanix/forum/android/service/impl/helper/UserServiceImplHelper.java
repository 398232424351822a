/*
 * Parses user-related JSON replies into UserInfoModel objects. Every public reader first passes
 * the string through getSuccessRoot. When that yields null, the result carries the code from
 * formJsonRS instead: an error model, a one-element list, or a "#"-prefixed string; getToken and
 * getSecret give null. getUserModel does the field mapping, including the nested board list, and
 * both getUser and getUserList reuse it before adding the root-level "baseurl" and "icon_url".
 */
package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.model.UserBoardInfoModel;
import com.brasanix.forum.android.model.UserInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the user replies: one user (log-in, registration, profile) or a page of users.
 */
public class UserServiceImplHelper extends BaseJsonHelper {

    /**
     * The user of the reply (log-in also carries "token" and "secret"), or a model holding
     * only the error code.
     */
    public static UserInfoModel getUser(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setErrorCode(formJsonRS(jsonStr));
            return userInfoModel;
        }
        // The user's fields may sit under "user" or at the top level; falling back to root handles
        // both, while baseurl and icon_url are always read from root.
        JSONObject user = root.optJSONObject("user");
        UserInfoModel userInfoModel = getUserModel(user != null ? user : root);
        userInfoModel.setBaseUrl(root.optString("baseurl"));
        userInfoModel.setIconUrl(root.optString("icon_url"));
        return userInfoModel;
    }

    /**
     * Returns null both on a failed reply and when "token" is absent, because null is the fallback
     * given to optString; jsonStr is parsed again here, separately from getUser.
     */
    public static String getToken(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        return root == null ? null : root.optString("token", null);
    }

    /**
     * Same pattern as getToken, for "secret"; each call does its own parse of jsonStr.
     */
    public static String getSecret(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        return root == null ? null : root.optString("secret", null);
    }

    /**
     * Precondition: user must be non-null, since it is dereferenced at once; both callers in this
     * class ensure that. Missing keys become 0 or "", e.g. a user without "gender" gets gender 0.
     */
    public static UserInfoModel getUserModel(JSONObject user) {
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(user.optLong("uid"));
        userInfoModel.setNickname(user.optString("nickname"));
        userInfoModel.setEmail(user.optString("email"));
        userInfoModel.setIcon(user.optString("icon"));
        userInfoModel.setGender(user.optInt("gender"));
        userInfoModel.setSignature(user.optString("signature"));
        userInfoModel.setLevel(user.optInt("level"));
        userInfoModel.setRoleNum(user.optInt("role_num"));
        userInfoModel.setStatus(user.optInt("status"));
        userInfoModel.setIsFollow(user.optInt("is_follow"));
        userInfoModel.setBlackStatus(user.optInt("is_black"));
        userInfoModel.setLocation(user.optString("location"));
        userInfoModel.setDistance(user.optInt("distance"));
        userInfoModel.setLastUpdateTime(user.optLong("last_update_time"));
        userInfoModel.setRegSource(user.optInt("reg_source"));
        userInfoModel.setReasonStr(user.optString("reason"));
        userInfoModel.setBannedShieldedStartDate(user.optString("start_date"));
        userInfoModel.setBannedShieldedDate(user.optString("end_date"));
        // The board list is set only when "board_info" is present; if it is absent the setter is
        // never called, while an empty array gives an empty list.
        JSONArray boards = user.optJSONArray("board_info");
        if (boards != null) {
            List<UserBoardInfoModel> boardList = new ArrayList<UserBoardInfoModel>();
            for (int i = 0; i < boards.length(); i++) {
                JSONObject board = boards.optJSONObject(i);
                if (board == null) {
                    continue;
                }
                UserBoardInfoModel boardInfo = new UserBoardInfoModel();
                boardInfo.setBoardId(board.optLong("board_id"));
                boardInfo.setBoardName(board.optString("board_name"));
                boardInfo.setIsModerator(board.optInt("is_moderator"));
                boardInfo.setIsBanned(board.optInt("is_banned"));
                boardInfo.setIsShielded(board.optInt("is_shielded"));
                boardList.add(boardInfo);
            }
            userInfoModel.setUserBoardInfoList(boardList);
        }
        return userInfoModel;
    }

    /**
     * A page of users; the first carries "has_next" and "total_num". An error gives one model
     * holding the code; a failed reply without a code gives null.
     */
    public static List<UserInfoModel> getUserList(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        List<UserInfoModel> list = new ArrayList<UserInfoModel>();
        if (root == null) {
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setErrorCode(formJsonRS(jsonStr));
            list.add(userInfoModel);
            return list;
        }
        JSONArray array = root.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject user = array.optJSONObject(i);
            if (user != null) {
                // Every item gets the root-level baseurl and icon_url, not only the first, so each
                // model can be used on its own.
                UserInfoModel userInfoModel = getUserModel(user);
                userInfoModel.setBaseUrl(root.optString("baseurl"));
                userInfoModel.setIconUrl(root.optString("icon_url"));
                list.add(userInfoModel);
            }
        }
        // Unlike the report list, page is stored here too; all paging fields sit only on index 0
        // and are dropped when no user was parsed.
        if (!list.isEmpty()) {
            list.get(0).setHasNext(root.optInt("has_next"));
            list.get(0).setTotalNum(root.optInt("total_num"));
            list.get(0).setPage(root.optInt("page"));
        }
        return list;
    }

    /**
     * The "pic_path" of an upload reply, or "#" and the error code.
     */
    public static String getUploadPath(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        // A "#" prefix marks failure: if formJsonRS gives 5, the result is "#5". A success without
        // "pic_path" yields "" through optString.
        if (root == null) {
            return "#" + formJsonRS(jsonStr);
        }
        return root.optString("pic_path");
    }
}
