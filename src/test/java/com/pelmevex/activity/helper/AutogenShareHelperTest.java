/*
 * Calls AutogenShareHelper.shareContent from a settings screen and checks the send intent wrapped
 * in the chooser it starts, and the answer to the share count that reaches the callback. A normal
 * share fills a text template with the title and content. A music share sends the content alone,
 * and for a topic id the server lacks, the callback gets an error. The settings recommend button
 * shares the app's default text ending in its download address.
 */
package com.pelmevex.activity.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brasanix.base.activity.SettingActivity;
import com.brasanix.forum.android.util.MCResource;
import com.pelmevex.activity.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** Sharing a topic's or the app's text through the share helpers; the share is counted. */
@RunWith(RobolectricTestRunner.class)
public class AutogenShareHelperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /**
     * Asserts the started intent is a chooser and unwraps the ACTION_SEND intent inside
     * EXTRA_INTENT.
     */
    private static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void topicIsSharedAsTextAndCountedOnTheServer() throws Exception {
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MCResource resource = MCResource.getInstance(screen);
        // A one-slot array lets the lambda store the result; "pending" marks that the callback has
        // not run yet, since null is the success answer.
        final String[] result = {"pending"};
        AutogenShareHelper.getInstance().shareContent(screen, 11, 101, "Welcome to the forum",
                "Say hello", null, null, null, null, AutogenShareHelper.SHARE_TYPE_NORMAL,
                r -> result[0] = r);
        Intent send = sent(Screens.nextStarted());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Placeholder {0} takes the title and {1} the content.
        assertEquals(resource.getString("mc_forum_posts_share_content")
                .replace("{0}", "Welcome to the forum").replace("{1}", "Say hello"), text);
        assertEquals("Welcome to the forum", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("text/plain", send.getType());
        Screens.waitFor(() -> !"pending".equals(result[0]));
        // A null result means the server counted the share without an error.
        assertNull(result[0]);
    }

    @Test
    public void shareOfAMissingTopicGetsTheServersError() throws Exception {
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final String[] result = {"pending"};
        // 999999 is a topic id the server does not hold.
        AutogenShareHelper.getInstance().shareContent(screen, 11, 999999, "Gone", "Gone",
                null, null, null, null, AutogenShareHelper.SHARE_TYPE_MUSIC, r -> result[0] = r);
        // For the music type the text is the content alone, with no template.
        assertEquals("Gone", sent(Screens.nextStarted()).getStringExtra(Intent.EXTRA_TEXT));
        Screens.waitFor(() -> !"pending".equals(result[0]));
        // Any non-null result is the server's error for the missing topic.
        assertNotNull(result[0]);
    }

    @Test
    public void settingsRecommendSharesTheAppWithItsDownloadAddress() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MCResource resource = MCResource.getInstance(settings);
        Screens.tap(settings.findViewById(resource.getViewId("mc_forum_recom_app_btn")));
        String text = sent(Screens.nextStarted()).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the default share content followed by the download address.
        assertTrue(text.startsWith(resource.getString("mc_forum_default_share_content")));
        assertTrue(text.endsWith(resource.getString("mc_share_download_url")));
    }
}
