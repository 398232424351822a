package com.pelmevex.android.service;

import com.pelmevex.android.ebusiness.model.GoodsDetailModel;
import com.pelmevex.android.ebusiness.model.GoodsModel;

import java.util.List;

/**
 * Goods list, detail, comment, favourite and cache operations; invokeTag lets callers tell apart
 * concurrent calls of the same list method.
 */
public interface EBusinessService {

    /**
     * 获取商品列表
     * 
     * @param order
     * @param page
     * @param isRefresh boolean值，表示是否是刷新操作
     * @param invokeTag long值，用以区分不同的调用
     * @return
     */
    public List<GoodsModel> getGoodsList(long order, int page, boolean isRefresh, long invokeTag);

    /**
     * Fetches one page of goods for a board from the network.
     */
    public List<GoodsModel> getGoodsListByNet(int page, int pageSize, long boardId, long invokeTag);

    /**
     * isLoadCache chooses whether the result also feeds the local cache used by
     * getGoodsListByLocal.
     */
    public List<GoodsModel> getGoodsListByNet(int page, int pageSize, long boardId, boolean isLoadCache,
            long invokeTag);

    /**
     * Reads one page of goods for a board from the local cache rather than the network.
     */
    public List<GoodsModel> getGoodsListByLocal(int page, int pageSize, long boardId);

    /**
     * 获取商品详情
     * 
     * @param topicId
     * @return 该记录作为头item项，显示位置，判断应该在getCommentInfoLists第index为0的项，添加该model
     */
    public GoodsDetailModel getGoodsDetailListByNet(long topicId);

    /**
     * 获取商品评论
     * 
     * @param order
     * @param page
     * @param isOnline：是否加载的是线上评论 true:网络获取,false:本地获取
     * @return
     */
    public List<GoodsModel> getCommentList(int order, int page, boolean isOnline);

    /**
     * 获取商品评论-网络
     * 
     * @param page
     * @param pageSize
     * @return
     */
    public List<GoodsModel> getCommentListByNet(int page, int pageSize);

    /**
     * 获取商品收藏
     * 
     * @param order
     * @param page
     * @return
     */
    public List<GoodsModel> getFavorList(int order, int page, boolean isOnline);

    /**
     * 获取商品收藏-网络
     * 
     * @param page
     * @param pageSize
     * @return
     */
    public List<GoodsModel> getFavorListByNet(int page, int pageSize);

    /**
     * 是否获取商品【本地】
     * 
     * @param boardId
     * @return 是否已有商品缓存，如果已有则不再从网络提取
     */
    public boolean getGoodsByLocal(long boardId);

    /**
     * 缓存数据操作
     * 
     * @param size
     * @param boardId
     */
    public void saveCacheDB(int size, long boardId);

    /**
     * 获取缓存数据操作
     * 
     * @param order
     * @param boardId
     */
    public int getCacheDB(int order, long boardId);

    /**
     * 清除指定版面数据
     * 
     * @param boardId
     */
    public void clearSpecifyData(long boardId);

    /**
     * 
     * 收藏商品相关操作
     * 
     * @param topicId
     */
    public int collectionGoods(long topicId);

    /**
     * 获取刷新时间
     * 
     * @return 上次刷新时间
     */
    public String getRefreshDate(long boardId);

}
