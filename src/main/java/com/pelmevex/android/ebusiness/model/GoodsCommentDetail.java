/*
 * Plain holder for one comment, written and read through getter and setter pairs with no checks;
 * int fields stay zero and strings stay null until set, and values come back exactly as stored.
 */
package com.pelmevex.android.ebusiness.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One buyer comment of a goods item.
 */
public class GoodsCommentDetail extends BaseModel {
	/**
	 * Declared explicitly so the serialized form keeps the same identity while the fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = 117434002353492291L;
	private int annoy;
	private String buyer;
	private int credit;
	private String deal;
	private int rateId;
	private String text;
	private int type;

	public int getAnnoy() {
		return annoy;
	}

	public void setAnnoy(int annoy) {
		this.annoy = annoy;
	}

	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public String getDeal() {
		return deal;
	}

	public void setDeal(String deal) {
		this.deal = deal;
	}

	public int getRateId() {
		return rateId;
	}

	public void setRateId(int rateId) {
		this.rateId = rateId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
