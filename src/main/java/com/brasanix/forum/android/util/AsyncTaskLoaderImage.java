package com.brasanix.forum.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.brasanix.forum.android.api.util.HttpClientUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide image loader: a memory cache of bitmaps keyed by address, a disk cache in the
 * image cache directory (file name = getHash(url)), and one background load per address shared
 * by every waiting callback. Callbacks run on the main thread.
 */
public class AsyncTaskLoaderImage {

    private static final String TAG = "AsyncTaskLoaderImage";

    private static AsyncTaskLoaderImage instance = null;

    private Context context;
    private LruCache<String, Bitmap> memoryCache;
    private final Map<String, List<BitmapImageCallback>> callbacks =
            new HashMap<String, List<BitmapImageCallback>>();
    /**
     * The pool is static, so it is shared by every instance: at most four loads run at once, even
     * after the instance is rebuilt.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncTaskLoaderImage(Context context) {
        this.context = context;
        // The budget is in KB: one eighth of the heap, capped at 16 MB. A 64 MB heap gives 8192
        // KB, and any heap of 128 MB or more gives 16384 KB.
        int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, 16 * 1024);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The size is counted in KB to match maxKb. The minimum of 1 makes even tiny
                // bitmaps count against the budget.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public static synchronized AsyncTaskLoaderImage getInstance(Context context) {
        // Holding the application context keeps the singleton from pinning an activity.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // built again only if the application context changes
        if (instance == null || instance.context != appContext) {
            instance = new AsyncTaskLoaderImage(appContext);
        }
        return instance;
    }

    /**
     * MD5 of the address as a signed hex number; the same name ImageCache gives the file, so
     * either loader finds the other's copies.
     */
    public static String getHash(String url) {
        String token = url;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            // new BigInteger(bytes) is signed, so leading zeros are dropped and a digest with the
            // top bit set gets a "-" prefix. Changing this format would leave the files already on
            // disk unfound.
            token = new BigInteger(digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException ex) {
            // the address itself is used
        }
        return token;
    }

    /**
     * Puts the size into the address: every "xgsize" becomes the resolution, e.g. "100x100".
     */
    public static String formatUrl(String url, String resolution) {
        if (url == null || url.length() == 0) {
            return "";
        }
        if (resolution == null || resolution.length() == 0) {
            return url;
        }
        return url.replace("xgsize", resolution);
    }

    public Bitmap getCache(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(url);
        // A recycled bitmap cannot be drawn, so it is evicted and the caller has to load it again.
        if (bitmap != null && bitmap.isRecycled()) {
            memoryCache.remove(url);
            return null;
        }
        return bitmap;
    }

    public void addCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null && !bitmap.isRecycled()) {
            memoryCache.put(url, bitmap);
        }
    }

    /**
     * The local file holding the downloaded image, or null when it has not been downloaded.
     */
    public String getImagePath(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File file = getCacheFile(url);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    private File getCacheFile(String url) {
        return new File(MCLibIOUtil.getImageCachePath(context) + getHash(url));
    }

    /**
     * Loads the image from memory, disk or network in the background; the callback gets the
     * bitmap (null on failure) and the address on the main thread. An empty address does nothing.
     */
    public void loadAsync(final String url, BitmapImageCallback callback) {
        if (url == null || url.length() == 0) {
            return;
        }
        final Bitmap cached = getCache(url);
        if (cached != null) {
            if (callback != null) {
                deliver(callback, cached, url);
            }
            return;
        }
        // Checking and registering happen under one lock, so two callers asking for the same
        // address start only one load.
        synchronized (callbacks) {
            List<BitmapImageCallback> waiting = callbacks.get(url);
            if (waiting != null) {
                // a load of this address is running and will answer this callback too
                if (callback != null) {
                    waiting.add(callback);
                }
                return;
            }
            waiting = new ArrayList<BitmapImageCallback>();
            if (callback != null) {
                waiting.add(callback);
            }
            // The entry is registered even with a null callback, so callers arriving during the
            // load join it instead of starting another.
            callbacks.put(url, waiting);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadSync(url);
                List<BitmapImageCallback> waiting;
                synchronized (callbacks) {
                    // The entry is removed before delivery. A later request then hits the memory
                    // cache or, after a failure, starts a fresh load.
                    waiting = callbacks.remove(url);
                }
                if (waiting != null) {
                    for (BitmapImageCallback each : waiting) {
                        deliver(each, bitmap, url);
                    }
                }
            }
        });
    }

    private void deliver(final BitmapImageCallback callback, final Bitmap bitmap,
            final String url) {
        // Delivery always goes through the main looper, so even a cache hit answers after
        // loadAsync has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onImageLoaded(bitmap, url);
            }
        });
    }

    private Bitmap loadSync(String url) {
        try {
            File file = getCacheFile(url);
            // A copy already on disk is used without contacting the network.
            if (!file.exists()) {
                download(url, file);
            }
            if (!file.exists()) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                // not a picture: drop it so a later request downloads again
                file.delete();
                return null;
            }
            addCache(url, bitmap);
            return bitmap;
        } catch (Throwable e) {
            MCLogUtil.e(TAG, "loadSync " + url + " " + e);
            return null;
        }
    }

    /**
     * Downloads into a temporary file and renames it, so a half-written file is never taken for
     * the cached image.
     */
    private void download(String url, File file) throws Exception {
        File temp = new File(file.getAbsolutePath() + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = HttpClientUtil.getNewHttpURLConnection(new URL(url), context);
            // On a non-200 status nothing is written, so loadSync finds no file and returns null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closing before the rename puts all bytes on disk. Setting out to null stops finally
            // from closing it again or deleting the temporary file.
            out.close();
            out = null;
            // If the rename fails the temporary file is removed, and the cached file stays absent.
            if (!temp.renameTo(file)) {
                temp.delete();
            }
        } finally {
            if (in != null) {
                in.close();
            }
            // If out is still set here, the copy stopped part way, so the partial temporary file
            // is discarded.
            if (out != null) {
                out.close();
                temp.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface BitmapImageCallback {

        void onImageLoaded(Bitmap bitmap, String url);
    }
}
