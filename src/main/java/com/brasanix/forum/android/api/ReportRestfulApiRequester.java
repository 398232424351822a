/*
 * Three form posts about reports: filing one, listing them page by page and cancelling one. Each
 * builds a new map, puts numbers in as decimal text and strings as given, and returns the reply
 * string of doPostRequest for the caller to parse.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of reports and their handling.
 */
public class ReportRestfulApiRequester extends BaseRestfulApiRequester {

    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    /**
     * type: what is reported (see Report1Fragment), oid: its id.
     */
    public static String report(Context context, int type, long oid, String reason) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("oid", String.valueOf(oid));
        // reason goes in unchanged, so a null one stays in the map as null.
        params.put("reason", reason);
        return doPostRequest(url(context, "report/report.do"), params, context);
    }

    /**
     * listType: "user" for reported users, "topic" for reported posts.
     */
    public static String getReportList(Context context, String listType, int page,
            int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The string listType goes under the key "type", the same key report() fills with its int
        // kind, and cancelReport sends it under that key too.
        params.put("type", listType);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return doPostRequest(url(context, "report/list.do"), params, context);
    }

    public static String cancelReport(Context context, String listType, long reportId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", listType);
        params.put("reportId", String.valueOf(reportId));
        return doPostRequest(url(context, "report/cancel.do"), params, context);
    }
}
