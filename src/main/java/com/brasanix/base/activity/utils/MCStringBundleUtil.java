package com.brasanix.base.activity.utils;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

/**
 * Fills string resources that hold {0}, {1}... place holders, and turns times into texts.
 */
public class MCStringBundleUtil {

    /**
     * The string with id {@code stringId}, each {i} replaced by args[i].
     */
    public static String resolveString(int stringId, String[] args, Context context) {
        // A null args leaves the resource text as it is, placeholders included.
        String str = context.getResources().getString(stringId);
        return replaceArgs(str, args);
    }

    /**
     * The string with id {@code stringId}, {0} replaced by arg.
     */
    public static String resolveString(int stringId, String arg, Context context) {
        return resolveString(stringId, new String[] { arg }, context);
    }

    /**
     * Replaces {0}, {1}... in str by the matching args; a null arg becomes "".
     */
    public static String replaceArgs(String str, String[] args) {
        if (str == null || args == null) {
            return str;
        }
        // Args are applied in order, so "{0} of {1}" with ["2", "5"] gives "2 of 5", and an
        // args[0] text holding "{1}" is itself replaced by args[1]. A placeholder with no matching
        // arg stays as written.
        for (int i = 0; i < args.length; i++) {
            str = str.replace("{" + i + "}", args[i] == null ? "" : args[i]);
        }
        return str;
    }

    /**
     * A time as a relative text ("5 minutes ago") within a day, or as a date beyond that.
     * Zero (never) gives an empty text.
     */
    public static String timeToString(Context context, long time) {
        // Zero and negative times both give an empty text.
        if (time <= 0) {
            return "";
        }
        return MCDateUtil.convertTime(context, time, MCResource.getInstance(context));
    }
}
