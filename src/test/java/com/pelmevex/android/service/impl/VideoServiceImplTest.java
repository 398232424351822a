/*
 * Tests the video service against the replacement server: a board's videos from the network and
 * then from the cache, one video's detail, and counting a play. A second service built with
 * refresh off reads the list that the first one stored. The play check reads the detail before and
 * after playVideo, so it depends on the server keeping the count between requests.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelmevex.android.video.model.VideoModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Videos: a board's videos (then from the cache), one video, counting a play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoServiceImplTest {

    private Context context;
    private String files;

    @Before
    public void setUp() throws Exception {
        files = ReplacementServer.start().base + "files/";
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void videosAndOneVideo() {
        VideoServiceImpl service = new VideoServiceImpl(context);
        service.initCacheDB(501, 10, 0, true);
        List<VideoModel> videos = service.getVideoList();
        assertEquals(2, videos.size());
        assertEquals(files + "video1.jpg", videos.get(0).getScreenShot());

        VideoServiceImpl again = new VideoServiceImpl(context);
        again.initCacheDB(501, 10, 0, false);
        // With refresh off, the same two videos come from the local copy, which getVideoByLocal
        // confirms.
        assertEquals(2, again.getVideoList().size());
        assertTrue(again.getVideoByLocal());

        VideoModel video = service.getVideoDetail(501, 5001);
        assertEquals("Old town walk", video.getVideoName());
        assertEquals(files + "video1.mp4", video.getM3u8Url());
        int plays = video.getPlayNum();
        // A null result goes with the play being counted; the next detail read must show the
        // number raised by one, for example 5 becoming 6.
        assertNull(service.playVideo(5001));
        assertEquals(plays + 1, service.getVideoDetail(501, 5001).getPlayNum());
        assertEquals("01040007", service.getVideoDetail(501, 9).getErrorCode());
    }
}
