package com.pelmevex.music.support;

import com.pelmevex.music.activity.PalyerControllerListener;

/**
 * Controls music playback of one play list: the service's own player and the helper that forwards
 * to it implement it.
 */
public interface PlayerController {

	/**
	 * The list whose tracks play, next and prev work on.
	 */
	void setPlayList(PlayList playList);

	PlayList getPlayList();

	void play();

	boolean isPlaying();

	void stop();

	void pause();

	void next();

	void prev();

	/**
	 * Seeks the current track to this position in milliseconds.
	 */
	void skipTo(int progress);

	/**
	 * The listener receives the PalyerControllerListener callbacks for progress, state, track
	 * changes and notifications.
	 */
	void setListener(PalyerControllerListener palyerControllerListener);

	/**
	 * Whether the track being played is also cached to a local file.
	 */
	boolean isCache();

	void setCache(boolean isCache);
}
