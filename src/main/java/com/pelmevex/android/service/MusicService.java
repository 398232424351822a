/*
 * Declares the data calls for a music section: its forum board, music lists and detail, per-user
 * comment and favourite lists, paged loads and cache bookkeeping. It also declares the download
 * records, which are saved from a MusicModel, looked up by downId, and then updated by size or
 * status under that same downId.
 */
package com.pelmevex.android.service;

import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.List;

/**
 * 音乐页面 业务接口<br>
 * 
 */
public interface MusicService {

    public ForumModel getMusicBoardByLocal();

    /**
     * The forum id is an int here, while the list calls below take boardId as a long.
     */
    public ForumModel getMusicBoardByNet(int forumId);

    public List<MusicModel> getMusicList();

    public MusicModel getMusicDetail(long topicId, long userId);

    public int getCacheDB();

    /**
     * 获取音乐评论列表-网络
     * 
     * @param userId
     * @return
     */
    public List<MusicModel> getMusicCommentList(long userId);

    /**
     * 获取音乐收藏-网络
     * 
     * @param userId
     * @return
     */
    public List<MusicModel> getMusicFavorList(long userId);

    public List<MusicModel> getMusicListByNet(long boardId, int page, int pageSize, long userId);

    /**
     * Overload with an extra isHome flag. The shorter form leaves the choice to the
     * implementation.
     */
    public List<MusicModel> getMusicListByNet(long boardId, int page, int pageSize, long userId,
            boolean isHome);

    public List<MusicModel> getMusicListByLocal(long boardId, int page);

    /**
     * Only the plural in the name separates this from getMusicListByLocal, and both take the same
     * board id and page.
     */
    public List<MusicModel> getMusicListsByLocal(long boardId, int page);

    /**
     * section first 获取缓存信息
     * 
     * @return
     */
    public boolean getMusicByLocal();

    public void saveCacheDB(int size);

    public void initCacheDB(long flag, int order, long boardId, boolean isBoard);

    public String getRefreshDate();

    /**
     * 增加下载次数
     * 
     * @param topicId
     */
    public void addMusicDownNum(long topicId);

    /**
     * 保存下载记录
     * 
     * @param musicModel
     * @return
     */
    public boolean saveMusicDownModel(MusicModel musicModel);

    /**
     * Returns only a boolean, not the records, so callers learn just a yes or no about unfinished
     * downloads.
     */
    public boolean getMusicDownUnCompleteList();

    /**
     * downId is the key shared with the size and status update methods below.
     */
    public MusicDownModel getMusicDownModel(long downId);

    /**
     * 根据downId修改downSize
     * 
     * @param downId
     * @param musicSize
     * @return
     */
    public boolean udpateMusicDownModelBySize(long downId, long musicSize);

    /**
     * 根据downId修改下载状态
     * 
     * @param downId
     * @param status
     * @return
     */
    public boolean updateMusicDownModelByStatus(long downId, int status);
}
