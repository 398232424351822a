/*
 * Robolectric tests that drive the video module through its screens against ReplacementServer: the
 * list opened from the home module "Videos", a video's detail screen with its favour, play and
 * source actions, and the channel screen of boards. Each step taps a view, reads the intent that
 * tap started from Screens.nextStarted, and builds the next screen from that intent, so the next
 * screen gets the extras the previous one put in. Counts are read back through fresh
 * VideoServiceImpl instances, so a test passes only when the action reached the server and not
 * just the views.
 */
package com.pelmevex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.android.service.impl.VideoServiceImpl;
import com.pelmevex.music.activity.MusicJobTest;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** The video module opened from the home screen, a video's detail and its play action. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test in the class, so screens built later can load from the server;
        // later calls to ReplacementServer.start() in this class are used only to read its base
        // address.
        ReplacementServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Called before every test, so each test starts after MusicJobTest.forgetSingletons rather
        // than from whatever the previous test left behind.
        MusicJobTest.forgetSingletons();
    }

    @Test
    public void videoTabListsTheBoardVideosAndTheDetailPlaysTheStreamAndCountsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a viewer who favoured the video before
        new UserServiceImpl(app).regUser("viewer" + System.nanoTime() % 1000000 + "@forum.test", MD5Util.toMD5("pass123"));
        // A null result is taken as success; 5001 and 501 are the ids later passed to
        // getVideoDetail in the other order, as (501, 5001).
        assertNull(new FavoriteServiceImpl(app).addFavoriteTopic(5001, 501));
        // HomeModules.open("Videos") gives the intent that opening that module would start, and
        // setup() takes the activity through create, start and resume.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, HomeModules.open("Videos")).setup().get();
        ListView rows = (ListView) view(list, "mc_forum_list_content"); // the first board's page
        // The rows load asynchronously, so the test waits for a known first-board row before
        // looking for the others.
        Screens.waitFor(() -> find(rows, "Harbour walk") != null);
        View walk = find(rows, "Old town walk");
        assertNotNull(walk);
        assertNull(find(rows, "Dumplings at home")); // board 502, the next page
        Screens.tap(walk);
        // The detail must be built from this started intent so it receives the video the list row
        // carried.
        Intent detailIntent = Screens.nextStarted();
        assertEquals(VideoDetail1Activity.class.getName(), detailIntent.getComponent().getClassName());
        VideoDetail1Activity detail = Robolectric.buildActivity(VideoDetail1Activity.class, detailIntent)
                .setup().get();
        assertEquals("Old town walk", text(detail, "video_detail_title_text"));
        // The count is read from the server before any play, as the baseline that the screen must
        // show and that one play must raise by one.
        int plays = new VideoServiceImpl(app).getVideoDetail(501, 5001).getPlayNum();
        Screens.waitFor(() -> String.valueOf(plays).equals(text(detail, "video_detail_play_num_text")));
        // its favour button shows the favour
        int lit = detail.getResources().getIdentifier("mc_forum_detail2_video_icon6_h", "drawable", detail.getPackageName());
        assertEquals(lit, shadowOf(view(detail, "video_detail_favor_btn").getBackground()).getCreatedFromResId());
        // tapped at the detail's bottom, it takes the favour back on the forum and on the screen
        int favours = new VideoServiceImpl(app).getVideoDetail(501, 5001).getFavorsNum();
        assertEquals(String.valueOf(favours), text(detail, "video_detail_favor_text"));
        Screens.tap(view(detail, "video_detail_favor_btn"));
        Screens.waitFor(() -> String.valueOf(favours - 1).equals(text(detail, "video_detail_favor_text")));
        assertEquals(0, new VideoServiceImpl(app).getVideoDetail(501, 5001).getIsFavor());
        assertEquals(favours - 1, new VideoServiceImpl(app).getVideoDetail(501, 5001).getFavorsNum());
        int unlit = detail.getResources().getIdentifier("mc_forum_detail2_video_icon6_n", "drawable", detail.getPackageName());
        assertEquals(unlit, shadowOf(view(detail, "video_detail_favor_btn").getBackground()).getCreatedFromResId());

        Screens.tap(view(detail, "video_detail_play_img"));
        Intent player = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(ReplacementServer.start().base + "files/video1.mp4", player.getDataString());
        assertEquals("video/*", player.getType());
        Screens.waitFor(() -> String.valueOf(plays + 1).equals(text(detail, "video_detail_play_num_text")));
        assertEquals(plays + 1, new VideoServiceImpl(app).getVideoDetail(501, 5001).getPlayNum());

        Screens.tap(view(detail, "video_detail_play_source_text")); // the source page, in the browser
        assertEquals(ReplacementServer.start().base + "files/video1.html", Screens.nextStarted().getDataString());
    }

    /** Opening a module set to list style 2 shows its board's videos, and a tap opens one. */
    @Test
    public void listStyleTwoListsTheBoardVideos() throws Exception {
        // The module's list style is set to 2 before the intent is built; after that the test
        // follows the same list-to-detail path as the first test.
        Intent tab = HomeModules.open("Videos", module -> module.getDisplayList().setListDisplay(2));
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, tab).setup().get();
        ListView rows = (ListView) view(list, "mc_forum_list_content");
        Screens.waitFor(() -> find(rows, "Old town walk") != null);
        Screens.tap(find(rows, "Old town walk"));
        assertEquals(VideoDetail1Activity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void channelScreenListsTheBoardsAndOpensTheChosenBoardsPage() throws Exception {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, HomeModules.open("Videos")).setup().get();
        list.startChannelActivity(); // what the top bar's channel button asks the list screen for
        Intent intent = Screens.nextStarted();
        assertEquals(VideoChannelActivity.class.getName(), intent.getComponent().getClassName());
        VideoChannelActivity channel = Robolectric.buildActivity(VideoChannelActivity.class, intent).setup().get();
        ListView boards = (ListView) view(channel, "mc_forum_list_content");
        assertNotNull(find(boards, "Walks"));
        // Tapping "Cooking" must close the channel screen and move the list's pager to item 1,
        // which is the second board's page.
        Screens.tap(find(boards, "Cooking"));
        assertTrue(channel.isFinishing());
        assertEquals(1, list.getCurrentViewPager().getCurrentItem());
    }

    /**
     * Resolves the id by resource name in the activity's package.
     */
    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /**
     * Throws ClassCastException when the view found is not a TextView.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * Searches depth first, checking a view before its children in child order, and returns the
     * first TextView whose text matches exactly, or null. A ListView holds only its laid-out rows
     * as children, so a row that is not laid out is not found.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
