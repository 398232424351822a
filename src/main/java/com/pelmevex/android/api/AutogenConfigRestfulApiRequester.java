package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.AutogenConfigApiConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * The app config (modules, layouts, settings) and the modules' boards.
 */
public class AutogenConfigRestfulApiRequester extends BaseAutogenRestfulApiRequester
		implements AutogenConfigApiConstant {

	/**
	 * version is the config version the app holds; the server sends the config when its own is
	 * newer.
	 */
	public static String getModuleInfo(Context context, int version) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "config/getConfig.do";
		Map<String, String> params = new HashMap<String, String>();
		// The parameter name comes from AutogenConfigApiConstant.
		params.put(REQ_VERSION, String.valueOf(version));
		return autogenDoPostRequest(url, params, context);
	}

	public static String getBoardInfo(Context context) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "config/getBoardList.do";
		// Empty: the board list request carries no parameters of its own.
		Map<String, String> params = new HashMap<String, String>();
		return autogenDoPostRequest(url, params, context);
	}
}
