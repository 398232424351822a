/*
 * Reads a registration reply and returns null when rs is nonzero, the errcode text (or empty) when
 * rs is 0, and empty on unparsable input.
 */
package com.pelmevex.android.service.impl.helper;

import org.json.JSONObject;

public class RegisterServiceImplHelper {
	
	public static String parstRegister(String jsonStr){
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			int rs = jsonRoot.optInt("rs");
			if (rs != 0) {
				return null;
			}else {
				return jsonRoot.optString("errcode", "");
			}
		} catch (Exception e) {
			return "";
		}
		
	}
}
