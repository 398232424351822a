/*
 * File name and schema version of the SQLite database holding the list tables.
 */
package com.pelmevex.android.ebusiness.db.constant;

/**
 * @Description: 电子商务底层数据常量类
 */
public interface AutogenBaseEBusinessListDBConstant {
	public static final int EC_DB_VERSION = 1;
	public static final String EC_LIST_DATABASE_NAME = "mc_autogen_ec_list.db";
}
