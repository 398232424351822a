/*
 * Database file name, version and column names of the three info cache tables, matching the CREATE
 * TABLE statements in AutogenInfoDBOpenHelper.
 */
package com.pelmevex.android.info.db.constant;

import com.pelmevex.android.base.db.constant.AutogenBaseDBConstant;

/**
 * Names of the info cache database and its tables.
 */
public interface AutogenInfoTableConstant extends AutogenBaseDBConstant {

	public static final String INFO_DATABASE_NAME = "mc_autogen_info.db";
	/**
	 * Passed to the open helper; raising it runs onUpgrade, which clears the list and board
	 * tables.
	 */
	public static final int INFO_DB_VERSION = 1;

	// info list
	public static final String T_INFO_LIST = "t_info_list";
	public static final String INFO_LIST_ID = "id";
	public static final String INFO_LIST_BOARD_ID = "board_id";
	public static final String INFO_LIST_PAGE = "page";
	/**
	 * Spelled page_toal_num to match the column created in AutogenInfoDBOpenHelper; renaming only
	 * one side breaks queries on it.
	 */
	public static final String INFO_LIST_PAGE_TOTAL_NUM = "page_toal_num";
	public static final String INFO_LIST_JSON_STR = "jsonStr";

	// read topics
	public static final String T_INFO_READ = "t_info_read";
	public static final String INFO_READ_ID = "id";
	public static final String INFO_READ_BOARD_ID = "board_id";
	public static final String INFO_READ_TOPIC_ID = "topic_id";

	// board list
	public static final String T_BOARD_LIST = "t_board_list";
	public static final String BOARD_LIST_ID = "id";
	public static final String BOARD_LIST_JSON_STR = "jsonStr";
}
