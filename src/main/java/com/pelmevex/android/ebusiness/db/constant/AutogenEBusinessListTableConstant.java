/*
 * Table and column names for the e-business list database. All three tables use identical strings
 * for board_id, id, page, page total and JSON text, so code can query one table with another
 * table's constants, as the DB util does.
 */
package com.pelmevex.android.ebusiness.db.constant;

/**
 * @Description: 电子商务模块数据库表常量
 */
public interface AutogenEBusinessListTableConstant {
	
	/**
	 * 板块ID
	 */
	public static final String BOARD_ID = "board_id";
	
	/**
	 * 数据库版本
	 */
	public static final int SATABASES_VERSION = 1;
	// 表名
	public static final String T_HOT_LIST = "t_hot_list";
	public static final String T_NEWEST_LIST = "t_newest_list";
	public static final String T_CLASSIFY_LIST = "t_classify_list";

	// 热门列表语句
	public static final String HOT_LIST_ID = "id";
	public static final String HOT_LIST_PAGE = "page";
	/**
	 * The spelling page_toal_num is the stored column name, so changing it breaks existing
	 * databases unless the schema version and upgrade path change too.
	 */
	public static final String HOT_LIST_PAGE_TOTAL_NUM = "page_toal_num";
	public static final String HOT_LIST_JSON_STR = "json_str";
	// 最新列表语句
	public static final String NEWEST_LIST_ID = "id";
	public static final String NEWEST_LIST_PAGE = "page";
	public static final String NEWEST_LIST_PAGE_TOTAL_NUM = "page_toal_num";
	public static final String NEWEST_LIST_JSON_STR = "json_str";
	// 集分宝列表语句
	public static final String CLASSIFY_LIST_ID = "id";
	public static final String CLASSIFY_LIST_PAGE = "page";
	public static final String CLASSIFY_LIST_PAGE_TOTAL_NUM = "page_toal_num";
	public static final String CLASSIFY_LIST_JSON_STR = "json_str";

}
