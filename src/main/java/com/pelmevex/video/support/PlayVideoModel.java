package com.pelmevex.video.support;

import java.io.Serializable;

/**
 * What the video player plugin gets to play one video: the stream addresses by quality, the
 * quality chosen, and names for its own title and records.
 */
public class PlayVideoModel implements Serializable {

	/**
	 * Fixed so that serialized models stay readable while the fields keep their names and types.
	 */
	private static final long serialVersionUID = 1L;

	/** Stream address of standard quality (type 0). */
	private String standard;

	/** Stream address of high quality (type 1). */
	private String high;

	/** Stream address of super quality (type 2). */
	private String sper;

	/** Board id and video id joined by "+". */
	private String id;

	/** Package name of the app that asks for the play. */
	private String packageName;

	/** Quality chosen: 0 standard, 1 high, 2 super. */
	private int type;

	/**
	 * Shown as the player's title.
	 */
	private String videoName;

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getSper() {
		return sper;
	}

	public void setSper(String sper) {
		this.sper = sper;
	}

	/**
	 * id, packageName and videoName have no getters here; they are passed on only in the
	 * serialized form.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getType() {
		return type;
	}

	/**
	 * Picks which of standard, high and sper is played.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
}
