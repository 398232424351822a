/*
 * Plain holder for a goods item's comment summary together with one list of GoodsCommentDetail
 * entries: four count fields, an index and a total, and the list itself. Setters store each value
 * as given, and nothing ties the counts or total to the list's size, so code reading them should
 * not assume total equals the number of entries held.
 */
package com.pelmevex.android.ebusiness.model;

import com.brasanix.forum.android.model.BaseModel;
import java.util.List;

/**
 * The comment counts of a goods item and one page of its comments.
 */
public class GoodsCommentsModel extends BaseModel {
	private static final long serialVersionUID = 404077392492228986L;
	private int allAppendCount;
	private int allBadCount;
	private int allNormalCount;
	private int feedGoodCount;
	private int index;
	private int total;
	private List<GoodsCommentDetail> goodsCommentDetaiList;

	public int getAllAppendCount() {
		return allAppendCount;
	}

	public void setAllAppendCount(int allAppendCount) {
		this.allAppendCount = allAppendCount;
	}

	public int getAllBadCount() {
		return allBadCount;
	}

	public void setAllBadCount(int allBadCount) {
		this.allBadCount = allBadCount;
	}

	public int getAllNormalCount() {
		return allNormalCount;
	}

	public void setAllNormalCount(int allNormalCount) {
		this.allNormalCount = allNormalCount;
	}

	public int getFeedGoodCount() {
		return feedGoodCount;
	}

	public void setFeedGoodCount(int feedGoodCount) {
		this.feedGoodCount = feedGoodCount;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this model; it is null
	 * until a list is set.
	 */
	public List<GoodsCommentDetail> getGoodsCommentDetaiList() {
		return goodsCommentDetaiList;
	}

	public void setGoodsCommentDetaiList(List<GoodsCommentDetail> goodsCommentDetaiList) {
		this.goodsCommentDetaiList = goodsCommentDetaiList;
	}
}
