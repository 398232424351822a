/*
 * Plays the selected track of a PlayList through one MediaPlayer and reports start, pause, stop,
 * track change, progress and stream errors to a PalyerControllerListener, posting through
 * mHandler. play() resumes the existing player when the selected track's play URL equals the
 * loaded one. Otherwise a background thread stops the old player and calls createMediaPlayer,
 * which prepares asynchronously; onPrepared then starts playback and the 500 ms progress loop.
 * pause keeps the position in currentProgress so the next play of the same track seeks back to it.
 * setListener must run before play, because several paths call the listener without a null check.
 */
package com.pelmevex.music.support;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Handler;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.music.activity.PalyerControllerListener;
import com.brasanix.forum.android.util.StringUtil;

import java.io.IOException;
import java.util.List;

public class PlayerControllerImpl implements PlayerController,
		OnErrorListener, OnCompletionListener, OnBufferingUpdateListener,
		MediaPlayer.OnPreparedListener {

	/**
	 * How many times an IOException while starting a new track triggers another play() before
	 * ioExceptionNumber is reset to 0.
	 */
	private static int PLAY_REQUEST_NUMBER = 3;
	private PlayList mPlayList = null;
	private MediaPlayer mCurrentMediaPlayer;
	private MusicModel musicModel;
	private int ioExceptionNumber = 0;
	private boolean isCache = false;// 是否缓冲

	/**
	 * Track whose URL is loaded in mCurrentMediaPlayer; play compares against it to choose resume
	 * or reload, and null forces a reload.
	 */
	private MusicModel currentMusicModel = null;
	/**
	 * Milliseconds saved by pause and sought to when play resumes the same track, then set back to
	 * 0.
	 */
	private int currentProgress = 0;
	private PalyerControllerListener mPalyerControllerListener;
	/**
	 * Set by onError and cleared by play, so a completion that follows an error does not
	 * auto-advance.
	 */
	private boolean isError = false;

	@Override
	public void setPlayList(PlayList playList) {
		// An empty list is stored as null, which makes play() do nothing until a non-empty list is
		// set.
		if (!playList.isEmpty()) {
			this.mPlayList = playList;
		} else {
			this.mPlayList = null;
		}
	}

	@Override
	public PlayList getPlayList() {
		return mPlayList;
	}

	@Override
	public void play() {
		isError = false;
		if (mPlayList != null && !mPlayList.isEmpty()) {
			musicModel = mPlayList.getSelectedMusic();
			mPalyerControllerListener.sendNotification(mPlayList);
			// Same play URL as the loaded track: resume rather than rebuild; if the player is
			// already playing, nothing happens.
			if (musicModel != null
					&& currentMusicModel != null
					&& (musicModel.getPlayUrl()
							.equals(currentMusicModel.getPlayUrl()))) {
				if (mCurrentMediaPlayer == null
						|| mCurrentMediaPlayer.isPlaying() == false) {
					if (mCurrentMediaPlayer != null) {
						mCurrentMediaPlayer.seekTo(currentProgress);
						mCurrentMediaPlayer.start();
						// State 1 marks the selected row as playing; pause writes 0 at the same
						// position.
						mPlayList.getmPlayStateList().set(
								mPlayList.getSelectedPosition(), 1);
						currentProgress = 0;
						// Restarts the progress loop that pause removed.
						mHandler.postDelayed(updateProgressTask, 500);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mPalyerControllerListener != null) {
									mPalyerControllerListener.onMusicStart();
								}
							}
						});
					}
				}
			} else {
				currentMusicModel = mPlayList.getSelectedMusic();
				if (currentMusicModel != null) {

					// Stopping and building the player run on a new thread, and listener calls are
					// posted back through mHandler.
					new Thread() {
						public void run() {
							try {
								cleanUp();
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										mPalyerControllerListener
												.onMusicChanged(currentMusicModel);
									}
								});
								createMediaPlayer();
							} catch (IOException e) {
								// Clearing the loaded track makes the retried play() take the
								// reload branch again. With PLAY_REQUEST_NUMBER 3, failures with
								// the counter at 0, 1 and 2 each retry; the next one resets the
								// counter instead.
								currentMusicModel = null;
								if (ioExceptionNumber < PLAY_REQUEST_NUMBER) {
									play();
									ioExceptionNumber++;
								} else {
									ioExceptionNumber = 0;
								}
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();

				}

			}
		}
	}

	/**
	 * Builds a fresh player for currentMusicModel and releases the previous one; onPrepared
	 * ignores any player that is no longer current.
	 */
	public void createMediaPlayer() throws Exception {
		// The new player is assigned before the old one is released, so a late onPrepared from the
		// old player fails the identity check there.
		MediaPlayer oldPlayer = mCurrentMediaPlayer;
		mCurrentMediaPlayer = new MediaPlayer();
		if (oldPlayer != null) {
			oldPlayer.release();
		}
		mCurrentMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mCurrentMediaPlayer.setOnBufferingUpdateListener(this);
		mCurrentMediaPlayer.setOnPreparedListener(this);
		mCurrentMediaPlayer.setOnErrorListener(this);
		mCurrentMediaPlayer.setOnCompletionListener(this);
		// Puts the player back in its idle state, which setDataSource requires.
		mCurrentMediaPlayer.reset();
		// 没有本地地址时，查找已下载的音乐
		if (StringUtil.isEmpty(currentMusicModel.getLocalPlayUrl())) {
			boolean isHasLocalMusic = false;
			List<MusicDownModel> musicDownList = AutogenApplication
					.getInstance().getAutogenDataCache().getDownMusicList();
			int size = musicDownList.size();
			for (int i = 0; i < size; i++) {
				MusicDownModel musicDownModel = musicDownList.get(i);
				// A download is used only when its play URL matches and its status is 3; the first
				// such entry wins.
				if (currentMusicModel.getPlayUrl() !=null && currentMusicModel.getPlayUrl().equals(
						musicDownModel.getPlayUrl())
						&& musicDownModel.getStatus() == 3) {
					mCurrentMediaPlayer.setDataSource(musicDownModel
							.getLocalPlayUrl());
					isHasLocalMusic = true;
					break;
				}
			}

			if (!isHasLocalMusic) {
				mCurrentMediaPlayer.setDataSource(currentMusicModel
						.getPlayUrl());
			}

		} else {
			mCurrentMediaPlayer.setDataSource(currentMusicModel
					.getLocalPlayUrl());
		}
		// The result arrives later in onPrepared or onError.
		mCurrentMediaPlayer.prepareAsync();
	}

	@Override
	public boolean isPlaying() {
		return mCurrentMediaPlayer == null ? false : mCurrentMediaPlayer
				.isPlaying();
	}

	@Override
	public void stop() {
		// Clearing currentMusicModel makes the next play() rebuild the player even for the same
		// track.
		cleanUp();
		currentMusicModel = null;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mPalyerControllerListener.onMusicStop();
			}
		});
	}

	/**
	 * Stops only a playing player and keeps it; release happens in createMediaPlayer when a
	 * replacement is built.
	 */
	private void cleanUp() {
		mHandler.removeCallbacks(updateProgressTask);
		if (mCurrentMediaPlayer != null) {
			if (mCurrentMediaPlayer.isPlaying()) {
				try {
					mCurrentMediaPlayer.stop();
				} catch (IllegalStateException e) {
				}
			}
		}
	}

	@Override
	public void pause() {
		if (mCurrentMediaPlayer != null) {
			if (mCurrentMediaPlayer.isPlaying()) {
				// 暂停播放
				mCurrentMediaPlayer.pause();
				// Relies on mPlayList being set whenever a player is playing.
				mPlayList.getmPlayStateList().set(
						mPlayList.getSelectedPosition(), 0);
				currentProgress = mCurrentMediaPlayer.getCurrentPosition();
				mHandler.removeCallbacks(updateProgressTask);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mPalyerControllerListener.onMusicPause();
					}
				});
			}
		}
	}

	@Override
	public void next() {
		mPlayList.selectNext();
		play();
	}

	@Override
	public void prev() {
		mPlayList.selectPrev();
		play();
	}

	@Override
	public void skipTo(int progress) {
		// A progress of 0 or less starts from the current position without seeking;
		// mCurrentMediaPlayer must already exist.
		if (progress > 0) {
			mCurrentMediaPlayer.seekTo(progress);
		}
		mCurrentMediaPlayer.start();
	}

	private Runnable updateProgressTask = new Runnable() {
		@Override
		public void run() {

			// Returning here without reposting ends the loop until onPrepared or play posts it
			// again.
			if (mPalyerControllerListener == null || currentMusicModel == null) {
				return;
			}

			if (mCurrentMediaPlayer != null) {
				final int currentPosition = mCurrentMediaPlayer
						.getCurrentPosition();
				final int duration = mCurrentMediaPlayer.getDuration();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mPalyerControllerListener.onMusicProgress(
								currentPosition, duration);
					}
				});
			}
			// Reposts itself, so progress is reported about every 500 ms while the loop is alive.
			mHandler.postDelayed(this, 500);
		}
	};

	@Override
	public void setListener(PalyerControllerListener palyerControllerListener) {
		this.mPalyerControllerListener = palyerControllerListener;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// A player that was replaced while preparing is stopped instead of started.
		if (mCurrentMediaPlayer != mp) {
			mp.stop();
		} else {
			mp.start();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mPalyerControllerListener.onMusicChanged(currentMusicModel);
				}
			});
			mHandler.postDelayed(updateProgressTask, 500);
		}

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only a completion without a preceding error moves to the next track, through selectNext
		// and play.
		if(!isError){
			next();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		isError = true;
		mHandler.removeCallbacks(updateProgressTask);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mPalyerControllerListener.onMusicStreamError();
			}
		});
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion for it.
		return true;
	}

	/**
	 * Built with the Looper of the thread that constructs this object, so construction must happen
	 * on a thread that has one; every posted callback runs there.
	 */
	private Handler mHandler = new Handler();

	@Override
	public boolean isCache() {
		// Only stores and returns the flag; nothing here reads it.
		return isCache;
	}

	@Override
	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

}
