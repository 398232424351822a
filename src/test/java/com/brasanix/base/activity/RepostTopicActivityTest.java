/*
 * Opens the repost screen with a seeded topic's model, as the topic manage dialog's forward entry
 * does, picks board 23 from the board list the screen loads, and publishes. The title is prefilled
 * from the original topic. The test then reads board 23's topics back through the posts service to
 * find the repost there. setUp clears any stored access and logs in before each test.
 */
package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** A topic reposted (topic manage dialog, "forward") to another board. */
@RunWith(RobolectricTestRunner.class)
public class RepostTopicActivityTest {

    private Context context;
    private MCResource resource;

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resource = MCResource.getInstance(context);
        SharedPreferencesDB.getInstance(context).removeUserAccess();
        new UserServiceImpl(context).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
    }

    private boolean listed(long boardId, String title) {
        // Reads page 1 of up to 100 topics, and only an exact title match counts.
        for (TopicModel topic : new PostsServiceImpl(context).getTopicList(boardId, 1, 100)) {
            if (title.equals(topic.getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void repostAppearsOnTheChosenBoard() throws Exception {
        // the topic as the detail screen holds it when its manage dialog offers "forward"
        TopicModel original = new PostsServiceImpl(context).getPosts(11, 103, 1, 20).get(0).getTopic();
        Intent intent = new Intent(context, RepostTopicActivity.class);
        // The screen takes the whole model, so the title it prefills comes from what the server
        // returned for topic 103.
        intent.putExtra("topicModel", original);
        intent.putExtra("boardName", "General");
        intent.putExtra("boardId", 11L);
        Activity repost = Robolectric.buildActivity(RepostTopicActivity.class, intent).setup().get();

        // Tapping the board field brings up the board list, which fills after the tap, hence the
        // wait.
        Screens.tap(repost.findViewById(resource.getViewId("mc_forum_publish_board_edit")));
        ListView boards = (ListView) repost.findViewById(resource.getViewId("mc_forum_board_lv"));
        Screens.waitFor(() -> boards.getAdapter().getCount() > 0);
        // Rows are matched by board id, not by name, and the tap goes to the row as shown on
        // screen, on its name.
        for (int i = 0; i < boards.getAdapter().getCount(); i++) {
            BoardModel board = (BoardModel) boards.getAdapter().getItem(i);
            if (board.getBoardId() == 23) {
                Screens.tap(TopicListFragmentActivityTest.shownRow(boards, i), board.getBoardName());
            }
        }
        String title = ((EditText) repost.findViewById(resource.getViewId("mc_forum_title_edit"))).getText().toString();
        // This expected value means topic 103's title is "Weekend plans?", with "Fwd: " put in
        // front of it by the screen.
        assertEquals("Fwd: Weekend plans?", title);
        ((EditText) repost.findViewById(resource.getViewId("mc_forum_content_edit"))).setText("Worth a read");
        Screens.tap(repost.findViewById(resource.getViewId("mc_forum_public_btn")));
        Screens.waitFor(repost::isFinishing);
        // The repost must appear on board 23 under the same prefilled title.
        assertTrue(listed(23, title));
    }
}
