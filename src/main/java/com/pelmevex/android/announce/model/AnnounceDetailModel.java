/*
 * A plain bean for one announcement and its content pieces. Each getter returns what its setter
 * last stored, with no checks or conversions.
 */
package com.pelmevex.android.announce.model;

import com.brasanix.forum.android.model.BaseModel;
import java.util.List;

/**
 * One announcement with its content pieces; startData is its start time in milliseconds.
 */
public class AnnounceDetailModel extends BaseModel {
	/**
	 * A fixed serialization id, so serialized copies stay readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 326827422013060026L;
	private long announceId;
	private long boardId;
	private String title;
	private String author;
	private long startData;
	/**
	 * Null until setInfoModels is called; the pieces are held in list order.
	 */
	private List<AnnounceInfoModel> infoModels;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public long getStartData() {
		return startData;
	}

	public void setStartData(long startData) {
		this.startData = startData;
	}

	public List<AnnounceInfoModel> getInfoModels() {
		return infoModels;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show here.
	 */
	public void setInfoModels(List<AnnounceInfoModel> infoModels) {
		this.infoModels = infoModels;
	}
}
