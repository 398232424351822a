package com.brasanix.forum.android.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions.
 */
public class PhoneUtil {

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth(Context context) {
        // Width and height follow the current orientation.
        return getMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static float getDisplayDensity(Context context) {
        return getMetrics(context).density;
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10dp at density 1.5 gives
        // 15, and 1dp gives 2.
        return (int) (dipValue * getDisplayDensity(context) + 0.5f);
    }

    /**
     * A size in the given TypedValue unit (e.g. COMPLEX_UNIT_DIP) in pixels.
     */
    public static int getRawSize(Context context, int unit, float size) {
        // The cast truncates, unlike dip2px: 1dp at density 1.5 gives 1 here.
        return (int) TypedValue.applyDimension(unit, size, getMetrics(context));
    }
}
