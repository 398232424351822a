/*
 * Both requests post to the configured domain plus a path and return the server's reply text
 * without parsing. One pages through the announcements waiting for approval; the other sends a
 * decision on one of them.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of the announcements waiting for approval.
 */
public class AnnounceRestfulApiRequester extends BaseRestfulApiRequester {

    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    public static String getAnnoList(Context context, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Numbers go as decimal strings: page 2 with pageSize 20 sends "page"="2" and
        // "pageSize"="20".
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return doPostRequest(url(context, "anno/applyList.do"), params, context);
    }

    /**
     * verify 1 approves the announcement, 0 refuses it.
     */
    public static String verifyAnno(Context context, int verify, long announceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("verify", String.valueOf(verify));
        // The id stays a long here, so ids beyond int range are sent whole.
        params.put("announceId", String.valueOf(announceId));
        return doPostRequest(url(context, "anno/verify.do"), params, context);
    }
}
