package com.brasanix.forum.android.api.util;

import android.content.Context;

import com.brasanix.forum.android.util.MCLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP plumbing for the requesters: form posts and plain connections.
 */
public class HttpClientUtil {

    private static final String TAG = "HttpClientUtil";

    /**
     * What a post returns when the server cannot be reached or answers with an error status; it
     * is not JSON, so the parse helpers treat it as a failed request, and it is also the error
     * key MCForumErrorUtil turns into the connection failure message.
     */
    public static final String CONNECTION_FAIL = "connection_fail";

    /** Parameters that set the timeouts of one request instead of being sent. */
    public static final String CONNECTION_TIMEOUT = "connection_timeout";
    public static final String SOCKET_TIMEOUT = "socket_timeout";

    private static final int DEFAULT_CONNECTION_TIMEOUT = 10000;
    private static final int DEFAULT_SOCKET_TIMEOUT = 30000;

    private static final String CHARSET = "UTF-8";

    /**
     * A new connection with the default timeouts (10 s to connect, 30 s to read) and no cache;
     * doPostRequest sets its own timeouts over these.
     */
    public static HttpURLConnection getNewHttpURLConnection(URL url, Context context)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT);
        connection.setReadTimeout(DEFAULT_SOCKET_TIMEOUT);
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * Posts the parameters as a UTF-8 form and returns the response body, or CONNECTION_FAIL.
     * "connection_timeout" and "socket_timeout" (milliseconds) are taken out of the parameters
     * and applied to this request.
     */
    public static String doPostRequest(String urlString, Map<String, String> params,
            Context context) {
        // The timeouts are read first because reading removes them from params; if they were still
        // there when the body is encoded, they would go out as form fields. The caller's map is
        // changed, so posting the same map again uses the defaults.
        int connectionTimeout = getTimeout(params, CONNECTION_TIMEOUT, DEFAULT_CONNECTION_TIMEOUT);
        int socketTimeout = getTimeout(params, SOCKET_TIMEOUT, DEFAULT_SOCKET_TIMEOUT);
        HttpURLConnection connection = null;
        try {
            // Encoding happens before any connection is opened.
            byte[] body = encodeParams(params).getBytes(CHARSET);
            connection = getNewHttpURLConnection(new URL(urlString), context);
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(socketTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=" + CHARSET);
            // The length is that of the encoded bytes; URLEncoder output is ASCII, so it matches
            // the string length.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
                out.flush();
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status but 200, other 2xx codes included, counts as a failure.
            if (status != HttpURLConnection.HTTP_OK) {
                MCLogUtil.e(TAG, urlString + " status " + status);
                return CONNECTION_FAIL;
            }
            InputStream in = connection.getInputStream();
            try {
                return readString(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            MCLogUtil.e(TAG, urlString + " " + e);
            return CONNECTION_FAIL;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int getTimeout(Map<String, String> params, String key, int defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        String value = params.remove(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // 0 means no timeout for HttpURLConnection; a negative value makes the setter throw,
            // so the post returns CONNECTION_FAIL.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys or values are skipped, so a null field is left out of the form rather
                // than sent as "null".
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), CHARSET));
            }
        }
        return sb.toString();
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // The whole body is decoded at once, so a UTF-8 character split across two 4096-byte reads
        // stays whole.
        return new String(out.toByteArray(), CHARSET);
    }
}
