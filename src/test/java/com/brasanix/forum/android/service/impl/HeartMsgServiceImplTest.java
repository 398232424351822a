/*
 * Checks the heartbeat counts from HeartMsgServiceImpl by switching the logged-in user between
 * calls. One user acts under their own log-in, and then the other user's heartbeat is read again.
 * Counts are compared with a value read at the start of each test rather than with a fixed number,
 * since the server's data outlives a single test. setUp clears the stored log-in, which the
 * no-log-in test relies on.
 */
package com.brasanix.forum.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.HeartInfoModel;
import com.brasanix.forum.android.model.HeartModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** The heartbeat's counts of replies and private messages, against the forum server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartMsgServiceImplTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        context = RuntimeEnvironment.getApplication();
        SharedPreferencesDB.getInstance(context).removeUserAccess();
    }

    private void login(String email, String password) {
        new UserServiceImpl(context).loginUser(email, MD5Util.toMD5(password));
    }

    /**
     * Returns the private-message count from one sender; a sender with no entry counts as 0, so a
     * first message still gives before + 1.
     */
    private int messagesFrom(HeartModel heart, long uid) {
        for (HeartInfoModel info : heart.getPmInfos()) {
            if (info.getFromUid() == uid) {
                return info.getCount();
            }
        }
        return 0;
    }

    @Test
    public void aReplyToTheUsersTopicCountsInTheHeartbeat() {
        login("alice@forum.test", "alice123");
        int before = new HeartMsgServiceImpl(context).getHeartModel().getReplyInfo().getCount();
        login("carol@forum.test", "carol123");
        PostsServiceImpl posts = new PostsServiceImpl(context);
        // The reply is made as Carol to topic 107, and the test relies on that topic being
        // Alice's, so the reply counts in Alice's heartbeat.
        posts.replyTopic(11, 107, posts.createPublishTopicJson("Dune", "\u00df", "\u00e1", null,
                null, 0), "", -1, false, 0, 0, 0, null, 0, 0);
        login("alice@forum.test", "alice123");
        HeartModel heart = new HeartMsgServiceImpl(context).getHeartModel();
        assertEquals(before + 1, heart.getReplyInfo().getCount());
    }

    @Test
    public void aSentMessageCountsForItsReceiver() {
        login("alice@forum.test", "alice123");
        // The count is read for sender id 4, and the test relies on that being Carol, who sends
        // the message below.
        int before = messagesFrom(new HeartMsgServiceImpl(context).getHeartModel(), 4);
        login("carol@forum.test", "carol123");
        HeartMsgModel message = new HeartMsgModel();
        message.setType(1);
        message.setContent("Lunch tomorrow?");
        // Among the ids passed, 2 is Alice's id, as UserServiceImplTest asserts; a null result
        // means the send succeeded.
        assertNull(new HeartMsgServiceImpl(context).sendMessage(message, 2, 4));
        // The send also sets the message's status, and 0 is expected after success.
        assertEquals(0, message.getStatus());
        login("alice@forum.test", "alice123");
        assertEquals(before + 1, messagesFrom(new HeartMsgServiceImpl(context).getHeartModel(), 4));
    }

    @Test
    public void heartbeatWithoutLogInGivesItsErrorCode() {
        // Without a stored log-in, the heartbeat returns a model carrying 01010009 rather than
        // failing; PostsServiceImplTest expects the same code for a reply made without logging in.
        assertEquals("01010009", new HeartMsgServiceImpl(context).getHeartModel().getErrorCode());
    }
}
