package com.pelmevex.android.api;

import android.content.Context;

import com.brasanix.forum.android.api.BaseRestfulApiRequester;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Base of the content server requesters. The content server's address is fixed here; requests go
 * out as the forum's posts do, with the forum key and the user's token.
 */
public class BaseAutogenRestfulApiRequester extends BaseRestfulApiRequester {

	/**
	 * The content server: the replacement server on this machine (stubs/server).
	 */
	public static final String AUTOGEN_REQUEST_DOMAIN_URL = "http://localhost:17951/content/";

	/**
	 * The parameter name under which the overload below sends the module type.
	 */
	public static final String PARAM_TYPE = "type";

	public static String autogenDoPostRequest(String url, Map<String, String> params,
			Context context) {
		return doPostRequest(url, params, context);
	}

	/**
	 * Same as above, with the type of content asked for (the module type).
	 */
	public static String autogenDoPostRequest(String url, Map<String, String> params,
			Context context, int type) {
		// Writes into the caller's map, so the map must be mutable. An existing "type" entry is
		// replaced.
		params.put(PARAM_TYPE, String.valueOf(type));
		return autogenDoPostRequest(url, params, context);
	}

	/**
	 * Sends a file's bytes as the request body, the params and the file name in the address.
	 * Returns the reply text, or null when the file can't be read or sent.
	 */
	public static String autogenUploadFile(String url, String filePath,
			Map<String, String> params, Context context) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			File file = new File(filePath);
			StringBuilder address = new StringBuilder(url);
			// The name goes first, then each param after '&', all URL-encoded. "my pic.jpg"
			// becomes "my+pic.jpg".
			address.append("?name=").append(URLEncoder.encode(file.getName(), "UTF-8"));
			for (Map.Entry<String, String> entry : params.entrySet()) {
				address.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(address.toString()).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = connection.getOutputStream();
			in = new FileInputStream(file);
			// The same buffer is reused later to read the reply.
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the file, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			// Closing the stream ends the body before the reply is read.
			out.close();
			// HttpURLConnection throws here on an error status, which leads to the null return
			// below.
			InputStream reply = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			for (int n; (n = reply.read(buffer)) > 0;) {
				text.write(buffer, 0, n);
			}
			reply.close();
			// The reply is decoded as UTF-8.
			return text.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					// A failure to close is ignored so the result still returns.
					in.close();
				} catch (Exception e) {
				}
			}
			if (connection != null) {
				// Disconnects whether the upload succeeded or not.
				connection.disconnect();
			}
		}
	}
}
