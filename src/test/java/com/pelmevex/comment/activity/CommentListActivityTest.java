/*
 * Tests the comment list screen against the replacement server, which is started once for the
 * class. Each test builds the activity directly from an intent that carries board 12, topic 105
 * and the topic name, then waits for rows to load. Reply counts are taken from the posts service
 * and compared with the rows on screen. Because the server keeps replies across tests, each test
 * counts against its own before value. Logging in goes through the forum user service with an
 * account the server already holds.
 */
package com.pelmevex.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.Screens;
import com.brasanix.base.activity.ReplyTopicActivity;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }


    /**
     * The same visible-text walk as in the notices test: each visible TextView's text plus a
     * newline, with hidden subtrees skipped.
     */
    static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The extras CommentListActivity reads; no screen of the tree starts it (see the report). */
    private static Intent comments(long boardId, long topicId, String topicName) {
        return new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("boardId", boardId).putExtra("topicId", topicId).putExtra("topicName", topicName);
    }

    private static CommentListActivity open() throws Exception {
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class,
                comments(12, 105, "How do I upload a picture?")).setup().get();
        // Waits until the list adapter has at least one row, which means the replies have loaded.
        Screens.waitFor(() -> rows(screen) > 0);
        return screen;
    }

    private static int rows(CommentListActivity screen) {
        ListView list = (ListView) screen.findViewById(MCResource.getInstance(screen).getViewId("comments_listview"));
        // The cast needs the list to have a header or footer, so that its adapter is a
        // HeaderViewListAdapter; counting the wrapped adapter leaves those extra views out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static void send(CommentListActivity screen, String reply) {
        MCResource r = MCResource.getInstance(screen);
        ((EditText) screen.findViewById(r.getViewId("mc_forum_reply_edit"))).setText(reply);
        // Fills in the reply box and taps send; the caller checks the result.
        Screens.tap(screen.findViewById(r.getViewId("mc_forum_send_reply_btn")));
    }

    private static void login() {
        new UserServiceImpl(RuntimeEnvironment.getApplication()).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
    }

    private static int serverReplies() {
        // Reads page 1 of board 12, topic 105, with up to 50 posts, so any replies past 50 are not
        // counted.
        List<PostsModel> posts = new PostsServiceImpl(RuntimeEnvironment.getApplication()).getPostsByDesc(12, 105, 1, 50);
        int n = 0;
        for (PostsModel post : posts) {
            // Counts the posts whose type is not 1, so the total matches the rows the screen
            // lists; for example, types 1, 0, 0 give 2.
            n += post.getPostType() == 1 ? 0 : 1;
        }
        return n;
    }

    @Test
    public void listsATopicsRepliesAndPostsOne() throws Exception {
        login();
        int before = serverReplies();
        CommentListActivity screen = open();
        assertEquals(before, rows(screen));
        String shown = text(screen.getWindow().getDecorView());
        assertTrue(shown.contains("How do I upload a picture?"));
        assertTrue(shown.contains("Use the picture icon under the text box."));

        send(screen, "Try a smaller picture");
        // Sending adds one row on screen and one reply on the server, so both counts rise by
        // exactly one from before.
        Screens.waitFor(() -> rows(screen) == before + 1);
        assertTrue(text(screen.getWindow().getDecorView()).contains("Try a smaller picture"));
        assertEquals(before + 1, serverReplies());
    }

    @Test
    public void emptyReplyIsRefusedWithAMessage() throws Exception {
        login();
        int before = serverReplies();
        CommentListActivity screen = open();
        send(screen, "");
        // An empty reply is stopped on the screen with the minimum-length message, read from the
        // latest toast.
        assertEquals(MCResource.getInstance(screen).getString("mc_forum_publish_min_length_error"),
                ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> true);
        assertEquals(before, serverReplies());
    }

    @Test
    public void loggedOutUserIsSentToLogInToReply() throws Exception {
        CommentListActivity screen = open();
        send(screen, "Hello");
        // Without a login, both sending and the reply button start a screen whose class name
        // contains Login.
        assertTrue(Screens.nextStarted().getComponent().getClassName().contains("Login"));
        Screens.tap(screen.findViewById(MCResource.getInstance(screen).getViewId("comments_reply_btn")));
        assertTrue(Screens.nextStarted().getComponent().getClassName().contains("Login"));
    }

    @Test
    public void replyButtonOpensTheReplyScreenForTheTopic() throws Exception {
        login();
        CommentListActivity screen = open();
        Screens.tap(screen.findViewById(MCResource.getInstance(screen).getViewId("comments_reply_btn")));
        Intent reply = Screens.nextStarted();
        assertEquals(ReplyTopicActivity.class.getName(), reply.getComponent().getClassName());
        // The reply intent must carry the same topic and board ids that the screen was opened
        // with.
        assertEquals(105, reply.getLongExtra("topicId", 0));
        assertEquals(12, reply.getLongExtra("boardId", 0));
    }
}
