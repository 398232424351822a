package com.pelmevex.music.activity;

import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.music.support.PlayList;

/**
 * Told about the state of music playback by the player controller.
 */
public interface PalyerControllerListener {

	/**
	 * Current position and length of the track, in milliseconds.
	 */
	void onMusicProgress(int currentPosition, int duration);

	/**
	 * Called when playback starts.
	 */
	void onMusicStart();

	void onMusicPause();

	void onMusicStop();

	void onMusicStreamError();

	/**
	 * Receives the track that playback moved to.
	 */
	void onMusicChanged(MusicModel musicModel);

	/**
	 * Shows the playing notification for the selected track of the list.
	 */
	void sendNotification(PlayList playList);

	/**
	 * Counterpart of sendNotification.
	 */
	void deleteNotification();
}
