package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One piece of an article: text or a picture path in infor, a microblog post (type 2) or a video
 * (types 3 and 4).
 */
public class InfoPostContentModel extends BaseModel {
	/**
	 * Changing this number makes copies serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 286066162786408185L;
	private int type;
	private String infor;
	/**
	 * Set for a microblog piece (type 2). Each model field defaults to null, so a reader checks
	 * type before using one.
	 */
	private WeiboModel weiboModel;
	private InfoSpecialModel infoSpecialModel;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getInfor() {
		return infor;
	}

	public void setInfor(String infor) {
		this.infor = infor;
	}

	public WeiboModel getWeiboModel() {
		return weiboModel;
	}

	public void setWeiboModel(WeiboModel weiboModel) {
		this.weiboModel = weiboModel;
	}

	public InfoSpecialModel getInfoSpecialModel() {
		return infoSpecialModel;
	}

	public void setInfoSpecialModel(InfoSpecialModel infoSpecialModel) {
		this.infoSpecialModel = infoSpecialModel;
	}
}
