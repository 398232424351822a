/*
 * Checks the news service against the replacement server: paging a board's articles, the list
 * cache, reading one article, and recommendations. The first test depends on order. The refreshing
 * service stores each page it fetches in the cache database, and a second service created with
 * refresh off then reads page 1 from that store and not from the network. The article reads and
 * the missing-article code run on the first service after the cache checks.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelmevex.android.info.db.AutogenInfoListDBUtil;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** News: a board's pages from the server, the list cache, an article, a missing article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoServiceImplTest {

    private Context context;
    private String files;

    @Before
    public void setUp() throws Exception {
        files = ReplacementServer.start().base + "files/";
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listPagesAreCachedAndArticlesRead() {
        InfoServiceImpl service = new InfoServiceImpl2(context);
        // Board 301 at two per page with refresh on: the first call gets topics 1001 and 1002 with
        // a next-page flag, and the second gets only 1003.
        service.initCacheDB(301, 2, 0, true);
        List<InfoTopicModel> first = service.getInfoTopicList();
        assertEquals(2, first.size());
        assertEquals(1001, first.get(0).getTopicId());
        assertTrue(first.get(0).isHasNext());
        assertEquals(1, first.get(0).getInfoLoopModelList().size());
        List<InfoTopicModel> second = service.getInfoTopicList();
        assertEquals(1, second.size());
        assertEquals(1003, second.get(0).getTopicId());

        // both pages are in the cache database, and a new list reads page 1 from it
        assertNotNull(AutogenInfoListDBUtil.getInstance(context).getInfoList(301, 2));
        InfoServiceImpl again = new InfoServiceImpl(context);
        again.initCacheDB(301, 2, 0, false);
        List<InfoTopicModel> cached = again.getInfoTopicList();
        assertEquals(2, cached.size());
        // The page read from the cache still carries the board total of 3 topics, although it
        // returns only two of them.
        assertEquals(3, cached.get(0).getTotalNum());
        assertTrue(again.getInfoByLocal());

        InfoPostModel article = service.getInfoPostList(301, 1001);
        assertEquals("Town hall opens its new library", article.getTitle());
        assertEquals(3, article.getInfoPostContentList().size());
        // The article's base URL is exactly the server's files prefix.
        assertEquals(files, article.getBaseUrl());

        assertEquals("01040007", service.getInfoPostList(301, 999).getErrorCode());
    }

    /** Needs the manifest's meta-data "mc_forum_id", which the recommend request sends. */
    @Test
    public void recommendedArticles() {
        InfoServiceImpl picks = new InfoServiceImpl(context);
        picks.initCacheDB(801, 10, 81, true);
        List<InfoTopicModel> recommended = picks.getInfoRecommendList();
        assertEquals(2, recommended.size());
        assertEquals(1001, recommended.get(0).getTopicId());
    }
}
