/*
 * Checks the announcement service against the replacement server started before each test. It
 * covers a board's list read one item per page, an announcement's detail whose second info entry
 * is a picture URL under the server's files path, and the error code for an announcement the board
 * does not have. The files prefix taken in setUp fixes the expected picture URL.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceListModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Announcements: a board's list, one announcement with its text and picture, a missing one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnounceServiceImplTest {

    private Context context;
    private String files;

    @Before
    public void setUp() throws Exception {
        // Keeps the server's files prefix so that picture URLs can be compared as whole strings;
        // it runs before every test.
        files = ReplacementServer.start().base + "files/";
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listAndDetail() {
        AnnounceServiceImpl service = new AnnounceServiceImpl(context);
        // Board 601 at one announcement per page: page 1 holds one item and flags that more
        // follow, and page 2 holds the next one.
        List<AnnounceListModel> list = service.getAnnounceList(601, 1, 1);
        assertEquals(1, list.size());
        assertEquals("Water off on Friday", list.get(0).getSubject());
        assertEquals(true, list.get(0).isHasNext());
        assertEquals("New bus times", service.getAnnounceList(601, 2, 1).get(0).getSubject());

        AnnounceDetailModel detail = service.getAnnounceDetailModel(601, 6001);
        assertEquals("Town office", detail.getAuthor());
        assertEquals(2, detail.getInfoModels().size());
        assertEquals(files + "notice1.jpg", detail.getInfoModels().get(1).getInfor());
        assertEquals("01040007", service.getAnnounceDetailModel(601, 9).getErrorCode());
    }
}
