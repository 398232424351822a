/*
 * Plain holder for one picture entry of a gallery list: ids, title, address, ratio, uploader id
 * and name, five counters, a favourite flag, the publish time and a hasNext flag. Setters store
 * values as given and getters return them unchanged, so hasNext stays false on any item whose
 * setter was never called.
 */
package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One picture topic of a gallery list. totalNum and hasNext are set on the list's first item only.
 */
public class GalleryModel extends BaseModel {
	private static final long serialVersionUID = 227046125982948292L;
	private long topicId;
	private long boardId;
	private String title;
	private String url;
	/**
	 * A double, while GoodsModel and ImageUploadInfoModel hold their ratio as float.
	 */
	private double ratio;
	private long userId;
	private String userName;
	private int browseNum;
	private int downNum;
	private int shareNum;
	private int favorNum;
	/**
	 * commnetNum is spelled this way in its getter and setter too, so code that maps fields by
	 * name must use the same spelling.
	 */
	private int commnetNum;
	private boolean isFavor;
	/**
	 * A plain long with no conversion here; its unit is whatever the setter was given.
	 */
	private long publishDate;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getRatio() {
		return ratio;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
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

	public int getFavorNum() {
		return favorNum;
	}

	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}

	public int getCommnetNum() {
		return commnetNum;
	}

	public void setCommnetNum(int commnetNum) {
		this.commnetNum = commnetNum;
	}

	/**
	 * Named isFavor, the bean form for a boolean, so introspection sees the property as favor.
	 */
	public boolean isFavor() {
		return isFavor;
	}

	public void setFavor(boolean isFavor) {
		this.isFavor = isFavor;
	}

	public long getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(long publishDate) {
		this.publishDate = publishDate;
	}

	/**
	 * Introspection reads isHasNext as the property hasNext.
	 */
	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
}
