/*
 * Tests for publishing an announcement, run under Robolectric against the server that
 * ReplacementServer.start() brings up once per class. Each test logs in, builds
 * PublishAnnounceActivity from the intent the board menu gives, types into its edits and moves the
 * year wheel, then taps send. Results are checked through the latest toast, the screen finishing,
 * or the admin's request list after a moderator publishes. The wheel test drives the main looper
 * frame by frame through frames(), so the posted scroll animation advances the way it does on a
 * device.
 */
package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.ListText;
import com.brasanix.base.person.activity.UserManageFragmentActivity;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.brasanix.base.activity.widget.wheel.WheelView;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
import com.pelmevex.activity.Screens;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** An announcement published (by a moderator) from a board's topic list. */
@RunWith(RobolectricTestRunner.class)
public class PublishAnnounceActivityTest {

    private Context context;
    private MCResource resource;

    /**
     * Runs once before any test of the class, so every test talks to the same running server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /**
     * Each test starts as the admin, with any earlier stored login removed first. A test that
     * needs another user logs in again over it.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resource = MCResource.getInstance(context);
        SharedPreferencesDB.getInstance(context).removeUserAccess();
        new UserServiceImpl(context).loginUser("admin@forum.test", MD5Util.toMD5("admin123"));
    }

    /** From the board's topic list: its publish button, then the menu's announcement entry. */
    private Activity openAnnounce() throws Exception {
        // The intent comes from the topic list menu of board 11, and setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(PublishAnnounceActivity.class,
                TopicListFragmentActivityTest.publishFromMenu(11, "General", "mc_forum_announce")).setup().get();
    }

    private void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(resource.getViewId(id))).setText(text);
    }

    @Test
    public void announcementIsPublishedUntilTheChosenDay() throws Exception {
        Activity announce = openAnnounce();
        // The nanosecond suffix varies the title between runs, so a title left on the server by an
        // earlier run is unlikely to match.
        String title = "Notice " + System.nanoTime() % 100000;
        type(announce, "mc_forum_title_edit", title);
        type(announce, "mc_forum_content_edit", "The forum moves on Monday.");
        ((WheelView) announce.findViewById(resource.getViewId("mc_forum_wheel1"))).setCurrentItem(1);
        Screens.tap(announce.findViewById(resource.getViewId("mc_forum_public_btn")));
        // Publishing is asynchronous, so the test waits for the screen to close before reading the
        // toast.
        Screens.waitFor(announce::isFinishing);
        assertEquals(resource.getString("mc_forum_publish_succ"), ShadowToast.getTextOfLatestToast());
    }

    /** A moderator's announcement waits for the admin, whose request list shows the day it ends. */
    @Test
    public void aModeratorsAnnouncementIsListedForTheAdminWithItsEndDay() throws Exception {
        // Logs in as bob, replacing the admin from setUp, so the announcement is sent by a
        // moderator rather than the admin.
        new UserServiceImpl(context).loginUser("bob@forum.test", MD5Util.toMD5("bob12345"));
        Activity announce = openAnnounce();
        String title = "Market day " + System.nanoTime() % 100000;
        type(announce, "mc_forum_title_edit", title);
        type(announce, "mc_forum_content_edit", "Stalls on the square.");
        ((WheelView) announce.findViewById(resource.getViewId("mc_forum_wheel1"))).setCurrentItem(1);
        // The end day is read as the screen shows it after the wheel moved, so the test does not
        // compute the date itself.
        String end = ((TextView) announce.findViewById(resource.getViewId("mc_forum_anno_time_end_text"))).getText().toString();
        // Reparses the screen's date pattern and rewrites it as yyyy-MM-dd, the form the request
        // list rows use.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5").parse(end));
        Screens.tap(announce.findViewById(resource.getViewId("mc_forum_public_btn")));
        Screens.waitFor(announce::isFinishing);

        new UserServiceImpl(context).loginUser("admin@forum.test", MD5Util.toMD5("admin123"));
        // The admin's management screen opened with manageType 12 lists the pending requests.
        Activity requests = Robolectric.buildActivity(UserManageFragmentActivity.class,
                new Intent(context, UserManageFragmentActivity.class).putExtra("manageType", 12)).setup().get();
        ListView list = (ListView) requests.findViewById(resource.getViewId("mc_forum_lv"));
        // The list loads asynchronously. Every row carrying the title must show the end day at
        // 23:59.
        Screens.waitFor(() -> ListText.rows(list).contains(title));
        for (String row : ListText.rows(list).split("\n")) {
            if (row.contains(title)) {
                assertTrue(row, row.contains(day + " 23:59"));
            }
        }
    }

    /** From the home's publish menu, the admin picks the board in the board list that a tap on the board box opens. */
    @Test
    public void boardBoxOpensTheBoardListToPickFrom() throws Exception {
        // Opened from the home publish menu, so no board is set yet and the board box must be
        // used.
        Activity announce = Robolectric.buildActivity(PublishAnnounceActivity.class,
                PublishTopicActivityTest.fromHomeMenu("publish_announce_box")).setup().get();
        EditText box = (EditText) announce.findViewById(resource.getViewId("mc_forum_publish_board_edit"));
        ListView boards = (ListView) announce.findViewById(resource.getViewId("mc_forum_board_lv"));
        Screens.tap(box);
        Screens.waitFor(() -> ListText.rows(boards).contains("General"));
        Screens.tapRow(boards, "General");
        assertEquals("General", box.getText().toString());
        // Picking a row both fills the box with the board's name and closes the list.
        assertFalse(boards.isShown());
    }

    /** A finger that stops the spinning year wheel holds it where it stopped until it lifts. */
    @Test
    public void aTouchHoldsTheSpinningWheelWhereItStops() throws Exception {
        Activity announce = openAnnounce();
        // The end-time button shows the wheels, so they have a size and position before any touch
        // is sent.
        Screens.tap(announce.findViewById(resource.getViewId("mc_forum_end_time_btn")));
        WheelView years = (WheelView) announce.findViewById(resource.getViewId("mc_forum_wheel1"));
        int[] at = new int[2];
        years.getLocationInWindow(at);
        // The touch aims at the centre of the wheel in window coordinates, and it is sent to the
        // root view so it passes through the whole hierarchy like a real touch.
        float x = at[0] + years.getWidth() / 2f;
        float y = at[1] + years.getHeight() / 2f;
        View window = years.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        // About 120 px in 40 ms is near 3000 px/s, well over the 500 px/s that WheelView treats as
        // a fling, so a Scroller fling and its posted runnable start.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x, y - 120, 0)); // a fling
        frames(6);
        long stop = SystemClock.uptimeMillis();
        // A new finger-down stops the Scroller and removes the pending runnable. The 5 px move
        // only shifts the offset, and no up event follows, so no settle is started.
        window.dispatchTouchEvent(MotionEvent.obtain(stop, stop, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(stop, stop + 10, MotionEvent.ACTION_MOVE, x, y - 5, 0));
        int item = years.getCurrentItem();
        // scrollOffset is private, so it is read by reflection. Item and offset together pin the
        // wheel's exact position.
        int offset = ReflectionHelpers.getField(years, "scrollOffset");
        frames(60); // held still for about a second
        assertEquals(item, years.getCurrentItem());
        assertEquals(offset, (int) ReflectionHelpers.getField(years, "scrollOffset"));
    }

    /** Lets frames of 16 ms pass, one task of the main thread each, as a wheel's animation steps on a device. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    @Test
    public void endDayMustComeAfterToday() throws Exception {
        Activity announce = openAnnounce();
        View send = announce.findViewById(resource.getViewId("mc_forum_public_btn"));
        type(announce, "mc_forum_title_edit", "Notice");
        type(announce, "mc_forum_content_edit", "Text");
        WheelView years = (WheelView) announce.findViewById(resource.getViewId("mc_forum_wheel1"));
        // setCurrentItem notifies only on a real change, so going through item 1 makes sure the
        // move back to item 0 reaches the screen's listener.
        years.setCurrentItem(1);
        years.setCurrentItem(0);
        Screens.tap(send);
        assertEquals(resource.getString("mc_forum_anno_end_time_error"), ShadowToast.getTextOfLatestToast());
        // The error keeps the screen open, so nothing was published.
        assertFalse(announce.isFinishing());
    }
}
