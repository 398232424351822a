/*
 * Keeps the views of one audio row together for reuse. Each field is set through its setter and
 * read back through its getter, and stays null until set.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.base.activity.view.MCProgressBar;

/**
 * Holder of an audio row: the row, its length, the play state picture, the playing animation
 * and the download progress.
 */
public class PostsDetail1AudioHolder {
	private LinearLayout audioLayout;
	private TextView timeText;
	/**
	 * The field and its accessors share the spelling playStauts, so callers must use it as
	 * written.
	 */
	private ImageView playStautsImg;
	private ImageView playingImg;
	/**
	 * An MCProgressBar from the app's own view package rather than a platform progress bar.
	 */
	private MCProgressBar downProgressBar;

	public LinearLayout getAudioLayout() {
		return audioLayout;
	}

	public void setAudioLayout(LinearLayout audioLayout) {
		this.audioLayout = audioLayout;
	}

	public TextView getTimeText() {
		return timeText;
	}

	public void setTimeText(TextView timeText) {
		this.timeText = timeText;
	}

	public ImageView getPlayStautsImg() {
		return playStautsImg;
	}

	public void setPlayStautsImg(ImageView playStautsImg) {
		this.playStautsImg = playStautsImg;
	}

	public ImageView getPlayingImg() {
		return playingImg;
	}

	public void setPlayingImg(ImageView playingImg) {
		this.playingImg = playingImg;
	}

	public MCProgressBar getDownProgressBar() {
		return downProgressBar;
	}

	public void setDownProgressBar(MCProgressBar downProgressBar) {
		this.downProgressBar = downProgressBar;
	}
}
