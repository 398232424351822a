package com.brasanix.forum.android.os.service.helper;

import android.content.Context;

import com.brasanix.forum.android.util.LocationUtil;

/**
 * Starts locating the device in the background (after log-in), so screens that show places find
 * a fix in LocationUtil's cache.
 */
public class LocationOSServiceHelper {

    public static void startLocationOSService(Context context) {
        // Passes no callback; screens read the fix later from LocationUtil instead of being told
        // when it arrives.
        LocationUtil.getInstance(context).requestLocation(null);
    }
}
