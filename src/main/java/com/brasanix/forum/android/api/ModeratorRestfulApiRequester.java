/*
 * Builds the form posts about moderators. Each method fills a new string map with its arguments,
 * joins its path to the base domain read through MCResource, and returns the reply string of
 * doPostRequest for the caller to parse. No state is kept, so the calls need no order among
 * themselves.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of the moderators and their boards.
 */
public class ModeratorRestfulApiRequester extends BaseRestfulApiRequester {

    /**
     * The path is appended with nothing put between, so the resource value alone decides what
     * comes before it.
     */
    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    public static String getModeratorList(Context context) {
        return doPostRequest(url(context, "moderator/list.do"), new HashMap<String, String>(),
                context);
    }

    public static String getModeratorBoardList(Context context, long userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        return doPostRequest(url(context, "moderator/boardList.do"), params, context);
    }

    /**
     * boardIds: the boards the user moderates from now on, comma separated.
     */
    public static String setModerator(Context context, long userId, String boardIds,
            long topicId, long replyPostsId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("boardIds", boardIds);
        // topicId and replyPostsId are always sent as the decimal text of the longs given, with no
        // check on their values here.
        params.put("topicId", String.valueOf(topicId));
        params.put("replyPostsId", String.valueOf(replyPostsId));
        return doPostRequest(url(context, "moderator/set.do"), params, context);
    }
}
