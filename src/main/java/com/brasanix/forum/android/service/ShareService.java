package com.brasanix.forum.android.service;

/**
 * Counts the shares of a topic.
 */
public interface ShareService {

    /**
     * Needs the board id as well as the topic id.
     */
    public String addShareNum(long boardId, long topicId);
}
