/*
 * Holds the SQL text for the three list tables, built at compile time from the names in the table
 * constants it extends. The create statements used by the open helper each include if not exists
 * and define an autoincrement id plus page, board id, page total and JSON text columns. The where
 * clauses and count or sum queries take their values through ? placeholders.
 */
package com.pelmevex.android.ebusiness.db.constant;

/**
 * @Description: 电子商务模块数据库建表/查询语句
 */
public interface AutogenEBusinessListSqlConstant extends
		AutogenEBusinessListTableConstant {

	/**
	 * 差异化语句
	 */
	// 获取热门列表语句
	public static final String HOT_LIST_WHERE = HOT_LIST_PAGE + " = ? AND  "
			+ BOARD_ID + " = ?";
	// 获取最新列表语句
	public static final String NEWEST_LIST_WHERE = NEWEST_LIST_PAGE + " = ? AND "
			+ BOARD_ID + " = ?";
	// 获取集分宝列表语句
	public static final String CLASSIFY_LIST_WHERE = CLASSIFY_LIST_PAGE + " = ? AND "
			+ BOARD_ID + " = ?";
	// 获取总页数语句
	public static final String HOT_LIST_SUM="SELECT COUNT ( * ) "+" FROM "+T_HOT_LIST +" WHERE "+HOT_LIST_WHERE;
			
	/**
	 * This text ends at WHERE with no condition, so a caller must append one, such as
	 * NEWEST_TOTAL_COUNT_WHERE, before running it. It sums the stored page totals instead of
	 * counting rows.
	 */
	public static final String NEWEST_LIST_SUM="SELECT SUM ( "+NEWEST_LIST_PAGE_TOTAL_NUM+") "+" FROM "+T_NEWEST_LIST +" WHERE ";
	
	/**
	 * Takes one argument, the board id, and counts all of that board's rows whatever their page.
	 */
	public static final String CLASSIFY_LIST_SUM="SELECT COUNT ( * ) "+" FROM "+T_CLASSIFY_LIST +" WHERE board_id = ?";
	
	/**
	 * A condition on board id alone; the newest variant differs only by a trailing space.
	 */
	public static final String HOT_TOTAL_COUNT_WHERE=BOARD_ID+" = ?";
	
	public static final String NEWEST_TOTAL_COUNT_WHERE=BOARD_ID+" = ? ";
	
	public static final String CLASSIFY_TOTAL_COUNT_WHERE=BOARD_ID+" = ?";
	
	/**
	 * 新建表语句
	 */
	// 创建热门列表
	public static final String NEW_TABLE_HOT_LIST = "create table if not exists "
			+ T_HOT_LIST
			+ " ( "
			+ HOT_LIST_ID
			+ " integer primary key autoincrement, "
			+ HOT_LIST_PAGE
			+ " INTEGER,"
			+ BOARD_ID
			+ " INTEGER,"
			+ HOT_LIST_PAGE_TOTAL_NUM
			+ " INTEGER,"
			+ HOT_LIST_JSON_STR + " TEXT);";

	// 创建最新列表
	public static final String NEW_TABLE_NEWEST_LIST = "create table if not exists "
			+ T_NEWEST_LIST
			+ " ( "
			+ NEWEST_LIST_ID
			+ " integer primary key autoincrement,"
			+ BOARD_ID
			+ " INTEGER, "
			+ NEWEST_LIST_PAGE
			+ " INTEGER,"
			+ NEWEST_LIST_PAGE_TOTAL_NUM
			+ " INTEGER,"
			+ NEWEST_LIST_JSON_STR + " TEXT);";

	// 创建集分宝列表
	public static final String NEW_TABLE_CLASSIFY_LIST = "create table if not exists "
			+ T_CLASSIFY_LIST
			+ " ( "
			+ CLASSIFY_LIST_ID
			+ " integer primary key autoincrement,"
			+ BOARD_ID
			+ " INTEGER,"
			+ CLASSIFY_LIST_PAGE
			+ " INTEGER,"
			+ CLASSIFY_LIST_PAGE_TOTAL_NUM
			+ " INTEGER,"
			+ CLASSIFY_LIST_JSON_STR
			+ " TEXT);";
}
