/*
 * Creates the video list cache table and, when the database version changes, empties it.
 */
package com.pelmevex.android.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Video list cache: one row per board and page, jsonStr in column 4.
 */
public class AutogenVideoDBOpenHelper extends SQLiteOpenHelper {

    public AutogenVideoDBOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row keys a board and page, with the page's item count and the reply text the list
        // code stores.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_video_list" +
                "(id integer primary key autoincrement," +
                "board_id LONG," +
                "page INTEGER," +
                "page_toal_num INTEGER," +
                "jsonStr TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Removes every cached row; the table already exists, so onCreate keeps it as it is and
        // the cache starts empty after the version change.
        db.delete("t_video_list", null, null);
        onCreate(db);
    }
}
