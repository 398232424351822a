/*
 * Robolectric tests for the music module, opened from the home bar. They cover the song list, the
 * detail player with its lyrics, share and favourite, the row and detail menus, the notification,
 * downloads and the channel screen. Songs come from the replacement server, and the shadow media
 * player is given each file's length so that playback can start. Robolectric does not run started
 * services by itself, so runPlayerService runs the player service from the queued start intents.
 * MusicPlayerHelper is a singleton whose controllers and play list would carry over from one test
 * to the next, so they are nulled by reflection before and after each test, and any service
 * created is destroyed in tearDown.
 */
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
import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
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
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;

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

/** The music module opened from the home screen, its player, notification and downloads. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {

    /**
     * The test application, set in setUp and used for services, broadcasts and the player helper.
     */
    private Application app;
    /**
     * Created by the first player start a test runs, then reused for later start commands. It
     * stays null in tests that never start the service.
     */
    private ServiceController<MusicPlayerService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the helper first, so that no controller left behind by an earlier test is reused.
        forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        String files = ReplacementServer.start().base + "files/";
        for (String song : new String[] {"song1", "song2", "song3"}) {
            // Each song file gets media info with a duration of 200000 ms and a preparation delay
            // of 10 ms, so the shadow player can prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + song + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(200000, 10));
        }
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            // Destroys the service before the helper's fields are cleared.
            service.destroy();
        }
        forgetSingletons();
    }

    /** The player helper keeps the controllers and play list of the test that made them. */
    public static void forgetSingletons() throws Exception {
        // Sets each named field to null on the shared instance. getDeclaredField throws
        // NoSuchFieldException if any of these names is missing.
        for (String name : new String[] {"intentPlayerController", "servicePlayerController", "mPlayList",
                "mPalyerControllerListener"}) {
            Field field = MusicPlayerHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(MusicPlayerHelper.getInstance(), null);
        }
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
        // The controller the screen plays through, read from the helper after the service has run.
        PlayerController player = MusicPlayerHelper.getInstance().getIntentPlayerController(app);
        assertTrue(player.isPlaying());
        // Waits until the lyric view's private list holds two lines, then checks the second line's
        // time.
        Screens.waitFor(() -> lyrics(detail).size() == 2);
        assertEquals(1000, lyrics(detail).get(1).getTime());
        // the song's own lyrics: its name, then its singer
        assertEquals("River song", lyrics(detail).get(0).getContent());
        assertEquals("The Millers", lyrics(detail).get(1).getContent());

        // Pause must hide the pause button and show the play button. The wait is on the hide, and
        // the play button and player state are checked after it.
        Screens.tap(view(detail, "pause_btn"));
        Screens.waitFor(() -> view(detail, "pause_btn").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(detail, "play_btn").getVisibility());
        assertFalse(player.isPlaying());

        // Next moves to the second song and keeps playing, and its lyrics replace the first
        // song's. Prev then returns to the first song.
        Screens.tap(view(detail, "next_btn"));
        Screens.waitFor(() -> "Harvest dance".equals(text(detail, "music_title")) && player.isPlaying());
        Screens.waitFor(() -> !lyrics(detail).isEmpty() && "Harvest dance".equals(lyrics(detail).get(0).getContent()));
        Screens.tap(view(detail, "prev_btn"));
        Screens.waitFor(() -> "River song".equals(text(detail, "music_title")) && player.isPlaying());

        // share, at the player's bottom: the song goes out through the chooser and is counted
        int shares = serverSong(4001).getShareNum();
        Screens.tap(view(detail, "music_share_btn"));
        Intent share = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("River song-The Millers"));
        Screens.waitFor(() -> serverSong(4001).getShareNum() == shares + 1);

        // favourite, logged in: the forum keeps the song for the listener
        new UserServiceImpl(app).regUser("listener" + System.nanoTime() % 1000000 + "@forum.test",
                MD5Util.toMD5("pass123"));
        // The newly registered listener has not favoured the song yet, so the server's sign starts
        // at 0.
        assertEquals(0, serverSong(4001).getFavorsSign());
        // The resource id of the lit drawable. The wait checks that the button's background was
        // created from it after the tap, and the server's sign must then be 1.
        int lit = detail.getResources().getIdentifier("mc_forum_detail4_music2_icon8_h", "drawable", detail.getPackageName());
        Screens.tap(view(detail, "music_favor_btn"));
        Screens.waitFor(() -> shadowOf(view(detail, "music_favor_btn").getBackground()).getCreatedFromResId() == lit);
        assertEquals(1, serverSong(4001).getFavorsSign());
    }

    @Test
    public void aRowsMenuPlaysTheSongInTheListAndMarksItsTitle() throws Exception {
        ListView songs = songList(openMusicList());
        TextView harvest = (TextView) find(songs, "Harvest dance");
        View row = harvest;
        // Climbs from the title up to the view that is a direct child of the list, so the menu
        // button is looked up in that row.
        while (row.getParent() != songs) {
            row = (View) row.getParent();
        }
        Screens.tap(view(row, "music_menu"));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The menu opens as a dialog, and for a song that is not playing it hides pause.
        assertEquals(View.GONE, view(menu, "music_pause").getVisibility());
        Screens.tap(view(menu, "music_play"));
        // The play choice queues a start of the player service, which runPlayerService then runs.
        runPlayerService();
        Screens.waitFor(() -> player().isPlaying());
        assertEquals("Harvest dance", player().getPlayList().getCurrentPlayMusic().getSong());
        Screens.waitFor(() -> harvest.getCurrentTextColor() == 0xFF2F6FD0); // the list marks what plays
        // The other row keeps that plain colour.
        assertEquals(0xFF222222, ((TextView) find(songs, "River song")).getCurrentTextColor());

        Screens.tap(view(row, "music_menu")); // the playing song's menu offers pause instead
        menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, view(menu, "music_play").getVisibility());
        Screens.tap(view(menu, "music_pause"));
        // The pause from the menu is checked right away, with no service step and no wait.
        assertFalse(player().isPlaying());
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsSkipAndPause() throws Exception {
        MusicDetail1Activity detail = openDetail(songList(openMusicList()), "River song");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 9901 carries the current song as its ticker, and its
        // content intent opens the detail screen.
        assertEquals("River song", shadowOf(notifications).getNotification(9901).tickerText);
        assertEquals(MusicDetail1Activity.class.getName(), shadowOf(shadowOf(notifications).getNotification(9901)
                .contentIntent).getSavedIntent().getComponent().getClassName());

        // The next action is sent as a broadcast, as the notification's button would send it. It
        // skips to the second song, and the notification then shows that song.
        app.sendBroadcast(new Intent(MusicControllReceiver.getNextAction(app)));
        Screens.waitFor(() -> "Harvest dance".equals(text(detail, "music_title")));
        PlayerController player = MusicPlayerHelper.getInstance().getIntentPlayerController(app);
        Screens.waitFor(() -> player.isPlaying());
        assertEquals("Harvest dance", shadowOf(notifications).getNotification(9901).tickerText);
        Intent back = shadowOf(shadowOf(notifications).getNotification(9901).contentIntent).getSavedIntent();
        // A detail screen built from the notification's saved intent must show the playing song.
        MusicDetail1Activity reopened = Robolectric.buildActivity(MusicDetail1Activity.class, back).setup().get();
        assertEquals("Harvest dance", text(reopened, "music_title")); // tapping it returns to the player

        // The play action, sent while the song plays, pauses the player.
        app.sendBroadcast(new Intent(MusicControllReceiver.getPlayAction(app)));
        Screens.waitFor(() -> !player.isPlaying());
        assertNull(shadowOf(notifications).getNotification(9901)); // pausing takes it away
    }

    @Test
    public void downloadFromTheDetailMenuIsListedCountedAndDeleted() throws Exception {
        // Keeps the home screen, so its top bar's download count and download button can be
        // checked.
        HomeActivity home = HomeModules.home();
        MusicListActivity list = openMusicList(home);
        MusicDetail1Activity detail = openDetail(songList(list), "River song");
        // The server's download count before the download, to see it rise by one once the file is
        // fetched.
        int downloadsBefore = serverSong(4001).getDownNum();

        Screens.tap(view(detail, "music_menu_btn"));
        Screens.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "music_download"));
        // The toast names the song, and the home bar's counter shows one download.
        assertEquals("River song added to the download list", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) view(home, "mc_forum_music_download_num")).getText().toString());
        // The shared data cache holds the download list. The same list object is checked again
        // after the second tap.
        List<MusicDownModel> downloads = AutogenApplication.getInstance().getAutogenDataCache().getDownMusicList();
        assertEquals(1, downloads.size());
        MusicDownModel download = downloads.get(0);
        // Waits for status 3 on the model. The local file must then have bytes, and the database
        // row must reach the same status and path.
        Screens.waitFor(() -> download.getStatus() == 3);
        assertTrue(new File(download.getLocalPlayUrl()).length() > 0);
        Screens.waitFor(() -> AutogenMusicDownloadDBUtil.getInstance(app).queryOldDownList().get(0).getStatus() == 3);
        assertEquals(download.getLocalPlayUrl(),
                AutogenMusicDownloadDBUtil.getInstance(app).queryOldDownList().get(0).getLocalPlayUrl());
        Screens.waitFor(() -> serverSong(4001).getDownNum() == downloadsBefore + 1);

        Screens.tap(view(detail, "music_menu_btn")); // again: nothing new is queued or counted
        Screens.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "music_download"));
        assertEquals("River song has already been downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.size());
        assertEquals("1", ((TextView) view(home, "mc_forum_music_download_num")).getText().toString());

        // the home top bar's download button opens the download screen through the list screen
        Screens.tap(view(home, "mc_forum_music_download_btn"));
        Intent downloadsIntent = Screens.nextStarted();
        assertEquals(MusicDownloadActivity.class.getName(), downloadsIntent.getComponent().getClassName());
        MusicDownloadActivity screen = Robolectric.buildActivity(MusicDownloadActivity.class, downloadsIntent)
                .setup().get();
        ListView rows = (ListView) view(screen, "down_list");
        // The download screen lists the song with its status text.
        View row = Screens.shownRow(rows, "River song"); // the row as the screen lays it out
        assertEquals("River song", ((TextView) view(row, "music_title")).getText().toString());
        assertEquals("Downloaded", ((TextView) view(row, "status_text")).getText().toString());

        Screens.tap(view(row, "music_title")); // a finished download plays from the download list
        Intent played = Screens.nextStarted();
        assertEquals(MusicDetail1Activity.class.getName(), played.getComponent().getClassName());
        MusicDetail1Activity fromDownloads = Robolectric.buildActivity(MusicDetail1Activity.class, played).setup().get();
        PlayerController player = MusicPlayerHelper.getInstance().getIntentPlayerController(app);
        Screens.waitFor(() -> "River song".equals(text(fromDownloads, "music_title")) && player.isPlaying());

        // The row menu's Delete file entry must empty the list, remove the database row and delete
        // the file on disk.
        Screens.tap(view(row, "music_menu"));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.tap(view(menu, "menu_list"), "Delete file");
        Screens.waitFor(() -> rows.getAdapter().getCount() == 0);
        assertTrue(AutogenMusicDownloadDBUtil.getInstance(app).queryOldDownList().isEmpty());
        assertFalse(new File(download.getLocalPlayUrl()).exists());
    }

    @Test
    public void channelScreenListsTheBoardsAndOpensTheChosenBoardsPage() throws Exception {
        MusicListActivity list = openMusicList();
        list.startChannelActivity(); // what the top bar's channel button asks the list screen for
        Intent intent = Screens.nextStarted();
        assertEquals(MusicChannelActivity.class.getName(), intent.getComponent().getClassName());
        MusicChannelActivity channel = Robolectric.buildActivity(MusicChannelActivity.class, intent).setup().get();
        ListView boards = (ListView) view(channel, "mc_forum_list_content");
        assertNotNull(find(boards, "Folk"));
        // Choosing Piano finishes the channel screen and moves the list screen's pager to page 1.
        // That page's list shows the board's song and not the first board's.
        Screens.tap(find(boards, "Piano"));
        assertTrue(channel.isFinishing());
        assertEquals(1, list.getCurrentViewPager().getCurrentItem());
        ListView songs = songList(list, 1, "Evening study");
        assertNull(find(songs, "River song"));
    }

    @Test
    public void aSongThatEndsGoesOnToTheNextAndAStreamErrorStopsWithTheFailureLine() throws Exception {
        String files = ReplacementServer.start().base + "files/";
        // Before the screen opens, song1 is set to 1000 ms so that it ends and the player goes on,
        // and song2 is given an error 500 ms in. These entries replace the ones setUp registered
        // for the same files.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "song1.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 10));
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(200000, 10);
        broken.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "song2.mp3"), broken);

        MusicDetail1Activity detail = openDetail(songList(openMusicList()), "River song");
        // Waits for the second title, then for the pause button to hide after the error.
        Screens.waitFor(() -> "Harvest dance".equals(text(detail, "music_title")));
        Screens.waitFor(() -> view(detail, "pause_btn").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(detail, "play_btn").getVisibility());
        // The first lyric line shows the failure text in place of lyrics.
        assertEquals("Could not play this song", lyrics(detail).get(0).getContent());
        assertFalse(MusicPlayerHelper.getInstance().getIntentPlayerController(app).isPlaying());
        assertEquals("Harvest dance", text(detail, "music_title")); // no skip after the error
    }

    @Test
    public void aSongGivenOnlyByIdIsFetchedBeforeItPlaysAndAnUnknownOneShowsTheError() throws Exception {
        // Runs the home screen first, because byIdIntent reads the module list from the app's
        // config.
        HomeModules.home();
        MusicDetail1Activity detail = openById(401, 4002); // as a custom page or a search hands it over
        assertEquals("Harvest dance", text(detail, "music_title"));
        assertEquals("The Millers", text(detail, "music_singer"));

        // Topic 4999 is not on the server, so the screen must show the not-exist toast and leave
        // the title empty.
        MusicDetail1Activity unknown = Robolectric.buildActivity(MusicDetail1Activity.class,
                byIdIntent(401, 4999)).setup().get();
        Screens.waitFor(() -> "This topic does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(unknown, "music_title"));
    }

    /** The shared play list and the intent a caller that knows only a song's ids sets up. */
    private Intent byIdIntent(long boardId, long topicId) {
        // The play list gets a single song that holds only its board and topic ids, at position 0,
        // so the screen must fetch the rest of its details.
        MusicModel song = new MusicModel();
        song.setBoardId(boardId);
        song.setTopicId(topicId);
        AutogenApplication.getInstance().getAutogenDataCache().getPlayList().setMusicList(
                java.util.Collections.singletonList(song));
        Intent intent = new Intent(app, MusicDetail1Activity.class);
        intent.putExtra("boardId", boardId);
        intent.putExtra("detailPosition", 0);
        // The module with type 4 goes into the intent as the extra. If several modules match, the
        // last one wins.
        for (com.pelmevex.android.base.model.AutogenModuleModel module
                : AutogenApplication.getInstance().getConfigModel().getModuleList()) {
            if (module.getModuleType() == 4) {
                intent.putExtra("autogenModuleModel", module);
            }
        }
        return intent;
    }

    private MusicDetail1Activity openById(long boardId, long topicId) throws Exception {
        MusicDetail1Activity detail = Robolectric.buildActivity(MusicDetail1Activity.class,
                byIdIntent(boardId, topicId)).setup().get();
        // runPlayerService runs inside the wait condition, so a start queued at any point during
        // the wait is run.
        Screens.waitFor(() -> {
            runPlayerService(); // the play request comes once the song's details are in
            return player().isPlaying();
        });
        return detail;
    }

    // ---- how the app gets there

    private MusicListActivity openMusicList() throws Exception {
        return openMusicList(HomeModules.home());
    }

    /** Taps the configured "Music" module in the home bar and runs the screen its tab holds. */
    private MusicListActivity openMusicList(HomeActivity home) throws Exception {
        Intent tab = HomeModules.open(home, "Music");
        // The tab must resolve to the music list screen before it is built.
        assertEquals(MusicListActivity.class.getName(), tab.getComponent().getClassName());
        return Robolectric.buildActivity(MusicListActivity.class, tab).setup().get();
    }

    private ListView songList(MusicListActivity list) throws Exception {
        return songList(list, 0, "River song");
    }

    /** The list of a board's page once it shows the given song. */
    private ListView songList(MusicListActivity list, int page, String song) throws Exception {
        // Takes the page's fragment from the pager's adapter, then waits until its list view
        // exists and shows the song.
        BaseListFragment fragment = (BaseListFragment) ((MusicListActivity.MusicListActivityAdapter) list
                .getCurrentViewPager().getAdapter()).getItem(page);
        Screens.waitFor(() -> fragment.getMusicListView() != null && find(fragment.getMusicListView(), song) != null);
        return fragment.getMusicListView();
    }

    /** Taps a song's row, runs the detail screen it starts and the player service it asks for. */
    private MusicDetail1Activity openDetail(ListView songs, String song) throws Exception {
        Screens.tap(find(songs, song));
        Intent intent = Screens.nextStarted();
        assertEquals(MusicDetail1Activity.class.getName(), intent.getComponent().getClassName());
        // The screen queues the service start. runPlayerService then runs it, and the wait ends
        // once playback begins.
        MusicDetail1Activity detail = Robolectric.buildActivity(MusicDetail1Activity.class, intent).setup().get();
        runPlayerService();
        Screens.waitFor(() -> player().isPlaying());
        return detail;
    }

    private PlayerController player() {
        return MusicPlayerHelper.getInstance().getIntentPlayerController(app);
    }

    /** Runs the player service with what the app asked of it, as Android would. */
    private void runPlayerService() {
        // Takes every started-service intent that Robolectric recorded; intents for other services
        // are dropped. The first player intent creates the service, later ones reuse it, and each
        // intent is delivered as its own start command.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (MusicPlayerService.class.getName().equals(started.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(MusicPlayerService.class, started).create();
                }
                // Each start command passes flags 0 and start id 1.
                service.withIntent(started).startCommand(0, 1);
            }
        }
    }

    private MusicModel serverSong(long topicId) {
        // Reads board 401's first page of 20 songs from the server, so counts and signs come from
        // the server and not from the screen. It returns null if the topic is not on that page.
        for (MusicModel song : new MusicServiceImpl(app).getMusicListByNet(401, 1, 20, 0)) {
            if (song.getTopicId() == topicId) {
                return song;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<LrcContent> lyrics(Activity detail) throws Exception {
        // Reads the lyric view's private list of lines by reflection. A null list is returned as
        // empty, so waits on its size or first line do not throw.
        Field lines = LrcView.class.getDeclaredField("mSentenceEntities");
        lines.setAccessible(true);
        List<LrcContent> list = (List<LrcContent>) lines.get(view(detail, "lyric_view"));
        return list == null ? java.util.Collections.<LrcContent>emptyList() : list;
    }

    private static View view(Activity activity, String id) {
        return view(activity.getWindow().getDecorView(), id);
    }

    private static View view(View root, String id) {
        // Looks the id up by name in the view's own package, and then searches only under the
        // given root.
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static View find(View v, String text) {
        // Depth-first search for the first view whose text equals the string exactly. It returns
        // null when nothing matches, which the tests use to assert absence.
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
