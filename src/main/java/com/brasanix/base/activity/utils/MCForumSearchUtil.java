package com.brasanix.base.activity.utils;

import java.util.LinkedList;

/**
 * Records when forum searches are done, keeping the times of the last minute.
 */
public class MCForumSearchUtil {

    private static final long WINDOW = 60 * 1000;

    private static final LinkedList<Long> searchTimes = new LinkedList<Long>();

    /**
     * Records a search made now and forgets searches older than a minute.
     */
    public static synchronized void monitorSearchAction() {
        long now = System.currentTimeMillis();
        searchTimes.add(now);
        // Only entries more than 60000 ms old are dropped; a search exactly a minute old stays,
        // and the one just added is never removed.
        while (!searchTimes.isEmpty() && now - searchTimes.getFirst() > WINDOW) {
            searchTimes.removeFirst();
        }
    }
}
