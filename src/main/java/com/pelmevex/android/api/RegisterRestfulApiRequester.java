/*
 * Sends a POST with an empty parameter map to the attendance path under the autogen domain and
 * returns the response string; the URL is rebuilt into a static field on every call.
 */
package com.pelmevex.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RegisterRestfulApiRequester extends BaseAutogenRestfulApiRequester {
	private static String urlString = null;

	public static String register(Context context) {
		urlString =  new StringBuilder(String.valueOf(AUTOGEN_REQUEST_DOMAIN_URL)).append("attendance/attendance.do").toString();
		Map<String, String> params = new HashMap<String, String>();
		return autogenDoPostRequest(urlString,params, context);
	}
}
