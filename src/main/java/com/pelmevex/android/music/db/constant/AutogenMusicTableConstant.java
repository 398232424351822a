/*
 * Holds the table and column names for the three music tables; the SQL constants build their
 * statements from these strings.
 */
package com.pelmevex.android.music.db.constant;

public interface AutogenMusicTableConstant {

	// music list
	public static final String T_MUSIC_LIST = "t_music_list";
	/**
	 * Each table uses the column name id, which is allowed because column names only need to be
	 * unique within one table.
	 */
	public static final String MUSIC_LIST_ID = "id";
	public static final String MUSIC_LIST_BOARD_ID = "board_id";
	public static final String MUSIC_LIST_PAGE = "page";
	/**
	 * The stored column is spelled page_toal_num; changing this string would not rename the column
	 * in a database that already exists.
	 */
	public static final String MUSIC_LIST_PAGE_TOTAL_NUM = "page_toal_num";
	public static final String MUSIC_LIST_JSON_STR = "jsonStr";

	// music down
	public static final String T_MUSIC_DOWN_LIST = "t_music_down_list";
	public static final String MUSIC_ID = "id";
	public static final String MUSIC_BOARD_ID = "board_id";
	public static final String MUSIC_TOPIC_ID = "topic_id";
	/**
	 * The column is named size but holds the download's total length, stored as LONG.
	 */
	public static final String MUSIC_DOWN_TOTAL_LENGTH = "size";
	public static final String MUSIC_DOWN_PLAY_URL = "music_play_url";
	/**
	 * Tables that lack this column get it from MUSIC_DOWN_LIST_UPDATE.
	 */
	public static final String MUSIC_DOWN_PLAY_URL_NEW = "music_play_url_new";
	public static final String MUSIC_DOWN_LRC_URL = "music_lrc_url";
	public static final String MUSIC_DOWN_SAVE_PATH = "music_save_path";
	public static final String MUSIC_DOWN_IMG_URL = "music_img_url";
	public static final String MUSIC_DOWN_SINGER = "music_singer";
	public static final String MUSIC_DOWN_SONG = "music_song";
	/**
	 * Holds the numeric state that MusicDownManager sets: 3 when finished, 2 when paused, -1 after
	 * a failure or an early end of the stream.
	 */
	public static final String MUSIC_DOWN_STATUS = "status";
	public static final String MUSIC_DOWN_JSON = "json";

	// board list
	public static final String T_BOARD_LIST = "t_board_list";
	public static final String BOARD_LIST_ID = "id";
	public static final String BOARD_LIST_JSON_STR = "jsonStr";

}
