/*
 * A plain data holder for one article row in an info list: ids, type codes, title and source, a
 * picture address, a short text, a creation time, four counters and two flags. Every getter
 * returns its field and every setter stores its argument unchanged, with no checks. The rolling
 * pictures travel as a list field of this same type, so one list can carry both the articles and
 * the picture strip above them.
 */
package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.BaseModel;
import java.util.List;

/**
 * One article of an info list. The rolling pictures are on the list's first item.
 */
public class InfoTopicModel extends BaseModel {
	private static final long serialVersionUID = 46265001643294093L;
	private long topicId;
	private long boardId;
	private int infoType;
	private String title;
	private String sourceName;
	private String imageUrl;
	private String contentAbbreviated;
	/**
	 * Kept as a raw long; nothing here converts or formats it, so whoever shows it decides the
	 * unit.
	 */
	private long createTime;
	/**
	 * The four counters are plain ints that start at 0; nothing here keeps them non-negative or in
	 * step with one another.
	 */
	private int shareNum;
	private int favorNum;
	private int commentNum;
	private int downloadNum;
	private int sourceType;
	private int top;
	private int rs;
	/**
	 * Describes the whole list rather than this one article, so it is only meaningful on the item
	 * the caller reads it from.
	 */
	private boolean hasNext;
	/**
	 * Starts false and changes only through setRead; this class does not record when an article
	 * has been opened.
	 */
	private boolean read;
	/**
	 * Starts null and is not filled in here; a caller that reads it from an item that was never
	 * given a list gets null, not an empty list.
	 */
	private List<InfoTopicLoopModel> infoLoopModelList;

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

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getContentAbbreviated() {
		return contentAbbreviated;
	}

	public void setContentAbbreviated(String contentAbbreviated) {
		this.contentAbbreviated = contentAbbreviated;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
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

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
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

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this model
	 * too.
	 */
	public List<InfoTopicLoopModel> getInfoLoopModelList() {
		return infoLoopModelList;
	}

	/**
	 * Keeps the caller's list reference without copying it; later changes the caller makes to that
	 * list show up here.
	 */
	public void setInfoLoopModelList(List<InfoTopicLoopModel> infoLoopModelList) {
		this.infoLoopModelList = infoLoopModelList;
	}
}
