/*
 * Runs a music detail screen that shows the selected track's title, singer, cover, lyrics and a
 * percent-based progress bar, and offers comment, share, favourite and menu actions. initViews
 * binds the views and restores two player modes, and initActions wires the buttons and then calls
 * playMusic. playMusic registers a listener on the inherited player controller, hands it the play
 * list, and either plays at once or first fetches the track's details when it has no play URL. The
 * listener's callbacks then drive the buttons, the seek bar and the highlighted lyric line. Lyrics
 * load on a background task into currentLrcList, which getLrcIndex later reads to pick the line to
 * highlight.
 */
package com.pelmevex.music.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmevex.activity.helper.AutogenFavorHelper;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.comment.activity.helper.CommentHelper;
import com.pelmevex.music.support.LrcContent;
import com.pelmevex.music.support.LrcParser;
import com.pelmevex.music.support.LrcView;
import com.pelmevex.music.support.PlayList;
import com.pelmevex.widget.MusicItemMenuDialog;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen variant that keeps lyrics, progress and favourite state in step with the shared
 * player controller and play list it inherits.
 */
public class MusicDetail1Activity extends BaseMusicDetailActivity {

    private TextView                   currentTime, durationTime, musicTitle,
            musicSinger;
    private SeekBar seekBar;
    /**
     * Cleared while the user drags the seek bar and set again on release, so onMusicProgress does
     * not pull the thumb back under the user's finger.
     */
    private boolean isUpdateProgress = true;
    private LrcView                    lrcView;

    private Button                     musicMenuBtn;
    private Button                     musicReplyBtn, musicShareBtn,
            musicFavorBtn;

    /**
     * Written by MusicLrcAsyncTask on a background thread and read by getLrcIndex on each progress
     * callback; it stays null until the first lyric load finishes, which getLrcIndex treats as
     * index 0.
     */
    private List<LrcContent>           currentLrcList;
    private ImageView                  musicImg;

    private RelativeLayout             musicImgBackground;
    /**
     * Last non-zero track length seen by onMusicProgress; the seek bar converts its 0 to 100
     * percent into a time with it, so seeking is ignored until one progress callback has arrived.
     */
    private int                        currentDuration;

    /**
     * Receives player events and mirrors them in the UI; each state callback shows exactly one of
     * the play and pause buttons, so only one of them is ever visible.
     */
    private PalyerControllerListener   palyerControllerListener = new PalyerControllerListener() {

                                                                    @Override
                                                                    public void onMusicStreamError() {
                                                                        MCLogUtil
                                                                                .i(ACTIVITY_TAG,
                                                                                        "----------onMusicStreamError----------");
                                                                        musicPlayBtn
                                                                                .setVisibility(View.VISIBLE);
                                                                        musicPauseBtn
                                                                                .setVisibility(View.GONE);
                                                                        // Replaces the lyrics with a single failure message,
                                                                        // so the user sees the error where the lyrics would
                                                                        // be.
                                                                        showFail();
                                                                    }

                                                                    @Override
                                                                    public void onMusicStop() {
                                                                        MCLogUtil
                                                                                .i(ACTIVITY_TAG,
                                                                                        "----------onMusicStop----------");
                                                                        musicPlayBtn
                                                                                .setVisibility(View.VISIBLE);
                                                                        musicPauseBtn
                                                                                .setVisibility(View.GONE);
                                                                    }

                                                                    @Override
                                                                    public void onMusicStart() {
                                                                        MCLogUtil
                                                                                .i(ACTIVITY_TAG,
                                                                                        "----------onMusicStart----------");
                                                                        musicPlayBtn
                                                                                .setVisibility(View.GONE);
                                                                        musicPauseBtn
                                                                                .setVisibility(View.VISIBLE);
                                                                    }

                                                                    @Override
                                                                    public void onMusicProgress(
                                                                            int currentTime,
                                                                            int duration) {
                                                                        // The duration check avoids dividing by zero before
                                                                        // the stream length is known.
                                                                        if (isUpdateProgress && duration != 0) {
                                                                            currentDuration = duration;
                                                                            // Converts the position to whole percent, e.g. 30000
                                                                            // of 120000 gives 25; values of 99 or more are
                                                                            // snapped to 100 so the bar reaches its end despite
                                                                            // the integer rounding.
                                                                            long pos = (currentTime)
                                                                                    * 100
                                                                                    / duration;
                                                                            seekBar.setProgress((int) (pos >= 99 ? 100
                                                                                    : pos));
                                                                            // The shown time is rebuilt from the rounded
                                                                            // percent, not taken from currentTime, so 31000 of
                                                                            // 120000 gives 25 percent and shows 25 * 120000 /
                                                                            // 100 = 30000.
                                                                            MusicDetail1Activity.this.currentTime
                                                                                    .setText(convertMeidaTime((int) (pos >= 99 ? 100
                                                                                            : pos)
                                                                                            * currentDuration / 100)
                                                                                            + "");
                                                                            durationTime
                                                                                    .setText(convertMeidaTime(currentDuration)
                                                                                            + "");
                                                                            // Shows pause on every progress tick, so the buttons
                                                                            // also recover if a start event was missed.
                                                                            musicPlayBtn
                                                                            	.setVisibility(View.GONE);
                                                                            musicPauseBtn
                                                                            	.setVisibility(View.VISIBLE);
                                                                            // Picks the lyric line whose time range contains the
                                                                            // raw position, then forces a redraw so the
                                                                            // highlight moves.
                                                                            lrcView.setIndex(getLrcIndex(
                                                                                    currentTime,
                                                                                    duration));
                                                                            lrcView.invalidate();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onMusicPause() {
                                                                        MCLogUtil
                                                                                .i(ACTIVITY_TAG,
                                                                                        "----------onMusicPause----------");
                                                                        musicPlayBtn
                                                                                .setVisibility(View.VISIBLE);
                                                                        musicPauseBtn
                                                                                .setVisibility(View.GONE);
                                                                    }

                                                                    @Override
                                                                    public void onMusicChanged(
                                                                            MusicModel musicModel) {
                                                                        MCLogUtil
                                                                                .i(ACTIVITY_TAG,
                                                                                        "----------onMusicChanged----------");
                                                                        // Resets the bar at once for the new track; the time
                                                                        // labels are reset by changePlayPageInfo.
                                                                        seekBar.setProgress(0);
                                                                        musicPlayBtn
                                                                                .setVisibility(View.GONE);
                                                                        musicPauseBtn
                                                                                .setVisibility(View.VISIBLE);
                                                                        changePlayPageInfo(musicModel);
                                                                    }

                                                                    // Left empty, so this screen posts no notification
                                                                    // of its own.
                                                                    @Override
                                                                    public void sendNotification(
                                                                            PlayList playList) {

                                                                    }

                                                                    @Override
                                                                    public void deleteNotification() {

                                                                    }

                                                                };

    /**
     * Binds every view by the names that mcResource resolves, so each name must exist in
     * music_detail1_activity or findViewById yields null and later calls fail.
     */
    @Override
    protected void initViews() {
        setContentView(mcResource.getLayoutId("music_detail1_activity"));
        // Must follow setContentView, since it looks up the cover image view in the newly set
        // layout.
        initBackgoundView();
        musicReturnBtn = (Button) findViewById(mcResource
                .getViewId("music_return_btn"));
        musicTitle = (TextView) findViewById(mcResource
                .getViewId("music_title"));
        currentTime = (TextView) findViewById(mcResource
                .getViewId("current_time"));
        durationTime = (TextView) findViewById(mcResource
                .getViewId("duration_time"));
        musicMenuBtn = (Button) findViewById(mcResource
                .getViewId("music_menu_btn"));
        musicSinger = (TextView) findViewById(mcResource
                .getViewId("music_singer"));

        musicProvBtn = (Button) findViewById(mcResource
                .getViewId("prev_btn"));
        musicNextBtn = (Button) findViewById(mcResource
                .getViewId("next_btn"));
        musicPauseBtn = (Button) findViewById(mcResource
                .getViewId("pause_btn"));
        musicPlayBtn = (Button) findViewById(mcResource
                .getViewId("play_btn"));
        modeSequence = (Button) findViewById(mcResource
                .getViewId("mode_sequence"));
        modeRandom = (Button) findViewById(mcResource
                .getViewId("mode_random"));
        modeLoopAll = (Button) findViewById(mcResource
                .getViewId("mode_loop_all"));
        modeLoopOne = (Button) findViewById(mcResource
                .getViewId("mode_loop_one"));
        modeLoopOff = (Button) findViewById(mcResource
                .getViewId("mode_loop_off"));
        musicReplyBtn = (Button) findViewById(mcResource
                .getViewId("music_reply_btn"));
        musicShareBtn = (Button) findViewById(mcResource
                .getViewId("music_share_btn"));
        musicFavorBtn = (Button) findViewById(mcResource
                .getViewId("music_favor_btn"));
        lrcView = (LrcView) findViewById(mcResource
                .getViewId("lyric_view"));
        // The lyric view draws three rows, with the highlighted line and the other lines taking
        // their colours from the two named colour resources.
        lrcView.setLightPaint(mcResource.getColorId("mc_forum_detail7_light_color"),
        		16);
        lrcView.setNormalPaint(mcResource.getColorId("mc_forum_detail7_normal_color"), 14);
        lrcView.setRows(3);
        lrcView.invalidate();
        seekBar = (SeekBar) findViewById(mcResource.getViewId("seekbar_btn"));
        // The seek bar listener converts the user's percent to a time and seeks only when the drag
        // ends.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        // Restores the two saved player modes from shared preferences under the keys media_mode1
        // and media_mode2.
        changePlayerMode1(SharedPreferencesDB.getInstance(
                getApplicationContext()).getMusicPlayerModel("media_mode1"));
        changePlayerMode2(SharedPreferencesDB.getInstance(
                getApplicationContext()).getMusicPlayerModel("media_mode2"));
    }
    
    /**
     * Looks up the cover image view that changePlayPageInfo later fills with the track's image.
     */
    private void initBackgoundView() {
        int width = MCPhoneUtil.getDisplayWidth(this);
        int customheight = MCPhoneUtil.getRawSize(getApplicationContext(),
                TypedValue.COMPLEX_UNIT_DIP, 165);
        int customWidth = MCPhoneUtil.getRawSize(getApplicationContext(),
                TypedValue.COMPLEX_UNIT_DIP, 320);
        float wxh = Float.valueOf(customheight) / Float.valueOf(customWidth);
        float ratio = wxh * width;

        musicImg = (ImageView) findViewById(mcResource.getViewId("music_img"));
    }
    
    /**
     * Runs the base class's action setup first, then attaches this screen's button handlers, and
     * starts playback last so all views and listeners exist before any player callback arrives.
     */
    @Override
    protected void initActions() {
        super.initActions();
        musicMenuBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu dialog reads the current track through getCurrentMusic; its play and
                // pause callbacks are empty, so choosing them here has no effect on this screen.
                MusicItemMenuDialog musicMenuDialog = new MusicItemMenuDialog(
                        MusicDetail1Activity.this,
                        mcResource.getStyleId("mc_forum_music_menu_dialog"));
                musicMenuDialog
                        .setOnMusicMenuItemListener(new MusicItemMenuDialog.OnMusicMenuItemListener() {

                            @Override
                            public MusicModel getCurrentMusic() {
                                return currentMusicModel;
                            }

                            @Override
                            public void onPlay(MusicModel musicModel) {

                            }

                            @Override
                            public void onPause(MusicModel musicModel) {

                            }

                        });
                musicMenuDialog.showDetailMenu();
            }
        });

        musicReplyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until a track is loaded; otherwise it opens comments for the
                // current track's topic in the inherited board.
                if (currentMusicModel != null) {
                    CommentHelper.startCommentActivity(
                            MusicDetail1Activity.this,
                            boardId,
                            currentMusicModel.getTopicId(),
                            currentMusicModel.getSong());
                }
            }
        });

        musicShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentMusicModel != null) {
                    // Share text is the localized template filled with "song-singer", and a
                    // missing image URL is passed as an empty string instead of null.
                    String content = MCStringBundleUtil
                            .resolveString(
                                    mcResource.getStringId("mc_forum_music_share_text"),
                                    currentMusicModel.getSong()
                                            + "-"
                                            + currentMusicModel.getSinger(),
                                    getApplicationContext());
                    AutogenShareHelper.getInstance().shareContent(
                            MusicDetail1Activity.this,
                            currentMusicModel.getBoardId(),
                            currentMusicModel.getTopicId(),
                            currentMusicModel.getSong() + "-"
                                    + currentMusicModel.getSinger(),
                            content,
                            null,
                            currentMusicModel.getImageUrl() == null ? ""
                                    : currentMusicModel.getImageUrl(),
                            currentMusicModel.getPlayUrlNew(), null,
                            5, null);
                }
            }
        });

        musicFavorBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Continues only when doInterceptor returns true; the null checks then guard
                // against a track that has not loaded yet.
                if (LoginInterceptor
                        .doInterceptor(MusicDetail1Activity.this, null, null)) {
                    if (currentMusicModel != null) {
                        AutogenFavorHelper.getInstance().handleFavorPost(
                                getApplicationContext(),
                                currentMusicModel.getFavorsSign() == 1,
                                currentMusicModel.getBoardId(),
                                currentMusicModel.getTopicId(),
                                musicFavorBtn, new AutogenFavorHelper.FavorListener() {

                                    @Override
                                    public void onFavorPostExecute(String error) {
                                        // A non-null error is turned into a readable message and
                                        // leaves the favourite state unchanged.
                                        if (error != null) {
                                            showMessage(MCForumErrorUtil
                                                    .convertErrorCode(
                                                            getApplicationContext(),
                                                            error));
                                        } else {
                                            // Flips by the value held before the request: 0
                                            // becomes 1 with the highlighted icon, 1 becomes 0
                                            // with the normal icon; any other value changes
                                            // nothing.
                                            switch (currentMusicModel
                                                    .getFavorsSign()) {
                                                case 0:
                                                    showMessage(mcResource.getString(
                                                            "mc_forum_add_favorit_succ"));
                                                    currentMusicModel.setFavorsSign(1);
                                                    musicFavorBtn
                                                            .setBackgroundDrawable(getResources()
                                                                    .getDrawable(
                                                                            mcResource.getDrawableId(
                                                                                    "mc_forum_detail4_music2_icon8_h")));
                                                    break;
                                                case 1:
                                                    showMessage(mcResource.getString(
                                                            "mc_forum_cancel_favorit_succ"));
                                                    currentMusicModel.setFavorsSign(0);
                                                    musicFavorBtn
                                                            .setBackgroundDrawable(getResources()
                                                                    .getDrawable(
                                                                            mcResource.getDrawableId(
                                                                                    "mc_forum_detail4_music2_icon8_n")));
                                                    break;
                                            }
                                        }
                                    }
                                });
                    }
                }

            }
        });
        
        playMusic();

    }

    /**
     * Sets the listener before the play list, so the controller reports to this screen from the
     * first event, then shows the selected track.
     */
    public void playMusic() {
        playerController.setListener(palyerControllerListener);
        playerController.setPlayList(playList);
        currentMusicModel = playList.getSelectedMusic();
        changePlayPageInfo(currentMusicModel);
        // A missing or empty play URL means the track's details must be fetched first, and
        // MusicDetailAsyncTask starts playback once they arrive; otherwise playback starts at
        // once, including when no track is selected.
        if (currentMusicModel != null
                && (currentMusicModel.getPlayUrl() == null || ""
                        .equals(currentMusicModel.getPlayUrl()))) {
            // Goes through the inherited addAsyncTask, whereas the lyric and cover loads are
            // started directly.
            addAsyncTask(new MusicDetailAsyncTask(currentMusicModel)
                    .execute());
        } else {
            playerController.play();
        }
    }

    /**
     * Refreshes every per-track part of the screen: labels, favourite icon, lyrics and cover. A
     * null model leaves the screen as it was.
     */
    public void changePlayPageInfo(MusicModel musicModel) {
        if (musicModel != null) {
            musicTitle.setText(musicModel.getSong());
            musicSinger.setText(musicModel.getSinger());
            currentTime.setText("0:00");
            durationTime.setText("0:00");
            // Only a sign of exactly 1 counts as a favourite; every other value shows the normal
            // icon.
            if (musicModel.getFavorsSign() == 1) {
                musicFavorBtn.setBackgroundDrawable(getResources()
                        .getDrawable(mcResource.getDrawableId("mc_forum_detail4_music2_icon8_h")));
            } else {
                musicFavorBtn.setBackgroundDrawable(getResources()
                        .getDrawable(mcResource.getDrawableId("mc_forum_detail4_music2_icon8_n")));
            }

            // Each call starts a new lyric task, so fast track changes can leave several loads
            // running.
            new MusicLrcAsyncTask(musicModel).execute();
            // Clears the old cover first, so the previous track's image does not stay on screen
            // while the new one loads.
            musicImg.setImageDrawable(null);
            // Asks for the 200x200 form of the image URL before the asynchronous load.
            String imageUrl = AsyncTaskLoaderImage.formatUrl(
                    musicModel.getImageUrl(), "200x200");
            AsyncTaskLoaderImage.getInstance(getApplicationContext())
                    .loadAsync(imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
                        @Override
                        public void onImageLoaded(final Bitmap bitmap, String url) {
                            // The image arrives on the loader's callback, so the view update is
                            // posted to the inherited handler before it touches the view.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Skips bitmaps that are missing or already recycled, and
                                    // views that are not on screen, so a late load does not draw
                                    // onto a hidden or finished screen.
                                    if (bitmap != null && !bitmap.isRecycled()
                                            && musicImg.isShown()) {

                                        // Fades from a ColorDrawable to the cover over 350 ms
                                        // instead of swapping the image abruptly.
                                        TransitionDrawable td = new TransitionDrawable(
                                                new Drawable[] {
                                                        new ColorDrawable(
                                                                android.R.color.transparent),
                                                        new BitmapDrawable(
                                                                getApplicationContext()
                                                                        .getResources(),
                                                                bitmap) });
                                        td.startTransition(350);
                                        musicImg.setImageDrawable(td);
                                    }
                                }
                            });

                        }
                    });

        }
    }

    /**
     * Downloads and parses one track's lyrics off the UI thread, then installs them in the lyric
     * view.
     */
    private class MusicLrcAsyncTask extends
            AsyncTask<Void, Void, List<LrcContent>> {

        private MusicModel musicModel;

        public MusicLrcAsyncTask(MusicModel musicModel) {
            this.musicModel = musicModel;
        }

        @Override
        protected List<LrcContent> doInBackground(Void... params) {

            // Parses the LRC file named by the track's lyric URL and stores the result in the
            // shared field as well as returning it.
            LrcParser mLrcParser = new LrcParser(getApplicationContext());
            mLrcParser.readLRC(musicModel.getLrcUrl());
            currentLrcList = mLrcParser.getLrcContent();
            return currentLrcList;
        }

        @Override
        protected void onPostExecute(List<LrcContent> currentLrcList) {
            // An empty result becomes a single "no lyrics" entry; it is added to the same list the
            // field holds, so getLrcIndex then sees one line and always returns 0.
            if (currentLrcList.size() == 0) {
                LrcContent lc = new LrcContent();
                lc.setContent(getString(mcResource.getStringId("mc_forum_music_lrc_no")));
                currentLrcList.add(lc);
            }
            // Installs the new lines, fades them in with the alpha_z animation and resets the
            // highlight to the first line before redrawing.
            lrcView.setSentenceEntities(currentLrcList);
            lrcView.setAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), mcResource.getAnimId("alpha_z")));
            lrcView.setIndex(0);
            lrcView.invalidate();

        }
    }

    /**
     * Finds the lyric line to highlight for a position. It returns the last line whose start time
     * is strictly below the position and the next start strictly above it. With starts 1000, 5000,
     * 9000: 500 gives 0, 6000 gives 1 and 9500 gives 2. A position exactly on a start time, such
     * as 5000, matches no range and keeps the last earlier match, here 0. A position at or past
     * the duration, a null or empty list, or a one-line list all give 0.
     */
    public int getLrcIndex(int currentTime, int duration) {
        int index = 0;
        if (currentTime < duration) {
            if (currentLrcList != null && currentLrcList.size() > 0) {
                for (int i = 0; i < currentLrcList.size(); i++) {

                    // The range test needs a next line, so it only runs below the last index; the
                    // last line is handled by the open-ended test below.
                    if (i < currentLrcList.size() - 1) {
                        // Positions before the first line's start keep the first line highlighted.
                        if (currentTime < currentLrcList.get(i).getTime()
                                && i == 0) {
                            index = i;
                        }

                        if (currentTime > currentLrcList.get(i).getTime()
                                && currentTime < currentLrcList.get(i + 1)
                                        .getTime()) {
                            index = i;
                        }
                    }
                    if (i == currentLrcList.size() - 1
                            && currentTime > currentLrcList.get(i).getTime()) {
                        index = i;
                    }
                }
            }
        }

        return index;
    }

    /**
     * Maps the seek bar's 0 to 100 percent onto a time in the current track and seeks when the
     * user lets go.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        /**
         * Target time in the units of currentDuration; it keeps its last value when the duration
         * is still 0.
         */
        int progress = 0;

        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Runs for programmatic updates from onMusicProgress as well as for drags, since
            // fromUser is not checked, so progress always follows the bar. With a duration of
            // 120000, 40 percent gives 48000.
            if (currentDuration > 0) {
                this.progress = currentDuration * progress / 100;
                currentTime.setText(convertMeidaTime((currentDuration
                        * progress / 100)) + "");
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops onMusicProgress from moving the bar while the user drags it.
            isUpdateProgress = false;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Resumes progress updates first, then seeks; a target of 0 is never sent, so dragging
            // to the very start does not seek.
            isUpdateProgress = true;
            if (progress > 0) {
                playerController.skipTo(progress);
            }
        }
    }

    /**
     * Shows the playback failure text as the only lyric line, using the same fade and reset as a
     * normal lyric load.
     */
    public void showFail() {
        LrcContent lc = new LrcContent();
        lc.setContent(getString(mcResource.getStringId("mc_forum_music_play_fail")));
        List<LrcContent> list = new ArrayList<LrcContent>();
        list.add(lc);
        lrcView.setSentenceEntities(list);

        lrcView.setAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), mcResource.getAnimId("alpha_z")));
        lrcView.setIndex(0);
        lrcView.invalidate();
    }

    /**
     * Fetches full details for a track that has no play URL, then adds it to the play list and
     * starts it.
     */
    private class MusicDetailAsyncTask extends
            AsyncTask<Void, Void, MusicModel> {

        private MusicModel   musicModel;
        private MusicService musicService;

        public MusicDetailAsyncTask(MusicModel musicModel) {
            this.musicModel = musicModel;
            // The service is built on the calling thread with the application context; only the
            // network call runs in the background.
            musicService = new MusicServiceImpl(getApplicationContext());
        }

        @Override
        protected MusicModel doInBackground(Void... params) {
            // Looks the track up by board and topic id.
            return musicService.getMusicDetail(musicModel.getBoardId(),
                    musicModel.getTopicId());
        }

        @Override
        protected void onPostExecute(MusicModel musicModel) {
            // A non-empty error code shows a message and does not start playback, so the play and
            // pause buttons keep their current state.
            if (!StringUtil.isEmpty(musicModel.getErrorCode())) {
                showMessage(MCForumErrorUtil.convertErrorCode(
                        getApplicationContext(), musicModel.getErrorCode()));
            } else {
                // The fetched model replaces the current one and is added and selected in the play
                // list before play is called, so the controller plays this track with its URL.
                currentMusicModel = musicModel;
                changePlayPageInfo(currentMusicModel);
                playList.addAndSelect(musicModel);
                playerController.play();
            }
        }
    }

}
