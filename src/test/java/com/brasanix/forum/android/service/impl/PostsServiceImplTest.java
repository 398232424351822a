/*
 * Exercises PostsServiceImpl against ReplacementServer: topic lists by board with paging, a topic
 * with its replies, replying, uploading a picture and the error for a missing topic. setUp clears
 * the stored log-in and builds a fresh service before each test, so only the tests that log in as
 * Bob write to the server and the rest read anonymously. Results are checked against the server's
 * fixed data for board 11 and topics 101, 103 and 107.
 */
package com.brasanix.forum.android.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Topic lists, a topic with its replies and writing a reply, against the forum server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostsServiceImplTest {

    private Context context;
    private PostsServiceImpl service;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        context = RuntimeEnvironment.getApplication();
        SharedPreferencesDB.getInstance(context).removeUserAccess();
        service = new PostsServiceImpl(context);
    }

    @Test
    public void topicListIsFilteredByBoardAndPaged() {
        // A page size of 1 splits the board's two essence topics over two pages: page 1 reports
        // totalNum 2 and hasNext 1, and page 2 reports hasNext 0.
        List<TopicModel> first = service.getEssenceTopicList(11, 1, 1);
        assertEquals(1, first.size());
        assertEquals(2, first.get(0).getTotalNum());
        assertEquals(1, first.get(0).getHasNext());
        List<TopicModel> second = service.getEssenceTopicList(11, 2, 1);
        assertEquals(1, second.size());
        assertEquals(0, second.get(0).getHasNext());
        // by the newest reply: "Favourite books" (107) was answered after "Welcome" (101)
        assertEquals(107, first.get(0).getTopicId());
        assertEquals(101, second.get(0).getTopicId());
    }

    @Test
    public void boardListStartsWithAnnouncementsThenTopTopics() {
        // Announcements arrive as AnnoModel, a TopicModel subtype, in the same list as topics, and
        // are told apart with instanceof.
        List<TopicModel> topics = service.getTopicList(11, 1, 20);
        assertTrue(topics.get(0) instanceof AnnoModel);
        assertEquals("Server maintenance", topics.get(0).getTitle());
        assertEquals(301, ((AnnoModel) topics.get(0)).getAnnoId());
        assertEquals("Welcome to the forum", topics.get(1).getTitle());
        // getTop is 1 for the stuck topic that follows the announcement.
        assertEquals(1, topics.get(1).getTop());
    }

    @Test
    public void topicComesWithItsReplies() {
        // Element 0 is the topic itself with post type 1, and the elements after it are replies
        // with post type 0.
        List<PostsModel> posts = service.getPosts(11, 101, 1, 20);
        assertEquals(1, posts.get(0).getPostType());
        assertEquals("Welcome to the forum", posts.get(0).getTopic().getTitle());
        assertEquals("Please read the rules before posting.",
                posts.get(0).getTopic().getTopicContentList().get(0).getInfor());
        assertEquals(0, posts.get(1).getPostType());
        assertEquals("Alice", posts.get(1).getReply().getUserNickName());
        assertEquals("Thanks, will do.", posts.get(1).getReply().getReplyContent());
    }

    @Test
    public void replyIsStoredAndListedBack() {
        new UserServiceImpl(context).loginUser("bob@forum.test", MD5Util.toMD5("bob12345"));
        String content = service.createPublishTopicJson("Count me in", "\u00df", "\u00e1",
                null, null, 0);
        // replyTopic returns null on success and an error code otherwise.
        assertNull(service.replyTopic(11, 103, content, "", -1, false, 0, 0, 0, null, 0, 0));
        // The reply is read back in descending order, which puts the newest reply at index 1,
        // right after the topic.
        List<PostsModel> posts = service.getPostsByDesc(11, 103, 1, 20);
        assertEquals("Count me in", posts.get(1).getReply().getReplyContent());
        assertEquals("Bob", posts.get(1).getReply().getUserNickName());
    }

    @Test
    public void replyWithoutLogInGivesItsErrorCode() {
        String content = service.createPublishTopicJson("Hello", "\u00df", "\u00e1", null, null, 0);
        // The same call made without a log-in returns 01010009 instead of null.
        assertEquals("01010009",
                service.replyTopic(11, 103, content, "", -1, false, 0, 0, 0, null, 0, 0));
    }

    @Test
    public void uploadedPictureIsStoredUnderTheFilesAddress() throws Exception {
        new UserServiceImpl(context).loginUser("bob@forum.test", MD5Util.toMD5("bob12345"));
        // Four bytes are enough, since the check compares the stored bytes and not the image
        // content.
        File picture = new File(context.getCacheDir(), "shot.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {1, 2, 3, 4});
        out.close();
        // uploadImage returns the address of the stored file.
        String path = service.uploadImage(picture.getAbsolutePath(), "forumLocal");
        // The test relies on start() handing back the server already running, which gives access
        // to its base address and its uploads map. The map is keyed by the last path segment of
        // the returned address.
        assertTrue(path, path.startsWith(ReplacementServer.start().base + "files/"));
        assertArrayEquals(new byte[] {1, 2, 3, 4},
                ReplacementServer.start().forum.uploads.get(path.substring(path.lastIndexOf('/') + 1)));
    }

    @Test
    public void missingTopicGivesOneModelWithItsErrorCode() {
        // A topic id the server lacks gives a one-element list whose only model carries 01040007,
        // rather than an empty list.
        List<PostsModel> posts = service.getPosts(11, 999999, 1, 20);
        assertEquals(1, posts.size());
        assertEquals("01040007", posts.get(0).getErrorCode());
    }
}
