/*
 * Each static method builds a new parameter map for one shop endpoint under the content server's
 * base and posts it through autogenDoPostRequest, returning the reply string as is. getGoodsList
 * takes its page size from the PAGECOUNT constant, while the favourite and comment lists take the
 * page size from the caller. The two goodsFavor overloads share a name but post to different
 * endpoints, and Java picks between them by argument types: (long) toggles an item, (int, int)
 * lists a page.
 */
package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.ebusiness.constant.EBusinessApiConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop requests: goods lists by board, goods detail, favourites, comments and click records.
 */
public class EBusinessRestfulApiRequester extends BaseAutogenRestfulApiRequester
		implements EBusinessApiConstant {

	/**
	 * uid tells the server whose favourites to mark in the list.
	 */
	public static String getGoodsList(Context context, int page, long boardId, long uid) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "ebusiness/getGoodsList.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		// The caller can't choose the page size for this list; every page asks for PAGECOUNT
		// items.
		params.put("pageSize", String.valueOf(PAGECOUNT));
		params.put(BOARDID, String.valueOf(boardId));
		// Sent as userId, a literal key, while the board id uses the BOARDID constant.
		params.put("userId", String.valueOf(uid));
		return autogenDoPostRequest(url, params, context);
	}

	public static String getGoodsDetail(Context context, long topicId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "ebusiness/getGoodsDetail.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("topicId", String.valueOf(topicId));
		return autogenDoPostRequest(url, params, context);
	}

	/**
	 * Turns the favourite mark of one goods item on or off.
	 */
	public static String goodsFavor(Context context, long topicId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "ebusiness/favor.do";
		Map<String, String> params = new HashMap<String, String>();
		// Only the topic id is sent, with no user id and no on or off flag.
		params.put("topicId", String.valueOf(topicId));
		return autogenDoPostRequest(url, params, context);
	}

	/**
	 * One page of the favourite goods.
	 */
	public static String goodsFavor(Context context, int page, int pageSize) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "ebusiness/getFavorList.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		// No user id is sent here, unlike getGoodsList.
		return autogenDoPostRequest(url, params, context);
	}

	/**
	 * One page of the goods that have comments.
	 */
	public static String goodsComment(Context context, int page, int pageSize) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "ebusiness/getCommentList.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		return autogenDoPostRequest(url, params, context);
	}

	public static String sendClickMsg(Context context, long numIid, long topicId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "ebusiness/click.do";
		Map<String, String> params = new HashMap<String, String>();
		// The goods number goes under the NUM_IID constant key, and the topic id under the literal
		// "topicId".
		params.put(NUM_IID, String.valueOf(numIid));
		params.put("topicId", String.valueOf(topicId));
		return autogenDoPostRequest(url, params, context);
	}
}
