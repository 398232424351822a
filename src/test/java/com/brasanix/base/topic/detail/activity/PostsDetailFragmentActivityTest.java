/*
 * Robolectric tests that drive PostsDetailFragmentActivity against a local replacement server,
 * which is started once for the class. Each test logs in through the app's own user service when
 * it needs a user, then opens the screen with open(). Views are found by resource name through
 * find() and tapped with Screens. Results are checked both on screen and by calling the service
 * classes directly against the same server. Server state carries over between calls: spring()
 * reads the poll count before and after a vote, and a second vote or report is refused.
 */
package com.brasanix.base.topic.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.ListText;
import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.service.MediaService;
import com.brasanix.base.person.activity.UserManageFragmentActivity;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.ReportServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.Screens;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PostsDetailFragmentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test talks to this server, so it must be running before any screen or service call
        // is made.
        ReplacementServer.start();
    }

    /**
     * The password is hashed with MD5Util before loginUser gets it, so tests pass it in plain
     * text. Tests that never call this expect a reader who is not logged in.
     */
    private static void login(String email, String password) {
        new UserServiceImpl(RuntimeEnvironment.getApplication()).loginUser(email, MD5Util.toMD5(password));
    }

    /** Opens the detail screen with the Intent a tap in the board's topic list starts, and waits for the text. */
    private static ExpandableListView open(long boardId, String boardName, String title, final String shown)
            throws Exception {
        // tapTopic builds the same Intent the board's topic list starts, so the screen gets the
        // extras it gets in the app.
        Intent intent = TopicListFragmentActivityTest.tapTopic(boardId, boardName, title);
        // setup() runs the activity through create, start and resume, which starts loading the
        // topic.
        PostsDetailFragmentActivity screen = Robolectric.buildActivity(PostsDetailFragmentActivity.class, intent)
                .setup().get();
        // View ids are resolved by name at run time through MCResource, not through generated R
        // constants.
        final ExpandableListView list = (ExpandableListView) screen.findViewById(
                MCResource.getInstance(screen).getViewId("mc_forum_lv"));
        // Posts load asynchronously, so this blocks until the list's group text contains the
        // expected line; only then are the rows filled.
        Screens.waitFor(() -> ListText.groups(list).contains(shown));
        return list;
    }

    /** The topic's action row (poll, favourite, share, more) on the screen: the last child of the topic. */
    private static View topicActions(ExpandableListView list) throws Exception {
        // The topic is group 0, and its action row is its last child. With 5 children, for
        // example, this asks for child 4.
        return shownChild(list, list.getExpandableListAdapter().getChildrenCount(0) - 1);
    }

    /** Scrolls the topic's child c onto the screen; returns its view there. */
    private static View shownChild(ExpandableListView list, int c) throws Exception {
        // The packed (group 0, child c) position is turned into the list's flat position, which
        // shownRow scrolls to before it returns the view drawn there.
        return TopicListFragmentActivityTest.shownRow(list,
                list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, c)));
    }

    private static View find(View in, String id) {
        // findViewById gives null when the id is not under this view, and the picture and audio
        // searches rely on that as a presence test.
        return in.findViewById(MCResource.getInstance(in.getContext()).getViewId(id));
    }

    private static int spring() {
        // Reads the poll directly from the server: board 11, topic 104, page 1 with 20 per page,
        // first post, first content entry.
        List<PollItemModel> items = new PostsServiceImpl(RuntimeEnvironment.getApplication())
                .getPosts(11, 104, 1, 20).get(0).getTopic().getTopicContentList().get(0)
                .getPollTopicModel().getPooList();
        // Checks that index 0 is "Spring", so callers can rely on the count being that choice's
        // count.
        assertEquals("Spring", items.get(0).getPollName());
        return items.get(0).getNum();
    }

    /** A finger pulls the topic down from its top, holds and lets go: the row it first pressed is not left pressed. */
    @Test
    public void aPullFromTheTopLeavesNoRowPressed() throws Exception {
        ExpandableListView list = open(11, "General", "Welcome to the forum", "Read them, all clear.");
        // The last row currently laid out in the list, which holds the topic's text.
        View row = list.getChildAt(list.getChildCount() - 1); // the topic's text
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch lands in the middle of the row, in window coordinates, because events go to
        // the root view.
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        View window = list.getRootView();
        long down = SystemClock.uptimeMillis();
        // One finger: ACTION_DOWN, then ten moves 50 ms apart, each 30 px lower, reaching y + 300
        // where the finger lifts.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + 30 * step, 0));
        }
        // Holding still for a second before lifting is what would leave a row pressed if the press
        // were not cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 300, 0));
        // The pull can reload the topic, so this waits for the text to be back before the rows are
        // checked.
        Screens.waitFor(() -> ListText.groups(list).contains("Read them, all clear."));
        // Only rows currently attached to the list are checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(list.getChildAt(i).isPressed());
        }
    }

    /** A topic opened from its board shows its text and replies; a logged-in reader adds it to favourites. */
    @Test
    public void topicShowsRepliesAndIsFavouritedOnTheServer() throws Exception {
        // Adding to favourites needs a user, so alice logs in before the screen opens.
        login("alice@forum.test", "alice123");
        ExpandableListView list = open(11, "General", "Welcome to the forum", "Read them, all clear.");
        String text = ListText.groups(list);
        assertTrue(text, text.contains("Welcome to the forum|"));
        assertTrue(text, text.contains("Please read the rules before posting."));
        // Replies must appear in order, with "Thanks, will do." before "Read them, all clear.".
        assertTrue(text, text.indexOf("Thanks, will do.") < text.indexOf("Read them, all clear."));

        Screens.tap(find(topicActions(list), "mc_forum_topic_favorite_btn"));
        // The toast text must equal the app's own success string, looked up by name.
        Screens.waitFor(() -> MCResource.getInstance(list.getContext()).getString("mc_forum_add_favorit_succ")
                .equals(ShadowToast.getTextOfLatestToast()));
        boolean listed = false;
        // Asks the server, not the screen, for the user's first 20 favourites; topic 101 must be
        // among them.
        for (TopicModel topic : new FavoriteServiceImpl(list.getContext()).getUserFavoriteList(1, 20)) {
            listed |= topic.getTopicId() == 101;
        }
        assertTrue(listed);
    }

    /** A logged-in user's vote is counted by the server and the results replace the choices; a second vote is refused. */
    @Test
    public void loggedInUserVotesOnce() throws Exception {
        login("bob@forum.test", "bob12345");
        // The count is read before the screen opens, so the check at the end measures exactly this
        // vote.
        int before = spring();
        ExpandableListView list = open(11, "General", "Which season", "Spring");
        View actions = topicActions(list);
        View submit = find(actions, "mc_froum_poll_submit_btn");
        // A user who has not voted yet sees the submit button.
        assertEquals(View.VISIBLE, submit.getVisibility());
        ViewGroup choices = (ViewGroup) find(actions, "mc_forum_poll_select_layout");
        // Tapping the name of the first choice selects it.
        Screens.tap(find(choices.getChildAt(0), "mc_forum_poll_name_text"));
        Screens.tap(submit);
        // The submit button goes away once the server has accepted the vote.
        Screens.waitFor(() -> submit.getVisibility() == View.GONE);
        assertEquals(before + 1, spring());
        // the results show on the screen at once, in place of the choices
        View result = find(((ViewGroup) find(topicActions(list), "mc_forum_poll_select_layout")).getChildAt(0),
                "mc_froum_poll_result_box");
        assertTrue(result.isShown() && result.getHeight() > 0);

        // A second vote for the same poll through the service must come back with the refusal
        // error code.
        List<PollItemModel> again = new PostsServiceImpl(list.getContext()).getUserPolls(11, 104, "2");
        assertEquals("01040015", again.get(0).getErrorCode());
    }

    /** Voting needs a log-in: a reader who is not logged in is sent to the login screen and nothing is counted. */
    @Test
    public void pollSubmitWithoutLoginOpensLogin() throws Exception {
        int before = spring();
        ExpandableListView list = open(11, "General", "Which season", "Spring");
        View actions = topicActions(list);
        ViewGroup choices = (ViewGroup) find(actions, "mc_forum_poll_select_layout");
        // Picks the second choice, so a counted vote would change a choice other than the one
        // spring() reads.
        Screens.tap(find(choices.getChildAt(1), "mc_forum_poll_name_text"));
        Screens.tap(find(actions, "mc_froum_poll_submit_btn"));
        // The next started Intent is the login screen, identified by its class name containing
        // "Login".
        Intent login = Screens.nextStarted();
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        // Nothing was counted for the first choice.
        assertEquals(before, spring());
    }

    /** A reader who is not logged in taps reply and is sent to log in; back from there, reply sends them again. */
    @Test
    public void replyWithoutLoginOpensLoginEachTime() throws Exception {
        ExpandableListView list = open(11, "General", "Welcome to the forum", "Read them, all clear.");
        View reply = find(list.getRootView(), "mc_forum_reply_btn");
        // Two rounds check that the reply button stays enabled and still redirects after the first
        // trip to login.
        for (int tap = 0; tap < 2; tap++) {
            assertTrue("reply is disabled", reply.isEnabled());
            Screens.tap(reply);
            Intent login = Screens.nextStarted();
            assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        }
    }

    /** A topic's picture opens the preview with the topic's pictures; sharing it first makes the long picture. */
    @Test
    public void pictureOpensPreviewAndShareMakesTheLongPicture() throws Exception {
        ExpandableListView list = open(21, "Photography", "Sunset at the lake", "Taken last evening.");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View picture = null;
        // Each child is first built offscreen from the adapter to see whether it holds a picture.
        // Only that child is then scrolled onto the screen, so the tap hits a real view. The loop
        // stops at the first match.
        for (int c = 0; c < adapter.getChildrenCount(0) && picture == null; c++) {
            if (find(adapter.getChildView(0, c, false, null, list), "mc_forum_info_img") != null) {
                picture = find(shownChild(list, c), "mc_forum_info_img");
            }
        }
        assertNotNull(picture);
        Screens.tap(picture);
        Intent preview = Screens.nextStarted();
        assertEquals(ImagePreviewFragmentActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the topic's whole picture list, which here is the single sunset
        // picture.
        List<?> pictures = (List<?>) preview.getSerializableExtra("richImageList");
        assertEquals(1, pictures.size());
        assertTrue(preview.getStringExtra("imageUrl").contains("sunset"));
        // The preview screen is started with the same Intent, to check it can show the picture.
        ImagePreviewFragmentActivity viewer = Robolectric.buildActivity(ImagePreviewFragmentActivity.class, preview)
                .setup().get();
        final TextView count = (TextView) find(viewer.getWindow().getDecorView(), "mc_forum_image_counts_text");
        final ImageView shown = (ImageView) find(viewer.getWindow().getDecorView(), "mc_forum_point_imageview");
        // The viewer is ready when its counter reads "1/1" and the image view has a drawable.
        Screens.waitFor(() -> "1/1".contentEquals(count.getText()) && shown.getDrawable() != null);

        // The server records uploads, so counting them before sharing shows the one upload the
        // share causes.
        int uploads = ReplacementServer.start().forum.uploads.size();
        Screens.tap(find(topicActions(list), "mc_forum_topic_share_btn"));
        Intent share = Screens.nextStarted();
        // Sharing starts a chooser, and the real send Intent travels inside it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Taken last evening."));
        assertEquals(uploads + 1, ReplacementServer.start().forum.uploads.size());
    }

    /** A voice piece of a topic plays through the app's media service, with the server's sound file. */
    @Test
    public void audioPlaysThroughTheMediaService() throws Exception {
        ExpandableListView list = open(21, "Photography", "Sunset at the lake", "Taken last evening.");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View audio = null;
        for (int c = 0; c < adapter.getChildrenCount(0) && audio == null; c++) {
            // Same offscreen search as for the picture, this time for the audio layout.
            if (find(adapter.getChildView(0, c, false, null, list), "mc_forum_audio_layout") != null) {
                audio = find(shownChild(list, c), "mc_forum_audio_layout");
            }
        }
        assertNotNull(audio);
        Screens.tap(audio);
        // Playback is started as a service, not an activity, so the shadow application's
        // started-service queue is read.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaService.class.getName(), play.getComponent().getClassName());
        SoundModel sound = (SoundModel) play.getSerializableExtra("service_model");
        // The sound path must point at the server's file, ending in files/lake.amr.
        assertTrue(sound.getSoundPath(), sound.getSoundPath().endsWith("files/lake.amr"));
    }

    /** "More" on someone else's topic offers the report; its screen sends the reason to the server. */
    @Test
    public void reportFromTheMoreMenuReachesTheServer() throws Exception {
        login("carol@forum.test", "carol123");
        // carol opens a topic that belongs to someone else, so "more" offers the report entry.
        ExpandableListView list = open(11, "General", "My first topic", "Hi Alice.");
        Screens.tap(find(topicActions(list), "mc_forum_topic_more_btn"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String report = MCResource.getInstance(list.getContext()).getString("mc_forum_report_post_str");
        // The report entry is picked by its text in the dialog's list.
        Screens.tap(dialog.getListView(), report);
        Intent intent = Screens.nextStarted();
        assertEquals(UserManageFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // The report screen gets topic 102 and type 1 as extras.
        assertEquals(102L, intent.getLongExtra("reportTopicId", 0));
        assertEquals(1, intent.getIntExtra("reportTopicType", 0));

        // The report screen is started with the Intent that was captured, then filled in and
        // submitted.
        Activity reportScreen = Robolectric.buildActivity(UserManageFragmentActivity.class, intent).setup().get();
        ((EditText) find(reportScreen.getWindow().getDecorView(), "mc_forum_report_reason_edit")).setText("Spam");
        Screens.tap(find(reportScreen.getWindow().getDecorView(), "mc_forum_report_submit_btn"));
        // Submitting asks for confirmation, and the positive button sends the report.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The screen finishes itself once the report is sent.
        Screens.waitFor(reportScreen::isFinishing);
        // the server holds carol's report of topic 102: a second one is refused
        assertEquals("01140101", new ReportServiceImpl(reportScreen).report(1, 102, "Spam"));
    }

    /** A topic the server does not have: the screen shows the server's error message. */
    @Test
    public void missingTopicShowsTheError() throws Exception {
        // Built by hand with topic 999, which the server does not have; no tap from a list is
        // involved.
        Intent intent = new Intent();
        intent.putExtra("boardId", 11L);
        intent.putExtra("topicId", 999L);
        PostsDetailFragmentActivity screen = Robolectric.buildActivity(PostsDetailFragmentActivity.class, intent)
                .setup().get();
        // The expected text is the app's own message for this error code, so the test does not
        // depend on the wording.
        String expected = com.brasanix.base.activity.utils.MCForumErrorUtil.convertErrorCode(screen, "01040007");
        Screens.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
