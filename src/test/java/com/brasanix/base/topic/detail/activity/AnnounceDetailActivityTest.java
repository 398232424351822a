/*
 * Tests the announcement detail screen under Robolectric against ReplacementServer, which is
 * started once before any test in the class runs. The first test reaches the screen the way a user
 * does: it taps the announcement row through TopicListFragmentActivityTest.tapTopic, then builds
 * the activity from the Intent that tap started. The second test builds the activity from a
 * hand-made Intent naming an announcement id the server does not have. Both tests wait with
 * Screens.waitFor, because the screen fills in only after the server answers.
 */
package com.brasanix.base.topic.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.ListText;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
import com.brasanix.forum.android.util.MCResource;
import com.pelmevex.activity.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AnnounceDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** The board's announcement row opens the announcement with its author and text. */
    @Test
    public void boardAnnouncementShowsItsText() throws Exception {
        Intent intent = TopicListFragmentActivityTest.tapTopic(11, "General", "Server maintenance");
        assertEquals(AnnounceDetailActivity.class.getName(), intent.getComponent().getClassName());
        // 301 is the id PostsServiceImplTest expects for "Server maintenance"; the default of 0
        // makes a missing extra fail the check.
        assertEquals(301L, intent.getLongExtra("announceId", 0));

        AnnounceDetailActivity screen = Robolectric.buildActivity(AnnounceDetailActivity.class, intent).setup().get();
        MCResource resource = MCResource.getInstance(screen);
        final TextView title = (TextView) screen.findViewById(resource.getViewId("mc_forum_announce_title_text"));
        // The title is waited on because the text views stay empty until the load returns, and the
        // reads below rely on it having arrived.
        Screens.waitFor(() -> "Server maintenance".contentEquals(title.getText()));
        assertEquals("Admin", ((TextView) screen.findViewById(
                resource.getViewId("mc_forum_announce_author_text"))).getText().toString());
        ListView content = (ListView) screen.findViewById(resource.getViewId("mc_forum_anno_content_list"));
        assertTrue(ListText.rows(content).contains("The forum will be read-only on Sunday morning."));
        // The header's board-name button is checked against the detail string resource, not
        // against the board name "General" passed earlier to the list.
        assertEquals(resource.getString("mc_forum_board_announce_detail"),
                ((TextView) screen.findViewById(resource.getViewId("mc_forum_board_name_btn"))).getText().toString());
    }

    /** An announcement the server does not have: the server's error is shown. */
    @Test
    public void unknownAnnouncementShowsTheError() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("boardId", 11L);
        intent.putExtra("announceId", 999L);
        AnnounceDetailActivity screen = Robolectric.buildActivity(AnnounceDetailActivity.class, intent).setup().get();
        // convertErrorCode turns the server's code for the unknown announcement into the text the
        // screen is expected to show.
        String expected = com.brasanix.base.activity.utils.MCForumErrorUtil.convertErrorCode(screen, "01040007");
        // The toast only appears once the failed request comes back, so the latest toast is polled
        // rather than read once.
        Screens.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
