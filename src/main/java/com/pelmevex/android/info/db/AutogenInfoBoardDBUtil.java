/*
 * Caches the info boards' JSON in one fixed row (id 1) of t_board_list. getBoardJsonString reads
 * that row back, updateBoardJsonString inserts it when absent and updates it otherwise, and
 * delteBoardList empties the table. Callers reach one lazily created instance bound to the
 * application context, and the read and write methods are synchronized on it.
 */
package com.pelmevex.android.info.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.info.db.constant.AutogenInfoTableConstant;

/**
 * Keeps the info boards' JSON in one row of t_board_list, like AutogenMusicBoardDBUtil.
 */
public class AutogenInfoBoardDBUtil extends AutogenBaseInfoDBUtil implements
		AutogenInfoTableConstant {

	/**
	 * Every read and write here uses this id, so this class only ever writes this single row.
	 */
	private static final long BOARD_ROW_ID = 1;

	private static AutogenInfoBoardDBUtil autogenInfoBoardDBUtil;

	public AutogenInfoBoardDBUtil(Context context) {
		super(context);
	}

	/**
	 * Stores the application context rather than the caller's, so the cached instance does not
	 * hold on to a screen.
	 */
	public static AutogenInfoBoardDBUtil getInstance(Context context) {
		if (autogenInfoBoardDBUtil == null) {
			autogenInfoBoardDBUtil = new AutogenInfoBoardDBUtil(context
					.getApplicationContext());
		}
		return autogenInfoBoardDBUtil;
	}

	public synchronized String getBoardJsonString() {
		Cursor c = null;
		try {
			openReadableDB();
			c = readableDatabase.query(T_BOARD_LIST, new String[] { BOARD_LIST_JSON_STR },
					BOARD_LIST_ID + "=?", new String[] { String.valueOf(BOARD_ROW_ID) }, null,
					null, null);
			// With no row yet, or after a failed query, control falls through to return null.
			if (c.moveToFirst()) {
				return c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeReadableDB();
		}
		return null;
	}

	public synchronized boolean updateBoardJsonString(String jsonStr) {
		try {
			openWriteableDB();
			ContentValues values = new ContentValues();
			values.put(BOARD_LIST_ID, BOARD_ROW_ID);
			values.put(BOARD_LIST_JSON_STR, jsonStr);
			// Checks first so that the first save inserts and later saves overwrite the same row;
			// for example, two saves leave one row holding the second JSON.
			if (!isRowExisted(writableDatabase, T_BOARD_LIST, BOARD_LIST_ID, BOARD_ROW_ID)) {
				writableDatabase.insertOrThrow(T_BOARD_LIST, null, values);
			} else {
				writableDatabase.update(T_BOARD_LIST, values, BOARD_LIST_ID + "=?",
						new String[] { String.valueOf(BOARD_ROW_ID) });
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as insertOrThrow rejecting the row, is logged and reported as
			// false.
			return false;
		} finally {
			closeWriteableDB();
		}
		return true;
	}

	public boolean delteBoardList() {
		return removeAllEntries(T_BOARD_LIST);
	}
}
