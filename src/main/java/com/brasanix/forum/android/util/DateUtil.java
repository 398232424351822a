package com.brasanix.forum.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Current time and the date texts shown in lists.
 */
public class DateUtil {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Month, day and time, e.g. "03-08 14:05".
     */
    public static String getFormatTime(long time) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. HH is
        // the 24-hour clock in the device's default time zone.
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    /**
     * With the year, e.g. "2012-03-08 14:05".
     */
    public static String getFormatTimeByYear(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
