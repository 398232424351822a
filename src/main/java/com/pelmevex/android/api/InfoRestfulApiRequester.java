/*
 * Static helpers that build POST requests for the info and baike endpoints. Each one joins a
 * domain with a path, puts its arguments into a string map and passes both to a base-class helper.
 * autogenDoPostRequest is used where a type is forwarded or the image domain is used;
 * doPostRequest is used otherwise. Timeouts are sent as "connection_timeout" and "socket_timeout"
 * map entries. getBoards always adds them, while the list methods add them only when isInitData is
 * true.
 */
package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯请求接口
 *
 */
public class InfoRestfulApiRequester extends BaseAutogenRestfulApiRequester implements
		PostsApiConstant {

	/**
	 * Always sends the board timeouts, and forwards type to autogenDoPostRequest.
	 */
	public static String getBoards(Context context, int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("connection_timeout", new StringBuilder(
					String.valueOf(BOARD_TIME_OUT)).toString());
		params.put("socket_timeout", new StringBuilder(
				String.valueOf(BOARD_SOCKET_TIME_OUT)).toString());
		StringBuilder url = new StringBuilder();
		url.append(AUTOGEN_REQUEST_DOMAIN_URL);
		url.append("baike/getBoardCategoryList.do");
		return autogenDoPostRequest(url.toString(), params, context, type);
	}

	/**
	 * Same request with isInitData false, so no timeout entries are added.
	 */
	public static String getInfoTopicList(Context context,long boardId, int page, int pageSize, long boardCategoryId) {
		return getInfoTopicList(context, boardId, page, pageSize, boardCategoryId, false);
	}

	/**
	 * Every number is sent as its decimal string. For example, boardId 12, page 1, pageSize 20 and
	 * boardCategoryId 0 become "12", "1", "20" and "0". When isInitData is true, the list timeouts
	 * are added as well.
	 */
	public static String getInfoTopicList(Context context,long boardId, int page, int pageSize, long boardCategoryId, boolean isInitData) {
		StringBuilder url = new StringBuilder();
		url.append(AUTOGEN_REQUEST_DOMAIN_URL);
		url.append("info/getInfoList.do");

		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", new StringBuilder(String.valueOf(boardId))
				.toString());
		params.put("page", new StringBuilder(String.valueOf(page)).toString());
		params.put("pageSize", new StringBuilder(String.valueOf(pageSize))
				.toString());
		params.put("categoryId", new StringBuilder(String.valueOf(boardCategoryId))
		.toString());
		if (isInitData) {
			params.put("connection_timeout", new StringBuilder(
					String.valueOf(LIST_TIME_OUT)).toString());
			params.put("socket_timeout", new StringBuilder(
					String.valueOf(LIST_SOCKET_TIME_OUT)).toString());
		}
		return doPostRequest(url.toString(), params, context);
	}

	/**
	 * Sends only boardId and topicId, with no timeout entries, through doPostRequest.
	 */
	public static String getInfoPostList(Context context,long boardId, long topicId) {
		StringBuilder url = new StringBuilder();
		url.append(AUTOGEN_REQUEST_DOMAIN_URL);
		url.append("info/getInfo.do");

		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", new StringBuilder(String.valueOf(boardId))
				.toString());
		params.put("topicId", new StringBuilder(String.valueOf(topicId))
				.toString());
		return doPostRequest(url.toString(), params, context);

	}

	/**
	 * Besides the arguments, this sends the forum id stored in SharedPreferencesDB; type is
	 * forwarded to autogenDoPostRequest.
	 */
	public static String getRecommendList(Context context, long boardCategoryId,int page, int pageSize, int type, boolean isInitData){
		StringBuilder url = new StringBuilder();
		url.append(AUTOGEN_REQUEST_DOMAIN_URL);
		url.append("baike/getRecommendList.do");
		int forumId = SharedPreferencesDB.getInstance(context)
		.getForumId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("categoryId", new StringBuilder(String.valueOf(boardCategoryId))
				.toString());
		params.put("page", new StringBuilder(String.valueOf(page)).toString());
		params.put("pageSize", new StringBuilder(String.valueOf(pageSize))
				.toString());
		params.put("forumId", new StringBuilder(String.valueOf(forumId)).toString());
		if (isInitData) {
			params.put("connection_timeout", new StringBuilder(
					String.valueOf(LIST_TIME_OUT)).toString());
			params.put("socket_timeout", new StringBuilder(
					String.valueOf(LIST_SOCKET_TIME_OUT)).toString());
		}
		return autogenDoPostRequest(url.toString(), params, context, type);
	}
	
	/**
	 * Uses the image domain from the "mc_forum_request_img_domain_url" resource instead of
	 * AUTOGEN_REQUEST_DOMAIN_URL. isTopic is sent as "1" or "0", and no type argument is passed.
	 */
	public static String getShareLongPic(Context context, long topicId, boolean isTopic) {
		StringBuilder urlString = new StringBuilder();
		urlString.append(MCResource.getInstance(context).getString("mc_forum_request_img_domain_url"));
		urlString.append("uld/genLongPic");
		Map<String, String> params = new HashMap<String, String>();
		params.put("topicId", String.valueOf(topicId));
		params.put("isTopic", String.valueOf((isTopic ? 1 : 0)));
		return autogenDoPostRequest(urlString.toString(), params, context);
	}

}
