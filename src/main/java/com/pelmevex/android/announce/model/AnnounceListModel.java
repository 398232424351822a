/*
 * A plain bean for one row of a board's announcement list. The fields are only carried between the
 * setters and the getters, and every unset field keeps its Java default.
 */
package com.pelmevex.android.announce.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One announcement in a board's announcement list.
 */
public class AnnounceListModel extends BaseModel {
	private static final long serialVersionUID = 48601295204222145L;
	private long announceId;
	private long boardId;
	private String subject;
	private String author;
	/**
	 * Zero until set. It is a long time value named startDate here, while the detail model calls
	 * the same kind of value startData.
	 */
	private long startDate;
	/**
	 * False until setHasNext(true) is called.
	 */
	private boolean hasNext;

	public long getAnnounceId() {
		return announceId;
	}

	public void setAnnounceId(long announceId) {
		this.announceId = announceId;
	}

	public long getBoardId() {
		return boardId;
	}

	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
}
