package com.brasanix.forum.android.constant;

/**
 * Return codes the forum server and the requesters give back; an empty code means success.
 */
public interface BaseReturnCodeConstant {
    public static final String RS_SUCCESS = "";
    /**
     * Same string as HttpClientUtil.CONNECTION_FAIL, so a failed post compares equal to it; change
     * both together.
     */
    public static final String CONNECTION_FAIL = "connection_fail";
    public static final String UPLOAD_IMAGES_FAIL = "upload_images_fail";
    public static final String JSON_ERROR = "-1";
    public static final String OTHER_ERROR = "-2";
    public static final String USER_PWD_ERROR = "01010000";
    public static final String USER_NOT_LOGIN = "01010009";
}
