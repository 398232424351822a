/*
 * A plain data holder for one rolling picture: the topic it opens, its title, the picture address
 * and a source type code, each stored and returned unchanged.
 */
package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One picture of the rolling pictures above an info list.
 */
public class InfoTopicLoopModel extends BaseModel {
	private static final long serialVersionUID = 841953812139154211L;
	/**
	 * A long that stays 0 until set, so 0 is what a picture with no topic shows.
	 */
	private long topicId;
	private String title;
	private String loopingPic;
	private int sourceType;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLoopingPic() {
		return loopingPic;
	}

	public void setLoopingPic(String loopingPic) {
		this.loopingPic = loopingPic;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
}
