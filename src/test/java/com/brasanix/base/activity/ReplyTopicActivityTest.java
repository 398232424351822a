/*
 * Opens the reply screen for a seeded topic the way the topic's detail screen does, with a user
 * logged in. It checks both outcomes of the publish button: a written reply ends up among the
 * topic's posts on the server, and an empty one is refused with a toast while the screen stays
 * open. Each test logs in afresh in setUp, and replyListed reads the posts back through the posts
 * service.
 */
package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.Screens;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** A reply written from a topic's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTopicActivityTest {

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
        // Dropping stored access first means the log-in below starts from no session, whatever a
        // previous test left.
        SharedPreferencesDB.getInstance(context).removeUserAccess();
        new UserServiceImpl(context).loginUser("bob@forum.test", MD5Util.toMD5("bob12345"));
    }

    /** As PostsDetailFragmentActivity's reply button opens it. */
    private Activity openReply() {
        Intent intent = new Intent(context, ReplyTopicActivity.class);
        // Board 11 and topic 102 must match the ids that replyListed reads back.
        intent.putExtra("boardId", 11L);
        intent.putExtra("boardName", "General");
        intent.putExtra("topicId", 102L);
        intent.putExtra("isQuoteTopic", false);
        intent.putExtra("postsUserList", new ArrayList<UserInfoModel>());
        return Robolectric.buildActivity(ReplyTopicActivity.class, intent).setup().get();
    }

    private boolean replyListed(String text) {
        // Reads page 1 of the same topic, up to 200 posts, and looks for a reply content piece
        // whose text equals the one sent; posts without a reply or without a content list are
        // skipped.
        for (PostsModel posts : new PostsServiceImpl(context).getPosts(11, 102, 1, 200)) {
            if (posts.getReply() != null && posts.getReply().getReplyContentList() != null) {
                for (TopicContentModel piece : posts.getReply().getReplyContentList()) {
                    if (text.equals(piece.getInfor())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void replyIsListedUnderTheTopic() throws Exception {
        Activity reply = openReply();
        // A suffix from 0 to 99999 (nanoTime 123456789 gives "Nice one 56789") keeps an earlier
        // run's reply from passing the check.
        String text = "Nice one " + System.nanoTime() % 100000;
        ((EditText) reply.findViewById(resource.getViewId("mc_forum_content_edit"))).setText(text);
        Screens.tap(reply.findViewById(resource.getViewId("mc_forum_public_btn")));
        // The screen finishing is the sign that the publish succeeded.
        Screens.waitFor(reply::isFinishing);
        assertTrue(replyListed(text));
    }

    @Test
    public void emptyReplyIsRefused() throws Exception {
        Activity reply = openReply();
        Screens.tap(reply.findViewById(resource.getViewId("mc_forum_public_btn")));
        assertEquals(resource.getString("mc_forum_publish_min_length_error"), ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
    }
}
