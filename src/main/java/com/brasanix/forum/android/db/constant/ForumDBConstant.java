/*
 * Names the forum database, its tables and columns, and builds the CREATE statements from them.
 * BaseForumDBUtil passes CREATE_TABLES and TABLES to the open helper: on first creation it runs
 * every statement in CREATE_TABLES in order, and on a version change it drops every table listed
 * in TABLES and then runs the statements again. Several column names, user_id, json and
 * update_time, are shared across tables.
 */
package com.brasanix.forum.android.db.constant;

/**
 * Tables of the forum's database, "mc_forum.db": cached user JSON, topic drafts, the friends a
 * user may mention, and users' last locations.
 */
public interface ForumDBConstant {

    public static final String DB_NAME = "mc_forum.db";
    /**
     * Raising this makes the helper drop and rebuild every table in TABLES, so cached data and
     * stored drafts are both lost.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_USER_JSON = "t_user_json";
    /**
     * Primary key of the mention friend and location tables, and half of the user JSON table's
     * key.
     */
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_JSON = "json";
    public static final String COLUMN_UPDATE_TIME = "update_time";

    /**
     * One JSON text per user and kind (type 1 is the user's own profile).
     */
    public static final String CREATE_TABLE_USER_JSON = "CREATE TABLE IF NOT EXISTS "
            + TABLE_USER_JSON + "(" + COLUMN_USER_ID + " long," + COLUMN_TYPE + " integer,"
            + COLUMN_JSON + " TEXT," + COLUMN_UPDATE_TIME + " long," + "primary key("
            + COLUMN_USER_ID + "," + COLUMN_TYPE + "));";

    public static final String TABLE_TOPIC_DRAFT = "t_topic_draft";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_BOARD_ID = "board_id";
    public static final String COLUMN_BOARD_NAME = "board_name";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_VOTE_STRING = "vote_string";

    /**
     * By SQLite's affinity rules the type name long gives a column NUMERIC affinity, while double
     * gives REAL.
     */
    public static final String CREATE_TABLE_TOPIC_DRAFT = "CREATE TABLE IF NOT EXISTS "
            + TABLE_TOPIC_DRAFT + "(" + COLUMN_ID + " long primary key," + COLUMN_BOARD_ID
            + " long," + COLUMN_BOARD_NAME + " TEXT," + COLUMN_TITLE + " TEXT," + COLUMN_CONTENT
            + " TEXT," + COLUMN_VOTE_STRING + " TEXT);";

    public static final String TABLE_MENTION_FRIEND = "t_mention_friend";

    /**
     * The JSON list of the friends one user may mention.
     */
    public static final String CREATE_TABLE_MENTION_FRIEND = "CREATE TABLE IF NOT EXISTS "
            + TABLE_MENTION_FRIEND + "(" + COLUMN_USER_ID + " long primary key," + COLUMN_JSON
            + " TEXT," + COLUMN_UPDATE_TIME + " long);";

    public static final String TABLE_LOCATION = "t_location";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_ADDR_STR = "addr_str";
    public static final String COLUMN_DISTRICT = "district";

    /**
     * user_id as primary key keeps only one location per user; saveRow updates it in place.
     */
    public static final String CREATE_TABLE_LOCATION = "CREATE TABLE IF NOT EXISTS "
            + TABLE_LOCATION + "(" + COLUMN_USER_ID + " long primary key," + COLUMN_LATITUDE
            + " double," + COLUMN_LONGITUDE + " double," + COLUMN_ADDR_STR + " TEXT,"
            + COLUMN_DISTRICT + " TEXT," + COLUMN_UPDATE_TIME + " long);";

    /**
     * Run in this order on creation; none of the tables refers to another.
     */
    public static final String[] CREATE_TABLES = { CREATE_TABLE_USER_JSON,
            CREATE_TABLE_TOPIC_DRAFT, CREATE_TABLE_MENTION_FRIEND, CREATE_TABLE_LOCATION };

    /**
     * Each table must be listed here to be dropped on upgrade; because the creates use IF NOT
     * EXISTS, an unlisted table would keep its old layout.
     */
    public static final String[] TABLES = { TABLE_USER_JSON, TABLE_TOPIC_DRAFT,
            TABLE_MENTION_FRIEND, TABLE_LOCATION };
}
