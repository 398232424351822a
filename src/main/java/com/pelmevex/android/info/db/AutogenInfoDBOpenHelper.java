package com.pelmevex.android.info.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Info cache tables: list pages (jsonStr is column 4, as AutogenInfoListDBUtil reads it), read
 * topics and the info boards.
 */
public class AutogenInfoDBOpenHelper extends SQLiteOpenHelper {

	public AutogenInfoDBOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters: jsonStr must stay fifth, index 4, for AutogenInfoListDBUtil.
		db.execSQL("CREATE TABLE IF NOT EXISTS t_info_list" +
				"(id integer primary key autoincrement," +
				"board_id LONG," +
				"page INTEGER," +
				"page_toal_num INTEGER," +
				"jsonStr TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS t_info_read" +
				"(id integer primary key autoincrement," +
				"board_id LONG," +
				"topic_id LONG);");
		// Without autoincrement, the caller supplies the id (BOARD_ROW_ID).
		db.execSQL("CREATE TABLE IF NOT EXISTS t_board_list" +
				"(id LONG PRIMARY KEY," +
				"jsonStr TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// cached pages are dropped on an upgrade, read marks are kept
		db.delete("t_info_list", null, null);
		db.delete("t_board_list", null, null);
		// IF NOT EXISTS keeps the existing tables, so this only ensures that all three tables are
		// present.
		onCreate(db);
	}
}
