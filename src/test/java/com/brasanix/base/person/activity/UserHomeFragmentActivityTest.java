/*
 * Drives the profile screens under Robolectric against a server started once for the class,
 * covering following, the black list, the fans and follows lists, editing one's own info and the
 * surrounding-topics list. setUp registers a fresh user for each test, which also logs that user
 * in, and keeps its ID in me; BOB is a seeded user. Screens are opened from intents or from the
 * next started intent, then the test waits for their asynchronously loaded text before tapping.
 * Results are checked through UserServiceImpl, so each state change is confirmed on the server as
 * well as on screen.
 */
package com.brasanix.base.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.activity.CropImgActivity;
import com.brasanix.base.activity.PublishTopicActivityTest;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import replacement.ReplacementServer;

/** A user's profile, follow and unfollow, black list, friends and fans, own info. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeFragmentActivityTest {

    /**
     * A seeded server user whose profile shows the name "Bob".
     */
    private static final long BOB = 3;
    private Context context;
    private MCResource resource;
    private UserServiceImpl users;
    /**
     * ID of the user registered in setUp, read right after registration while that user is logged
     * in.
     */
    private long me;

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** Each test logs in a fresh server user, so follows and blacks start empty. */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resource = MCResource.getInstance(context);
        // Dropping the stored access before registering keeps the new user's login from mixing
        // with one left by an earlier test.
        SharedPreferencesDB.getInstance(context).removeUserAccess();
        users = new UserServiceImpl(context);
        // The nanoTime remainder, below 1000000, keeps each test's address new on the shared
        // server.
        String email = "j26user" + System.nanoTime() % 1000000 + "@forum.test";
        assertNull(users.regUser(email, MD5Util.toMD5("pass123")).getErrorCode());
        me = users.getLoginUserId();
    }

    /** A test that stops the location stand-in's fix leaves the next one a device with a position. */
    @After
    public void positionAgain() {
        // surroundingTopicsOpenFromThePlazaWithoutALocationFix sets this property to an empty
        // value; clearing it after every test, even a failed one, keeps it from reaching later
        // tests.
        System.clearProperty("location.fix");
    }

    /** The profile screen as the forum opens it (ForumConfigImpl.gotoUserInfo). */
    private Activity openHome(long userId, String nameView) throws Exception {
        Intent intent = new Intent(context, UserHomeFragmentActivity.class);
        // The user ID goes in as a long extra; nameView differs because one's own profile and
        // another user's use different name views.
        intent.putExtra("userId", userId);
        Activity home = Robolectric.buildActivity(UserHomeFragmentActivity.class, intent).setup().get();
        TextView name = (TextView) home.findViewById(resource.getViewId(nameView));
        // The profile fills its name only after loading, so an empty name means the screen is not
        // ready for taps.
        Screens.waitFor(() -> name.getText().length() > 0);
        return home;
    }

    private <T extends Activity> T open(Class<T> screen) throws Exception {
        Intent next = Screens.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the control where a user sees it. */
    private void click(Activity a, String id) {
        Screens.tap(a.findViewById(resource.getViewId(id)));
    }

    private ListView list(Activity a) throws Exception {
        ListView list = (ListView) a.findViewById(resource.getViewId("mc_forum_lv"));
        return list;
    }

    private static boolean listsUser(ListView rows, long userId) {
        // A null adapter counts as no rows; only UserInfoModel rows are compared, so other items
        // in the list are skipped.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof UserInfoModel && ((UserInfoModel) row).getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followAUserFromTheProfileThenSeeAndDropThem() throws Exception {
        Activity bob = openHome(BOB, "mc_forum_user_other_name");
        assertEquals("Bob", ((TextView) bob.findViewById(resource.getViewId("mc_forum_user_other_name"))).getText().toString());
        click(bob, "mc_forum_add_friend_btn");
        // Follow status is polled through the service, because the tap sends its request
        // asynchronously.
        Screens.waitFor(() -> users.getUserInfo(BOB).getIsFollow() == 1);

        Activity mine = openHome(me, "mc_forum_user_name");
        click(mine, "mc_forum_follow_text");
        Intent follows = Screens.nextStarted();
        // The follows list is requested with userType 4 in its intent.
        assertEquals(4, follows.getIntExtra("userType", 0));
        Activity followList = Robolectric.buildActivity(UserFragmentActivity.class, follows).setup().get();
        ListView rows = list(followList);
        Screens.waitFor(() -> listsUser(rows, BOB));
        assertEquals(resource.getString("mc_forum_user_follow"),
                ((TextView) followList.findViewById(resource.getViewId("mc_forum_user_title_text"))).getText().toString());

        // Tapping the same button on Bob's still-open profile toggles the follow off.
        click(bob, "mc_forum_add_friend_btn");
        Screens.waitFor(() -> users.getUserInfo(BOB).getIsFollow() == 0);
    }

    @Test
    public void fansListShowsTheNewFollower() throws Exception {
        // followUser returns null on success, so the follow exists before Bob's fans list is
        // opened.
        assertEquals(null, users.followUser(me, BOB));
        Activity bob = openHome(BOB, "mc_forum_user_other_name");
        click(bob, "mc_forum_fan_other_text");
        Activity fans = open(UserFragmentActivity.class);
        ListView rows = list(fans);
        // a cached page may show first; the server's page then lists the new fan
        Screens.waitFor(() -> listsUser(rows, me));
    }

    @Test
    public void blackListAddsAndRemovesTheUser() throws Exception {
        Activity bob = openHome(BOB, "mc_forum_user_other_name");
        click(bob, "mc_forum_more_btn");
        // a member's menu holds no admin's entries
        assertFalse(bob.findViewById(resource.getViewId("mc_forum_accounts_delete_text")).isShown());
        // The same menu entry both adds and removes; after adding, its label turns into the
        // cancel-black string.
        click(bob, "mc_forum_add_cancel_black_text");
        Screens.waitFor(() -> users.getUserInfo(BOB).getBlackStatus() == 1);
        Screens.waitFor(() -> resource.getString("mc_forum_cancel_black").equals(
                ((TextView) bob.findViewById(resource.getViewId("mc_forum_add_cancel_black_text"))).getText().toString()));
        // The menu is opened again before the entry is tapped a second time, to remove Bob.
        click(bob, "mc_forum_more_btn");
        click(bob, "mc_forum_add_cancel_black_text");
        Screens.waitFor(() -> users.getUserInfo(BOB).getBlackStatus() == 0);
    }

    @Test
    public void ownInfoIsEditedOnTheServer() throws Exception {
        Activity info = openOwnInfo(openHome(me, "mc_forum_user_name"));
        ((EditText) info.findViewById(resource.getViewId("mc_forum_nickname_edit"))).setText("Renamed" + me % 1000);

        // a new avatar from the camera, cropped and uploaded, then saved with the info
        Robolectric.setupContentProvider(PublishTopicActivityTest.MediaScanner.class, MediaStore.AUTHORITY);
        // Taking a photo starts a camera screen for a result, and its intent names the output
        // file.
        click(info, "mc_forum_take_photo_btn");
        ShadowActivity screen = shadowOf(info);
        ShadowActivity.IntentForResult capture = screen.getNextStartedActivityForResult();
        Uri shot = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 30 by 30 JPEG at the requested path, standing in for what a camera would save
        // there.
        try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning RESULT_OK makes the info screen start the crop screen for a result.
        screen.receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropping = screen.getNextStartedActivityForResult();
        Activity crop = Robolectric.buildActivity(CropImgActivity.class, cropping.intent).setup().get();
        click(crop, "mc_forum_save_btn");
        click(crop, "mc_forum_sure_btn");
        Screens.waitFor(crop::isFinishing);
        // outPath is the path of the cropped image, whose file name the saved icon must end with.
        String uploaded = shadowOf(crop).getResultIntent().getStringExtra("outPath");
        // The crop screen's result code and intent are forwarded by hand, as the system would on
        // return.
        screen.receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        click(info, "mc_forum_save_btn");
        Screens.waitFor(info::isFinishing);
        UserInfoModel saved = users.getUserInfo(me);
        assertEquals("Renamed" + me % 1000, saved.getNickname());
        // Only the part from the last '/' is compared; for "/x/y/a1.jpg" that is "/a1.jpg".
        assertTrue(saved.getIcon().endsWith(uploaded.substring(uploaded.lastIndexOf('/'))));

        // saved again without a new picture, the info keeps the avatar
        Activity again = Robolectric.buildActivity(UserMyInfoActivity.class,
                new Intent(context, UserMyInfoActivity.class)).setup().get();
        EditText name = (EditText) again.findViewById(resource.getViewId("mc_forum_nickname_edit"));
        Screens.waitFor(() -> name.getText().length() > 0);
        Screens.tap(again.findViewById(resource.getViewId("mc_forum_save_btn")));
        Screens.waitFor(again::isFinishing);
        assertTrue(users.getUserInfo(me).getIcon().endsWith(uploaded.substring(uploaded.lastIndexOf('/'))));
    }

    /** Back on one's own info closes it at once when nothing changed, and asks first after the nickname was edited. */
    @Test
    public void backAsksBeforeDroppingAnEditedNickname() throws Exception {
        Activity mine = openHome(me, "mc_forum_user_name");
        Activity untouched = openOwnInfo(mine);
        // The on-screen back button with an unchanged form finishes at once and shows no prompt.
        click(untouched, "mc_forum_back_btn");
        assertTrue("back leaves an unchanged form", untouched.isFinishing());
        assertFalse("no prompt for an unchanged form", asksToDiscard());

        Activity edited = openOwnInfo(mine);
        ((EditText) edited.findViewById(resource.getViewId("mc_forum_nickname_edit"))).setText("Renamed" + me % 1000);
        // Both the down and the up events are sent, as a real back press would deliver them.
        edited.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edited.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("prompt for an edited form", asksToDiscard());
        assertFalse("the edited form stays open", edited.isFinishing());
        // Confirming the prompt discards the edit and finishes the screen.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(edited.isFinishing());
    }

    /** One's own info, opened by the avatar on one's home, once its nickname has loaded. */
    private Activity openOwnInfo(Activity mine) throws Exception {
        click(mine, "mc_forum_user_icon");
        Activity info = open(UserMyInfoActivity.class);
        EditText nickname = (EditText) info.findViewById(resource.getViewId("mc_forum_nickname_edit"));
        Screens.waitFor(() -> nickname.getText().length() > 0);
        return info;
    }

    /** The discard prompt of the own info screen is on the screen. */
    private boolean asksToDiscard() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No dialog yet yields false; String.valueOf turns a null message into "null", which never
        // equals the warning string.
        return dialog != null && dialog.isShowing() && resource.getString("mc_forum_user_back_warn")
                .equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    @Test
    public void surroundingTopicsOpenFromThePlazaWithoutALocationFix() throws Exception {
        Intent intent = new Intent(context, UserTopicFragmentActivity.class);
        intent.putExtra("topicType", 1);
        // An empty location.fix value is what this test uses to leave the device without a
        // position.
        System.setProperty("location.fix", "");
        Activity topics = Robolectric.buildActivity(UserTopicFragmentActivity.class, intent).setup().get();
        assertEquals(resource.getString("mc_forum_find_surround"),
                ((TextView) topics.findViewById(resource.getViewId("mc_forum_topic_title_text"))).getText().toString());
        // the location stand-in has no fix: the list says so and stays empty
        String noFix = resource.getString("mc_forum_un_obtain_location_info_warn");
        Screens.waitFor(() -> noFix.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tooShortNicknameIsRefused() throws Exception {
        Activity info = Robolectric.buildActivity(UserMyInfoActivity.class,
                new Intent(context, UserMyInfoActivity.class)).setup().get();
        EditText nickname = (EditText) info.findViewById(resource.getViewId("mc_forum_nickname_edit"));
        Screens.waitFor(() -> nickname.getText().length() > 0);
        // One character is refused before any server call, so the toast is asserted without
        // waiting.
        nickname.setText("a");
        click(info, "mc_forum_save_btn");
        assertEquals(resource.getString("mc_forum_user_nickname_length_error"),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
