package com.brasanix.base.activity.delegate;

/**
 * Told when a reply has been posted from the reply screen.
 */
public interface ReplyRetrunDelegate {

    /**
     * Takes no details of the posted reply.
     */
    void replyReturn();
}
