/*
 * Stores and reads per-track download records in t_music_down_list, using the database handles
 * inherited from the base utility. Two keys are in use: records written from a MusicDownModel are
 * matched by music_play_url, while saves from a MusicModel and the size and status updates are
 * matched by topic_id. The methods that touch the database open it themselves, so callers need no
 * set order of calls. Failures are caught and reported as false, null or a partial list. One
 * shared instance comes from getInstance.
 */
package com.pelmevex.android.music.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.constant.MusicFinalConstant;
import com.pelmevex.android.music.db.constant.AutogenMusicTableConstant;
import com.pelmevex.android.music.db.helper.AutogenMusicDownloadDBUtilHelper;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.impl.helper.MusicServiceImplHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐数据管理
 */
public class AutogenMusicDownloadDBUtil extends AutogenBaseMusicDBUtil
        implements AutogenMusicTableConstant, MusicFinalConstant {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static AutogenMusicDownloadDBUtil autogenMusicDownloadDBUtil;

    public AutogenMusicDownloadDBUtil(Context context) {
        super(context);
    }

    /**
     * Passes on the application context, so the shared instance keeps that context and not the
     * caller's.
     */
    public static AutogenMusicDownloadDBUtil getInstance(
            Context context) {
        if (autogenMusicDownloadDBUtil == null) {
            autogenMusicDownloadDBUtil = new AutogenMusicDownloadDBUtil(context
                    .getApplicationContext());
        }
        return autogenMusicDownloadDBUtil;
    }
    
    /**
     * Maps a model to column values; id and json are not set here, so an update leaves the stored
     * json as it was.
     */
    public ContentValues createValues(MusicDownModel musicDownModel) {
        ContentValues downMusicVal = new ContentValues();
        downMusicVal.put("board_id", musicDownModel.getBoardId());
        downMusicVal.put("topic_id", musicDownModel.getTopicId());
        downMusicVal.put("size", musicDownModel.getTotalLength());
        downMusicVal.put("music_play_url", musicDownModel.getPlayUrl());
        downMusicVal.put("music_play_url_new", musicDownModel.getPlayUrlNew());
        downMusicVal.put("music_lrc_url", musicDownModel.getLrcUrl());
        downMusicVal.put("music_img_url", musicDownModel.getImageUrl());
        downMusicVal.put("music_save_path", musicDownModel.getLocalPlayUrl());
        downMusicVal.put("music_song", musicDownModel.getSong());
        downMusicVal.put("music_singer", musicDownModel.getSinger());
        downMusicVal.put("status", musicDownModel.getStatus());
        return downMusicVal;

    }

    /**
     * Deletes every row whose music_play_url equals the model's; returns true only when at least
     * one row went, and false when nothing matched or an exception was swallowed.
     */
    public boolean deleteDown(MusicDownModel musicDownModel) {
        int num = 0;
        try {
            openWriteableDB();
            num = writableDatabase.delete("t_music_down_list",
                    "music_play_url = ? ",
                    new String[] { musicDownModel.getPlayUrl() });
            closeWriteableDB();
        } catch (Exception e) {
        }
        return num > 0 ? true : false;
    }

    /**
     * Upsert keyed by music_play_url: it returns true when the update or insert ran without an
     * exception, false otherwise.
     */
    public boolean addMusicDownList(MusicDownModel musicDownModel) {
        try {
            openWriteableDB();
            ContentValues downMusicVal = createValues(musicDownModel);
            int count = writableDatabase.update("t_music_down_list",
                    downMusicVal, "music_play_url = ? ",
                    new String[] { musicDownModel.getPlayUrl() });
            // No row had this play URL, so the same values are inserted as a new row.
            if (count == 0) {
                writableDatabase.insert("t_music_down_list", null,
                        downMusicVal);
            }
            closeWriteableDB();
        } catch (Exception e) {
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }

    /**
     * Same as addMusicDownList, so updating a record that does not exist inserts it.
     */
    public boolean updateMusicDownList(MusicDownModel musicDownModel) {
        return addMusicDownList(musicDownModel);
    }

    /**
     * Reads every download row into a model; the size and json columns are not copied. If an
     * exception occurs partway, the rows read so far are returned.
     */
    public List<MusicDownModel> queryOldDownList() {
        List<MusicDownModel> musicDownModels = new ArrayList<MusicDownModel>();
        Cursor cur = null;
        try {
            openReadableDB();
            cur = readableDatabase.query("t_music_down_list", null, null,
                    null, null, null, null);
            // An empty table skips the loop and gives an empty list, not null.
            while (cur.moveToNext()) {
                MusicDownModel musicDownModel = new MusicDownModel();
                musicDownModel.setBoardId(cur.getLong(cur
                        .getColumnIndex("board_id")));
                musicDownModel.setTopicId(cur.getLong(cur
                        .getColumnIndex("topic_id")));

                musicDownModel.setPlayUrl(cur.getString(cur
                        .getColumnIndex("music_play_url")));
                musicDownModel.setPlayUrlNew(cur.getString(cur
                        .getColumnIndex("music_play_url_new")));
                musicDownModel.setLrcUrl(cur.getString(cur
                        .getColumnIndex("music_lrc_url")));
                musicDownModel.setImageUrl(cur.getString(cur
                        .getColumnIndex("music_img_url")));

                musicDownModel.setLocalPlayUrl(cur.getString(cur
                        .getColumnIndex("music_save_path")));

                musicDownModel.setSinger(cur.getString(cur
                        .getColumnIndex("music_singer")));
                musicDownModel.setSong(cur.getString(cur
                        .getColumnIndex("music_song")));
                musicDownModel.setStatus(cur.getInt(cur
                        .getColumnIndex("status")));

                musicDownModels.add(musicDownModel);
            }
        } catch (Exception e) {
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            closeWriteableDB();
        }
        return musicDownModels;
    }
    
    /**
     * 保存下载
     * 
     * @param musicModel
     * @return
     */
    public boolean saveMusicDownList(MusicModel musicModel) {
        // Upsert keyed by topic_id: the download size goes back to 0 and the status is set to 2,
        // the value of MUSIC_DOWN_STATUS_PAUSE in MusicDownConstant.
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put("topic_id", musicModel.getTopicId());
            values.put("size", 0L);
            values.put("status", 2);
            String jsonStr = MusicServiceImplHelper.createMusicJson(musicModel);
            // A null JSON result is stored as an empty string, so the json column is never written
            // as null here.
            if (jsonStr == null) {
                jsonStr = "";
            }
            values.put("json", jsonStr);
            // The topic id is turned into text for the argument, e.g. 42 becomes "42", to match
            // the topic_id column.
            if (!isRowExisted(writableDatabase, "t_music_down_list", "topic_id=?",
                    new String[] { musicModel.getTopicId() + "" })) {
                // insertOrThrow throws on failure, which the catch turns into false.
                writableDatabase.insertOrThrow("t_music_down_list", null, values);
            } else {
                writableDatabase.update("t_music_down_list", values, "topic_id=?",
                        new String[] { musicModel.getTopicId() + "" });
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
     * 更新下载长度
     *@param musicId
     *@param size
     */
    public boolean updateMusicSize(long musicId, long size) {
        // Returns true even when no row has this topic_id, because the number of updated rows is
        // not checked.
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put("size", size);
            writableDatabase.update("t_music_down_list", values, "topic_id=?", new String[] {musicId+""});
        } catch (Exception e) {
            return false;
        }finally {
            closeWriteableDB();
        }
        return true;
        
    }
    
    /**
     * 更新下载状态
     * @param musicId
     * @param status
     */
    public boolean updateMusicStatus(long musicId, int status) {
        // Like updateMusicSize, a missing topic_id still returns true; only an exception gives
        // false.
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put("status", status);
            writableDatabase.update("t_music_down_list", values, "topic_id=?", new String[] {musicId+""});
        } catch (Exception e) {
            return false;
        }finally {
            closeWriteableDB();
        }
        return true;
    }
    
    /**
     * Returns the first row whose topic_id matches, or null when none matches or the query fails.
     */
    public MusicDownModel getMusicDownModel(long musicId) {
        Cursor c = null;
        try {
            openReadableDB();
            c = readableDatabase.query("t_music_down_list", null, "topic_id=?",
                    new String[] {musicId+""},  null,
                    null, null);
            // An early return still goes through finally, so the cursor is closed on this path
            // too.
            if (!c.moveToFirst()) {
                return null;
            }

            // Column reading is left to AutogenMusicDownloadDBUtilHelper, unlike queryOldDownList,
            // which reads the columns itself.
            return AutogenMusicDownloadDBUtilHelper.buildMusicDownModel(c);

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
    
    /**
     * 检查下载列表中是否有状态为 3 或 2 的记录
     */
    public boolean getMusicDownUnCompleteList() {
        // True when at least one row has status 3 or 2, the SUCC and PAUSE values in
        // MusicDownConstant; an empty table or a failed query gives false.
        Cursor c = null;
        try {
            openReadableDB();
            c = readableDatabase.query("t_music_down_list", null, "status=? OR status=?",
                    new String[] { "3", "2" }, null, null, null);
            if(c.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            closeReadableDB();
        }
        return false;
    }
  

}
