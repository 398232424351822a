/*
 * Tests for publishing a poll as carol, under Robolectric against the server started once per
 * class, with the screen opened from board 21's topic list menu. Poll items are found by walking
 * the item container for EditTexts, so tests see rows added by the add button or restored from a
 * draft. Success is checked in the board's topic list from PostsServiceImpl. Drafts are checked by
 * leaving through back and the dialog, then accepting the offer on reopening. Refusals are checked
 * through the toast text.
 */
package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
import com.pelmevex.activity.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** A poll published from a board's topic list. */
@RunWith(RobolectricTestRunner.class)
public class PublishPollTopicActivityTest {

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
        // Each test runs as carol, with any earlier stored login removed first.
        new UserServiceImpl(context).loginUser("carol@forum.test", MD5Util.toMD5("carol123"));
    }

    /** From the board's topic list: its publish button, then the menu's poll entry. */
    private Activity openPoll() throws Exception {
        return Robolectric.buildActivity(PublishPollTopicActivity.class,
                TopicListFragmentActivityTest.publishFromMenu(21, "Photography", "mc_forum_publish_vote")).setup().get();
    }

    /**
     * A depth-first walk that collects EditTexts in layout order, which is the order the items are
     * shown. It does not look inside an EditText.
     */
    private static void edits(View v, List<EditText> found) {
        if (v instanceof EditText) {
            found.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /**
     * Builds a fresh list on every call, so it reflects rows added or restored since the last
     * call.
     */
    private List<EditText> items(Activity poll) {
        List<EditText> found = new ArrayList<EditText>();
        edits(poll.findViewById(resource.getViewId("mc_forum_poll_item")), found);
        return found;
    }

    private void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(resource.getViewId(id))).setText(text);
    }

    @Test
    public void pollIsPublishedWithItsItems() throws Exception {
        Activity poll = openPoll();
        // After one tap on the add button, the container holds three item edits.
        Screens.tap(poll.findViewById(resource.getViewId("mc_froum_add_btn")));
        List<EditText> items = items(poll);
        assertEquals(3, items.size());
        items.get(0).setText("Film");
        items.get(1).setText("Digital");
        items.get(2).setText("Phone");
        String title = "Camera poll " + System.nanoTime() % 100000;
        type(poll, "mc_forum_title_edit", title);
        type(poll, "mc_forum_content_edit", "What do you shoot with?");
        // Allows one choice, a count that three filled items accept. tooFewOrEmptyItemsAreRefused
        // shows that 3 is refused.
        type(poll, "mc_forum_poll_count_edt", "1");
        Screens.tap(poll.findViewById(resource.getViewId("mc_forum_public_btn")));
        Screens.waitFor(poll::isFinishing);
        boolean listed = false;
        // Success is judged by the title appearing in board 21's topic list as the service returns
        // it, not by the toast.
        for (TopicModel topic : new PostsServiceImpl(context).getTopicList(21, 1, 100)) {
            listed |= title.equals(topic.getTitle());
        }
        assertTrue(listed);
    }

    /** A poll left unsent is kept as a draft, with its items as typed, spaces and commas too. */
    @Test
    public void unsentPollKeepsItsItemsInTheDraft() throws Exception {
        // The draft keeps item texts exactly, including a comma and spaces, so the test types one
        // with both.
        Activity poll = openPoll();
        type(poll, "mc_forum_title_edit", "Lens poll");
        items(poll).get(0).setText("Wide angle, 24 mm");
        items(poll).get(1).setText("Zoom");
        Screens.tap(poll.findViewById(resource.getViewId("mc_forum_back_btn")));
        // The positive button of the dialog that back raises keeps the draft and closes the
        // screen.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(poll.isFinishing());

        Activity again = openPoll();
        // The reopened screen offers the draft in a dialog, and its positive button restores the
        // draft.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        List<EditText> items = items(again);
        // Only the two typed items come back, in their order.
        assertEquals(2, items.size());
        assertEquals("Wide angle, 24 mm", items.get(0).getText().toString());
        assertEquals("Zoom", items.get(1).getText().toString());
    }

    /** A poll begun from the home's publish menu: a touch beside the open board list, on its cover, closes both. */
    @Test
    public void touchBesideTheBoardListClosesItWithItsCover() throws Exception {
        // Opened from the home publish menu, so the board box shows the board list.
        Activity poll = Robolectric.buildActivity(PublishPollTopicActivity.class,
                PublishTopicActivityTest.fromHomeMenu("publish_poll_box")).setup().get();
        EditText box = (EditText) poll.findViewById(resource.getViewId("mc_forum_publish_board_edit"));
        View boards = poll.findViewById(resource.getViewId("mc_forum_board_lv"));
        View cover = poll.findViewById(resource.getViewId("mc_forum_transparent_box"));
        Screens.tap(box);
        Screens.waitFor(boards::isShown);
        // The tapped view lies under the transparent cover while the list is open, so the tap
        // lands on the cover, which closes both the list and itself.
        Screens.tap(poll.findViewById(resource.getViewId("mc_forum_choose_face"))); // at the foot, under the cover
        assertFalse(boards.isShown() || cover.isShown());
        // No board was picked, so the box stays empty.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void tooFewOrEmptyItemsAreRefused() throws Exception {
        Activity poll = openPoll();
        View send = poll.findViewById(resource.getViewId("mc_forum_public_btn"));
        type(poll, "mc_forum_title_edit", "A poll");
        type(poll, "mc_forum_content_edit", "Choose");
        // A count of 3 is refused before any item is checked, with the select-count message.
        type(poll, "mc_forum_poll_count_edt", "3");
        Screens.tap(send);
        assertEquals(resource.getString("mc_forum_error_select_poll_count"), ShadowToast.getTextOfLatestToast());
        type(poll, "mc_forum_poll_count_edt", "1");
        items(poll).get(0).setText("Only one");
        Screens.tap(send);
        // With a count of 1 and a single filled item, the message says 2, filled into the resource
        // text by resolveString.
        assertEquals(MCStringBundleUtil.resolveString(resource.getStringId("mc_forum_poll_item_not_null"), "2", context),
                ShadowToast.getTextOfLatestToast());
        assertFalse(poll.isFinishing());
    }
}
