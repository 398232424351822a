package com.brasanix.forum.android.util;

import java.util.regex.Pattern;

/**
 * String checks used by the forms and parse helpers.
 */
public class StringUtil {

    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

    /**
     * Letters and digits only; the empty string fails.
     */
    private static final Pattern PWD_PATTERN = Pattern.compile("^[A-Za-z0-9]+$");

    /**
     * ASCII digits only, with no sign or decimal point.
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^[0-9]+$");

    /**
     * True for null and for text made only of white space.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL_PATTERN.matcher(str).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC_PATTERN.matcher(str).matches();
    }

    /**
     * Passwords may hold only letters and digits.
     */
    public static boolean isPwdMatchRule(String str) {
        return str != null && PWD_PATTERN.matcher(str).matches();
    }

    /**
     * Length of a nick name where a character outside ASCII counts as two.
     */
    private static int getNickNameLength(String nickName) {
        int len = 0;
        for (int i = 0; i < nickName.length(); i++) {
            // Any char above 127 counts two, so "ab中" has length 4. A character outside the BMP is
            // two chars and counts four.
            len += nickName.charAt(i) > 127 ? 2 : 1;
        }
        return len;
    }

    public static boolean checkNickNameMinLen(String nickName, int minLen) {
        if (nickName == null) {
            return false;
        }
        return getNickNameLength(nickName) >= minLen;
    }

    public static boolean checkNickNameMaxLen(String nickName, int maxLen) {
        if (nickName == null) {
            // null passes the maximum check but fails the minimum one.
            return true;
        }
        return getNickNameLength(nickName) <= maxLen;
    }

    /**
     * The text after the last dot, e.g. "a/b.gif" gives "gif"; a name without a dot comes back
     * unchanged and null gives "".
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // A trailing dot gives the whole name back, e.g. "a." gives "a.". ".gif" gives "gif".
        if (dot > -1 && dot < fileName.length() - 1) {
            return fileName.substring(dot + 1);
        }
        return fileName;
    }
}
