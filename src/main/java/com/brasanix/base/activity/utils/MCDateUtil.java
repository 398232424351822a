/*
 * Formats timestamps for display and keeps a shared map of GMT, English-locale formatters keyed by
 * pattern. convertTime turns a millisecond time into a relative "n hours, minutes or seconds
 * before" string within the last day, and into a pattern-formatted date otherwise.
 * convertShortTime cuts that result to ten characters. getDateFormat and parseDate create and
 * reuse the cached formatters, while the display methods build fresh formatters in the default
 * locale and time zone.
 */
package com.brasanix.base.activity.utils;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MCDateUtil {
    /**
     * Keyed by pattern string, shared by getDateFormat and parseDate, and filled on the first use
     * of each pattern.
     */
    private static Map<String, SimpleDateFormat> formatMap = new HashMap<String, SimpleDateFormat>();

    /***
     *初始化时间格式
     */
    public static void initDateFormat() {
        try {
            // Formats the current time in GMT and parses it back through the cached formatter,
            // which creates that cache entry ahead of later use.
            SimpleDateFormat formater = new SimpleDateFormat(
                    "EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
            formater.setTimeZone(TimeZone.getTimeZone("GMT"));
            getDateFormat("EEE MMM dd HH:mm:ss z yyyy").parse(
                    formater.format(new Date()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    /*** 把时间转成几个小时之前几分钟之前几秒之前，超过一天则按格式显示
     * @param context
     * @param lastReplyDate 时间
     * @param mcResource
     * @return
     */
    public static String convertTime(Context context, long lastReplyDate,
            MCResource mcResource, String dateFsormat) {
        Date createdAt = new Date(lastReplyDate);
        Date nowDate = new Date();
        long dateDiff = nowDate.getTime() - createdAt.getTime();

        // week holds the whole days elapsed, and hour, min and sec hold the remainders below it;
        // for example, a difference of 90 minutes gives week 0, hour 1, min 30, sec 0 and so the
        // hour string.
        long week = dateDiff / (24 * 60 * 60 * 1000);
        long hour = (dateDiff / (60 * 60 * 1000) - week * 24);
        long min = ((dateDiff / (60 * 1000)) - week * 24 * 60 - hour * 60);
        long sec = ((dateDiff / 1000) - week * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        String dateString = "";
        if (week > 0) {
            // Uses the default locale and time zone, unlike the cached GMT formatters.
            DateFormat simpleDateFormat = new SimpleDateFormat(dateFsormat);
            dateString = simpleDateFormat.format(createdAt);
        } else if (hour > 0) {
            dateString = hour + mcResource.getString("mc_forum_hour_before");
        } else if (min > 0) {
            dateString = min + mcResource.getString("mc_forum_minute_before");
        } else if (sec < 0) {
            DateFormat simpleDateFormat = new SimpleDateFormat(dateFsormat);
            dateString = simpleDateFormat.format(createdAt);
        } else {
            dateString = sec + mcResource.getString("mc_forum_mill_before");
        }
        return dateString;
    }

    /***
     * 把时间转成时间 年月日 时 分
     * @param context
     * @param lastReplyDate 时间
     * @param mcResource
     * @return
     */
    public static String convertTime(Context context, long lastReplyDate,
            MCResource mcResource) {
        return convertTime(context, lastReplyDate, mcResource,
                "yyyy-MM-dd HH:mm");
    }

    public static String convertShortTime(Context context, long lastReplyDate) {
        String dateStr = convertTime(context, lastReplyDate,
                MCResource.getInstance(context));
        // With the default pattern "yyyy-MM-dd HH:mm", the first 10 characters keep only the date
        // part; shorter relative strings pass through unchanged.
        if (dateStr.length() > 10) {
            dateStr = dateStr.substring(0, 10);
        }
        return dateStr;
    }

    /***
     * @param timeString
     * @param format 格式
     * @return
     * @throws ParseException
     */
    private static Date parseDate(String timeString, String format)
            throws ParseException {
        // Null or empty input returns null rather than throwing.
        if (timeString == null || "".equals(timeString)) {
            return null;
        }
        SimpleDateFormat dateFormat = formatMap.get(format);
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            formatMap.put(format, dateFormat);
        }

        // A SimpleDateFormat keeps parse state inside itself, so the shared cached instance is
        // locked while it parses.
        synchronized (dateFormat) {
            try {
                return dateFormat.parse(timeString);
            } catch (ParseException e) {
                throw e;
            }
        }
    }

    /***
     * @param format
     * @return
     */
    private static SimpleDateFormat getDateFormat(String format) {
        SimpleDateFormat dateFormat = formatMap.get(format);
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            formatMap.put(format, dateFormat);
        }
        return dateFormat;
    }
    /*** 获取格式化的时间 如果是当前年份显示 MM-dd HH:mm 如果不是当前年份显示 yyyy-MM-dd
     * @param time long型时间
     * @return 如果是当前年份显示 MM-dd HH:mm 如果不是当前年份显示 yyyy-MM-dd
     */
    public static String getFormatTimeByYear(long time){
        //获取当前年份
        int year = Calendar.getInstance().get(Calendar.YEAR);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        //取得time所在的年份
        int timeYear = new Integer(simpleDateFormat.format(time));
        if(year == timeYear){
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd HH:mm"); 
            return simpleDateFormat2.format(time);
        }else{
            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd"); 
            return simpleDateFormat3.format(time);
        }
    }

}
