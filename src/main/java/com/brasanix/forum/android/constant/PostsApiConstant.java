package com.brasanix.forum.android.constant;

/**
 * Request timeouts, in milliseconds, that requesters pass as the connection_timeout and
 * socket_timeout parameters.
 */
public interface PostsApiConstant {
    /**
     * Connect timeouts are half the socket timeouts: 5000 ms to connect, 10000 ms to read.
     */
    public static final int BOARD_TIME_OUT = 5000;
    public static final int BOARD_SOCKET_TIME_OUT = 10000;
    public static final int LIST_TIME_OUT = 5000;
    public static final int LIST_SOCKET_TIME_OUT = 10000;
}
