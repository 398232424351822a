/*
 * A serializable holder for one shop's picture, name, grade, location text and a nested ShopScore,
 * with plain getters and setters and no validation.
 */
package com.pelmevex.android.ebusiness.model;

import com.brasanix.forum.android.model.BaseModel;

public class GoodsShopModel extends BaseModel {
	/**
	 * Fixed serialization id; keep it stable so previously serialized instances still load.
	 */
	private static final long serialVersionUID = 7201806764721864206L;
	private String shopPic;
	private String shopName;
	private int grade;
	private String local;
	private ShopScore shopScore;
	
	public String getShopPic() {
		return shopPic;
	}
	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public ShopScore getShopScore() {
		return shopScore;
	}
	public void setShopScore(ShopScore shopScore) {
		this.shopScore = shopScore;
	}
	
	
}
