/*
 * Builds a fresh parameter map for each announcement call and posts it to a path under the content
 * server's base address through autogenDoPostRequest. The reply text is returned unchanged.
 */
package com.pelmevex.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Announcement requests: a board's announcements and one announcement.
 */
public class AnnounceRestfulApiRequester extends BaseAutogenRestfulApiRequester {

	public static String getAnnounceList(Context context, long boardId, int page, int pageSize) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "announce/getAnnounceList.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		// page and pageSize are sent as given; no range check happens here.
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		return autogenDoPostRequest(url, params, context);
	}

	public static String getAnnounceDetail(Context context, long boardId, long announceId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "announce/getAnnounce.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		// Both ids are needed: the board id is sent along with the announcement id.
		params.put("announceId", String.valueOf(announceId));
		return autogenDoPostRequest(url, params, context);
	}
}
