package com.brasanix.forum.android.util;

/**
 * Names derived from image addresses.
 */
public class ImageLoaderUtil {

    /**
     * The last path segment of an address, e.g. "http://h/a/b.jpg" gives "b.jpg".
     */
    public static String getPathName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query is cut off first so that a "/" inside it is ignored, e.g. "h/a/b.jpg?x=1/2"
        // gives "b.jpg". An address with no "/" is returned whole.
        int query = path.indexOf('?');
        if (query > -1) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
