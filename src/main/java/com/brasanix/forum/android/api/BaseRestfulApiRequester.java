package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;

import java.util.Map;

/**
 * Base of the forum requesters: every post carries the forum key and the logged-in user's access
 * token and secret.
 */
public class BaseRestfulApiRequester {

    public static final String FORUM_KEY = "forumKey";
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String ACCESS_SECRET = "accessSecret";

    /**
     * Returns the response body, or HttpClientUtil.CONNECTION_FAIL when the request fails.
     * Parameters the caller already set are kept.
     */
    public static String doPostRequest(String url, Map<String, String> params, Context context) {
        // The keys are put into the caller's map itself, so a map reused across calls keeps them.
        SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
        putIfAbsent(params, FORUM_KEY, sharedPreferencesDB.getForumKey());
        putIfAbsent(params, ACCESS_TOKEN, sharedPreferencesDB.getAccessToken());
        putIfAbsent(params, ACCESS_SECRET, sharedPreferencesDB.getAccessSecret());
        return HttpClientUtil.doPostRequest(url, params, context);
    }

    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        // A null stored value adds nothing, so a user without a token posts without these keys. A
        // key the caller set, even to null, is never overwritten.
        if (value != null && !params.containsKey(key)) {
            params.put(key, value);
        }
    }
}
