/*
 * Builds the SQL text for the music tables from the column names in the inherited table constants.
 * It holds three CREATE TABLE statements, where-clauses and a sum query whose ? placeholders take
 * bound arguments, and an ALTER TABLE that adds the newer play-url column to the download table.
 */
package com.pelmevex.android.music.db.constant;

public interface AutogenMusicSqlConstant extends AutogenMusicTableConstant {

	/**
	 * IF NOT EXISTS makes running this again on an existing database harmless.
	 */
	public static final String NEW_TABLE_MUSIC_LIST = "CREATE TABLE IF NOT EXISTS "
			+ T_MUSIC_LIST
			+ "("
			+ MUSIC_LIST_ID
			+ " integer primary key autoincrement,"
			+ MUSIC_LIST_BOARD_ID
			+ " LONG,"
			+ MUSIC_LIST_PAGE
			+ " INTEGER,"
			+ MUSIC_LIST_PAGE_TOTAL_NUM
			+ " INTEGER,"
			+ MUSIC_LIST_JSON_STR
			+ " TEXT" + ");";

	/**
	 * This statement already creates MUSIC_DOWN_PLAY_URL_NEW, so MUSIC_DOWN_LIST_UPDATE belongs
	 * only on tables created without that column.
	 */
	public static final String NEW_TABLE_MUSIC_DOWN_LIST = "CREATE TABLE IF NOT EXISTS "
			+ T_MUSIC_DOWN_LIST
			+ "("
			+ MUSIC_ID
			+ " integer primary key autoincrement,"
			+ MUSIC_BOARD_ID
			+ " LONG,"
			+ MUSIC_TOPIC_ID
			+ " LONG,"
			+ MUSIC_DOWN_TOTAL_LENGTH
			+ " LONG,"
			+ MUSIC_DOWN_PLAY_URL
			+ " TEXT,"
			+ MUSIC_DOWN_PLAY_URL_NEW
			+ " TEXT,"
			+ MUSIC_DOWN_LRC_URL
			+ " TEXT,"
			+ MUSIC_DOWN_SAVE_PATH
			+ " TEXT,"
			+ MUSIC_DOWN_IMG_URL
			+ " TEXT,"
			+ MUSIC_DOWN_SINGER
			+ " TEXT,"
			+ MUSIC_DOWN_SONG
			+ " TEXT,"
			+ MUSIC_DOWN_STATUS
			+ " INTEGER,"
			+ MUSIC_DOWN_JSON + " TEXT" + ");";

	/**
	 * The board id is a caller-supplied primary key, not autoincrement, so inserting the same id
	 * twice conflicts.
	 */
	public static final String NEW_TABLE_BOARD_LIST = "CREATE TABLE IF NOT EXISTS "
			+ T_BOARD_LIST
			+ "("
			+ BOARD_LIST_ID
			+ " LONG PRIMARY KEY,"
			+ BOARD_LIST_JSON_STR + " TEXT" + ");";

	/**
	 * Adds page_toal_num over every stored page of one board; the single argument is the board id.
	 */
	public static final String MUSIC_LIST_SUM = "SELECT SUM("
			+ MUSIC_LIST_PAGE_TOTAL_NUM + ") FROM " + T_MUSIC_LIST + " WHERE "
			+ MUSIC_LIST_BOARD_ID + "=?";

	public static final String MUSIC_LIST_WHERE = MUSIC_LIST_BOARD_ID
			+ " =? AND " + MUSIC_LIST_PAGE + " =?";

	/**
	 * Starts with AND and ends with ORDER BY, so it can only be appended after an existing
	 * condition, with nothing after it.
	 */
	public static final String MUSIC_LIST_PAGE_WHERE = " AND "
			+ MUSIC_LIST_BOARD_ID + "=? ORDER BY " + MUSIC_LIST_PAGE + " ASC";
	
	public static final String MUSIC_DOWN_KEY_WHERE = MUSIC_TOPIC_ID + "=?";
	/**
	 * Two placeholders, so a row matches either of the two status values passed.
	 */
	public static final String MUSIC_DOWN_STATUS_WHERE = MUSIC_DOWN_STATUS + "=? OR " + MUSIC_DOWN_STATUS + "=?";
	
	public static final String MUSIC_DOWN_LIST_UPDATE = "ALTER TABLE " + T_MUSIC_DOWN_LIST + " add " 
		+ MUSIC_DOWN_PLAY_URL_NEW + " TEXT";
	

}
