/*
 * Creates and upgrades the music database, which has a board cache table, a per-page music list
 * cache and a table of download records. An upgrade empties both caches, tries to add the newer
 * play-url column to the download records, then runs the create statements again so that any
 * missing table is created. Download records survive upgrades; the cached lists do not.
 */
package com.pelmevex.android.music.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brasanix.forum.android.util.MCLogUtil;

public class AutogenMusicDBOpenHelper extends SQLiteOpenHelper {

    public String TAG = "AutogenMusicDBOpenHelper";
    public AutogenMusicDBOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_board_list" +
                "(id LONG PRIMARY KEY," +
                "jsonStr TEXT);");
        
        
        // One row per board and page; the column order matters because AutogenMusicListDBUtil
        // reads jsonStr by its index, 4.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_music_list" +
                "(id integer primary key autoincrement," +
                "board_id LONG," +
                "page INTEGER," +
                "page_toal_num INTEGER," +
                "jsonStr TEXT);");
        
        // Download records; music_play_url_new is listed here so a fresh install has the same
        // columns as an upgraded one.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_music_down_list" +
                "(id integer primary key autoincrement," +
                "board_id LONG," +
                "topic_id LONG," +
                "size LONG," +
                "music_play_url TEXT," +
                "music_play_url_new TEXT," +
                "music_lrc_url TEXT," +
                "music_save_path TEXT," +
                "music_img_url TEXT," +
                "music_singer TEXT," +
                "music_song TEXT," +
                "status INTEGER," +
                "json TEXT" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cached lists are emptied, not migrated, so they are fetched again after an upgrade.
        db.delete("t_board_list", null, null);
        db.delete("t_music_list", null, null);
        try {
            // SQLite rejects this when the column already exists or the table is missing; the
            // exception is only logged, so the upgrade goes on.
            db.execSQL("ALTER TABLE t_music_down_list add music_play_url_new TEXT");
        } catch (Exception e) {  
            MCLogUtil.e(TAG, "Exception == " + e.toString());  
        }
        // The IF NOT EXISTS clauses leave existing tables as they are and create any that are
        // missing, such as a download table that did not exist before.
        onCreate(db);
    }
}
