/*
 * Plain data holder for one video, filled and read only through paired getters and setters. No
 * setter checks or derives anything, so a field keeps exactly the value last set and stays null or
 * zero until then.
 */
package com.pelmevex.android.video.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One video: its name, picture, description, page and stream addresses and counts; isFavor is 1 when
 * the user favoured it.
 */
public class VideoModel extends BaseModel {
	/**
	 * Pins the serialized form's version, so serialized copies stay readable while this number is
	 * unchanged; change it only when old serialized forms must stop loading.
	 */
	private static final long serialVersionUID = 487555344902467782L;
	private long videoId;
	private long boardId;
	private String videoName;
	private String screenShot;
	private String desc;
	private String pageUrl;
	/**
	 * The page, HTML5 and three m3u8 address fields are independent. None is derived from another
	 * and any may be null, so a caller choosing a stream must test which ones are set.
	 */
	private String html5Url;
	private String m3u8Url;
	private String m3u8HDUrl;
	private String m3u8HD2Url;
	/**
	 * The play, reply, favour and share counts are copied in as given; nothing here keeps
	 * favorsNum in step with isFavor or with each other.
	 */
	private int playNum;
	private int replyNum;
	private int favorsNum;
	private int shareNum;
	private int isFavor;
	private boolean hasNext;

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public long getBoardId() {
		return boardId;
	}

	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getScreenShot() {
		return screenShot;
	}

	public void setScreenShot(String screenShot) {
		this.screenShot = screenShot;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getHtml5Url() {
		return html5Url;
	}

	public void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}

	public String getM3u8Url() {
		return m3u8Url;
	}

	public void setM3u8Url(String m3u8Url) {
		this.m3u8Url = m3u8Url;
	}

	public String getM3u8HDUrl() {
		return m3u8HDUrl;
	}

	public void setM3u8HDUrl(String m3u8HDUrl) {
		this.m3u8HDUrl = m3u8HDUrl;
	}

	public String getM3u8HD2Url() {
		return m3u8HD2Url;
	}

	public void setM3u8HD2Url(String m3u8HD2Url) {
		this.m3u8HD2Url = m3u8HD2Url;
	}

	public int getPlayNum() {
		return playNum;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public int getFavorsNum() {
		return favorsNum;
	}

	public void setFavorsNum(int favorsNum) {
		this.favorsNum = favorsNum;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	/**
	 * The is-prefixed getter makes this a boolean property named hasNext for anything that maps
	 * accessors by property name.
	 */
	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
}
