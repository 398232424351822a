package com.pelmevex.android.announce.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One piece of an announcement's content: type 0 is text, any other type a picture address.
 */
public class AnnounceInfoModel extends BaseModel {
	/**
	 * A fixed id keeps serialized forms readable after the class changes.
	 */
	private static final long serialVersionUID = 897438199597859990L;
	private int type;
	/**
	 * Text or a picture address, depending on type.
	 */
	private String infor;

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
}
