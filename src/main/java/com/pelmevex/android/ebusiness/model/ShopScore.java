/*
 * Plain holder for a shop's three scores, each kept as the text it was given.
 */
package com.pelmevex.android.ebusiness.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * A shop's delivery, item and service scores, as the server gives them.
 */
public class ShopScore extends BaseModel {
	private static final long serialVersionUID = 874887442442600292L;
	/**
	 * Scores are strings, so no number parsing happens here; code that ranks or averages them must
	 * parse each one and cope with text that is not a number.
	 */
	private String deliveryScore;
	private String itemScore;
	private String serviceScore;

	public String getDeliveryScore() {
		return deliveryScore;
	}

	public void setDeliveryScore(String deliveryScore) {
		this.deliveryScore = deliveryScore;
	}

	public String getItemScore() {
		return itemScore;
	}

	public void setItemScore(String itemScore) {
		this.itemScore = itemScore;
	}

	public String getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}
}
