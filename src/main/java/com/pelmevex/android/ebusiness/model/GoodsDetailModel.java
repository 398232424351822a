/*
 * A serializable data holder for one item's detail view, extending BaseModel. It keeps the item's
 * links, numeric id, board id, favourite flag and count, thumbnail, sales count, title and price,
 * plus nested image, comment and shop models. Every accessor only reads or replaces its field,
 * with no checks, so a null list or nested model passes through unchanged.
 */
package com.pelmevex.android.ebusiness.model;

import com.brasanix.forum.android.model.BaseModel;

import java.util.List;

public class GoodsDetailModel extends BaseModel {
	/**
	 * Fixed serialization id; changing it stops instances serialized before the change from being
	 * read back.
	 */
	private static final long serialVersionUID = -5244884741696212598L;
	private String clickUrl;
	private long numIid;
	private List<GoodsImgDetailModel> goodsImgDetailModelList;
	private GoodsCommentsModel goodsCommentsModel;
	private long boardId;
	private boolean isFavors;
	private int favorsNum;
	private String goodsThumb;
	private int saleNum;
	private String goodsTitle;
	/**
	 * The price is kept as a String, so no numeric formatting or rounding happens here, and
	 * callers must parse it before doing arithmetic.
	 */
	private String price;
	private String tbDetailUrl;
	private GoodsShopModel goodsShopModel;
	
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public long getNumIid() {
		return numIid;
	}
	public void setNumIid(long numIid) {
		this.numIid = numIid;
	}
	/**
	 * Returns the stored list reference itself, so changes a caller makes to it show up in this
	 * model.
	 */
	public List<GoodsImgDetailModel> getGoodsImgDetailModelList() {
		return goodsImgDetailModelList;
	}
	public void setGoodsImgDetailModelList(
			List<GoodsImgDetailModel> goodsImgDetailModelList) {
		this.goodsImgDetailModelList = goodsImgDetailModelList;
	}
	public GoodsCommentsModel getGoodsCommentsModel() {
		return goodsCommentsModel;
	}
	public void setGoodsCommentsModel(GoodsCommentsModel goodsCommentsModel) {
		this.goodsCommentsModel = goodsCommentsModel;
	}
	public long getBoardId() {
		return boardId;
	}
	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}
	public boolean isFavors() {
		return isFavors;
	}
	public void setFavors(boolean isFavors) {
		this.isFavors = isFavors;
	}
	public int getFavorsNum() {
		return favorsNum;
	}
	public String getGoodsThumb() {
		return goodsThumb;
	}
	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}
	public void setFavorsNum(int favorsNum) {
		this.favorsNum = favorsNum;
	}
	public int getSaleNum() {
		return saleNum;
	}
	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}
	public String getGoodsTitle() {
		return goodsTitle;
	}
	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTbDetailUrl() {
		return tbDetailUrl;
	}
	public void setTbDetailUrl(String tbDetailUrl) {
		this.tbDetailUrl = tbDetailUrl;
	}
	public GoodsShopModel getGoodsShopModel() {
		return goodsShopModel;
	}
	public void setGoodsShopModel(GoodsShopModel goodsShopModel) {
		this.goodsShopModel = goodsShopModel;
	}
	
	
}
