/*
 * Base for music detail screens, driving a shared playlist and player controller from buttons that
 * subclasses must assign before initActions runs, since it dereferences every button field.
 * initData reads the start position from the intent, takes the playlist from the application's
 * data cache and selects that track. Each mode button shows the current mode, and clicking it
 * advances to the next one and saves the new state. Loop modes cycle one → all → off → one, and
 * play modes toggle between sequence and random. Both modes are stored in SharedPreferencesDB
 * under "media_mode1" and "media_mode2".
 */
package com.pelmevex.music.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.activity.BaseDetailActivity;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.music.support.MusicPlayerHelper;
import com.pelmevex.music.support.PlayList;
import com.pelmevex.music.support.PlayerController;

public class BaseMusicDetailActivity extends BaseDetailActivity {

	/**
	 * Stays -1 when the intent has no "detailPosition" extra, in which case the playlist keeps its
	 * existing selection.
	 */
	protected int currentPosition = 0;
	protected MusicModel currentMusicModel = null;
	protected PlayList playList;

	protected Button musicReturnBtn;
	protected Button musicProvBtn;
	protected Button musicNextBtn;
	protected Button musicPauseBtn;
	protected Button musicPlayBtn;

	protected TextView musicTitle;
	protected TextView durationTime;
	protected TextView currentTime;

	protected Button modeLoopOne;
	protected Button modeLoopAll;
	protected Button modeLoopOff;

	protected Button modeSequence;
	protected Button modeRandom;
	protected PlayerController playerController;

	@Override
	protected void initData() {
		super.initData();
		currentPosition = intent.getIntExtra("detailPosition", -1);

		playList = application.getAutogenDataCache().getPlayList();
		playerController = MusicPlayerHelper.getInstance()
				.getIntentPlayerController(getApplicationContext());
		if (currentPosition != -1) {
			playList.select(currentPosition);
		}
	}

	@Override
	protected void initActions() {
		super.initActions();
		musicReturnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		musicProvBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playerController.prev();
			}
		});

		musicNextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playerController.next();
			}
		});

		musicPauseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playerController.pause();
			}
		});

		musicPlayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playerController.play();
			}
		});

		modeLoopOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the visible loop-one button moves to state 2, loop all. The message
				// names the new mode, not the button that was pressed.
				showMessage(mcResource
						.getString("mc_forum_music_mode_loop_all"));
				changePlayerMode1(2);
			}
		});
		modeLoopAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMessage(mcResource
						.getString("mc_forum_music_mode_loop_off"));
				changePlayerMode1(1);
			}
		});
		modeLoopOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMessage(mcResource
						.getString("mc_forum_music_mode_loop_one"));
				changePlayerMode1(3);
			}
		});

		modeSequence.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMessage(mcResource
						.getString("mc_forum_music_mode_random"));
				changePlayerMode2(2);
			}
		});

		modeRandom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMessage(mcResource
						.getString("mc_forum_music_mode_sequence"));
				changePlayerMode2(1);
			}
		});
	}

	/**
	 * State 1 shows the loop-off button, state 2 loop-all and state 3 loop-one, and the matching
	 * value goes to the playlist. All three buttons are hidden first, so exactly one stays visible
	 * for states 1 to 3. Any state value is persisted after the switch.
	 */
	protected void changePlayerMode1(int state) {
		modeLoopAll.setVisibility(View.GONE);
		modeLoopOne.setVisibility(View.GONE);
		modeLoopOff.setVisibility(View.GONE);
		switch (state) {
		case 1:
			modeLoopOff.setVisibility(View.VISIBLE);
			playList.setLoopMode(1);
			break;
		case 2:
			modeLoopAll.setVisibility(View.VISIBLE);
			playList.setLoopMode(2);
			break;
		case 3:
			modeLoopOne.setVisibility(View.VISIBLE);
			playList.setLoopMode(3);
			break;
		}
		SharedPreferencesDB.getInstance(getApplicationContext()).setMusicPlayerModel("media_mode1", state);
	}

	/**
	 * State 1 means sequence and state 2 means random. Both buttons are hidden first, so only the
	 * button for the chosen mode is visible.
	 */
	protected void changePlayerMode2(int state) {
		modeSequence.setVisibility(View.GONE);
		modeRandom.setVisibility(View.GONE);
		switch (state) {
		case 1:
			modeSequence.setVisibility(View.VISIBLE);
			playList.setPlayMode(1);
			break;
		case 2:
			modeRandom.setVisibility(View.VISIBLE);
			playList.setPlayMode(2);
			break;
		}
		SharedPreferencesDB.getInstance(getApplicationContext()).setMusicPlayerModel("media_mode2", state);
	}

	/**
	 * Formats milliseconds as minutes:seconds, zero-padding seconds below 10. For example, 125000
	 * gives min 2 and sec 5, so "2:05". Minutes are not wrapped into hours: 3725000 gives "62:05".
	 */
	public String convertMeidaTime(long pos) {
		long min = pos / 1000 / 60;
		long sec = pos / 1000 % 60;
		if (sec < 10) {
			return min + ":0" + sec;
		}
		return min + ":" + sec;
	}

}
