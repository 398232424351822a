/*
 * Robolectric test that follows the game centre from the home bar. It resolves the "Games" tab's
 * intent, builds the screen with it and waits for the games loaded from the replacement server. It
 * then taps one row's into-game button and checks the web page intent that is started. Finally it
 * checks the top bar's back button and that a second home module also resolves to the same screen.
 * The text helper walks the view tree depth first, so rows can be found by their visible titles.
 */
package com.pelmevex.game.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.brasanix.lowest.android.ui.module.plaza.activity.PlazaWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AutogenGameCenterActivityTest {

    /**
     * Starts the replacement server once for the class, since the test reads both its game list
     * and its page address from it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** Home "Games" tab → the first tab's games → "into game" opens the game's page. */
    @Test
    public void gameCentreListsGamesAndOpensOne() throws Exception {
        Intent games = HomeModules.open("Games");
        assertEquals(AutogenGameCenterActivity.class.getName(), games.getComponent().getClassName());
        final Activity centre = Robolectric.buildActivity(AutogenGameCenterActivity.class, games).setup().get();
        assertEquals("Games", ((TextView) centre.findViewById(id(centre, "mc_game_topbar_title_text"))).getText().toString());
        // The game list is not there when setup returns, so the test waits for the first tab's
        // game. "Town puzzle" must then be absent, which shows that only the first tab's games are
        // listed.
        Screens.waitFor(() -> text(centre.getWindow().getDecorView(), "Tea picker") != null);
        assertEquals(null, text(centre.getWindow().getDecorView(), "Town puzzle"));

        // The title's parent is used as the row, so the into-game button is looked up inside that
        // row and not in the first row on screen.
        View row = (View) text(centre.getWindow().getDecorView(), "River rafting").getParent();
        Screens.tap(row.findViewById(id(centre, "mc_game_center_center_list_into_game")));
        Intent page = Screens.nextStarted();
        assertEquals(PlazaWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web URL extra must be the server's base address followed by files/game1.html.
        assertEquals(ReplacementServer.start().base + "files/game1.html", page.getStringExtra("webUrl"));

        // the back button, at the top where a user sees it
        Screens.tap(centre.findViewById(id(centre, "mc_game_topbar_left_btn")));
        // as the app's root screen, the first back asks for a second one to leave
        assertEquals(centre.getString(centre.getResources().getIdentifier("mc_forum_app_exit_title", "string",
                centre.getPackageName())), ShadowToast.getTextOfLatestToast());

        // the "Game centre" module (type 21) opens it as well, as the home sends it to the channel page
        assertEquals(AutogenGameCenterActivity.class.getName(),
                HomeModules.open("Game centre").getComponent().getClassName());
    }

    /**
     * Looks up a view id by its resource name at run time. getIdentifier returns 0 when the app's
     * package has no id with that name.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when nothing matches, and the test relies on that null to assert that a title is
     * absent.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
