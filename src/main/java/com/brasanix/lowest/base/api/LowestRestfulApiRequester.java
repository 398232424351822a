package com.brasanix.lowest.base.api;

import android.content.Context;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.lowest.base.config.LowestConfig;
import com.brasanix.lowest.base.manager.LowestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the plaza and game centre: posts to the address held by a string setting, with the
 * session and forum values of the host app's config added.
 */
public class LowestRestfulApiRequester {

    /**
     * Posts params to baseUrl followed by path;
     * returns the response body, or HttpClientUtil.CONNECTION_FAIL.
     */
    public static String doPostRequest(Context context, String baseUrl, String path,
            Map<String, String> params) {
        // Config values go in first and the caller's params after, so a caller's param with the
        // same key replaces the config value.
        HashMap<String, String> all = new HashMap<String, String>();
        LowestConfig config = LowestManager.getInstance().getLowestConfig();
        // Before LowestManager.init, no config exists and only the caller's params are sent.
        if (config != null) {
            putIfValue(all, "forumKey", config.getForumKey());
            putIfValue(all, "forumId", config.getForumId());
            putIfValue(all, "accessToken", config.getAccessToken());
            putIfValue(all, "accessSecret", config.getAccessSecret());
            putIfValue(all, "sdkVersion", config.getSDKVersion());
            // Sent whenever a config exists, as "0" when nobody is logged in.
            putIfValue(all, "userId", String.valueOf(config.getUserId()));
        }
        if (params != null) {
            all.putAll(params);
        }
        return HttpClientUtil.doPostRequest(baseUrl + path, all, context);
    }

    /**
     * A null value is left out rather than sent.
     */
    private static void putIfValue(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
