/*
 * Builds a download model from one t_music_down_list cursor row. The song is first parsed from the
 * row's JSON column, and an empty model is used when that column is empty or parsing yields null.
 * The row's own columns then override the parsed values, but only where they hold something. The
 * last few columns are copied unconditionally. The cursor must already be on a row, and each
 * column read must exist, because getColumnIndex returns -1 for a missing name.
 */
package com.pelmevex.android.music.db.helper;

import android.database.Cursor;

import com.pelmevex.android.music.db.constant.AutogenMusicTableConstant;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.service.impl.helper.MusicServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

/**
 * Turns a t_music_down_list row into a download model: the song from the row's json (written by
 * saveMusicDownList), then the row's own columns where they are set.
 */
public class AutogenMusicDownloadDBUtilHelper implements AutogenMusicTableConstant {

    public static MusicDownModel buildMusicDownModel(Cursor c) {
        MusicDownModel model = null;
        // May be null or empty for a row; that case skips parsing and takes the fallback below.
        String json = c.getString(c.getColumnIndex(MUSIC_DOWN_JSON));
        if (!StringUtil.isEmpty(json)) {
            model = MusicServiceImplHelper.getMusicModel(json);
        }
        // Covers both an empty json column and a parse that returns null, so the method never
        // returns null.
        if (model == null) {
            model = new MusicDownModel();
        }
        // Always taken from the column, overriding whatever the json held.
        model.setTopicId(c.getLong(c.getColumnIndex(MUSIC_TOPIC_ID)));
        // getLong on a null column gives 0, so without this check a null column would wipe a board
        // id parsed from the json.
        if (!c.isNull(c.getColumnIndex(MUSIC_BOARD_ID))) {
            model.setBoardId(c.getLong(c.getColumnIndex(MUSIC_BOARD_ID)));
        }
        // An empty column leaves the json's value in place; only a non-empty column replaces it.
        // For example, json playUrl "a" with an empty column keeps "a".
        String playUrl = c.getString(c.getColumnIndex(MUSIC_DOWN_PLAY_URL));
        if (!StringUtil.isEmpty(playUrl)) {
            model.setPlayUrl(playUrl);
        }
        String playUrlNew = c.getString(c.getColumnIndex(MUSIC_DOWN_PLAY_URL_NEW));
        if (!StringUtil.isEmpty(playUrlNew)) {
            model.setPlayUrlNew(playUrlNew);
        }
        String lrcUrl = c.getString(c.getColumnIndex(MUSIC_DOWN_LRC_URL));
        if (!StringUtil.isEmpty(lrcUrl)) {
            model.setLrcUrl(lrcUrl);
        }
        String imgUrl = c.getString(c.getColumnIndex(MUSIC_DOWN_IMG_URL));
        if (!StringUtil.isEmpty(imgUrl)) {
            model.setImageUrl(imgUrl);
        }
        String singer = c.getString(c.getColumnIndex(MUSIC_DOWN_SINGER));
        if (!StringUtil.isEmpty(singer)) {
            model.setSinger(singer);
        }
        String song = c.getString(c.getColumnIndex(MUSIC_DOWN_SONG));
        if (!StringUtil.isEmpty(song)) {
            model.setSong(song);
        }
        // Copied even when null, so a row with no save path clears any local path the json held.
        model.setLocalPlayUrl(c.getString(c.getColumnIndex(MUSIC_DOWN_SAVE_PATH)));
        // Size and total length both come from the same total-length column, so the two always
        // hold the same number.
        model.setSize(c.getLong(c.getColumnIndex(MUSIC_DOWN_TOTAL_LENGTH)));
        model.setTotalLength(c.getLong(c.getColumnIndex(MUSIC_DOWN_TOTAL_LENGTH)));
        // Copied as the stored int; nothing here checks it against a set of known states.
        model.setStatus(c.getInt(c.getColumnIndex(MUSIC_DOWN_STATUS)));
        return model;
    }
}
