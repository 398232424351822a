/*
 * Passes debug, info and error messages to android.util.Log; String.valueOf turns a null message
 * into "null".
 */
package com.brasanix.forum.android.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used across the app.
 */
public class MCLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
