/*
 * Caches pages of JSON text per board and page in table t_info_list, and records which topics of a
 * board have been read in t_info_read. A single instance is created lazily from the application
 * context and reused. Each method that queries directly opens the database, does its work and
 * closes it in finally. Those methods catch failures and return false, null or 0 instead of
 * throwing.
 */
package com.pelmevex.android.info.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.info.db.constant.AutogenInfoTableConstant;

import java.util.ArrayList;
import java.util.List;

public class AutogenInfoListDBUtil extends AutogenBaseInfoDBUtil implements
		AutogenInfoTableConstant {

	/**
	 * The shared instance is built from getApplicationContext(), so it does not keep a reference
	 * to the caller's own Context.
	 */
	private static AutogenInfoListDBUtil autogenInfoListDBUtil;

	public AutogenInfoListDBUtil(Context context) {
		super(context);
	}

	public static AutogenInfoListDBUtil getInstance(Context context) {
		if (autogenInfoListDBUtil == null) {
			autogenInfoListDBUtil = new AutogenInfoListDBUtil(context
					.getApplicationContext());
		}
		return autogenInfoListDBUtil;
	}

	/**
	 * Upsert: a row with this board and page is rewritten if it exists and inserted otherwise, so
	 * each (board, page) pair keeps one row. For example, saving page 2 of board 7 twice leaves
	 * one row holding the second jsonStr and totalNum.
	 */
	public boolean saveInfoList(long boardId, int page, int totalNum, String jsonStr) {
		try {
			openWriteableDB();
			ContentValues values = new ContentValues();
			values.put("board_id", boardId);
			values.put("page", page);
			values.put("page_toal_num", totalNum);
			values.put("jsonStr", jsonStr);
			if (!isRowExisted(writableDatabase, "t_info_list", "board_id =? AND page =?", 
					new String[] { boardId + "", page + "" })) {
				writableDatabase.insertOrThrow("t_info_list", null, values);
			} else {
				writableDatabase.update(
						"t_info_list",
						values,
						"board_id =? AND page =?", 
						new String[] { boardId + "", page + "" });
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeWriteableDB();
		}
		return true;
	}

	public boolean cleanInfoList() {
		// Delegates to removeAllEntries, dropping the cached pages of every board.
		return removeAllEntries("t_info_list");
	}
		
	public boolean cleanInfoList(long boardId) {
		try {
			openWriteableDB();
			// The board id is concatenated into the where clause; as a long it can only contribute
			// digits and a sign.
			writableDatabase.delete("t_info_list", "board_id=" + boardId, null);
		} catch (Exception e) {
			return false;
		} finally {
			closeWriteableDB();
		}
		return true;
	}

	public String getInfoList(long boardId,int page) {
		Cursor c = null;
		try {
			openReadableDB();
			c = readableDatabase.query(
					"t_info_list", null,
					"board_id =? AND page =?", new String[] { boardId + "",
							page + "" }, null, null,
					null);
			if (c.moveToFirst()) {
				// Index 4 is a position in the full row, so this read depends on the column order
				// of t_info_list.
				return c.getString(4);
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
	
	/**
	 * Returns the stored pages of a board from the given page on, in page order.
	 * @return null when nothing is stored or the query fails
	 */
	public List<String> getInfoLists(long boardId,int offset) {
		// The ORDER BY is appended inside the selection string, after the page condition from
		// getSelectionArgs, so rows come back sorted by page. Each row's index 4 column is
		// collected in that order.
		Cursor c = null;
		try {
			openReadableDB();			
			c = readableDatabase.query("t_info_list", null, getSelectionArgs("page", offset) + " AND board_id=? ORDER BY page ASC"
							, new String[] {boardId + ""}, null, null, null);
			List<String> list = new ArrayList<String>();
			if (c.getCount() > 0) {
				
			    for (int i = 0; i < c.getCount(); i++) {
			    	c.moveToPosition(i);
					list.add(c.getString(4));
				}
				
			} else {
				return null;
			}
			return list;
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
	
	public int getInfoListCount(long boardId) {
		Cursor c = null;
		try {
			openReadableDB();
			// Adds page_toal_num over all cached pages of the board; for example, pages saved with
			// totals 20 and 15 give 35. With no rows, SUM yields NULL.
			c = readableDatabase.rawQuery("SELECT SUM(page_toal_num) FROM t_info_list WHERE board_id=?", new String[]{boardId + ""});
			if(c.moveToFirst()){
				return c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeReadableDB();
		}
		return 0;
	}

	public boolean saveInfoRead(long boardId, long topicId) {
		try {
			openWriteableDB();
			ContentValues values = new ContentValues();
			values.put("board_id", boardId);
			values.put("topic_id", topicId);
			if (!isRowExisted(writableDatabase, "t_info_read", "board_id =? AND topic_id =?", 
					new String[] { boardId + "", topicId + "" })) {
				writableDatabase.insertOrThrow("t_info_read", null, values);
			} else {
				writableDatabase.update(
						"t_info_read",
						values,
						"board_id =? AND topic_id =?", 
						new String[] { boardId + "", topicId + "" });
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeWriteableDB();
		}
		return true;
	}

	/**
	 * True when isRowExisted finds a t_info_read row for this exact board and topic pair, as
	 * saveInfoRead writes; an exception leaves the result false.
	 */
	public boolean getInfoRead(long boardId, long topicId) {
		boolean isRead = false;
		try {
			openWriteableDB();
			isRead = isRowExisted(writableDatabase, "t_info_read", "board_id =? AND topic_id =?", 
					new String[] { boardId + "", topicId + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeWriteableDB();
		}
		return isRead;
	}

}
