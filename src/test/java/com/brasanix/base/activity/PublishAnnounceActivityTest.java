package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.brasanix.base.activity.widget.wheel.WheelView;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivity;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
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

/** J24: an announcement published (by a moderator) from a board's topic list. */
@RunWith(RobolectricTestRunner.class)
public class PublishAnnounceActivityTest {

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
        new UserServiceImpl(context).loginUser("admin@forum.test", MD5Util.toMD5("admin123"));
    }

    /** From the board's topic list: its publish button, then the menu's announcement entry. */
    private Activity openAnnounce() throws Exception {
        Activity list = Robolectric.buildActivity(TopicListFragmentActivity.class,
                TopicListFragmentActivityTest.board(11, "General")).setup().get();
        Screens.tap(list.findViewById(resource.getViewId("mc_forum_publish_btn")));
        Screens.tap(list.findViewById(resource.getViewId("mc_forum_publish_type_box")),
                resource.getString("mc_forum_announce"));
        return Robolectric.buildActivity(PublishAnnounceActivity.class, Screens.nextStarted()).setup().get();
    }

    private void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(resource.getViewId(id))).setText(text);
    }

    @Test
    public void announcementIsPublishedUntilTheChosenDay() throws Exception {
        Activity announce = openAnnounce();
        String title = "Notice " + System.nanoTime() % 100000;
        type(announce, "mc_forum_title_edit", title);
        type(announce, "mc_forum_content_edit", "The forum moves on Monday.");
        ((WheelView) announce.findViewById(resource.getViewId("mc_forum_wheel1"))).setCurrentItem(1);
        Screens.tap(announce.findViewById(resource.getViewId("mc_forum_public_btn")));
        Screens.waitFor(announce::isFinishing);
        assertEquals(resource.getString("mc_forum_publish_succ"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endDayMustComeAfterToday() throws Exception {
        Activity announce = openAnnounce();
        View send = announce.findViewById(resource.getViewId("mc_forum_public_btn"));
        type(announce, "mc_forum_title_edit", "Notice");
        type(announce, "mc_forum_content_edit", "Text");
        WheelView years = (WheelView) announce.findViewById(resource.getViewId("mc_forum_wheel1"));
        years.setCurrentItem(1);
        years.setCurrentItem(0);
        Screens.tap(send);
        assertEquals(resource.getString("mc_forum_anno_end_time_error"), ShadowToast.getTextOfLatestToast());
        assertFalse(announce.isFinishing());
    }
}
