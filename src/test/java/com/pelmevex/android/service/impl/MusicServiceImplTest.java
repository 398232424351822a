/*
 * Tests the music service against the replacement server: a board's songs and their cached copy,
 * one song's detail, the local download records, and a user's favourites. The download steps act
 * in order on one record keyed by topic id 4001: save, then a size update, then a status update,
 * and the final read shows that both updates were applied. Calling initCacheDB again on the same
 * service with board -12 switches it to the favourites listing.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelmevex.android.music.db.AutogenMusicListDBUtil;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Music: a board's songs, the list cache, a song with its lyrics, the download records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicServiceImplTest {

    private Context context;
    private String files;

    @Before
    public void setUp() throws Exception {
        files = ReplacementServer.start().base + "files/";
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void songsTheirDetailAndDownloads() {
        MusicServiceImpl service = new MusicServiceImpl2(context);
        service.initCacheDB(401, 10, 0, true);
        List<MusicModel> songs = service.getMusicList();
        assertEquals(2, songs.size());
        assertEquals("River song", songs.get(0).getSong());
        // Play URLs come back as full links under the server's files prefix.
        assertEquals(files + "song1.mp3", songs.get(0).getPlayUrl());
        // After the fetch, getMusicLists(401, 1) returns a single entry from the cache database.
        assertEquals(1, AutogenMusicListDBUtil.getInstance(context).getMusicLists(401, 1).size());

        MusicModel song = service.getMusicDetail(401, 4001);
        assertEquals(files + "song1.lrc", song.getLrcUrl());
        assertEquals("The Millers", song.getSinger());
        assertEquals("01040007", service.getMusicDetail(401, 9).getErrorCode());

        // a download is recorded paused, then its size and status follow the transfer
        assertTrue(service.saveMusicDownModel(song));
        // True here shows that an unfinished download exists, namely the one just saved.
        assertTrue(service.getMusicDownUnCompleteList());
        assertTrue(service.udpateMusicDownModelBySize(4001, 8044));
        // Status 3 is stored as given, and the read below returns it unchanged.
        assertTrue(service.updateMusicDownModelByStatus(4001, 3));
        MusicDownModel down = service.getMusicDownModel(4001);
        assertEquals("River song", down.getSong());
        assertEquals(files + "song1.mp3", down.getPlayUrl());
        assertEquals(8044, down.getSize());
        assertEquals(3, down.getStatus());

        // the personal centre: user 1's favourite songs
        service.initCacheDB(-12, 10, 0, true);
        List<MusicModel> favors = service.getMusicFavorList(1);
        assertEquals(1, favors.size());
        assertEquals(4001, favors.get(0).getTopicId());
    }
}
