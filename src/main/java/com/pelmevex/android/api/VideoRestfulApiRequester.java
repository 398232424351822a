/*
 * Builds the parameter maps for the three video endpoints under the content server's base and
 * posts them through autogenDoPostRequest, returning the reply text as is. The list call adds the
 * timeout parameters only for a first load.
 */
package com.pelmevex.android.api;

import android.content.Context;

import com.brasanix.forum.android.constant.PostsApiConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Video requests: a board's videos, one video, counting a play.
 */
public class VideoRestfulApiRequester extends BaseAutogenRestfulApiRequester implements
		PostsApiConstant {

	public static String getVideoList(Context context, long boardId, int page, int pageSize,
			long boardCategoryId, boolean isInitData) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "video/getVideoList.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("categoryId", String.valueOf(boardCategoryId));
		// For the first load only, the LIST_TIME_OUT and LIST_SOCKET_TIME_OUT values are added to
		// the params. Later pages send without them.
		if (isInitData) {
			params.put("connection_timeout", String.valueOf(LIST_TIME_OUT));
			params.put("socket_timeout", String.valueOf(LIST_SOCKET_TIME_OUT));
		}
		return autogenDoPostRequest(url, params, context);
	}

	public static String getVideoDetail(Context context, long boardId, long videoId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "video/getVideo.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		// The video id is sent under the key topicId, the same key the other content types use for
		// one item.
		params.put("topicId", String.valueOf(videoId));
		return autogenDoPostRequest(url, params, context);
	}

	public static String playVideo(Context context, long videoId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "video/play.do";
		Map<String, String> params = new HashMap<String, String>();
		// Only the video id is sent, again as topicId, with no board id.
		params.put("topicId", String.valueOf(videoId));
		return autogenDoPostRequest(url, params, context);
	}
}
