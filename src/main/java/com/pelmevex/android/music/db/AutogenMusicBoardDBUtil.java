/*
 * Stores the music boards as one JSON string in a single row of t_board_list, under a fixed id,
 * and reads it back. It is used as a shared instance from getInstance. Reads and writes are
 * synchronized on that instance, so one call's open, query and close of the database cannot
 * interleave with another's. The write inserts the row the first time and updates it afterwards,
 * so the table holds at most that one row while only this class writes to it.
 */
package com.pelmevex.android.music.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.music.db.constant.AutogenMusicTableConstant;

/**
 * Keeps the music boards' JSON in one row of t_board_list.
 */
public class AutogenMusicBoardDBUtil extends AutogenBaseMusicDBUtil
        implements AutogenMusicTableConstant {

    /**
     * The one row's id.
     */
    private static final long BOARD_ROW_ID = 1;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AutogenMusicBoardDBUtil autogenMusicBoardDBUtil;

    public AutogenMusicBoardDBUtil(Context context) {
        super(context);
    }

    public static AutogenMusicBoardDBUtil getInstance(Context context) {
        if (autogenMusicBoardDBUtil == null) {
            // Holding the application context rather than the caller's context keeps the
            // long-lived instance from keeping an Activity alive.
            autogenMusicBoardDBUtil = new AutogenMusicBoardDBUtil(context
                    .getApplicationContext());
        }
        return autogenMusicBoardDBUtil;
    }

    /**
     * The stored JSON, or null when none is stored.
     */
    public synchronized String getBoardJsonString() {
        Cursor c = null;
        try {
            // Opened per call and closed in the finally block, so no handle stays open between
            // calls.
            openReadableDB();
            c = readableDatabase.query(T_BOARD_LIST, new String[] { BOARD_LIST_JSON_STR },
                    BOARD_LIST_ID + "=?", new String[] { String.valueOf(BOARD_ROW_ID) }, null,
                    null, null);
            // When row 1 is absent, moveToFirst is false and control falls through to return null.
            if (c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
            // Any failure is logged and the method returns null, the same result as an empty
            // table, so callers cannot tell the two apart.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            // Runs after the cursor is closed, and also on the early return, so the database is
            // closed on every path.
            closeReadableDB();
        }
        return null;
    }

    public synchronized boolean updateBoardJsonString(String jsonStr) {
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            // The id goes into the values so that the insert creates row 1, and the update simply
            // rewrites the same id.
            values.put(BOARD_LIST_ID, BOARD_ROW_ID);
            values.put(BOARD_LIST_JSON_STR, jsonStr);
            // Whether row 1 already exists decides between insertOrThrow and update.
            if (!isRowExisted(writableDatabase, T_BOARD_LIST, BOARD_LIST_ID, BOARD_ROW_ID)) {
                writableDatabase.insertOrThrow(T_BOARD_LIST, null, values);
            } else {
                writableDatabase.update(T_BOARD_LIST, values, BOARD_LIST_ID + "=?",
                        new String[] { String.valueOf(BOARD_ROW_ID) });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // false tells the caller the JSON was not stored; the database is still closed by the
            // finally block.
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }

    /**
     * Clears the table, which takes the stored row with it, so the next read returns null.
     */
    public boolean delteBoardList() {
        return removeAllEntries(T_BOARD_LIST);
    }
}
