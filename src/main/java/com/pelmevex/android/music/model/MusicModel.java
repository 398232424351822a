/*
 * A plain data holder for one song, with no logic of its own. It keeps two ids, the song and
 * singer names, several addresses including a local file path, a coverList string, five counters
 * and a few flags. Every getter returns its field and every setter stores its argument unchanged,
 * null included. Fields that are never set keep Java defaults: null strings, 0 numbers and false.
 */
package com.pelmevex.android.music.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One song: its addresses (playUrl, playUrlNew, lrcUrl, imageUrl), counts and, once downloaded,
 * localPlayUrl. hasNext and totalNum describe the list it came in.
 */
public class MusicModel extends BaseModel {
	private static final long serialVersionUID = 506576946154155916L;
	private long topicId;
	/**
	 * A long that reads 0 until set; the download helper only sets it when its column is not null.
	 */
	private long boardId;
	private String song;
	private String singer;
	private String playUrl;
	/**
	 * A second play address, separate from playUrl; nothing here picks between the two.
	 */
	private String playUrlNew;
	private String lrcUrl;
	private String imageUrl;
	/**
	 * null until set; the model does not check that the path points to an existing file.
	 */
	private String localPlayUrl;
	/**
	 * Held as one string rather than a list; any splitting is left to its readers.
	 */
	private String coverList;
	/**
	 * The counters are plain ints starting at 0; nothing here keeps them non-negative.
	 */
	private int favorNum;
	private int replyNum;
	private int downNum;
	private int shareNum;
	private int listenNum;
	private int favorsSign;
	private int rs;
	/**
	 * Describes the list the song arrived in rather than the song itself, so it matters on the
	 * item where the list reader looks for it.
	 */
	private boolean hasNext;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public long getBoardId() {
		return boardId;
	}

	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}

	public String getSong() {
		return song;
	}

	public void setSong(String song) {
		this.song = song;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPlayUrlNew() {
		return playUrlNew;
	}

	public void setPlayUrlNew(String playUrlNew) {
		this.playUrlNew = playUrlNew;
	}

	public String getLrcUrl() {
		return lrcUrl;
	}

	public void setLrcUrl(String lrcUrl) {
		this.lrcUrl = lrcUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLocalPlayUrl() {
		return localPlayUrl;
	}

	public void setLocalPlayUrl(String localPlayUrl) {
		this.localPlayUrl = localPlayUrl;
	}

	public String getCoverList() {
		return coverList;
	}

	public void setCoverList(String coverList) {
		this.coverList = coverList;
	}

	public int getFavorNum() {
		return favorNum;
	}

	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public int getDownNum() {
		return downNum;
	}

	public void setDownNum(int downNum) {
		this.downNum = downNum;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getListenNum() {
		return listenNum;
	}

	public void setListenNum(int listenNum) {
		this.listenNum = listenNum;
	}

	public int getFavorsSign() {
		return favorsSign;
	}

	public void setFavorsSign(int favorsSign) {
		this.favorsSign = favorsSign;
	}

	public int getRs() {
		return rs;
	}

	public void setRs(int rs) {
		this.rs = rs;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
}
