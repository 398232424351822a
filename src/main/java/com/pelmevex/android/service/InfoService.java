/*
 * Declares the data calls for an information section: its forum board, pinned and recommended
 * topic lists, a topic's post content, per-user comment and favourite lists, paged topic loads,
 * cache bookkeeping and a share-image URL for a topic.
 */
package com.pelmevex.android.service;

import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.List;

/**
 * 最新页面 业务接口<br>
 * 
 */
public interface InfoService {

    /**
     * 获取最新版块
     * @return
     */
    public ForumModel getInfoBoardByLocal();
    
    /**
     * 获取最新版块-网络
     * @return
     */
    public ForumModel getInfoBoardByNet(int forumId);

    /**
     * 获取置顶的主题
     * @return
     */
    public List<InfoTopicModel> getInfoTopicList();
    
    /**
     * 获取推荐的主题
     * @return
     */
    public List<InfoTopicModel> getInfoRecommendList();

    /**
     * 根据主题id获取内容
     * @param topicId 主题id
     * @param userId 当前用户id
     * @return
     */
    public InfoPostModel getInfoPostList(long topicId, long userId);

    /**
     * Unlike the cache methods in EBusinessService, this and saveCacheDB below take no board id.
     * The interface leaves what the returned int counts to the implementation.
     */
    public int getCacheDB();

    /**
     * 获取/新资讯评论列表-网络
     * 
     * @param userId
     * @return
     */
    public List<InfoTopicModel> getInfoCommentList(long userId);

    /**
     * 获取资讯收藏-网络
     * 
     * @param userId
     * @return
     */
    public List<InfoTopicModel> getInfoFavorList(long userId);

    /**
     * order and isCache are passed straight through, and the interface states no range for order.
     */
    public List<InfoTopicModel> getInfoRecommendByNet(long sectionId, long boardId, int page, int pageSize,
            int order, boolean isCache);

    public List<InfoTopicModel> getInfoTopicListByNet(long sectionId, int page, int pageSize, long boardId);

    /**
     * Overload of the method above with an extra isCache flag. What the flag changes rests with
     * the implementing class.
     */
    public List<InfoTopicModel> getInfoTopicListByNet(long sectionId, int page, int pageSize, long boardId,
            boolean isCache);

    public List<InfoTopicModel> getInfoTopicListByLocal(long sectionId, int page);

    /**
     * Only the plural in the name separates this from getInfoTopicListByLocal, and both take the
     * same section id and page.
     */
    public List<InfoTopicModel> getInfoTopicListsByLocal(long sectionId, int page);

    /**
     * section first 获取缓存信息
     * 
     * @return
     */
    public boolean getInfoByLocal();

    public void saveCacheDB(int size);

    public void initCacheDB(long flag, int order, long boardId, boolean isBoard);

    /**
     * Takes no board id, unlike EBusinessService.getRefreshDate.
     */
    public String getRefreshDate();
    
    /**
     * 获取分享图片url
     * 
     * @param topicId
     * @param isMobile
     * @return
     */
    public String getShareLongPicUrl(long topicId, boolean isMobile);

}
