/*
 * Drives the forum's account screens under Robolectric against a server started once for the
 * class, tapping views looked up by resource name and then checking the outcome through
 * UserServiceImpl calls as well as through the UI. Every test starts as a guest because setUp
 * drops the stored user access. Screens are chained the way the app starts them: open() asserts
 * the class of the next started intent and builds that screen from it. Asynchronous results are
 * polled with Screens.waitFor or waitForToast, while checks made before any server call are
 * asserted at once.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.brasanix.base.ListText;
import com.brasanix.base.activity.SettingActivity;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.db.UserJsonDBUtil;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.Screens;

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

/** Log in, register, reset and change the password, platform login, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Counter mixed into newUser's addresses so that two users made in the same run differ even if
     * their nanoTime remainders match; it is static because JUnit builds a new instance for each
     * test.
     */
    private static int serial;
    private Context context;
    private MCResource resource;

    /**
     * Runs once before any test of the class, so it must be static; all tests share the one server
     * and whatever users earlier tests created on it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resource = MCResource.getInstance(context);
        // Clearing the stored access makes each test begin logged out; without it a login left by
        // an earlier test would change which screens open and which permissions apply.
        SharedPreferencesDB.getInstance(context).removeUserAccess();
    }

    /** The forum's login screen, then its e-mail login screen, as the forum opens them. */
    private Activity openLogin() throws Exception {
        // setup() takes the screen through create, start and resume with the intent MCForumHelper
        // builds, so the choice screen is in the state a user would see.
        Activity choice = Robolectric.buildActivity(UserLoginFragmentActivity.class,
                MCForumHelper.setLoginIntent(context)).setup().get();
        ListView platforms = (ListView) choice.findViewById(resource.getViewId("mc_forum_login_list"));
        // The platform list must have loaded rows before the test goes on to the e-mail login.
        assertTrue(platforms.getAdapter().getCount() > 0);
        // On the choice screen this button leads to LoginActivity, which open() then asserts by
        // class name.
        click(choice, "mc_forum_login_regist_btn");
        return open(LoginActivity.class);
    }

    /** Builds the next started screen, which must be of the given class, with its intent. */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        // Fails if the app started nothing or started a different screen, because the component's
        // class name is compared as a string.
        Intent next = Screens.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(resource.getViewId(id))).setText(text);
    }

    /** Taps the control where a user sees it. */
    private void click(Activity a, String id) {
        Screens.tap(a.findViewById(resource.getViewId(id)));
    }

    /**
     * Polls until the latest toast matches the named string; if the wait gives up with an
     * AssertionError, the catch re-asserts with assertEquals so the failure shows the expected and
     * the actual toast text.
     */
    private void waitForToast(String stringName) throws Exception {
        String text = resource.getString(stringName);
        try {
            Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** A fresh server user, so password changes touch no shared seed user. */
    private String newUser(String password) {
        String email = "j25user" + (++serial) + "x" + System.nanoTime() % 100000 + "@forum.test";
        // The password is hashed with MD5Util here and in canLogIn, so the same plain text
        // matches; a null error code means the server accepted the registration, which also logs
        // the new user in.
        assertNull(new UserServiceImpl(context).regUser(email, MD5Util.toMD5(password)).getErrorCode());
        return email;
    }

    private boolean canLogIn(String email, String password) {
        // A null error code from loginUser is the only sign of success checked here.
        return new UserServiceImpl(context).loginUser(email, MD5Util.toMD5(password)).getErrorCode() == null;
    }

    @Test
    public void serverUserLogsIn() throws Exception {
        PermServiceImpl perms = new PermServiceImpl(context);
        // Loads the guest's permissions into the cache, so the later check shows the cache was
        // replaced by the login rather than being empty.
        perms.getPerm(); // as the app's start does, for a guest
        assertFalse(perms.getPermission("post", 11));
        Activity login = openLogin();
        type(login, "mc_forum_user_login_email_edit", "alice@forum.test");
        type(login, "mc_forum_user_login_password_edit", "alice123");
        click(login, "mc_forum_user_login_submit_btn");
        // Login finishes the screen only after the server answers, so the test waits instead of
        // asserting at once.
        Screens.waitFor(login::isFinishing);
        UserServiceImpl users = new UserServiceImpl(context);
        assertTrue(users.isLogin());
        // The server's seeded user alice is expected to have ID 2.
        assertEquals(2, users.getLoginUserId());
        // the guest's cached permissions went with the log-in
        assertTrue(perms.getPermission("post", 11));
    }

    @Test
    public void emptyFieldsAndWrongPasswordGetTheirMessages() throws Exception {
        Activity login = openLogin();
        click(login, "mc_forum_user_login_submit_btn");
        // Asserted without waiting: the empty e-mail is refused before any server call.
        assertEquals(resource.getString("mc_forum_user_email_format_error_warn"), ShadowToast.getTextOfLatestToast());
        type(login, "mc_forum_user_login_email_edit", "alice@forum.test");
        type(login, "mc_forum_user_login_password_edit", "");
        click(login, "mc_forum_user_login_submit_btn");
        // With a valid e-mail but an empty password, the length check fires next, still without
        // the server.
        assertEquals(resource.getString("mc_forum_user_password_length_error_warn"), ShadowToast.getTextOfLatestToast());
        type(login, "mc_forum_user_login_password_edit", "wrong123");
        click(login, "mc_forum_user_login_submit_btn");
        // Only the wrong password needs the server's answer, hence the polled toast.
        waitForToast("mc_forum_user_pwd_error");
        assertFalse(login.isFinishing());
        assertFalse(new UserServiceImpl(context).isLogin());
    }

    @Test
    public void typingANameSuggestsEmailAddresses() throws Exception {
        Activity login = openLogin();
        // A bare name with no '@' opens the suggestion box below the field.
        type(login, "mc_forum_user_login_email_edit", "bob");
        ListView emails = (ListView) login.findViewById(resource.getViewId("mc_forum_user_login_email_list"));
        assertEquals(View.VISIBLE, login.findViewById(resource.getViewId("mc_forum_user_login_email_box")).getVisibility());
        assertTrue(emails.getAdapter().getCount() > 0);
        // Suggestions complete the typed name, so the first one starts with "bob@".
        assertTrue(String.valueOf(emails.getAdapter().getItem(0)).startsWith("bob@"));
    }

    @Test
    public void registeredUserSavesProfileAndCanLogIn() throws Exception {
        Activity login = openLogin();
        click(login, "mc_forum_user_reg_submit_btn");
        Activity reg = open(RegActivity.class);
        // The nanoTime remainder keeps the address new on the shared server across runs.
        String email = "newcomer" + System.nanoTime() % 100000 + "@forum.test";
        type(reg, "mc_forum_user_register_email_edit", email);
        type(reg, "mc_forum_user_register_password_edit", "fresh123");
        click(reg, "mc_forum_user_register_submit_btn");
        // A successful registration opens RegSuccActivity, which open() asserts.
        Activity succ = open(RegSuccActivity.class);
        UserServiceImpl users = new UserServiceImpl(context);
        EditText nickname = (EditText) succ.findViewById(resource.getViewId("mc_forum_user_input_username_btn"));
        assertEquals(email.substring(0, email.indexOf('@')) + users.getLoginUserId(), nickname.getText().toString());
        nickname.setText("Newcomer");
        click(succ, "mc_forum_user_save_info_submit_btn");
        Screens.waitFor(succ::isFinishing);
        assertEquals("Newcomer", users.getUserInfo(users.getLoginUserId()).getNickname());
        // Logging out first means canLogIn proves the password stored at registration, not the
        // current session.
        users.logout();
        assertTrue(canLogIn(email, "fresh123"));
    }

    /** A newcomer saves a nickname and gender after registering; the profile the phone keeps for them holds both. */
    @Test
    public void registeredUsersSavedInfoIsKeptForThem() throws Exception {
        Activity login = openLogin();
        click(login, "mc_forum_user_reg_submit_btn");
        Activity reg = open(RegActivity.class);
        type(reg, "mc_forum_user_register_email_edit", "keeper" + System.nanoTime() % 100000 + "@forum.test");
        type(reg, "mc_forum_user_register_password_edit", "fresh123");
        click(reg, "mc_forum_user_register_submit_btn");
        Activity succ = open(RegSuccActivity.class);
        type(succ, "mc_forum_user_input_username_btn", "Keeper");
        // The test expects this box to store gender 1.
        click(succ, "mc_forum_gender_male_box");
        click(succ, "mc_forum_user_save_info_submit_btn");
        Screens.waitFor(succ::isFinishing);
        // Reads the profile kept on the phone, not the server's copy, so both the nickname and the
        // gender must have been written locally.
        UserInfoModel kept = UserJsonDBUtil.getInstance(context).getPersonalInfo();
        assertEquals("Keeper", kept.getNickname());
        assertEquals(1, kept.getGender());
    }

    @Test
    public void registeringATakenEmailGetsTheMessage() throws Exception {
        // RegActivity is built straight from an intent, skipping the login screens; alice already
        // exists on the server.
        Intent intent = new Intent(context, RegActivity.class);
        Activity reg = Robolectric.buildActivity(RegActivity.class, intent).setup().get();
        type(reg, "mc_forum_user_register_email_edit", "alice@forum.test");
        type(reg, "mc_forum_user_register_password_edit", "fresh123");
        click(reg, "mc_forum_user_register_submit_btn");
        waitForToast("mc_forum_email_exist");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetOnTheServer() throws Exception {
        String email = newUser("before1");
        // newUser leaves the new user logged in, so logging out puts the login screens in their
        // guest state.
        new UserServiceImpl(context).logout();
        Activity login = openLogin();
        // The view id is spelled as it stands in the resources.
        click(login, "mc_froum_user_forget_password");
        Activity forget = open(ForgetPasswordActivity.class);
        type(forget, "mc_forum_user_login_email_edit", email);
        click(forget, "mc_forum_user_login_submit_btn");
        ListView found = (ListView) forget.findViewById(resource.getViewId("mc_forum_lv"));
        // Searching by the e-mail should list exactly one account row, so the wait is for a count
        // of 1.
        Screens.waitFor(() -> found.getAdapter().getCount() == 1);
        Screens.tapRow(found, email);
        Activity reset = open(ResetPassowrdActivity.class);
        type(reset, "mc_forum_user_register_password_edit", "after12");
        click(reset, "mc_forum_save_btn");
        // Saving the new password starts LoginActivity and also finishes the forgotten-password
        // screen.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(forget.isFinishing());
        assertTrue(canLogIn(email, "after12"));
        // The old password must stop working, proving the reset replaced it on the server.
        assertFalse(canLogIn(email, "before1"));
    }

    @Test
    public void passwordIsChangedFromTheSettings() throws Exception {
        String email = newUser("older12");
        // The settings screen gets no intent and acts for the user newUser just logged in.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, "mc_forum_modification_password_btn");
        Activity modify = open(ModifyPasswordActivity.class);
        type(modify, "mc_forum_old_password_edit", "wrong12");
        type(modify, "mc_forum_new_password_edit", "newer12");
        click(modify, "mc_forum_save_btn");
        // The server rejects the wrong old password and the screen stays open, so the same form is
        // retried with the correct one.
        waitForToast("mc_forum_user_pwd_error");
        type(modify, "mc_forum_old_password_edit", "older12");
        click(modify, "mc_forum_save_btn");
        // Success finishes the screen only after the server replies.
        Screens.waitFor(modify::isFinishing);
        assertTrue(canLogIn(email, "newer12"));
        assertFalse(canLogIn(email, "older12"));
    }

    @Test
    public void logoutFromTheSettingsThenTheButtonOpensLogin() throws Exception {
        newUser("leave12");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // While logged in this button asks for confirmation, and the positive button logs out
        // asynchronously.
        click(settings, "mc_forum_logout_btn");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.waitFor(() -> !new UserServiceImpl(context).isLogin());
        // A new settings screen is built because, once logged out, the same button starts the
        // login choice screen instead.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, "mc_forum_logout_btn");
        assertEquals(UserLoginFragmentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void platformLoginRegistersTheAuthorizedAccount() throws Exception {
        Activity choice = Robolectric.buildActivity(UserLoginFragmentActivity.class,
                MCForumHelper.setLoginIntent(context)).setup().get();
        ListView platforms = (ListView) choice.findViewById(resource.getViewId("mc_forum_login_list"));
        // Taps the first platform by the text before the first '|' of its row, as ListText renders
        // that row.
        Screens.tapRow(platforms, ListText.of(platforms.getAdapter().getView(0, null, platforms)).split("\\|")[0]);
        Activity platform = open(PlatformLoginActivity.class);
        String user = "p" + System.nanoTime() % 100000;
        // A callback URL that carries a random platform user ID with a matching nickname and
        // gender.
        String back = "http://localhost/back?platformUserId=" + user + "&nickname=Plat" + user + "&gender=1";
        WebView page = findWebView(platform);
        // The page first loaded must have a platformId parameter in its URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("platformId="));
        // Hands the callback URL to the page's WebViewClient as if the page had navigated there,
        // which should open AuthorizationSuccActivity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back);
        Activity succ = open(AuthorizationSuccActivity.class);
        click(succ, "mc_forum_user_save_info_submit_btn");
        Screens.waitFor(() -> new UserServiceImpl(context).isLogin());
        UserServiceImpl users = new UserServiceImpl(context);
        // The nickname saved on the server is the one carried in the callback URL.
        assertEquals("Plat" + user, users.getUserInfo(users.getLoginUserId()).getNickname());
    }

    private static WebView findWebView(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree: it returns the first WebView in child order, or null
     * when the tree holds none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
