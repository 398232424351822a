/*
 * A serializable record for one image post, extending BaseModel. It combines post fields (board,
 * forum, topic, user, counters, flags and times) with camera exposure data and favourite, download
 * and share counters. The accessors only read or replace fields. Four ids stored as long also have
 * int setter overloads that widen the value into the same field, so either type can be passed.
 * toString prints most fields but leaves out postTime and roleNum.
 */
package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.BaseModel;

public class ImageInfoModel extends BaseModel{

	/**
	 * Fixed serialization id; changing it breaks reading instances serialized before the change.
	 */
	private static final long serialVersionUID = -4667339269842683702L;
	
	private String description;
	private String url;
	/**
	 * An unset ratio stays 0.0f, so code that divides or scales by it has to handle that default.
	 */
	private float ratio;
	private long boardId;
	private int essence;
	private int forumId;
	private int hits;
	private int hot;
	private long lastReplyDate;
	private String picPath;
	private int poll;
	private int replies;
	private int status;
	private String title;
	private int top;
	private long topicId;
	private int type;
	private long userId;
	private String userNickName;
	private long createTime;
	private String sourceName;
	
	/**
	 * The camera data starts here; aperture and size are Strings, so their units and format are
	 * whatever the setter was given.
	 */
	private String aperture;
	private String companyName;
	private int exposureTime;
	private int focalLength;
	private long imageExifId;
	/**
	 * The isFlash accessors are named isFlash() and setFlash(), dropping the prefix on the setter,
	 * as isFavors does.
	 */
	private boolean isFlash;
	private String meteringMode;
	private int sensitivity;
	private long shootingDate;
	private String size;
	private int favorNum;
	private int downloadNum;
	private int shareNum;
	private int roleNum;
	
	/**
	 * The explicit 0 matches the long default, so an unset post time reads as 0.
	 */
	private long postTime = 0;
	
	private boolean isFavors;
	
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	/**
	 * This int overload sits beside setBoardId(long). Java picks it for int arguments and widens
	 * the value, so both paths store the same number; for example, setBoardId(12) leaves boardId
	 * at 12L.
	 */
	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public int getEssence() {
		return essence;
	}

	public void setEssence(int essence) {
		this.essence = essence;
	}

	public int getForumId() {
		return forumId;
	}

	public void setForumId(int forumId) {
		this.forumId = forumId;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public long getLastReplyDate() {
		return lastReplyDate;
	}

	public void setLastReplyDate(long lastReplyDate) {
		this.lastReplyDate = lastReplyDate;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getPoll() {
		return poll;
	}

	public void setPoll(int poll) {
		this.poll = poll;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	/**
	 * Same widening as the int board id setter: the int is stored unchanged in the long topicId.
	 */
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * An int overload of setUserId(long); the value is widened into the long field, so getUserId
	 * returns the same result whichever setter was used.
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getAperture() {
		return aperture;
	}

	public void setAperture(String aperture) {
		this.aperture = aperture;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getExposureTime() {
		return exposureTime;
	}

	public void setExposureTime(int exposureTime) {
		this.exposureTime = exposureTime;
	}

	public int getFocalLength() {
		return focalLength;
	}

	public void setFocalLength(int focalLength) {
		this.focalLength = focalLength;
	}

	/**
	 * Reads the long field that both setBoardId overloads write.
	 */
	public long getBoardId() {
		return boardId;
	}

	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getImageExifId() {
		return imageExifId;
	}

	public void setImageExifId(long imageExifId) {
		this.imageExifId = imageExifId;
	}
	
	/**
	 * An int overload of setImageExifId(long); both write the same long field.
	 */
	public void setImageExifId(int imageExifId) {
		this.imageExifId = imageExifId;
	}

	public boolean isFlash() {
		return isFlash;
	}

	public void setFlash(boolean isFlash) {
		this.isFlash = isFlash;
	}

	public String getMeteringMode() {
		return meteringMode;
	}

	public void setMeteringMode(String meteringMode) {
		this.meteringMode = meteringMode;
	}

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public long getShootingDate() {
		return shootingDate;
	}

	public void setShootingDate(long shootingDate) {
		this.shootingDate = shootingDate;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getFavorNum() {
		return favorNum;
	}

	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public boolean isFavors() {
		return isFavors;
	}

	public void setFavors(boolean isFavors) {
		this.isFavors = isFavors;
	}

	/**
	 * Returns 0 unless setPostTime was called, since the field starts at 0.
	 */
	public long getPostTime() {
		return postTime;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public int getRoleNum() {
		return roleNum;
	}

	public void setRoleNum(int roleNum) {
		this.roleNum = roleNum;
	}

	/**
	 * Builds a bracketed name=value list in which null Strings appear as the text null. postTime
	 * and roleNum are not included, so they never show in any output built from this string.
	 */
	@Override
	public String toString() {
		return "ImageInfoModel [description=" + description + ", url=" + url
				+ ", ratio=" + ratio + ", boardId=" + boardId + ", essence="
				+ essence + ", forumId=" + forumId + ", hits=" + hits
				+ ", hot=" + hot + ", lastReplyDate=" + lastReplyDate
				+ ", picPath=" + picPath + ", poll=" + poll + ", replies="
				+ replies + ", status=" + status + ", title=" + title
				+ ", top=" + top + ", topicId=" + topicId + ", type=" + type
				+ ", userId=" + userId + ", userNickName=" + userNickName
				+ ", favorNum=" + favorNum + ", downloadNum=" + downloadNum
				+ ", shareNum=" + shareNum + ", isFavors=" + isFavors
				+ ", aperture=" + aperture + ", companyName=" + companyName
				+ ", exposureTime=" + exposureTime + ", focalLength="
				+ focalLength + ", imageExifId=" + imageExifId + ", isFlash="
				+ isFlash + ", meteringMode=" + meteringMode + ", sensitivity="
				+ sensitivity + ", shootingDate=" + shootingDate + ", size="
				+ size + ", createTime=" + createTime + ", sourceName="
				+ sourceName + "]";
	}
	
	
}
