/*
 * Plain holder for one picture's id, creation text, position and address; values go in through the
 * setters and come back unchanged.
 */
package com.pelmevex.android.ebusiness.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One picture of a goods item.
 */
public class GoodsImgDetailModel extends BaseModel {
	private static final long serialVersionUID = 23040821407464834L;
	private long id;
	private String created;
	private int position;
	private String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Kept as the text it was set with; nothing here parses it as a date.
	 */
	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
