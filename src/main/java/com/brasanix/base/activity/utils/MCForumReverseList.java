package com.brasanix.base.activity.utils;

import java.util.List;

/**
 * Turns lists into arrays for dialogs.
 */
public class MCForumReverseList {

    /**
     * The items of the list in the same order; null gives an empty array.
     */
    public static String[] convertListToArray(List<String> list) {
        if (list == null) {
            return new String[0];
        }
        // Sizing the array to the list lets toArray fill it directly.
        return list.toArray(new String[list.size()]);
    }
}
