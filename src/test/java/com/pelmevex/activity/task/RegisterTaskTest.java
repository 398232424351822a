/*
 * Checks the daily sign-in button that the square screen adds to home's top bar. It is tapped in
 * three states: logged out, with a stored token the server never issued, and after a real login.
 * In the last state two taps on the same day give the sign-in dialog, then a refusal toast with no
 * new dialog. The button is found by its label, read from the app's resources, through a recursive
 * search for a shown Button.
 */
package com.pelmevex.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvenia.pelmevex.HomeActivity;
import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.plaza.activity.AutogenPlazaActivity;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTaskTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /**
     * The square puts the daily sign-in button in home's top bar: logged out it asks for the
     * login, the first sign of the day shows the sign-in dialog, a second one the refusal.
     */
    @Test
    public void dailySignInOncePerDay() throws Exception {
        HomeActivity home = HomeModules.home();
        // The square is built from home's Square intent so that it can place its button in home's
        // top bar.
        Robolectric.buildActivity(AutogenPlazaActivity.class, HomeModules.open(home, "Square")).setup();
        // The label is looked up by resource name, so the search works in any language.
        String label = home.getString(home.getResources().getIdentifier("mc_forum_top_bar_register_text", "string",
                home.getPackageName()));
        Button register = button(home.getWindow().getDecorView(), label);
        assertNotNull(register);
        Screens.tap(register);
        // Logged out, the tap only starts the login screen.
        assertEquals(UserLoginFragmentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // a token that the forum didn't issue names no user: the content server refuses the sign-in
        SharedPreferencesDB.getInstance(home).saveUserAccess(99, "not-issued", "secret");
        Screens.tap(register);
        // The expected refusal text is made from the server's error code by the app's own error
        // converter.
        String refused = MCForumErrorUtil.convertErrorCode(home, "01010010");
        Screens.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

        // A real login replaces the unissued token, so the next tap can sign in.
        new UserServiceImpl(home).loginUser("bob@forum.test", MD5Util.toMD5("bob12345"));
        Screens.tap(register);
        // Sign-in runs off the main thread, so the test polls for the dialog.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog signed = ShadowDialog.getLatestDialog();
        assertTrue(signed.isShowing());

        Screens.tap(register);
        final String already = home.getString(home.getResources().getIdentifier("mc_forum_register_already", "string",
                home.getPackageName()));
        // The second sign-in of the day is refused with a toast.
        Screens.waitFor(() -> already.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the first one, so the refusal opened no new dialog.
        assertEquals(signed, ShadowDialog.getLatestDialog());
    }

    private static Button button(View view, String text) {
        // isShown also requires every ancestor to be visible, so a button on a hidden page never
        // matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText()) && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
