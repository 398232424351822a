/*
 * Talks to the server over HttpURLConnection directly instead of the map-based post. uploadFile
 * builds a query address carrying the type, forum key and access values, writes one multipart part
 * with the file's bytes, and returns the reply text on HTTP 200. downloadFile streams a 200 reply
 * into a file, creating its folders first and deleting the file on any error. Both methods stream
 * through copy and disconnect in finally on every path.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.MCLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads of pictures and recordings (multipart posts) and downloads of the files the forum
 * hands out.
 */
public class FileTransferRestfulApiRequester extends BaseRestfulApiRequester {

    private static final String TAG = "FileTransferRestfulApiRequester";
    /**
     * The same boundary is named in the Content-Type header and written around the part, so both
     * must change together.
     */
    private static final String BOUNDARY = "----mcForumUploadBoundary";

    /**
     * Posts the file as the "file" part; the forum key and the user's access go in the query.
     * Returns the reply, or HttpClientUtil.CONNECTION_FAIL.
     */
    public static String uploadFile(Context context, String urlString, String filePath,
            String type) {
        // A null path or a missing file fails at once without opening a connection.
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.exists()) {
            return HttpClientUtil.CONNECTION_FAIL;
        }
        HttpURLConnection connection = null;
        try {
            SharedPreferencesDB db = SharedPreferencesDB.getInstance(context);
            StringBuilder query = new StringBuilder(urlString);
            // The separator follows what is already there: "a.do" becomes "a.do?type=T", and
            // "a.do?x=1" becomes "a.do?x=1&type=T".
            query.append(urlString.contains("?") ? '&' : '?');
            // A null type makes encode throw, which the catch below turns into CONNECTION_FAIL.
            query.append("type=").append(URLEncoder.encode(type, "UTF-8"));
            appendParam(query, FORUM_KEY, db.getForumKey());
            appendParam(query, ACCESS_TOKEN, db.getAccessToken());
            appendParam(query, ACCESS_SECRET, db.getAccessSecret());
            connection = HttpClientUtil.getNewHttpURLConnection(new URL(query.toString()), context);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = connection.getOutputStream();
            try {
                // Writes the opening delimiter, the part headers and the blank line that ends
                // them; the file bytes follow directly.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; "
                        + "filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                // The trailing "--" after the boundary marks the end of the multipart body.
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                out.flush();
            } finally {
                // Output is closed before the response code is read, so the whole body has been
                // written by then.
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return HttpClientUtil.CONNECTION_FAIL;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body);
                return new String(body.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, from encoding to reading, is logged with the address and reported as
            // CONNECTION_FAIL.
            MCLogUtil.e(TAG, urlString + " " + e);
            return HttpClientUtil.CONNECTION_FAIL;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Saves what the address holds into the file; false when it cannot be had.
     */
    public static boolean downloadFile(Context context, String urlString, File file) {
        HttpURLConnection connection = null;
        try {
            connection = HttpClientUtil.getNewHttpURLConnection(new URL(urlString), context);
            // A non-200 answer returns false before the file or its folders are touched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            if (file.getParentFile() != null) {
                // If the folders cannot be made, opening the file throws and the catch returns
                // false.
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            MCLogUtil.e(TAG, urlString + " " + e);
            // The file is removed on any failure, so no partly written copy is left behind.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void appendParam(StringBuilder query, String key, String value)
            throws java.io.UnsupportedEncodingException {
        // Null values are left out; the others are URL-encoded, so "a b" becomes "a+b".
        if (value != null) {
            query.append('&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        // Reads in 4096-byte chunks until read returns -1; neither stream is closed here, because
        // the callers close them.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
