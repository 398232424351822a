/*
 * Loads images by URL for display. It keeps decoded Drawables in a weakly held in-memory map and a
 * file copy on disk, and downloads the file only when neither holds the image. loadAsync is the
 * entry point: it hashes the URL, joins any load already running for that hash, and otherwise
 * starts a thread. That thread runs loadSync and then hands the result to every waiting callback.
 * loadSync checks the memory map through drawableFromCache, then the file named by the hash, then
 * the network. Both maps are guarded by one lock object shared by caller threads and loader
 * threads.
 */
package com.brasanix.base.activity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.brasanix.forum.android.service.FileTransferService;
import com.brasanix.forum.android.service.impl.FileTransferServiceImpl;
import com.brasanix.forum.android.util.MCLibIOUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageCache {

    private static final long CACHE_TIMEOUT = 86400000L;
    private static ImageCache _instance = null;
    private final Object _lock = new Object();
    private String imagePath = null;

    /**
     * Lazily creates one shared instance; the context passed on the first call is kept from then
     * on, and the contexts passed on later calls are ignored.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (_instance == null) {
            _instance = new ImageCache(context);
        }

        return _instance;
    }

    private Context context;

    /**
     * The cache directory is resolved once, here; if it comes back null, loadSync falls back to
     * the context's own cache directory for every file.
     */
    private ImageCache(Context context) {
        this.context = context;
        imagePath = createFileDir();
    }

    /**
     * Values are weak references, so the garbage collector may drop a Drawable at any time, and a
     * cleared entry then reads as a miss.
     */
    private HashMap<String, WeakReference<Drawable>> _cache = new HashMap<String, WeakReference<Drawable>>();
    /**
     * Maps a hash to the callbacks waiting on an in-flight load; a key exists only from the first
     * loadAsync for that hash until its loader thread takes the list out.
     */
    private HashMap<String, List<ImageCallback>> _callbacks = new HashMap<String, List<ImageCallback>>();

    public static String getHash(String url) {
        // Falls back to the raw URL when MD5 is unavailable
        String token = url;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            // The digest is read as a signed number, so the hex token may begin with a minus sign
            // and has no leading zeros; its length varies, but the same URL always yields the same
            // token.
            token = new BigInteger(digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException ex) {

        }

        return token;
    }

    /**
     * The url argument takes no part in the lookup, which goes by hash only.
     */
    private Drawable drawableFromCache(String url, String hash) {
        Drawable d = null;
        synchronized (_lock) {
            if (_cache.containsKey(hash)) {
                WeakReference<Drawable> ref = _cache.get(hash);
                if (ref != null) {
                    d = ref.get();
                    // If the weak reference's target has already been cleared,
                    // it is safe to remove the entry from the HashMap.
                    if (d == null)
                        _cache.remove(hash);
                }
            }
        }
        return d;
    }

    /**
     * 加载图片，主要的入口函数
     *
     * @param url
     *            图片URL
     * @param hash
     *            图片URL的MD5值
     * @return 图片的Drawable实例
     */
    private Drawable loadSync(String url, String hash) {
        // Any exception is logged and whatever Drawable was found so far, possibly null, is
        // returned.
        Drawable d = null;

        try {
            // 从缓存中读取图片
            d = drawableFromCache(url, hash);

            // 从本地sd卡中读取图片
            File f = null;
            if (imagePath == null) {
                f = new File(context.getCacheDir(), hash);
            } else {
                // 本地sd卡路径
                f = new File(imagePath + hash);
            }

            if (d == null) {
                // 从远程服务器读取图片
                if (!f.exists()) {
                    // A file already on disk is reused as it is, with no age check.
                    FileTransferService fts = new FileTransferServiceImpl(
                            context);
                    fts.downloadFile(url, f);
                }

                // If the download produced no file, d stays null.
                if (f.exists())
                    d = Drawable.createFromPath(f.getAbsolutePath());

                synchronized (_lock) {
                    // A null result is stored as well; its reference reads as cleared, so the next
                    // lookup removes the entry and tries the disk and the download again.
                    _cache.put(hash, new WeakReference<Drawable>(d));
                }
            }
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }

        return d;
    }

    public void loadAsync(final String url, ImageCallback callback) {
        // A null or empty URL is ignored, and no callback ever fires for it.
        if (url == null || url.equals("")) {
            return;
        }

        // 获取当前图片的哈希值
        final String hash = getHash(url);

        // 多线程处理已经开始加载的同一张图片(多个来自相同图片的链接，但页面的区域不同)
        synchronized (_lock) {
            List<ImageCallback> callbacks = _callbacks.get(hash);

            // 重用当前的callback对象
            if (callbacks != null) {
                // A later caller for the same image only joins the waiting list and returns, so no
                // second thread is started.
                if (callback != null)
                    callbacks.add(callback);
                return;
            }

            // 创建针对当前页面区域的callback
            List<ImageCallback> callbacks1 = new ArrayList<ImageCallback>();
            // A null callback still starts the load, which then only fills the caches.
            if (callback != null)
                callbacks1.add(callback);

            // 把callback放入临时缓存中，下一批加载相同的图片作别用
            _callbacks.put(hash, callbacks1);
        }

        // 开启线程加载图片(线程就是一种资源，把更复杂的操作放到线程中处理，可以避免ANR)
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Drawable d = loadSync(url, hash);

                List<ImageCallback> callbacks;
                synchronized (_lock) {
                    // Taking the list out under the lock ends the joining window: a loadAsync that
                    // arrives after this point starts a fresh load.
                    callbacks = _callbacks.remove(hash);
                }

                // 使用当前callback加载图片
                for (ImageCallback iter : callbacks) {
                    // Callbacks run on this loader thread, not on the caller's thread, so UI work
                    // inside them has to be posted back.
                    iter.onImageLoaded(d, url);
                }
            }
        }, "ImageCache loader: " + url);
        thread.start();
    }

    public static String formatUrl(String url, String resolution) {
        if (url == null || url.length() == 0)
            return "";

        if (resolution == null || resolution.length() == 0)
            return url;

        // Every occurrence of the literal "xgsize" is replaced; for example, "img/xgsize/a.jpg"
        // with "200x200" gives "img/200x200/a.jpg".
        return url.replace("xgsize", resolution);
    }

    /** 图片url根据系统分辨率动态生成
     * @param url
     * @param resolution
     * @return
     */
    public static String formatAdUrl(String url, String resolution) {
        String result = "";
        if(url == null) {
            return result;
        }

        if(resolution == null) {
            return url;
        }

        // The extension from the last dot is repeated after the resolution: "pic.jpg" with "320"
        // gives "pic.jpg.320.jpg", while a URL with no dot gives "".
        if (url.contains(".")) {
            String type = url.substring(url.lastIndexOf("."));
            String pathName = "." + resolution + type;
            result = url.concat(pathName);
        }

        return result;
    }

    /**
     * Creates the image cache directory; returns null if it cannot be created.
     */
    private String createFileDir() {
        String imagePath = MCLibIOUtil.getImageCachePath(context);

        if (!MCLibIOUtil.isDirExist(imagePath)) {
            boolean isMakeSucc = MCLibIOUtil.makeDirs(imagePath);

            if (!isMakeSucc) {
                // null tells the constructor that no usable directory exists.
                imagePath = null;
            }
        }

        return imagePath;
    }

    public static interface ImageCallback {

        void onImageLoaded(Drawable drawable, String url);

    }
}
