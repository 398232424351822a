/*
 * Turns JSON response strings from the goods API into model objects: a goods list, a collect
 * result code, and a goods detail tree. parseGoodsDetail fills the item, shop, image and comment
 * parts of one detail model and hands the comments object to parserCommentCore. All methods are
 * static and share no state. Failure handling differs by method: the list parser returns null on
 * rs 0, a missing item array or bad JSON; the detail parser returns null on rs 0 but returns the
 * partly filled model on bad JSON; the collect parser returns 0.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.ebusiness.constant.EBusinessApiConstant;
import com.pelmevex.android.ebusiness.model.GoodsCommentDetail;
import com.pelmevex.android.ebusiness.model.GoodsCommentsModel;
import com.pelmevex.android.ebusiness.model.GoodsDetailModel;
import com.pelmevex.android.ebusiness.model.GoodsImgDetailModel;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.pelmevex.android.ebusiness.model.GoodsShopModel;
import com.pelmevex.android.ebusiness.model.ShopScore;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBusinessServiceImplHelper implements EBusinessApiConstant, PostsApiConstant {

	/**
	 * Builds one GoodsModel per element of "tbk_items". Every model gets the root's base URL
	 * prefixed onto its picture path and the root's total item count.
	 */
	public static List<GoodsModel> parseGoodsList(String jsonStr) {
		List<GoodsModel> goodsList = new ArrayList<GoodsModel>();
		JSONObject jsonRoot = null;
		JSONObject jsonObject = null;
		try {
			jsonRoot = new JSONObject(jsonStr);
			int rs = jsonRoot.optInt("rs");
			// optInt yields 0 when "rs" is absent, so a response without "rs" is treated the same
			// as an explicit failure and returns null.
			if(rs == 0) {
				return null;
			}
			long totalItems = jsonRoot.optLong("tbk_items_total");
			String baseUrl = jsonRoot.optString("base_url");
			JSONArray jsonArr = jsonRoot.optJSONArray("tbk_items");
			// optJSONArray returns null when "tbk_items" is missing or not an array, and then null
			// is returned.
			if(jsonArr == null) {
				return null;
			}
			int len = jsonArr.length();
			for (int i = 0; i < len; i++) {
				jsonObject = jsonArr.optJSONObject(i);
				GoodsModel goodsModel = new GoodsModel();
				goodsModel.setBoardId(jsonObject.optLong("board_id"));
				goodsModel.setBoardName(jsonObject.optString("board_name"));
				goodsModel.setEssence(jsonObject.optInt("essence"));
				goodsModel.setForumId(jsonObject.optInt("forumId"));
				goodsModel.setHits(jsonObject.optInt("hits"));
				goodsModel.setHot(jsonObject.optInt("hot"));
				goodsModel.setLastReplyDate(jsonObject.optLong("last_reply_date"));
				if(!StringUtil.isEmpty(jsonObject.optString("pic_path"))) {
					goodsModel.setPicPath(baseUrl+jsonObject.optString("pic_path"));
				}
				goodsModel.setReplies(jsonObject.optInt("replies"));
				goodsModel.setStatus(jsonObject.optInt("status"));
				goodsModel.setTitle(jsonObject.optString("title"));
				goodsModel.setTop(jsonObject.optInt("top"));
				goodsModel.setTopicId(jsonObject.optLong("topic_id"));
				goodsModel.setType(jsonObject.optInt("type"));
				goodsModel.setUploadType(jsonObject.optInt("upload_type"));
				goodsModel.setUserId(jsonObject.optLong("user_id"));
				goodsModel.setUserNickName(jsonObject.optString("user_nick_name"));
				// optDouble returns NaN when "ratio" is missing or not numeric, so the stored
				// float ratio is NaN in that case.
				Double ratio = jsonObject.optDouble("ratio");
				goodsModel.setRatio(ratio.floatValue());
				goodsModel.setPrice(jsonObject.optString("price"));
				// The same root-level total is copied into each item, so any model in the list can
				// report the overall count.
				goodsModel.setTbkItemsTotal(totalItems);
				goodsModel.setClickUrl(jsonObject.optString("clickUrl"));
				goodsModel.setNumIid(jsonObject.optLong("numIid"));
				goodsModel.setFavor(jsonObject.optBoolean("isFavors"));
				goodsList.add(goodsModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return goodsList;

	}

	/**
	 * Returns the raw "rs" value. A missing "rs" and unparsable JSON both come back as 0, so
	 * callers cannot tell those cases from each other.
	 */
	public static int parseGoodsCollect(String jsonStr) {
		JSONObject jsonObject;
		int rsInt = 0 ;
		try {
			jsonObject = new JSONObject(jsonStr);
			rsInt = jsonObject.optInt("rs");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsInt;

	}

	/**
	 * Returns null only when rs is 0. If a JSONException occurs, the model is returned holding the
	 * fields set before the failure.
	 */
	public static GoodsDetailModel parseGoodsDetail(String jsonStr) {   //大体分为四个字模块 ---》 商品信息，商店信息，商品图片信息，商品评论信息
		GoodsDetailModel goodsDetailModel = new GoodsDetailModel();
		JSONObject obj = null;
		try {
			obj = new JSONObject(jsonStr);
			int rs = obj.optInt("rs");
			if(rs == 0) {
				return null;
			}
			
			//boardId
			long boardId = obj.optLong("boardId");
			goodsDetailModel.setBoardId(boardId);
			//collect is true or false
			JSONObject tbkItemAttr = obj.optJSONObject("tbk_item_attr");
			// Favourite state defaults to false when "tbk_item_attr" is absent or lacks
			// "isFavors".
			boolean isFavors = false; 
			if(tbkItemAttr != null) {
				isFavors = tbkItemAttr.optBoolean("isFavors", false);
			}
			goodsDetailModel.setFavors(isFavors);
			
			// 商品信息
			JSONObject tbkObject = obj.optJSONObject("tbk_item");
          //clickUrl     相应的淘宝客上的地址
			String clickUrl = tbkObject.optString("clickUrl");
			goodsDetailModel.setClickUrl(clickUrl);
			//favorsNum    收藏热度
			int favorsNum = tbkObject.optInt("favorsNum");
			goodsDetailModel.setFavorsNum(favorsNum);
			// 商品销量
			int volume = tbkObject.optInt("volume");
			goodsDetailModel.setSaleNum(volume);
			//商品图文描述
			String goodsTitle = tbkObject.optString("title");
			goodsDetailModel.setGoodsTitle(goodsTitle);
			//商品价格
			String goodsPrice = tbkObject.optString("price");
			goodsDetailModel.setPrice(goodsPrice);
			//商品id
			long numIid = tbkObject.optLong("numIid");
			goodsDetailModel.setNumIid(numIid);
			//商品详情相应的淘宝客地址
			String tbDetailUrl = tbkObject.optString("detailUrl");
			goodsDetailModel.setTbDetailUrl(tbDetailUrl);
			
			// goodsThumb 商品图片地址
			JSONObject mainPic = tbkObject.optJSONObject("mainPicture");
			if(mainPic != null) {
				String mainStr = mainPic.optString("networkAccessUrl");
				String suffixPaht = mainPic.optString("suffixPath");
				goodsDetailModel.setGoodsThumb(mainStr+suffixPaht);
			}
			
			//商家信息
			GoodsShopModel goodsShopModel = new GoodsShopModel();
			JSONObject shopObj = obj.optJSONObject("tbk_shop");
			if(shopObj != null) {
				String nick = shopObj.optString("nick");
				goodsShopModel.setShopName(nick);
				String shopPic = shopObj.optString("picPath");
				// The shop picture becomes a fixed logo host prefix followed by "picPath". If
				// picPath is empty, only the prefix remains.
				goodsShopModel.setShopPic("http://logo.taobao.com/shop-logo"+shopPic);
				// Seller credit grade and item location are read from the item object, not the
				// shop object, yet they are filled in only when "tbk_shop" exists.
				int grade = tbkObject.optInt("sellerCreditScore");
				goodsShopModel.setGrade(grade);
				String localtion = tbkObject.optString("itemLocation");
				goodsShopModel.setLocal(localtion);
				// Without "shopScore" the shop model still gets an empty score model.
				JSONObject shopScoreObj = shopObj.optJSONObject("shopScore");
				ShopScore shopScore = new ShopScore();
				if(shopScoreObj != null) {
					String deliveryScore = shopScoreObj.optString("deliveryScore");
					shopScore.setDeliveryScore(deliveryScore);
					String itemScore = shopScoreObj.optString("itemScore");
					shopScore.setItemScore(itemScore);
					String serviceScore = shopScoreObj.optString("serviceScore");
					shopScore.setServiceScore(serviceScore);
				}
				goodsShopModel.setShopScore(shopScore);
			}
			// The shop model is always attached. When "tbk_shop" is missing, an empty
			// GoodsShopModel without a score is attached instead.
			goodsDetailModel.setGoodsShopModel(goodsShopModel);
			
			// 商品的图片
			JSONArray itemImgsArr = tbkObject.optJSONArray("itemImgs");
			// A missing "itemImgs" array gives length 0, so the loop is skipped and an empty list
			// is stored rather than null.
			int len = itemImgsArr == null ? 0 : itemImgsArr.length();
			List<GoodsImgDetailModel> goodsImgDetailModelList = new ArrayList<GoodsImgDetailModel>();
			for (int i = 0; i < len; i++) {
				GoodsImgDetailModel goodsImgDetailModel = new GoodsImgDetailModel();
				JSONObject itemImgsObj = itemImgsArr.optJSONObject(i);
				// Non-object elements still add an empty GoodsImgDetailModel, so the list length
				// always matches the array length and indices line up with the JSON array.
				if(itemImgsObj != null) {
					//创建时间
					String created =itemImgsObj.optString("created");
					goodsImgDetailModel.setCreated(created);
					//id
					long id =itemImgsObj.optLong("id");
					goodsImgDetailModel.setId(id);
					//图片排序
					int position =itemImgsObj.optInt("position");
					goodsImgDetailModel.setPosition(position);
					//图片地址
					String url =itemImgsObj.optString("url");
					goodsImgDetailModel.setUrl(url);
				}
				goodsImgDetailModelList.add(goodsImgDetailModel);
			}
			goodsDetailModel.setGoodsImgDetailModelList(goodsImgDetailModelList);
			// 商品评论信息
			JSONObject tbkComments = obj.optJSONObject("tbk_comments");
			// Starts from an empty comments model, so the detail model never holds a null comments
			// model even when "tbk_comments" is missing.
			GoodsCommentsModel goodsCommentsModel = new GoodsCommentsModel();
			if(tbkComments != null) {
				goodsCommentsModel = parserCommentCore(tbkComments);
			}
			// 当商品评论为空时
			goodsDetailModel.setGoodsCommentsModel(goodsCommentsModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsDetailModel;
	}
	
	/**
	 * Copies the counter fields and page index from the comments object, then maps each entry of
	 * "items" to a GoodsCommentDetail in array order.
	 */
	private static  GoodsCommentsModel parserCommentCore(JSONObject obj) {
		GoodsCommentsModel goodsCommentsModel = new GoodsCommentsModel();
		// 全部评论
		int allAppendCount = obj.optInt("allAppendCount");
		goodsCommentsModel.setAllAppendCount(allAppendCount);
		//差评
		int allBadCount = obj.optInt("allBadCount");
		goodsCommentsModel.setAllBadCount(allBadCount);
		//中评
		int allNormalCount = obj.optInt("allNormalCount");
		goodsCommentsModel.setAllNormalCount(allNormalCount);
		//好评
		int feedGoodCount = obj.optInt("feedGoodCount");
		goodsCommentsModel.setFeedGoodCount(feedGoodCount);
		//当前页
		int index = obj.optInt("index");
		goodsCommentsModel.setIndex(index);
		//评论总数
		int total = obj.optInt("total");
		goodsCommentsModel.setTotal(total);
		
		JSONArray commentArr = obj.optJSONArray("items");
		// When "items" is missing, the counters are still returned, but no detail list is set on
		// the model.
		if (commentArr == null)
			return goodsCommentsModel;
		int len = commentArr.length();
		List<GoodsCommentDetail> goodsCommentDetaiList = new ArrayList<GoodsCommentDetail>();
		for (int i = 0; i < len; i++) {
			GoodsCommentDetail goodsCommentDetaiModel = new GoodsCommentDetail();
			JSONObject goodsCommentDetail = commentArr.optJSONObject(i);
			int annoy = goodsCommentDetail.optInt("annoy");
			goodsCommentDetaiModel.setAnnoy(annoy);
			String buyer = goodsCommentDetail.optString("buyer");
			goodsCommentDetaiModel.setBuyer(buyer);
			int credit = goodsCommentDetail.optInt("credit");
			goodsCommentDetaiModel.setCredit(credit);
			String deal = goodsCommentDetail.optString("deal");
			goodsCommentDetaiModel.setDeal(deal);
			// rateId is read with optInt, so an id outside the int range does not keep its value.
			int rateId = goodsCommentDetail.optInt("rateId");
			goodsCommentDetaiModel.setRateId(rateId);
			String text = goodsCommentDetail.optString("text");
			goodsCommentDetaiModel.setText(text);
			int type = goodsCommentDetail.optInt("type");
			goodsCommentDetaiModel.setType(type);
			goodsCommentDetaiList.add(goodsCommentDetaiModel);
		}
		
		// The detail list is set only after the loop finishes, so callers see either the full list
		// or none.
		goodsCommentsModel.setGoodsCommentDetaiList(goodsCommentDetaiList);
		
		return goodsCommentsModel;
	}

}
