/*
 * Caches board music lists in t_music_list, one JSON string per board and page, with that page's
 * page_toal_num beside it. saveMusicList upserts by board and page. The getters return the stored
 * JSON for one page, or for every page up to a limit, and the count adds up page_toal_num for a
 * board. cleanMusicList removes every board or just one. The read methods are synchronized on the
 * shared instance from getInstance.
 */
package com.pelmevex.android.music.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.music.db.constant.AutogenMusicTableConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐数据管理
 */
public class AutogenMusicListDBUtil extends AutogenBaseMusicDBUtil
        implements AutogenMusicTableConstant {

    private static AutogenMusicListDBUtil autogenMusicListDBUtil;

    public AutogenMusicListDBUtil(Context context) {
        super(context);
    }

    /**
     * The first caller's context is the one kept for the life of the shared instance.
     */
    public static AutogenMusicListDBUtil getInstance(Context context) {
        if (autogenMusicListDBUtil == null) {
            autogenMusicListDBUtil = new AutogenMusicListDBUtil(context);
        }
        return autogenMusicListDBUtil;
    }

    /**
     * 保存音乐列表
     * 
     * @param boardId
     * @param page
     * @param pageTotalNum
     * @param jsonStr
     * @return
     */
    public boolean saveMusicList(long boardId, int page, int pageTotalNum, String jsonStr) {
        // Returns false when the insert or update throws, true otherwise.
        try {
            openWriteableDB();
            ContentValues downMusicVal = new ContentValues();
            downMusicVal.put("board_id", boardId);
            downMusicVal.put("page", page);
            downMusicVal.put("page_toal_num", pageTotalNum);
            downMusicVal.put("jsonStr", jsonStr);
            // Board and page together identify a row, so saving page 2 again for board 7 replaces
            // that row rather than adding another.
            if (!isRowExisted(writableDatabase,
                    "t_music_list", "board_id =? AND page =?",
                    new String[] {boardId + "", page + ""})) {
                writableDatabase.insertOrThrow("t_music_list", null, downMusicVal);
            } else {
                writableDatabase.update("t_music_list", downMusicVal, "board_id =? AND page =?",
                        new String[] {boardId + "", page + ""});
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            closeWriteableDB();
        }
        return true;



      
    }

    /**
     * 清空音乐列表
     * @return
     */
    public boolean cleanMusicList() {
        // Empties the whole table for every board, using the inherited removeAllEntries.
        return removeAllEntries("t_music_list");  
    }
    
    /**
     * 清空音乐列表
     * @param boardId
     * @return
     */
    public boolean cleanMusicList(long boardId) {
        try {
            openWriteableDB();
            // The board id is written straight into the WHERE text, so no argument array is
            // passed.
            writableDatabase.delete("t_music_list", "board_id=" + boardId, null);
        } catch (Exception e) {
            return false;
        }finally {
            closeWriteableDB();
        }
        return true;
       
    }
    /**
     * Returns the stored jsonStr for one board page, or null when that page was never saved or the
     * query fails.
     */
    public synchronized String getMusicList(long boardId, int page) {
        Cursor c = null;
        try {
            openReadableDB();
            c = readableDatabase.query("t_music_list", null, "board_id =? AND page =?",
                    new String[] {boardId + "", page + ""},  null,
                    null, null);
            if (!c.moveToFirst()) {
                return null;
            }
            // Index 4 is jsonStr, because a query for all columns returns them in table order: id,
            // board_id, page, page_toal_num, jsonStr.
            return c.getString(4);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            closeReadableDB();

        }
        return null;
    }

    public synchronized List<String> getMusicLists(long boardId, int page) {
        Cursor c = null;
        try {
            openReadableDB();
            // For page 3 the selection becomes "page<=3 AND board_id=? ORDER BY page ASC", so
            // pages 1 to 3 come back in order.
            c = readableDatabase.query(
                    "t_music_list",
                    null,
                    getSelectionArgs("page", page) + " AND board_id=? ORDER BY page ASC",
                    new String[] { boardId + "" },
                    null, null, null);
            List<String> musicList = new ArrayList<String>();
            // When no page is stored this falls through to return null, not an empty list.
            if (c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    musicList.add(c.getString(4));
                }
                return musicList;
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
     * Adds up page_toal_num over every stored page of the board; with pages of 20 and 15 the
     * result is 35. A failed query returns 0.
     */
    public synchronized int getMusicListCount(long boardId) {
        Cursor c = null;
        try {
            openReadableDB();
            c = readableDatabase.rawQuery("SELECT SUM(page_toal_num) FROM t_music_list WHERE " 
                    + "board_id=?", new String[] {boardId + ""});
            if (!c.moveToFirst()) {
                return 0;
            }
            return c.getInt(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            closeReadableDB();

        }
        return 0;
    }
}
