/*
 * Posts the forum key to forum/payState.do under the base domain from MCResource and returns the
 * reply string unparsed; a null key is put into the map as it is.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Request of the forum's paid state.
 */
public class PayStateRestfulApiRequester extends BaseRestfulApiRequester {

    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    public static String getPayState(Context context, String forumKey) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("forumKey", forumKey);
        return doPostRequest(url(context, "forum/payState.do"), params, context);
    }
}
