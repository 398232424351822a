package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.melvenia.pelmevex.widget.HomePostMenuDialog;
import com.pelmevex.activity.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** J24: publishing a topic from the home publish menu, with the board chosen on the screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest {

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
    }

    private void logIn() {
        new UserServiceImpl(context).loginUser("carol@forum.test", MD5Util.toMD5("carol123"));
    }

    /** The home publish menu's "topic" entry, as PublishHomeActivity shows it. */
    private Intent fromPublishMenu() throws Exception {
        Activity home = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HomePostMenuDialog menu = new HomePostMenuDialog(home,
                resource.getStyleId("mc_forum_home_post_dialog"), new View(home));
        menu.show();
        menu.findViewById(resource.getViewId("publish_topic_box")).performClick();
        return Screens.nextStarted();
    }

    private void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(resource.getViewId(id))).setText(text);
    }

    private void chooseBoard(Activity publish, long boardId) throws Exception {
        View boardEdit = publish.findViewById(resource.getViewId("mc_forum_publish_board_edit"));
        boardEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        ListView boards = (ListView) publish.findViewById(resource.getViewId("mc_forum_board_lv"));
        Screens.waitFor(() -> boards.getAdapter().getCount() > 0);
        for (int i = 0; i < boards.getAdapter().getCount(); i++) {
            if (((BoardModel) boards.getAdapter().getItem(i)).getBoardId() == boardId) {
                boards.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("board " + boardId + " not offered");
    }

    private boolean listed(long boardId, String title) {
        for (TopicModel topic : new PostsServiceImpl(context).getTopicList(boardId, 1, 100)) {
            if (title.equals(topic.getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void topicIsPublishedToTheChosenBoard() throws Exception {
        logIn();
        Intent intent = fromPublishMenu();
        assertEquals(PublishTopicActivity.class.getName(), intent.getComponent().getClassName());
        Activity publish = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
        chooseBoard(publish, 12);
        String title = "Question " + System.nanoTime() % 100000;
        type(publish, "mc_forum_title_edit", title);
        type(publish, "mc_forum_content_edit", "How do I attach a picture?");
        publish.findViewById(resource.getViewId("mc_forum_public_btn")).performClick();
        Screens.waitFor(publish::isFinishing);
        assertTrue(listed(12, title));
    }

    @Test
    public void missingBoardTitleOrTextIsRefused() throws Exception {
        logIn();
        Activity publish = Robolectric.buildActivity(PublishTopicActivity.class,
                new Intent(context, PublishTopicActivity.class)).setup().get();
        View send = publish.findViewById(resource.getViewId("mc_forum_public_btn"));
        type(publish, "mc_forum_title_edit", "A title");
        type(publish, "mc_forum_content_edit", "Some text");
        send.performClick();
        assertEquals(resource.getString("mc_forum_publish_select_board"), ShadowToast.getTextOfLatestToast());
        chooseBoard(publish, 11);
        type(publish, "mc_forum_title_edit", "  ");
        send.performClick();
        assertEquals(resource.getString("mc_forum_publish_min_title_length_error"), ShadowToast.getTextOfLatestToast());
        type(publish, "mc_forum_title_edit", "A title");
        type(publish, "mc_forum_content_edit", "");
        send.performClick();
        assertEquals(resource.getString("mc_forum_publish_min_length_error"), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void loggedOutUserIsSentToLogInFirst() throws Exception {
        Intent login = fromPublishMenu();
        assertEquals(UserLoginFragmentActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(PublishTopicActivity.class, login.getSerializableExtra("goToActivityClass"));
    }
}
