package com.brasanix.base.activity.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brasanix.forum.android.service.impl.FileTransferServiceImpl;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MD5Util;

import java.io.File;

/**
 * Keeps downloaded audio files in the audio cache folder, one file per address, named by the
 * address's hash.
 */
public class AudioCache {

    private static AudioCache audioCache;

    /** The cache folder, ending with a separator; set by getInstance. */
    private static String cachePath = "";

    private Context context;

    private Handler handler;

    public interface AudioDownCallback {
        /** Called on the main thread once the file at remoteUrl is stored at localUrl. */
        void onAudioLoaded(String remoteUrl, String localUrl);
    }

    private AudioCache(Context context) {
        this.context = context;
        // A handler on the main looper, so callbacks from background downloads run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized AudioCache getInstance(Context context) {
        if (audioCache == null) {
            // The application context is kept, because the singleton outlives any screen.
            audioCache = new AudioCache(context.getApplicationContext());
        }
        // Set on every call, not only the first, so getPath uses the folder for the most recent
        // context.
        cachePath = MCLibIOUtil.getAudioCachePath(context.getApplicationContext());
        return audioCache;
    }

    /**
     * The file name an address is stored under.
     */
    public static String getHash(String url) {
        return MD5Util.toMD5(url);
    }

    /**
     * The local path of the cached copy of url (the file may not exist yet).
     */
    public static String getPath(String url) {
        return cachePath + getHash(url);
    }

    /**
     * Downloads url into the cache on a background thread unless it is there already, then calls
     * back; a failed download calls back nothing.
     */
    public void loadAsync(final String url, final AudioDownCallback callback) {
        final String localPath = getPath(url);
        // A file already in the cache triggers the callback at once on the calling thread, not
        // through the handler.
        if (new File(localPath).exists()) {
            if (callback != null) {
                callback.onAudioLoaded(url, localPath);
            }
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // A failed download is silent: neither a callback nor an error reaches the caller.
                if (download(url, localPath) && callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAudioLoaded(url, localPath);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Downloads as ImageCache does, under a temporary name first, so that a half-written file is
     * never taken for a cached one.
     */
    private boolean download(String url, String localPath) {
        File temp = new File(localPath + ".tmp");
        // The rename happens only after a complete download, so a file under localPath is never a
        // partial one.
        return new FileTransferServiceImpl(context).downloadFile(url, temp)
                && temp.renameTo(new File(localPath));
    }
}
