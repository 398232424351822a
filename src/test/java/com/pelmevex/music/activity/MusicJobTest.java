package com.pelmevex.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.pelmevex.HomeActivity;
import com.pelmevex.activity.Screens;
import com.pelmevex.activity.SplashScreenActivity;
import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.music.db.AutogenMusicDownloadDBUtil;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.music.support.MusicDownManager;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.music.support.LrcContent;
import com.pelmevex.music.support.LrcView;
import com.pelmevex.music.support.MusicControllReceiver;
import com.pelmevex.music.support.MusicPlayerHelper;
import com.pelmevex.music.support.MusicPlayerService;
import com.pelmevex.music.support.PlayerController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import replacement.ReplacementServer;

/** J10: the music module opened from the home screen, its player, notification and downloads. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {

    private Application app;
    private ServiceController<MusicPlayerService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String files = ReplacementServer.start().base + "files/";
        for (String song : new String[] {"song1", "song2", "song3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + song + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(200000, 10));
        }
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        // the player helper and the download manager are process singletons that keep the
        // context of the test that made them
        Field controller = MusicPlayerHelper.class.getDeclaredField("intentPlayerController");
        controller.setAccessible(true);
        controller.set(MusicPlayerHelper.getInstance(), null);
        Field manager = MusicDownManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void musicTabListsTheBoardSongsAndTheDetailPlaysPausesAndSkipsWithLyrics() throws Exception {
        MusicListActivity list = openMusicList();
        ListView songs = songList(list);
        assertNotNull(find(songs, "River song"));
        assertNotNull(find(songs, "Harvest dance"));
        assertNull(find(songs, "Evening study")); // board 402, the second page

        MusicDetail1Activity detail = openDetail(songs, "River song");
        assertEquals("River song", text(detail, "music_title"));
        assertEquals("The Millers", text(detail, "music_singer"));
        PlayerController player = MusicPlayerHelper.getInstance().getIntentPlayerController(app);
        assertTrue(player.isPlaying());
        Screens.waitFor(() -> lyrics(detail).size() == 2);
        assertEquals(1000, lyrics(detail).get(1).getTime());

        view(detail, "pause_btn").performClick();
        Screens.waitFor(() -> view(detail, "play_btn").getVisibility() == View.VISIBLE);
        assertFalse(player.isPlaying());

        view(detail, "next_btn").performClick();
        Screens.waitFor(() -> "Harvest dance".equals(text(detail, "music_title")) && player.isPlaying());
        view(detail, "prev_btn").performClick();
        Screens.waitFor(() -> "River song".equals(text(detail, "music_title")) && player.isPlaying());
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsSkipAndPause() throws Exception {
        MusicDetail1Activity detail = openDetail(songList(openMusicList()), "River song");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("River song", shadowOf(notifications).getNotification(9901).tickerText);

        app.sendBroadcast(new Intent(MusicControllReceiver.getNextAction(app)));
        Screens.waitFor(() -> "Harvest dance".equals(text(detail, "music_title")));
        PlayerController player = MusicPlayerHelper.getInstance().getIntentPlayerController(app);
        Screens.waitFor(() -> player.isPlaying());
        assertEquals("Harvest dance", shadowOf(notifications).getNotification(9901).tickerText);

        app.sendBroadcast(new Intent(MusicControllReceiver.getPlayAction(app)));
        Screens.waitFor(() -> !player.isPlaying());
        assertNull(shadowOf(notifications).getNotification(9901)); // pausing takes it away
    }

    @Test
    public void downloadFromTheDetailMenuIsListedCountedAndDeleted() throws Exception {
        HomeActivity home = home();
        MusicListActivity list = openMusicList(home);
        MusicDetail1Activity detail = openDetail(songList(list), "River song");
        int downloadsBefore = serverSong(4001).getDownNum();

        view(detail, "music_menu_btn").performClick();
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "music_download").performClick();
        assertEquals("Download music add succeeded: River song", ShadowToast.getTextOfLatestToast());
        List<MusicDownModel> downloads = AutogenApplication.getInstance().getAutogenDataCache().getDownMusicList();
        assertEquals(1, downloads.size());
        MusicDownModel download = downloads.get(0);
        Screens.waitFor(() -> download.getStatus() == 3);
        assertTrue(new File(download.getLocalPlayUrl()).length() > 0);
        assertEquals(1, AutogenMusicDownloadDBUtil.getInstance(app).queryOldDownList().size());
        Screens.waitFor(() -> serverSong(4001).getDownNum() == downloadsBefore + 1);

        // the home top bar's download button opens the download screen through the list screen
        view(home, "mc_forum_music_download_btn").performClick();
        Intent downloadsIntent = Screens.nextStarted();
        assertEquals(MusicDownloadActivity.class.getName(), downloadsIntent.getComponent().getClassName());
        MusicDownloadActivity screen = Robolectric.buildActivity(MusicDownloadActivity.class, downloadsIntent)
                .setup().get();
        ListView rows = (ListView) view(screen, "down_list");
        shadowOf(rows).populateItems();
        View row = rows.getChildAt(0);
        assertEquals("River song", ((TextView) view(row, "music_title")).getText().toString());
        assertEquals("Download succeeded", ((TextView) view(row, "status_text")).getText().toString());

        view(row, "music_menu").performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView options = (ListView) view(menu, "menu_list");
        shadowOf(options).populateItems();
        find(options, "Delete file").performClick();
        Screens.waitFor(() -> rows.getAdapter().getCount() == 0);
        assertTrue(AutogenMusicDownloadDBUtil.getInstance(app).queryOldDownList().isEmpty());
        assertFalse(new File(download.getLocalPlayUrl()).exists());
    }

    // ---- how the app gets there

    private HomeActivity home() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent homeIntent = Screens.nextStarted();
        homeIntent.setClass(app, HomeActivity.class);
        return Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
    }

    private MusicListActivity openMusicList() throws Exception {
        return openMusicList(home());
    }

    /** Taps the configured "Music" module in the home bar and runs the screen its tab holds. */
    private MusicListActivity openMusicList(HomeActivity home) throws Exception {
        find(home.getWindow().getDecorView(), "Music").performClick();
        Field tabIntent = HomeActivity.class.getDeclaredField("tabIntent");
        tabIntent.setAccessible(true);
        Intent tab = (Intent) tabIntent.get(home);
        assertEquals(MusicListActivity.class.getName(), tab.getComponent().getClassName());
        return Robolectric.buildActivity(MusicListActivity.class, tab).setup().get();
    }

    private ListView songList(MusicListActivity list) throws Exception {
        BaseListFragment page = (BaseListFragment) ((MusicListActivity.MusicListActivityAdapter) list
                .getCurrentViewPager().getAdapter()).getItem(0);
        Screens.waitFor(() -> page.getMusicListView() != null && find(page.getMusicListView(), "River song") != null);
        return page.getMusicListView();
    }

    /** Taps a song's row, runs the detail screen it starts and the player service it asks for. */
    private MusicDetail1Activity openDetail(ListView songs, String song) throws Exception {
        View row = find(songs, song);
        while (row.getParent() != songs) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(MusicDetail1Activity.class.getName(), intent.getComponent().getClassName());
        MusicDetail1Activity detail = Robolectric.buildActivity(MusicDetail1Activity.class, intent).setup().get();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (MusicPlayerService.class.getName().equals(started.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(MusicPlayerService.class, started).create();
                }
                service.withIntent(started).startCommand(0, 1);
            }
        }
        Screens.waitFor(() -> view(detail, "pause_btn").getVisibility() == View.VISIBLE);
        return detail;
    }

    private MusicModel serverSong(long topicId) {
        for (MusicModel song : new MusicServiceImpl(app).getMusicListByNet(401, 1, 20, 0)) {
            if (song.getTopicId() == topicId) {
                return song;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<LrcContent> lyrics(Activity detail) throws Exception {
        Field lines = LrcView.class.getDeclaredField("mSentenceEntities");
        lines.setAccessible(true);
        List<LrcContent> list = (List<LrcContent>) lines.get(view(detail, "lyric_view"));
        return list == null ? java.util.Collections.<LrcContent>emptyList() : list;
    }

    private static View view(Activity activity, String id) {
        return view(activity.getWindow().getDecorView(), id);
    }

    private static View view(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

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
