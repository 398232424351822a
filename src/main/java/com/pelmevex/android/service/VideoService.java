package com.pelmevex.android.service;

import com.pelmevex.android.video.model.VideoModel;

import java.util.List;

/**
 * 视频页面 业务接口: a board's videos page by page (cached like the music list), one video,
 * counting a play.
 */
public interface VideoService {

    /**
     * Sets the list cursor to page 1 of the board; isRefresh asks for the server's newest videos.
     */
    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh);

    /**
     * The next page of the board set by initCacheDB, from the cache or the server.
     */
    public List<VideoModel> getVideoList();

    /**
     * Whether the list shown came from the cache rather than the server.
     */
    public boolean getVideoByLocal();

    /**
     * position is the list's first visible item.
     */
    public void saveCacheDB(int position);

    /**
     * Returns an int, the same type as the list position saveCacheDB takes.
     */
    public int getCacheDB();

    public String getRefreshDate();

    public List<VideoModel> getVideoFavorList(long userId);

    public List<VideoModel> getVideoCommentList(long userId);

    /**
     * One video with its stream addresses; a model holding only the error code when that fails.
     */
    public VideoModel getVideoDetail(long boardId, long videoId);

    /**
     * Counts one play; returns the error code, null on success.
     */
    public String playVideo(long videoId);
}
