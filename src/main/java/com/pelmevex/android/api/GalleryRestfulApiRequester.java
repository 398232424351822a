/*
 * Builds the parameters for each gallery endpoint and posts them through autogenDoPostRequest. The
 * one exception is uploadImage, which sends the picture file as the request body through
 * autogenUploadFile. A picture goes into a board in two steps, in order: uploadImage first, then
 * publishImage with content that describes the uploaded picture. Every method returns the reply
 * string unchanged, and the upload returns null on failure.
 */
package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.GalleryApiConstant;
import com.brasanix.forum.android.constant.PostsApiConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Gallery requests: a board's pictures, one picture, the download count, uploading and publishing
 * a picture.
 */
public class GalleryRestfulApiRequester extends BaseAutogenRestfulApiRequester implements
		GalleryApiConstant, PostsApiConstant {

	public static String getGalleryList(Context context, long boardId, int page, int pageSize,
			long boardCategoryId, boolean isInitData) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "gallery/getGalleryList.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		// categoryId is always sent, even when the caller has no category to filter by.
		params.put("categoryId", String.valueOf(boardCategoryId));
		// Only for the first load of a list are the LIST_TIME_OUT and LIST_SOCKET_TIME_OUT values
		// added as connection_timeout and socket_timeout parameters. Later pages leave them out.
		if (isInitData) {
			params.put("connection_timeout", String.valueOf(LIST_TIME_OUT));
			params.put("socket_timeout", String.valueOf(LIST_SOCKET_TIME_OUT));
		}
		return autogenDoPostRequest(url, params, context);
	}

	public static String getImageInfo(Context context, long boardId, long topicId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "gallery/getImageInfo.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		params.put("topicId", String.valueOf(topicId));
		return autogenDoPostRequest(url, params, context);
	}

	public static String addDownloadNum(Context context, long boardId, long topicId) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "gallery/addDownloadNum.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		params.put("topicId", String.valueOf(topicId));
		return autogenDoPostRequest(url, params, context);
	}

	/**
	 * Sends the picture file; the reply says where the server keeps it.
	 */
	public static String uploadImage(Context context, String picPath) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "gallery/upload.do";
		// An empty map is passed, so the upload address carries only the file name parameter.
		return autogenUploadFile(url, picPath, new HashMap<String, String>(), context);
	}

	/**
	 * Publishes an uploaded picture into a board; content is the picture's content pieces as JSON.
	 */
	public static String publishImage(Context context, long boardId, String title, String content) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "gallery/publish.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		// A null title is sent as an empty string. content is put as given, with no such null
		// check.
		params.put(PARAM_TITLE, title == null ? "" : title);
		params.put(PARAM_CONTENT, content);
		return autogenDoPostRequest(url, params, context);
	}
}
