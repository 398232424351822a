/*
 * Names the database file for cached video lists, its schema version, and the columns of its
 * single list table: an id, the board, the page number, the page total, and the page held as one
 * JSON text column.
 */
package com.pelmevex.android.video.db.constant;

import com.pelmevex.android.base.db.constant.AutogenBaseDBConstant;

/**
 * Names of the video cache database and its list table.
 */
public interface AutogenVideoTableConstant extends AutogenBaseDBConstant {

    public static final String VIDEO_DATABASE_NAME = "mc_autogen_video.db";
    public static final int VIDEO_DB_VERSION = 1;

    public static final String T_VIDEO_LIST = "t_video_list";
    public static final String VIDEO_LIST_ID = "id";
    public static final String VIDEO_LIST_BOARD_ID = "board_id";
    public static final String VIDEO_LIST_PAGE = "page";
    public static final String VIDEO_LIST_PAGE_TOTAL_NUM = "page_toal_num";
    public static final String VIDEO_LIST_JSON_STR = "jsonStr";
}
