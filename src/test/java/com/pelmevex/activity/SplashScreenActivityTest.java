/*
 * Drives the splash screen under Robolectric against the replacement server and checks what
 * follows the config load. The tests cover which home screen opens, and that it opens only once
 * when the config answer is late. They also check that a forum refusing guest visits ends in a
 * toast and a killed process, and that the launcher shortcut broadcast goes out on the first start
 * only. Three tests read the helper's loadDataAsyncTask by reflection and wait until it has
 * finished, so that its late result cannot start a screen during the next test.
 */
package com.pelmevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.helper.AutogenInitializeHelper;
import com.brasanix.forum.android.util.MCResource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; the slow and no-permission tests call start again to reach
        // the content and forum sides they change.
        ReplacementServer.start();
    }


    @Test
    public void startLoadsTheConfigAndOpensTheConfiguredHome() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent home = Screens.nextStarted();
        assertEquals("com.pelmevex.app101001.com.melvenia.pelmevex.HomeActivity", home.getAction());
        // A non-empty module list shows that the loaded config was stored on the application, not
        // just fetched.
        assertTrue(AutogenApplication.getInstance().getModuleList().length > 0);
    }

    @Test
    public void opensHomeOnceAfterFiveSecondsWhenTheServerIsSlow() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        // the server answers one request at a time per side: holding the content side stalls the config
        synchronized (server.content) {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            // Five seconds of main-looper time pass while the config is stalled, and home must be
            // started by then without the config answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals("com.pelmevex.app101001.com.melvenia.pelmevex.HomeActivity",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        }
        // Once the lock is released the stalled load can finish; its task is read by reflection so
        // the test can wait for its end.
        final AsyncTask<?, ?, ?> init = ReflectionHelpers.getField(AutogenInitializeHelper.getInstance(), "loadDataAsyncTask");
        Screens.waitFor(() -> init.getStatus() == AsyncTask.Status.FINISHED);
        // Another five seconds after the late answer must start nothing more, so home opens once
        // in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutVisitPermissionSaysSoAndExitsInsteadOfOpeningHome() throws Exception {
        // The forum side's backing map is changed in place, so the next config request reports
        // that guests may not visit.
        Map<String, Object> forum = ReflectionHelpers.getField(ReplacementServer.start().forum, "data");
        forum.put("guest_visit", false);
        try {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            final AsyncTask<?, ?, ?> init = ReflectionHelpers.getField(AutogenInitializeHelper.getInstance(), "loadDataAsyncTask");
            Screens.waitFor(() -> init.getStatus() == AsyncTask.Status.FINISHED);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            // Removed in finally so the served forum data is as before for later tests, even when
            // setup or the wait fails.
            forum.remove("guest_visit");
        }
        // The expected text comes from the app's own resources, so the check holds in any
        // language.
        assertEquals(MCResource.getInstance(RuntimeEnvironment.getApplication()).getString("user_no_permission"),
                ShadowToast.getTextOfLatestToast());
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void asksTheLauncherForAShortcutOnTheFirstStartOnly() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The second launch stands for a later app start; one shortcut broadcast across both
        // launches shows that the second start sent none.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // the config load ends here, so that its late answer opens no screen in the next test
        final AsyncTask<?, ?, ?> init = ReflectionHelpers.getField(AutogenInitializeHelper.getInstance(), "loadDataAsyncTask");
        Screens.waitFor(() -> init.getStatus() == AsyncTask.Status.FINISHED);
        List<Intent> shortcuts = new ArrayList<Intent>();
        // Broadcasts are filtered by the launcher's install action, so any other broadcast the app
        // sends does not count.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcuts.add(sent);
            }
        }
        assertEquals(1, shortcuts.size());
        // The shortcut must reopen the splash screen and carry a non-empty name.
        Intent opens = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME).length() > 0);
    }
}
