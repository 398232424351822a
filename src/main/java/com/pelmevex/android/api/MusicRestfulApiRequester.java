/*
 * Builds the parameter maps for the three music endpoints under the content server's base and
 * posts them with autogenDoPostRequest, handing back the raw reply string. The list call takes the
 * same parameters as the gallery and video lists, including the optional timeouts.
 */
package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.MusicApiConstant;
import com.brasanix.forum.android.constant.PostsApiConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Music requests: a board's songs, one song, the download count.
 */
public class MusicRestfulApiRequester extends BaseAutogenRestfulApiRequester implements
		MusicApiConstant, PostsApiConstant {

	/**
	 * isInitData adds the list timeouts, as the info list does.
	 */
	public static String getMusicList(Context context, long boardId, int page, int pageSize,
			long boardCategoryId, boolean isInitData) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "music/getMusicList.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		// categoryId is always sent, whatever value the caller passes.
		params.put("categoryId", String.valueOf(boardCategoryId));
		if (isInitData) {
			// LIST_TIME_OUT and LIST_SOCKET_TIME_OUT are not declared here; they come from the
			// implemented constant interfaces or the inherited requester.
			params.put("connection_timeout", String.valueOf(LIST_TIME_OUT));
			params.put("socket_timeout", String.valueOf(LIST_SOCKET_TIME_OUT));
		}
		return autogenDoPostRequest(url, params, context);
	}

	public static String getMusicDetail(Context context, long boardId, long topicId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "music/getMusic.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		params.put("topicId", String.valueOf(topicId));
		return autogenDoPostRequest(url, params, context);
	}

	public static String addMusicDownNum(Context context, long topicId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "music/addDownNum.do";
		Map<String, String> params = new HashMap<String, String>();
		// Unlike getMusicDetail, only the topic id is sent, with no board id.
		params.put("topicId", String.valueOf(topicId));
		return autogenDoPostRequest(url, params, context);
	}
}
