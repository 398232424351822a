/*
 * Drives the settings and about screens against the local server. The settings are reached from
 * the square screen by a logged-in user, and each switch is checked through the value the posts
 * service or shared preferences report after the tap. Toasts are awaited by their string resource,
 * and the about tests wait for texts the server supplies before asserting. Each test logs out in
 * @After so no session carries into the next one.
 */
package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.ClipboardManager;
import android.widget.TextView;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.plaza.activity.AutogenPlazaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import replacement.ReplacementServer;

/** The forum's settings (switches, cache, update check) and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutJobTest {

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
    }

    @After
    public void logOut() {
        // the log-in is kept beyond a test; leave none behind
        new UserServiceImpl(context).logout();
    }

    /** The square's settings entry, tapped by a logged-in user, opens the settings. */
    private Activity settingsFromTheSquare() throws Exception {
        // The square is built from the intent HomeModules gives for its tab. The log-in happens
        // after it is built, with the square as context, and before the settings button is tapped.
        Activity plaza = Robolectric.buildActivity(AutogenPlazaActivity.class, HomeModules.open("Square")).setup().get();
        new UserServiceImpl(plaza).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        click(plaza, "mc_plaza_set_btn");
        Intent next = Screens.nextStarted();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // The password button being shown confirms that the settings opened for a logged-in user.
        assertTrue(settings.findViewById(resource.getViewId("mc_forum_modification_password_btn")).isShown());
        return settings;
    }

    /** Taps the control where a user sees it. */
    private void click(Activity a, String id) {
        Screens.tap(a.findViewById(resource.getViewId(id)));
    }

    /**
     * If the wait gives up with an AssertionError, the equality is asserted once more so the
     * failure reports both the expected and the actual toast text.
     */
    private void waitForToast(String stringName) throws Exception {
        String text = resource.getString(stringName);
        try {
            Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void switchesAreStoredCacheIsClearedAndNoUpdateIsFound() throws Exception {
        Activity settings = settingsFromTheSquare();
        PostsServiceImpl posts = new PostsServiceImpl(context);
        // The switches are compared with their values before the taps, so the test does not depend
        // on the starting state: each tap must invert exactly one flag.
        boolean reply = posts.getReplyNotificationFlag();
        boolean voice = posts.getMessageVoiceFlag();
        click(settings, "mc_forum_user_reply_notification_flag_btn");
        click(settings, "mc_forum_message_voice_flag_btn");
        assertEquals(!reply, posts.getReplyNotificationFlag());
        assertEquals(!voice, posts.getMessageVoiceFlag());

        // A one-byte file placed in the image cache gives the clear something to remove; its
        // absence afterwards proves the clear reached that directory.
        File cached = new File(MCLibIOUtil.getImageCachePath(context), "cached.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        click(settings, "mc_forum_clear_cache_btn");
        // Clearing asks for confirmation first, and only the dialog's positive button starts it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Screens.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("mc_forum_clear_cache_success");
        assertFalse(cached.exists());

        click(settings, "mc_forum_update_btn");
        waitForToast("mc_forum_update_new");
        // Besides the resource lookup, the exact English text of the no-update toast is checked.
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheServersDataAndOpensItsWebsite() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(context, AboutActivity.class)).setup().get();
        TextView desc = (TextView) about.findViewById(resource.getViewId("mc_forum_desc_text"));
        // The description, email and phone come from the server, so the test waits for the
        // description before reading the others.
        Screens.waitFor(() -> desc.getText().toString().equals("A small forum for the replacement server."));
        assertEquals("admin@forum.test",
                ((TextView) about.findViewById(resource.getViewId("mc_forum_about_email_text"))).getText().toString());
        assertEquals("010-1234567",
                ((TextView) about.findViewById(resource.getViewId("mc_forum_about_tel_text"))).getText().toString());
        click(about, "mc_forum_about_web_text");
        Intent web = Screens.nextStarted();
        // Tapping the website text starts a VIEW intent whose data is the server's own address.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://localhost:17951/", web.getDataString());
    }

    /**
     * Replaces the wifi entry of the shadow connectivity service. The detailed state is taken by
     * name from the coarse one, so CONNECTED maps to DetailedState.CONNECTED.
     */
    private void setWifi(NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0,
                true, state));
    }

    @Test
    public void pictureModeChangesOnlyOffWifi() throws Exception {
        SharedPreferencesDB prefs = SharedPreferencesDB.getInstance(context);
        boolean before = prefs.getPicModeFlag();
        Activity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(context, SettingActivity.class)).setup().get();
        // While on wifi the picture-mode tap leaves the flag as it was. Off wifi each tap flips
        // it, so two taps return it to its first value.
        setWifi(NetworkInfo.State.CONNECTED);
        click(settings, "mc_forum_pic_mode_btn");
        assertEquals(before, prefs.getPicModeFlag());
        setWifi(NetworkInfo.State.DISCONNECTED);
        click(settings, "mc_forum_pic_mode_btn");
        assertEquals(!before, prefs.getPicModeFlag());
        click(settings, "mc_forum_pic_mode_btn");
        assertEquals(before, prefs.getPicModeFlag());
    }

    @Test
    public void tappingTheAboutPhoneCopiesIt() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(context, AboutActivity.class)).setup().get();
        TextView tel = (TextView) about.findViewById(resource.getViewId("mc_forum_about_tel_text"));
        // The phone number arrives from the server after setup, so it is awaited before tapping.
        Screens.waitFor(() -> tel.getText().length() > 0);
        Screens.tap(tel);
        assertEquals(resource.getString("mc_forum_tel_copy_to_clipboard"), ShadowToast.getTextOfLatestToast());
        // The copied text is read back through the android.text clipboard service and must equal
        // the number shown.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("010-1234567", String.valueOf(clipboard.getText()));
    }
}
