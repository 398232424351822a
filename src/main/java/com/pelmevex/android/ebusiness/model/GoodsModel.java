/*
 * Plain holder for one goods entry of a list, mixing topic fields (topic, board, user, reply and
 * status values) with shop fields (picture, ratio, price, click address, numIid and favourite
 * flag). Every setter stores its value as given and every getter returns it unchanged, so nothing
 * here enforces ranges or keeps fields consistent with each other. tbkItemsTotal and isQureyDetail
 * carry the list-level and screen-level values noted above alongside the item's own data.
 */
package com.pelmevex.android.ebusiness.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One goods item of a shop list. tbkItemsTotal is the list's total, the same on every item;
 * isQureyDetail tells the detail screen to load the item from the server first.
 */
public class GoodsModel extends BaseModel {
	private static final long serialVersionUID = 362382824554155858L;
	private long topicId;
	private long boardId;
	private String boardName;
	private int essence;
	private int forumId;
	private int hits;
	private int hot;
	/**
	 * Held as a plain long with no conversion, so its unit is whatever the setter was given.
	 */
	private long lastReplyDate;
	private String picPath;
	private int replies;
	private int status;
	private String title;
	private int top;
	private int type;
	private int uploadType;
	private long userId;
	private String userNickName;
	/**
	 * A float here, while AutogenConfigLayoutModel and GalleryModel hold their ratio as double;
	 * arithmetic mixing them widens to double.
	 */
	private float ratio;
	/**
	 * Kept as text, so it is never rounded or reformatted here; code that compares or sums prices
	 * has to parse it first.
	 */
	private String price;
	private long tbkItemsTotal;
	private String clickUrl;
	/**
	 * A long id held apart from topicId; nothing in this class links the two.
	 */
	private long numIid;
	/**
	 * False until setFavor is called.
	 */
	private boolean isFavor;
	private boolean isQureyDetail;
	private int position;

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

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUploadType() {
		return uploadType;
	}

	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public long getTbkItemsTotal() {
		return tbkItemsTotal;
	}

	public void setTbkItemsTotal(long tbkItemsTotal) {
		this.tbkItemsTotal = tbkItemsTotal;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public long getNumIid() {
		return numIid;
	}

	public void setNumIid(long numIid) {
		this.numIid = numIid;
	}

	/**
	 * Named isFavor rather than getFavor, the bean form for a boolean, so bean introspection sees
	 * the property as favor.
	 */
	public boolean isFavor() {
		return isFavor;
	}

	public void setFavor(boolean isFavor) {
		this.isFavor = isFavor;
	}

	/**
	 * Bean introspection reads this pair as the property qureyDetail, spelled as the fields are;
	 * code mapping by name must use that spelling.
	 */
	public boolean isQureyDetail() {
		return isQureyDetail;
	}

	public void setQureyDetail(boolean isQureyDetail) {
		this.isQureyDetail = isQureyDetail;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
