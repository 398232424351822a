package com.brasanix.base.activity.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size helpers.
 */
public class MCPhoneUtil {

    /**
     * Width of the display in pixels.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The size in the current orientation; width and height swap when the device rotates.
        return dm.widthPixels;
    }

    /**
     * Height of the display in pixels.
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Converts a size in the given unit (TypedValue.COMPLEX_UNIT_*) to whole pixels.
     */
    public static int getRawSize(Context context, int unit, float size) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast drops the fraction: at density 1.5, 10 dp becomes 15 px, and 11 dp gives 16.5,
        // so 16 px.
        return (int) TypedValue.applyDimension(unit, size, dm);
    }
}
