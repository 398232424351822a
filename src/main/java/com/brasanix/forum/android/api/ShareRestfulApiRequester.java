/*
 * Sends one form post carrying a board id and a topic id to topic/share.do and returns the reply
 * string from doPostRequest; nothing is parsed or stored here.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Request that counts a share of a topic.
 */
public class ShareRestfulApiRequester extends BaseRestfulApiRequester {

    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    public static String addShareNum(Context context, long boardId, long topicId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", String.valueOf(boardId));
        params.put("topicId", String.valueOf(topicId));
        return doPostRequest(url(context, "topic/share.do"), params, context);
    }
}
