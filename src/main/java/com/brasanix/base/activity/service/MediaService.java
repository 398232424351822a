/*
 * Plays one sound model at a time for callers that start the service with intents, and reports
 * each state change by broadcasting the model together with its tag. onStart reads the requested
 * model and either pauses it or goes through startMediaPlayer, which pauses the previous model,
 * optionally waits for AudioCache to download the file, and then hands off to initMediaPlayer.
 * Playback ends in onCompletion, errorMediaPlayer or pauseMediaPlayer, and each of these releases
 * the player, so the next start builds a fresh one. A background MonitorThread and the phone-state
 * listener share isPlaying, mPlayer and currSoundModel with these methods, and _lock wraps the
 * status and flag updates.
 */
package com.brasanix.base.activity.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brasanix.base.activity.utils.AudioCache;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.util.MCLogUtil;

public class MediaService extends Service implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	public static final String CURRENT_MODEL_POSTION = "current_postion";

	/**
	 * Intent extra that onStart treats as true when it is absent, so by default playback goes
	 * through the AudioCache download.
	 */
	public static final String NEED_NET_DOWN = "need_net_down";

	private MediaPlayer mPlayer = null;

	/**
	 * Holds the request that was current before the latest onStart, so startMediaPlayer can pause
	 * it and save its position under its own tag.
	 */
	private String lastTAG;

	private String currTAG;
	
	/**
	 * Set just before prepare and cleared by pause, completion, error or a call starting;
	 * MonitorThread advances progress only while it is set.
	 */
	private boolean isPlaying = false;
	
	private boolean needNetDown = false;

	private SoundModel lastSoundModel;

	private SoundModel currSoundModel;

	public static final String INTENT_TAG = "com_brasanix_media_service";

	public static final String SERVICE_TYPE = "service_type";

	public static final String SERVICE_TAG = "service_tag";

	public static final String SERVICE_MODEL = "service_model";

	public static final String SERVICE_STATUS = "service_status";

	private MonitorThread monitorThread;

	private AudioBroadCastReceiver audioBroadCastReceiver;

	/**
	 * Audio mode found at creation, put back in onDestroy after initData switched to MODE_IN_CALL.
	 */
	private int previousAudioMode = AudioManager.MODE_NORMAL;

	public class AudioBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private final Object _lock = new Object();

	/**
	 * Returning true tells MediaPlayer the error was handled, so onCompletion is not also called;
	 * errorMediaPlayer sets status 5 and releases the player.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		errorMediaPlayer();
		return true;
	}

	/**
	 * Resets the position to 0 so the next start plays from the beginning, sets status 4, then
	 * stopMediaPalyer broadcasts that state and releases the player.
	 */
	public void onCompletion(MediaPlayer mp) {

		synchronized (_lock) {
			currSoundModel.setCurrentPosition(0);
			currSoundModel.setPalyStatus(4);
			isPlaying = false;
		}

   		stopMediaPalyer();
		MCLogUtil.i("MediaService", "onCompletion");
	}

	/**
	 * Sets status 2, the only status for which MonitorThread advances progress.
	 */
	public void onPrepared(MediaPlayer mp) {
		MCLogUtil.i("MediaService", "onPrepared");
		if (mPlayer != null) {
			synchronized (_lock) {
				currSoundModel.setPalyStatus(2);
			}
			sendBoardCast(currSoundModel, currTAG);
		}
	}

	private class MonitorThread extends Thread {
		public void run() {
			// Ticks every 500 ms for as long as the process lives; each tick during playback adds
			// 1 to playProgress and broadcasts, so three seconds of playback gives a progress of
			// 6.
			while (true) {

				if (isPlaying && mPlayer != null && currSoundModel != null
						&& currSoundModel.getPalyStatus() == 2) {

					currSoundModel
							.setPlayProgress(currSoundModel.getPlayProgress() + 1);
					
					MCLogUtil.i("MediaService", "getPlayProgress = " + currSoundModel.getPlayProgress());
					
					sendBoardCast(currSoundModel, currTAG);
				}
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initData();
	}

	@Override
	public void onDestroy() {
		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mgr.setMode(previousAudioMode);
		super.onDestroy();
	}

	private void initData() {
		TelephonyManager telephonyManager = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE));
		telephonyManager.listen(new MobliePhoneStateListener(),
				PhoneStateListener.LISTEN_CALL_STATE);

		audioBroadCastReceiver = new AudioBroadCastReceiver();

		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// The current mode is read before switching so that onDestroy can restore it.
		previousAudioMode = mgr.getMode();
		mgr.setMode(AudioManager.MODE_IN_CALL);

		monitorThread = new MonitorThread();
		monitorThread.start();
	}

	private void initMediaPlayer() {
		try {
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
				mPlayer.setOnErrorListener(this);
				mPlayer.setOnCompletionListener(this);
				mPlayer.setOnPreparedListener(this);
				// Playback uses the music stream.
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			// reset lets a reused player accept a new data source.
			mPlayer.reset();
			// With needNetDown the data source is AudioCache's local path for the remote URL;
			// otherwise the sound path is used as given.
			if(needNetDown){
				mPlayer.setDataSource(AudioCache.getPath(currSoundModel.getSoundPath()));
			}else{
				mPlayer.setDataSource(currSoundModel.getSoundPath());
			}
			// Progress restarts at 0 and isPlaying is set before the blocking prepare.
			synchronized (_lock) {
				currSoundModel.setPlayProgress(0);
				isPlaying = true;
			}
			
			mPlayer.prepare();
			// Seeking to the saved position resumes a model that was paused earlier; a completed
			// or failed model has already been reset to 0.
			mPlayer.seekTo(currSoundModel.getCurrentPosition());
			mPlayer.start();
		} catch (Exception e) {
			errorMediaPlayer();
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent, as on a restarted service, does nothing.
		if (intent != null) {
			// Status 6 pauses the current model; any other value, including the default 7, starts
			// a new request.
			int serviceStatus = intent.getIntExtra(MediaService.SERVICE_STATUS,
					7);
			if (serviceStatus == 6) {
				if (currSoundModel != null) {
					pauseMediaPlayer(currSoundModel, currTAG);
				}
			} else {
				lastSoundModel = currSoundModel;
				lastTAG = currTAG;
				currSoundModel = (SoundModel) intent
						.getSerializableExtra(MediaService.SERVICE_MODEL);
				currTAG = intent.getStringExtra(MediaService.SERVICE_TAG);
				needNetDown = intent.getBooleanExtra(MediaService.NEED_NET_DOWN, true);
				// Status 0 is promoted to 1, and startMediaPlayer broadcasts status 1 before
				// loading.
				if (currSoundModel.getPalyStatus() == 0)
					currSoundModel.setPalyStatus(1);

				MCLogUtil.i("MediaService",
						"onStart status=" + currSoundModel.getPalyStatus()
								+ ", position="
								+ currSoundModel.getCurrentPosition());

				// Sending a model whose status is 2 toggles it into a pause; every other status
				// starts playback.
				if (currSoundModel.getPalyStatus() == 2) {
					pauseMediaPlayer(currSoundModel, currTAG);
				} else {
					startMediaPlayer();
				}
			}
		}
	}

	private void startMediaPlayer() {
		// A live player means the previous model is still loaded, so it is paused and its position
		// saved under lastTAG before the switch.
		if (mPlayer != null && lastSoundModel != null) {
			pauseMediaPlayer(lastSoundModel, lastTAG);
		}
		if (currSoundModel.getPalyStatus() == 1) {
			sendBoardCast(currSoundModel, currTAG);
		}
		
		// When downloading, status 8 is broadcast first, and the player is built only once
		// AudioCache reports the file as loaded.
		if(needNetDown){
			currSoundModel.setPalyStatus(8);
			sendBoardCast(currSoundModel, currTAG);
			AudioCache.getInstance(this).loadAsync(currSoundModel.getSoundPath(), new AudioCache.AudioDownCallback() {
				
				@Override
				public void onAudioLoaded(String remoteUrl, String localUrl) {
					initMediaPlayer();
				}
			});
		}else{
			initMediaPlayer();
		}
	}

	/**
	 * Resumes the existing player after a call ends without preparing it again; the model status
	 * is left unchanged.
	 */
	private void osReplayMediaPlayer() {
		if (mPlayer != null) {
			try {

				synchronized (_lock) {
					isPlaying = true;
				}
		
				mPlayer.start();

			} catch (Exception e) {
				e.printStackTrace();
				errorMediaPlayer();
			}
		}
	}

	/**
	 * Pauses for a ringing or active call but keeps the player and its position, unlike
	 * pauseMediaPlayer.
	 */
	private void osPauseMediaPlayer() {
		if (mPlayer != null) {
			try {

				synchronized (_lock) {
					isPlaying = false;
				}
				
				mPlayer.pause();

			} catch (Exception e) {
				e.printStackTrace();
				errorMediaPlayer();
			}
		}
	}

	/**
	 * Broadcasts the current model first so listeners see the status the caller set, then releases
	 * the player; exceptions are ignored.
	 */
	private void stopMediaPalyer() {
		if (mPlayer != null) {
			try {
				
				synchronized (_lock) {
					isPlaying = false;
				}
				
				sendBoardCast(currSoundModel, currTAG);
				
				mPlayer.release();
				mPlayer = null;
			} catch (Exception e) {
			}
		}
	}

	private void pauseMediaPlayer(SoundModel soundModel, String tag) {
		MCLogUtil.i("MediaService", "pauseMediaPlayer");
		if (mPlayer != null) {
			try {

				// The position is read before stop and release because the player is gone
				// afterwards; the saved value feeds seekTo on the next start.
				synchronized (_lock) {
					soundModel.setPalyStatus(3);
					soundModel.setCurrentPosition(mPlayer.getCurrentPosition());
					isPlaying = false;
				}

				mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
				sendBoardCast(soundModel, tag);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void errorMediaPlayer() {
		synchronized (_lock) {
			isPlaying = false;
			// Position 0 means a retry starts from the beginning.
			currSoundModel.setCurrentPosition(0);
			currSoundModel.setPalyStatus(5);
		}
		stopMediaPalyer();
		MCLogUtil.i("MediaService", "onError");
	}

	private class MobliePhoneStateListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机（拨打电话、通话）
				osPauseMediaPlayer();
				break;
			case TelephonyManager.CALL_STATE_RINGING: // 来电响铃
				osPauseMediaPlayer();
				break;
			case TelephonyManager.CALL_STATE_IDLE: // 空闲
				osReplayMediaPlayer();
				break;
			}
		}
	}

	private void sendBoardCast(SoundModel soundModel, String tag) {
		// Receivers must register for INTENT_TAG followed by the package name to get these
		// updates.
		Intent intent = new Intent(INTENT_TAG + getPackageName());
		intent.putExtra(SERVICE_MODEL, soundModel);
		intent.putExtra(SERVICE_TAG, tag);
		sendBroadcast(intent);
	}
}
