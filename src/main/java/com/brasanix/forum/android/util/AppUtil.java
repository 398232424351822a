/*
 * Reads the running app's package name, display label and version code from the given Context and
 * its PackageManager, querying afresh on every call with nothing cached.
 */
package com.brasanix.forum.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed application.
 */
public class AppUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // A null label becomes "", so the result is always a usable string.
        return label != null ? label.toString() : "";
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Looks up this app's own package by name; the checked NameNotFoundException is mapped
            // to 0, which also serves as the unknown-version value.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
