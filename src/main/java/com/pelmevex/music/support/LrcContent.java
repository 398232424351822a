package com.pelmevex.music.support;

/**
 * One line of lyrics: its text and the time it starts, in milliseconds.
 */
public class LrcContent {

	private String content;

	/**
	 * Milliseconds from the start of the track; LrcParser sorts lines by this value.
	 */
	private int time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
