/*
 * Posts to the configured domain plus "forum/about.do" with an empty map, which doPostRequest
 * fills with the forum key and access values. Returns the reply text unparsed.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Request of the forum's about information.
 */
public class AboutRestfulApiRequester extends BaseRestfulApiRequester {

    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    public static String getAbout(Context context) {
        return doPostRequest(url(context, "forum/about.do"), new HashMap<String, String>(),
                context);
    }
}
