/*
 * Collects the key strings and fixed numbers shared by the e-business module; it holds no logic
 * and is read by implementing it or through static imports. Most String members are short names
 * whose value is the same word in lower camel or snake case, plus one full address prefix. The
 * negative long ids mark pseudo-boards: the list DB classes compare a board id with HOT_ID (-1)
 * and NEWEST_ID (-2) to pick the hot or newest table, and any other value, including the other
 * negative ids here, falls through to the classify table.
 */
package com.pelmevex.android.ebusiness.constant;

/**
 * A class that implements this gets every member unqualified, so a same-named constant from
 * another implemented interface makes that simple name ambiguous in the class.
 */
public interface EBusinessApiConstant {
	
	/**商品列表**/
	public static final String ITEMS="items";
	/**商品图片列表**/
	public static final String ITEMIMGS="itemImgs";
	/**详情链接地址**/
	public static final String DETAILURL="detailUrl";
	/**用来描述销售地址**/
	public static final String ITEMLOCATION="itemLocation";
	/**图片路径**/
	public static final String PICPATH="picPath";
	/******店铺信息*****/
	/**店铺动态评分**/
	public static final String SHOPSCORE="shopScore";
	/**卖家信用评分**/
	public static final String SELLERCREDITSCORE="sellerCreditScore";
	/**发货信用评分**/
	public static final String DELIVERYSCORE="deliveryScore";
	/**服务评分**/
	public static final String SERVICESCORE="serviceScore";
	/**商品的口碑评分**/
	public static final String ITEMSCORE="itemScore";
	/**商品评价列表**/
	public static final String COMMENTS = "comments";
	/**
	 * These keys carry no label; each value is exactly the field name in lower camel case.
	 */
	public static final String REPLIES = "replies";
	public static final String BUYER = "buyer";
	public static final String CREATED = "created";
	public static final String NICK = "nick";
	public static final String RATEID="rateId";
	public static final String TEXT = "text";
	public static final String TOTAL="total";
	
	/**
	 * Same pattern as above, with values id and deal.
	 */
	public static final String ID="id";
	public static final String DEAL="deal";
	/**网络访问地址**/
	public static final String NETWORKACCESSURL="networkAccessUrl";
	/**商品图片**/
	public static final String MAINPICTURE="mainPicture";
	/**集分宝打折商品网络入口**/
	public static final String CLICKURL="clickUrl";
	/**集分宝打折商品消息**/
	public static final String TBK_ITEM="tbk_item";
	/**店铺网络入口**/
	public static final String TBK_SHOP="tbk_shop";
	/**商品的副标题**/
	public static final String SUFFIXPATH="suffixPath";
	/**商品的平均价格**/
	public static final String PRICE="price";
	/**描述商品的月销量**/
	public static final String VOLUME="volume";
	/**商品的打折ID**/
	public static final String NUMIID="numIid";
	/**集分宝加钱商品消息**/
	public static final String TBK_ITEM_ATTR="tbk_item_attr";
	/**集分宝加钱商品列表**/
	public static final String TBK_ITEMS="tbk_items";
	/**集分宝加钱商品列表总数**/
	public static final String TBK_ITEMS_TOTAL="tbk_items_total";
	/**集分宝加钱评论列表**/
	public static final String TBK_COMMENTS="tbk_comments";
	/**集分宝加钱评论列表index**/
	public static final String INDEX="index";
	/**信用**/
	public static final String CREDIT="credit";
	/**评论时间**/
	public static final String DATE="date";
	/**商品详情基本URL**/
	public static final String BASEURL="base_url";
	/**
	 * Unlike the other String members, this is a complete http prefix, not a key name.
	 */
	public static final String TB_HOST="http://logo.taobao.com/shop-logo";
	/**被喜欢的次数**/
	public static final String FAVORSNUM="favorsNum";
	/**是否被当前登陆用户喜欢过**/
	public static final String ISFAVORS="isFavors";
	/**每页的数量**/
	public static final int PAGECOUNT = 20;
	/**追评数**/
	public static final String ALLAPPENDCOUNT="allAppendCount";
	/**好评数**/
	public static final String ALLNORMALCOUNT="allNormalCount";	
	/**中差评数**/
	public static final String ALLBADCOUNT="allBadCount";
	/**平均评分数**/
	public static final String FEEDGOODCOUNT="feedGoodCount";
	/**下载图片地址**/
	public static final String URL="url";
	/**电商关联的版块ID**/
	public static final String BOARDID="boardId";
	/**集分宝列表ID**/
	public static final long CLASSIFY_ID=-3L;
	/**最新列表ID**/
	public static final long NEWEST_ID=-2L;
	/**热门列表ID**/
	public static final long HOT_ID=-1L;
	/**收藏列表ID**/
	public static final long FAVOR_ID=-4L;
	/**闲言碎语列表Id**/
	public static final long COMMENT_ID=-5L;
	/**串联api链接**/
	public static final String NUM_IID="num_iid";
	/**打折率排序**/
	public static final String POSTIONT="position";
	/**是否烦人的数据**/
	public static final String ANNOY="annoy";
}
