/*
 * Tests for publishing a topic under Robolectric against the server started once per class. The
 * entry point is either the home publish menu, built by showing HomePostMenuDialog over
 * SettingActivity, or a direct intent with the board in its extras. Boards are picked from the
 * screen's board list, and attachments come from a camera result passed through CropImgActivity or
 * from a recording written by the test. Results are checked through PostsServiceImpl queries, the
 * server's upload list, the latest toast, and the intents the screen starts. MediaScanner is
 * registered under the media store authority for the photo test.
 */
package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brasanix.base.activity.service.MediaService;
import com.brasanix.base.person.activity.MentionFriendActivity;
import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
import com.brasanix.forum.android.model.TopicContentModel;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import replacement.ReplacementServer;

/** Publishing a topic from the home publish menu, with the board chosen on the screen. */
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
        return fromHomeMenu("publish_topic_box");
    }

    /** Taps the entry of the home's publish menu and returns the Intent it starts. */
    static Intent fromHomeMenu(String entry) throws Exception {
        Activity home = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MCResource resource = MCResource.getInstance(home);
        HomePostMenuDialog menu = new HomePostMenuDialog(home,
                resource.getStyleId("mc_forum_home_post_dialog"), new View(home));
        menu.show();
        Screens.tap(menu.findViewById(resource.getViewId(entry)));
        return Screens.nextStarted();
    }

    private void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(resource.getViewId(id))).setText(text);
    }

    /** A finger down or up at the centre of the shown view, sent to its window (a press held between). */
    private static void press(View view, int action) {
        assertTrue("not shown: " + view, view.isShown() && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    private void chooseBoard(Activity publish, long boardId) throws Exception {
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_publish_board_edit")));
        ListView boards = (ListView) publish.findViewById(resource.getViewId("mc_forum_board_lv"));
        // The list fills asynchronously, so rows are read only once the adapter has some.
        Screens.waitFor(() -> boards.getAdapter().getCount() > 0);
        for (int i = 0; i < boards.getAdapter().getCount(); i++) {
            BoardModel board = (BoardModel) boards.getAdapter().getItem(i);
            if (board.getBoardId() == boardId) {
                // The row is found by board id in the adapter, then tapped as its shown view,
                // checked against the board's name.
                Screens.tap(TopicListFragmentActivityTest.shownRow(boards, i), board.getBoardName());
                return;
            }
        }
        // Fails the test if the id is not among the offered boards.
        throw new AssertionError("board " + boardId + " not offered");
    }

    private boolean listed(long boardId, String title) {
        // True when the title is in the first page of the board's topic list, as the service
        // returns it.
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
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_public_btn")));
        Screens.waitFor(publish::isFinishing);
        // The topic went to board 12, the one picked on screen.
        assertTrue(listed(12, title));
        // the screen located the device: the topic went out with where it is, among the nearby ones
        TopicModel posted = null;
        // Looks the topic up among topics near fixed coordinates. The last topic with the title is
        // kept, and its location must be the one the server reports for them.
        for (TopicModel topic : new PostsServiceImpl(context).getNetSurroudTopic(104.07, 30.66, 0, 1, 100)) {
            posted = title.equals(topic.getTitle()) ? topic : posted;
        }
        assertEquals("Riverton", posted.getLocation());
    }

    /** Back closes the open board list with its cover, and the board box opens it again. */
    @Test
    public void backClosesTheBoardListWithItsCover() throws Exception {
        logIn();
        Activity publish = Robolectric.buildActivity(PublishTopicActivity.class, fromPublishMenu()).setup().get();
        View box = publish.findViewById(resource.getViewId("mc_forum_publish_board_edit"));
        ListView boards = (ListView) publish.findViewById(resource.getViewId("mc_forum_board_lv"));
        View cover = publish.findViewById(resource.getViewId("mc_forum_transparent_box"));
        Screens.tap(box);
        Screens.waitFor(() -> boards.getAdapter().getCount() > 0);
        assertTrue(boards.isShown() && cover.isShown());
        // Back only closes the list and its cover while they are open. The screen stays, and the
        // box can open the list again.
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(boards.isShown() || cover.isShown());
        assertFalse(publish.isFinishing());
        Screens.tap(box);
        assertTrue(boards.isShown());
    }

    @Test
    public void missingBoardTitleOrTextIsRefused() throws Exception {
        logIn();
        Activity publish = Robolectric.buildActivity(PublishTopicActivity.class,
                new Intent(context, PublishTopicActivity.class)).setup().get();
        View send = publish.findViewById(resource.getViewId("mc_forum_public_btn"));
        type(publish, "mc_forum_title_edit", "A title");
        type(publish, "mc_forum_content_edit", "Some text");
        Screens.tap(send);
        assertEquals(resource.getString("mc_forum_publish_select_board"), ShadowToast.getTextOfLatestToast());
        chooseBoard(publish, 11);
        // A title of spaces is refused as too short once a board is chosen.
        type(publish, "mc_forum_title_edit", "  ");
        Screens.tap(send);
        assertEquals(resource.getString("mc_forum_publish_min_title_length_error"), ShadowToast.getTextOfLatestToast());
        type(publish, "mc_forum_title_edit", "A title");
        type(publish, "mc_forum_content_edit", "");
        Screens.tap(send);
        assertEquals(resource.getString("mc_forum_publish_min_length_error"), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void pictureIsUploadedFirstThenPublishedInTheTopic() throws Exception {
        logIn();
        Intent intent = new Intent(context, PublishTopicActivity.class);
        intent.putExtra("boardId", 21L);
        intent.putExtra("boardName", "Photography");
        Activity publish = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
        // Registers MediaScanner so the framework's query about the camera's file address is
        // answered.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_take_photo")));
        ShadowActivity screen = shadowOf(publish);
        // The photo button asks for a camera result. EXTRA_OUTPUT names the file the camera is
        // expected to write.
        ShadowActivity.IntentForResult capture = screen.getNextStartedActivityForResult();
        Uri shot = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Writes a small JPEG where the camera would have written it, before the result is
        // delivered.
        try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The camera's result leads to the crop screen, whose own result comes back to the publish
        // screen.
        ShadowActivity.IntentForResult cropping = screen.getNextStartedActivityForResult();
        assertEquals(CropImgActivity.class.getName(), cropping.intent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(CropImgActivity.class, cropping.intent).setup().get();
        // The upload count is taken before the crop is confirmed, so the check below sees exactly
        // one new upload from the crop screen.
        int uploads = ReplacementServer.start().forum.uploads.size();
        Screens.tap(crop.findViewById(resource.getViewId("mc_forum_sure_btn")));
        Screens.waitFor(crop::isFinishing);
        assertEquals(uploads + 1, ReplacementServer.start().forum.uploads.size());
        // Hands the crop screen's result code and intent back to the publish screen, as the system
        // would.
        screen.receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        String title = "Sunset " + System.nanoTime() % 100000;
        type(publish, "mc_forum_title_edit", title);
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_public_btn")));
        Screens.waitFor(publish::isFinishing);
        long topicId = 0;
        for (TopicModel topic : new PostsServiceImpl(context).getTopicList(21, 1, 100)) {
            if (title.equals(topic.getTitle())) {
                topicId = topic.getTopicId();
            }
        }
        boolean hasPicture = false;
        // The first post of the topic holds its content pieces, and one of them must be of type 1.
        for (TopicContentModel piece : new PostsServiceImpl(context).getPosts(21, topicId, 1, 20)
                .get(0).getTopic().getTopicContentList()) {
            hasPicture |= piece.getType() == 1;
        }
        assertTrue(hasPicture);
    }

    @Test
    public void recordedVoiceIsPlayedThroughTheMediaServiceAndUploadedWithTheTopic() throws Exception {
        logIn();
        Intent intent = new Intent(context, PublishTopicActivity.class);
        intent.putExtra("boardId", 22L);
        intent.putExtra("boardName", "Music");
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_take_voice")));
        View record = publish.findViewById(resource.getViewId("mc_forum_recording_btn"));
        // The record button is held down while the test writes the recording, and released after
        // the wait.
        press(record, MotionEvent.ACTION_DOWN);
        // the microphone: what the recorder would have written
        try (FileOutputStream out = new FileOutputStream(publish.getRecordAbsolutePath())) {
            // The six-byte AMR file header followed by four bytes, standing for the recorder's
            // output at the screen's record path.
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4});
        }
        // More than a second of real time passes between press and release.
        Thread.sleep(1100);
        press(record, MotionEvent.ACTION_UP);
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_play_img")));
        // Playing is handed to MediaService, started with its model in the service_model extra.
        Intent play = shadowOf(publish).getNextStartedService();
        assertEquals(MediaService.class.getName(), play.getComponent().getClassName());
        assertTrue(play.hasExtra("service_model"));

        String title = "Humming " + System.nanoTime() % 100000;
        type(publish, "mc_forum_title_edit", title);
        int uploads = ReplacementServer.start().forum.uploads.size();
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_public_btn")));
        Screens.waitFor(publish::isFinishing);
        // Publishing uploads the recording once and lists the topic in board 22.
        assertEquals(uploads + 1, ReplacementServer.start().forum.uploads.size());
        assertTrue(listed(22, title));
    }

    @Test
    public void mentionedFriendIsInsertedFromTheFriendList() throws Exception {
        logIn();
        Intent intent = new Intent(context, PublishTopicActivity.class);
        intent.putExtra("boardId", 11L);
        intent.putExtra("boardName", "General");
        Activity publish = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_mention_friend_btn")));
        Intent next = Screens.nextStarted();
        assertEquals(MentionFriendActivity.class.getName(), next.getComponent().getClassName());
        Activity friends = Robolectric.buildActivity(MentionFriendActivity.class, next).setup().get();
        ListView list = (ListView) friends.findViewById(resource.getViewId("mc_forum_mention_friend_list"));
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Tapping Alice's row, the first, closes the friend list and inserts the mention with a
        // trailing space into the content.
        Screens.tap(TopicListFragmentActivityTest.shownRow(list, 0), "Alice");
        assertTrue(friends.isFinishing());
        assertEquals("@Alice ", ((EditText) publish.findViewById(resource.getViewId("mc_forum_content_edit"))).getText().toString());
    }

    @Test
    public void unsentTopicIsKeptAsADraftAndOfferedAgain() throws Exception {
        logIn();
        Intent intent = new Intent(context, PublishTopicActivity.class);
        intent.putExtra("boardId", 11L);
        intent.putExtra("boardName", "General");
        Activity publish = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
        type(publish, "mc_forum_title_edit", "Half written");
        type(publish, "mc_forum_content_edit", "To be continued in Málaga");
        Screens.tap(publish.findViewById(resource.getViewId("mc_forum_back_btn")));
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the work the dialog posted before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(publish.isFinishing());

        Activity again = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
        // Reopening with the same intent offers the draft, and accepting it restores the title and
        // text, non-ASCII letters included.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Half written", ((EditText) again.findViewById(resource.getViewId("mc_forum_title_edit"))).getText().toString());
        assertEquals("To be continued in Málaga", ((EditText) again.findViewById(resource.getViewId("mc_forum_content_edit"))).getText().toString());
    }

    @Test
    public void loggedOutUserIsSentToLogInFirst() throws Exception {
        Intent login = fromPublishMenu();
        // Logged out, the menu entry leads to login, which carries the topic screen as the one to
        // go to afterwards.
        assertEquals(UserLoginFragmentActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(PublishTopicActivity.class, login.getSerializableExtra("goToActivityClass"));
    }

    /**
     * Test stand-in for the system media scanner, which the framework asks for a content address
     * when a camera intent carries a file address; it answers with the file address itself.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Ignores method and extras, and returns the path in arg as a file Uri under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returns true so the provider counts as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The query, type, insert, delete and update calls return null or zero, so they give no
         * data.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
