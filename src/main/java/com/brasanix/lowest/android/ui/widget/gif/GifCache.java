/*
 * Runs as an AsyncTask that gets a picture file for a url. doInBackground returns the cached file
 * when it exists. Otherwise it downloads into a ".tmp" file beside the cached file and renames it
 * to the cached name only after a complete, uncancelled read. It then opens the file as a stream,
 * and onPostExecute hands that stream, or null, to the callback on the main thread. The receiver
 * gets an open stream; GifView.setGifImage reads such a stream and closes it.
 */
package com.brasanix.lowest.android.ui.widget.gif;

import android.content.Context;
import android.os.AsyncTask;

import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets a GIF picture: from the cache folder when it was loaded before, else downloads it there,
 * then hands a stream of the file to the callback (null when it could not be had).
 */
public class GifCache extends AsyncTask<Void, Void, InputStream> {

    private static final String TAG = "GifCache";

    private final String url;
    private final GifCallback callback;
    /**
     * Lives at "<cache dir>/gif/" under a name made by MD5Util.toMD5(url), so one url always maps
     * to one file; whether this file exists is the only cache test, with no expiry.
     */
    private final File cacheFile;

    public interface GifCallback {
        /** On the main thread: the picture's stream, or null. */
        void onGifLoaded(InputStream is, String url);
    }

    public GifCache(Context context, String url, GifCallback callback) {
        this.url = url;
        this.callback = callback;
        File dir = new File(context.getCacheDir(), "gif");
        this.cacheFile = new File(dir, MD5Util.toMD5(url));
    }

    @Override
    protected InputStream doInBackground(Void... params) {
        try {
            // download runs only when the file is missing; its false result, on failure or cancel,
            // makes the task yield null.
            if (!cacheFile.exists() && !download()) {
                return null;
            }
            return new FileInputStream(cacheFile);
        } catch (Exception e) {
            MCLogUtil.e(TAG, "load " + url + " " + e.toString());
            return null;
        }
    }

    private boolean download() {
        // Writing to a temporary name keeps a half-read picture from ever sitting under cacheFile,
        // where a later run would take it as cached.
        File temp = new File(cacheFile.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            cacheFile.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                // Cancellation is checked once per chunk of up to 4096 bytes.
                if (isCancelled()) {
                    break;
                }
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            // Checked again because a break and the end of the stream both leave the loop the same
            // way.
            if (isCancelled()) {
                temp.delete();
                return false;
            }
            // The rename's result is the outcome: false leaves no cached file, and doInBackground
            // returns null.
            return temp.renameTo(cacheFile);
        } catch (Exception e) {
            MCLogUtil.e(TAG, "download " + url + " " + e.toString());
            temp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(InputStream is) {
        if (callback != null) {
            callback.onGifLoaded(is, url);
        }
    }
}
