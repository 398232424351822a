/*
 * Starts the forum's splash screen against the local server and checks that it asks to open the
 * board home and then finishes itself. It then builds that home from the very intent the splash
 * sent and waits until its board list shows the expected boards.
 */
package com.brasanix.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.brasanix.base.ListText;
import com.brasanix.base.board.activity.HomePageFragmentActivity;
import com.brasanix.forum.android.util.MCResource;
import com.pelmevex.activity.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** The forum's own splash initialises the forum and opens its home. */
@RunWith(RobolectricTestRunner.class)
public class ForumSplashJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void splashInitialisesTheForumThenOpensTheBoardsAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(context, SplashScreenActivity.class)).setup().get();
        // This is the next activity the splash started; its intent is reused below so the home
        // gets whatever extras the splash put in it.
        Intent home = Screens.nextStarted();
        assertEquals(HomePageFragmentActivity.class.getName(), home.getComponent().getClassName());
        Screens.waitFor(splash::isFinishing);

        Activity boards = Robolectric.buildActivity(HomePageFragmentActivity.class, home).setup().get();
        ListView list = (ListView) boards.findViewById(MCResource.getInstance(context).getViewId("mc_forum_lv"));
        // The boards arrive after setup returns, so the test waits for one name before asserting
        // another.
        Screens.waitFor(() -> ListText.rows(list).contains("General"));
        assertTrue(ListText.rows(list).contains("Travel"));
    }
}
