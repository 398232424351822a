package com.pelmevex.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The personal centre's lists: what a user published, favoured or commented on, of one content type (the
 * module type: 2 gallery, 3 info, 4 music, 5 video).
 */
public class PersonalRestfulApiRequester extends BaseAutogenRestfulApiRequester {

	public static String getPersonalFavorList(Context context, int type, int page, int pageSize,
			long userId) {
		return getPersonalList(context, "personal/getFavorList.do", type, page, pageSize, userId);
	}

	public static String getPersonalCommentList(Context context, int type, int page,
			int pageSize, long userId) {
		return getPersonalList(context, "personal/getCommentList.do", type, page, pageSize,
				userId);
	}

	/**
	 * What the user published (the pictures uploaded into gallery boards).
	 */
	public static String getPersonalPublishList(Context context, int type, int page,
			int pageSize, long userId) {
		return getPersonalList(context, "personal/getPublishList.do", type, page, pageSize,
				userId);
	}

	/**
	 * Shared by the three lists, which differ only in path.
	 */
	private static String getPersonalList(Context context, String path, int type, int page,
			int pageSize, long userId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + path;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("userId", String.valueOf(userId));
		// The four-argument overload adds type as the "type" param.
		return autogenDoPostRequest(url, params, context, type);
	}
}
