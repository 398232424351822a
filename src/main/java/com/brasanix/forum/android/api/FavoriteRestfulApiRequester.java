/*
 * Three posts to the configured domain plus a favorite path, each returning the reply text
 * unparsed. Adding and deleting send the same topicId and boardId pair and differ only in path;
 * listing pages through the favourites.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of the current user's favourite topics.
 */
public class FavoriteRestfulApiRequester extends BaseRestfulApiRequester {

    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    public static String addFavorite(Context context, long topicId, long boardId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicId", String.valueOf(topicId));
        params.put("boardId", String.valueOf(boardId));
        return doPostRequest(url(context, "favorite/add.do"), params, context);
    }

    /**
     * Same parameters as addFavorite; only the "favorite/delete.do" path tells the server to
     * remove the favourite.
     */
    public static String delFavorite(Context context, long topicId, long boardId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicId", String.valueOf(topicId));
        params.put("boardId", String.valueOf(boardId));
        return doPostRequest(url(context, "favorite/delete.do"), params, context);
    }

    public static String getFavoriteList(Context context, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        // page and pageSize go as decimal strings, for example "1" and "20".
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return doPostRequest(url(context, "favorite/list.do"), params, context);
    }
}
