/*
 * Posts to the configured domain plus "board/boardList.do" and returns the reply text unparsed.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of the forum's board list.
 */
public class BoardRestfulApiRequester extends BaseRestfulApiRequester {

    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    public static String getBoardList(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The two timeouts from PostsApiConstant travel in the same map as ordinary parameters,
        // under connection_timeout and socket_timeout, next to the keys doPostRequest adds.
        params.put("connection_timeout", String.valueOf(PostsApiConstant.BOARD_TIME_OUT));
        params.put("socket_timeout", String.valueOf(PostsApiConstant.BOARD_SOCKET_TIME_OUT));
        return doPostRequest(url(context, "board/boardList.do"), params, context);
    }
}
