/*
 * Caches raw JSON video list pages in the t_video_list table, one row per board and page, through
 * the database helpers of the base class. saveVideoList writes or replaces a page, getVideoList
 * and getVideoLists read the cached JSON back, and getVideoListCount adds up the stored item
 * totals of a board. Methods that touch the database directly open it and close it again in a
 * finally block, and the reading methods are synchronized.
 */
package com.pelmevex.android.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.video.db.constant.AutogenVideoTableConstant;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 視頻列表數據緩存
 */
public class AutogenVideoListDBUtil extends AutogenBaseVideoDBUtil implements AutogenVideoTableConstant {

    private static AutogenVideoListDBUtil autogenVideoListDBUtil;
    
    public AutogenVideoListDBUtil(Context context) {
        super(context);
    }
    
    /**
     * Creates the shared instance on the first call. Later calls reuse it and ignore their context
     * argument.
     */
    public static AutogenVideoListDBUtil getInstance(Context context) {
        if(autogenVideoListDBUtil == null) {
            autogenVideoListDBUtil = new AutogenVideoListDBUtil(context);
        }
        return autogenVideoListDBUtil;
    }
    
    /**
     * Acts as an upsert keyed by board_id and page, so a second save for the same pair overwrites
     * the earlier JSON and total. Returns false if any database step throws.
     */
    public boolean saveVideoList(long boardId,int page,int totalNum,String jsonStr) {
        try{
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put("board_id", boardId);
            values.put("page", page);
            // Stored per page so that getVideoListCount can sum the totals across a board's pages.
            values.put("page_toal_num", totalNum);
            values.put("jsonStr", jsonStr);
            if(!isRowExisted(writableDatabase, "t_video_list", "board_id =? AND page =?",
                new String[] {
                        boardId+"",page+""
                    }
            )) {
                writableDatabase.insertOrThrow("t_video_list", null, values);
            } else {
                writableDatabase.update("t_video_list", values, "board_id =? AND page =?",
                        new String[] {
                                boardId+"",page+""
                            });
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
     * 清除列表数据
     */
    public boolean cleanVideoList() {
        return removeAllEntries("t_video_list");
    }
    
    /**
     * Deletes every cached page of one board. The id is written into the clause directly rather
     * than bound as an argument.
     */
    public boolean cleanVideoList(long boardId) {
        try {
            openWriteableDB();
            writableDatabase.delete("t_video_list", "board_id=" + boardId, null);
        } catch (Exception e) {
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }
    
    public synchronized String getVideoList(long boardId,int page) {
        Cursor c = null;
        try {
            openReadableDB();
            c = readableDatabase.query("t_video_list", null, "board_id =? AND page =?", 
                        new String[] {
                                boardId+"",page+""
                            }
                    , null, null, null);
            if (c.moveToFirst()) {
                // column 4 holds the cached jsonStr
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
    
    public synchronized List<String> getVideoLists(long boardId,int page) {
        Cursor c = null;
        List<String> strs = null;
        try {
            openReadableDB();
            // Combines the page condition built by getSelectionArgs with a bound board id, and
            // orders rows by ascending page so the returned JSON strings follow page order.
            c = readableDatabase.query("t_video_list", null, getSelectionArgs("page", page)+" AND board_id=? ORDER BY page ASC", 
                        new String[] {
                                boardId+""
                            }
                    , null, null, null);
            // Logs the row count and the clause used, with the board id as the tag.
            MCLogUtil.i(boardId+"", c.getCount()+":"+getSelectionArgs("page", page)+" AND board_id=? ORDER BY page ASC");

            strs = new ArrayList<String>();
            if (c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    strs.add(c.getString(4));
                }
            } else {
                // No matching rows gives null rather than an empty list, and the finally block
                // still closes the cursor and the database.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            strs = null;
        } finally {
            if (c != null) {
                c.close();
            }
            closeReadableDB();
        }

        return strs;
    }
    
    /**
     * 获取缓存视频列表条数
     */
    public synchronized int getVideoListCount(long boardID) {
        Cursor c = null;
        try {
            openReadableDB();
            // Sums the page totals saved by saveVideoList; for example, pages holding 20 and 15
            // items give 35. The first column of the first row is returned, and any failure falls
            // through to 0.
            c = readableDatabase.rawQuery("SELECT SUM(page_toal_num) FROM t_video_list WHERE board_id=?", new String[] {
                String.valueOf(boardID)
            });
            if (c.moveToFirst()) {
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
}
