/*
 * Holds the SQLite schema and query strings for a table of message counters keyed by sender and
 * recipient user ids, plus column names for message rows.
 */
package com.brasanix.forum.android.db.constant;

public interface HeartDBConstant {

    public static final String TABLE_HEART_MSG = "table_heart_msg";
    public static final String COLUMN_FROM_USER_ID = "fromUid";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_CREATE_DATE = "createDate";
    public static final String COLUMN_COUNT = "msgCount";
    public static final int SELECT_BEFORE= 1;
    public static final int SELECT_AFTER = 2;

    /**
     * IF NOT EXISTS lets this statement run again without failing once the table exists. The ids
     * and date are stored as long and the counter as integer.
     */
    public static final String CREATE_TABLE_MSG = "CREATE TABLE IF NOT EXISTS "
            + TABLE_HEART_MSG
            + "("
            + COLUMN_FROM_USER_ID
            + " long,"
            + COLUMN_USER_ID
            + " long,"
            + COLUMN_CREATE_DATE
            + " long,"
            + COLUMN_COUNT
            + " integer);";
    public static final String DROP_TABLE_MSG = "DROP TABLE " + TABLE_HEART_MSG;
    /**
     * The two placeholders are bound in order, sender id first and then recipient id, to select
     * the rows for one sender-recipient pair.
     */
    public static final String SQL_SELECT_FROM_MSG = "SELECT * FROM " + TABLE_HEART_MSG
            + " where " + COLUMN_FROM_USER_ID + "=? and " + COLUMN_USER_ID + "=?";
    /**
     * Matches every row for a recipient, whatever the sender.
     */
    public static final String SQL_SELECT_TOTAL_COUNT = "SELECT * FROM " + TABLE_HEART_MSG
            + " where " + COLUMN_USER_ID + " =?";

    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_MSG_ID = "msgId";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_STATUS = "status";

}
