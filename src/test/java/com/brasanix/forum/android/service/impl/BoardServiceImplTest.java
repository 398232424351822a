package com.brasanix.forum.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brasanix.forum.android.model.BoardModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** The board list from the forum server, in rows for the board screen and kept on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardServiceImplTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void boardRowsFollowTheCategories() {
        // the board screen's first load reads locally; with nothing kept it asks the server
        List<List<BoardModel>> rows = new BoardServiceImpl(context).getBoardListByLocal();
        // Community (one board a row): header, General, Help; Hobbies (two a row): header, 2 + 1
        assertEquals(6, rows.size());
        assertTrue(rows.get(0).get(0).isCategory());
        assertEquals("Community", rows.get(0).get(0).getCategoryName());
        assertEquals("General", rows.get(1).get(0).getBoardName());
        assertEquals("Hobbies", rows.get(3).get(0).getCategoryName());
        // Three Hobbies boards at two a row leave a last row of one.
        assertEquals(2, rows.get(4).size());
        assertEquals(1, rows.get(5).size());
    }

    @Test
    public void boardsReadFromTheServerAreKept() {
        BoardServiceImpl service = new BoardServiceImpl(context);
        // Reads from the server and stores the result. The local read below then gives the same 5
        // boards.
        List<BoardModel> boards = service.getBoadByNet();
        assertEquals(5, boards.size());
        assertEquals(11, boards.get(0).getBoardId());
        assertEquals(5, service.getBoadByLocal().size());
    }
}
