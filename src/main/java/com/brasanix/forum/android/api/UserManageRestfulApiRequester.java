package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of the managers: banning users (no posting) and shielding them (posts hidden).
 */
public class UserManageRestfulApiRequester extends BaseRestfulApiRequester {

    /**
     * The base URL value must end with '/', as the paths here start without one.
     */
    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    /**
     * type 1 bans, 2 shields; boardIds the boards it applies to, comma separated (0 all
     * boards); endTime the end in milliseconds. replace: the boards sent are all the boards it
     * applies to from now on (the user's others of this type are lifted); else only they are set.
     */
    public static String bannedShielded(Context context, int type, long userId,
            String boardIds, long postId, long endTime, String reason, boolean replace) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));
        params.put("boardIds", boardIds);
        params.put("postId", String.valueOf(postId));
        // endTime is an absolute time in milliseconds: a ban lasting one day from now is now plus
        // 86,400,000.
        params.put("endTime", String.valueOf(endTime));
        // A null reason is sent as empty, so the field is always present.
        params.put("reason", reason == null ? "" : reason);
        // replace goes as "1" or "0".
        params.put("replace", replace ? "1" : "0");
        return doPostRequest(url(context, "userManage/set.do"), params, context);
    }

    /**
     * Lifts one type for one board only; boardId is a single id, not a list.
     */
    public static String cancelBannedShielded(Context context, int type, long userId,
            long boardId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));
        params.put("boardId", String.valueOf(boardId));
        return doPostRequest(url(context, "userManage/cancel.do"), params, context);
    }

    /**
     * The banned (type 1) or shielded (type 2) users, of one board when boardId is above 0,
     * whose name holds the keyword when one is given.
     */
    public static String getBannedShieldedUser(Context context, int type, long boardId,
            String keyword, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("boardId", String.valueOf(boardId));
        // Without a keyword the field is left out entirely, unlike reason in bannedShielded, which
        // is sent as empty.
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return doPostRequest(url(context, "userManage/list.do"), params, context);
    }
}
