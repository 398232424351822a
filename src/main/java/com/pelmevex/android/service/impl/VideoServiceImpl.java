/*
 * Keeps a paging cursor for one video board and serves each page either from the on-device list
 * cache or from the server, recording in ContentCacheDB which of the two filled the list and where
 * the user stopped. initCacheDB must run first: it sets the board, the page size and page 1, and
 * counts a pending first load that startLoad later uses up. getVideoList chooses the source for
 * page 1 and for later pages, while getVideoListByNet caches each server page and stamps the
 * refresh time. The personal-centre lists page straight from the server with the same cursor. An
 * empty or unparsed reply can come back as a list holding one model with the server's error code.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.api.VideoRestfulApiRequester;
import com.pelmevex.android.base.db.ContentCacheDB;
import com.pelmevex.android.base.db.RefreshCacheDB;
import com.pelmevex.android.service.VideoService;
import com.pelmevex.android.service.impl.helper.VideoServiceImplHelper;
import com.pelmevex.android.video.db.AutogenVideoListDBUtil;
import com.pelmevex.android.video.model.VideoModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paging service for one video board, the same way as MusicServiceImpl: initCacheDB sets the
 * cursor, and pages come from the list cache (AutogenVideoListDBUtil) or from the server,
 * whichever served the list's first page.
 */
public class VideoServiceImpl implements VideoService {

    /**
     * Module type of the videos, sent with the personal centre's requests.
     */
    private static final int VIDEO_TYPE = 5;

    protected Context context;
    protected ContentCacheDB contentCacheDB;
    protected RefreshCacheDB refreshCacheDB;
    /**
     * Next page to request; list loads that return items advance it by one, so after pages 1 and 2
     * have loaded it holds 3.
     */
    protected int page;
    protected int pageSize;
    protected long boardId;
    protected long boardCategoryId;
    /**
     * Whether pages after the first come from the cache: initCacheDB sets it true, a server page 1
     * with items clears it, and a restored list reads it back from ContentCacheDB.
     */
    protected boolean isLocal;
    protected boolean isRefresh;
    /** The loads initCacheDB asked for that have not started; each starts at page 1. */
    protected final AtomicInteger firstLoads = new AtomicInteger();
    /**
     * Cursor as it stood before the last refresh; a refresh whose first page fails puts it back,
     * so the list resumes where it was.
     */
    protected int lastPage;

    public VideoServiceImpl(Context context) {
        this.context = context;
        this.contentCacheDB = ContentCacheDB.getInstance(context);
        this.refreshCacheDB = RefreshCacheDB.getInstance(context);
    }

    /**
     * Must run before a board's loads. On refresh the old cursor is copied to lastPage before page
     * is overwritten with 1, and the counter increment makes the next startLoad reset page to 1
     * even if another load has moved it since.
     */
    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh) {
        if (isRefresh) {
            lastPage = page;
        }
        this.page = 1;
        this.pageSize = pageSize;
        this.boardId = boardId;
        this.boardCategoryId = boardCategoryId;
        this.isRefresh = isRefresh;
        this.isLocal = true;
        firstLoads.incrementAndGet();
    }

    /**
     * A load that initCacheDB asked for starts at page 1, whatever another load did to the cursor
     * since (a board's first load and the refresh of its tab run together).
     */
    protected void startLoad() {
        // Two initCacheDB calls leave the counter at 2, so the next two loads both start at page
        // 1; a third load takes it to -1, the else branch puts it back to 0, and the cursor is
        // left as it was.
        if (firstLoads.decrementAndGet() >= 0) {
            page = 1;
        } else {
            firstLoads.incrementAndGet();
        }
    }

    /**
     * The cursor is advanced after each page with items, so the saved page normally names the next
     * page to load; getVideoList later restores the list up to it.
     */
    public void saveCacheDB(int position) {
        contentCacheDB.setListPage("video", boardId, page);
        contentCacheDB.setListItem("video", boardId, position);
    }

    public int getCacheDB() {
        return contentCacheDB.getListPosition("video", boardId);
    }

    public List<VideoModel> getVideoList() {
        // Runs first so that a load initCacheDB asked for really begins at page 1.
        startLoad();
        List<VideoModel> videoList = null;
        if (page == 1) {
            if (isRefresh) {
                // A refresh skips the cache; if the server returns nothing, getVideoListByNet puts
                // the cursor back to lastPage.
                videoList = getVideoListByNet(boardId, page, pageSize, boardCategoryId);
            } else {
                // A positive saved page means saveCacheDB ran earlier: the cached pages are joined
                // into one list, the cursor jumps to the saved page without advancing, and isLocal
                // is read back so later pages keep the source that filled the list.
                int tPage = contentCacheDB.getListPage("video", boardId);
                if (tPage <= 0) {
                    // No saved position: the first cached page is tried, and a null or empty
                    // result goes to the server. A failed cache read leaves the cursor at 1, so
                    // the server call still counts as page 1 and clears the board's cached pages.
                    videoList = getVideoListByLocal(boardId, page);
                    if (videoList == null || videoList.isEmpty()) {
                        videoList = getVideoListByNet(boardId, page, pageSize, boardCategoryId);
                    }
                } else {
                    page = tPage;
                    videoList = getVideoListsByLocal(boardId, page);
                    isLocal = contentCacheDB.getListReq("video", boardId);
                }
            }
        } else {
            // Later pages follow the source chosen for page 1; after a server page 1, page 2 also
            // comes from the server.
            if (isLocal) {
                videoList = getVideoListByLocal(boardId, page);
            } else {
                videoList = getVideoListByNet(boardId, page, pageSize, boardCategoryId);
            }
        }
        return videoList;
    }

    public List<VideoModel> getVideoListByNet(long boardId, int page, int pageSize,
            long boardCategoryId) {
        return getVideoListByNet(boardId, page, pageSize, boardCategoryId, false);
    }

    /**
     * On this.page 1 the board's cached pages are dropped and the refresh time stamped; each page
     * fetched is cached and advances this.page.
     */
    public List<VideoModel> getVideoListByNet(long boardId, int page, int pageSize,
            long boardCategoryId, boolean isInitData) {
        String jsonStr = VideoRestfulApiRequester.getVideoList(context, boardId, page, pageSize,
                boardCategoryId, isInitData);
        List<VideoModel> videoList = VideoServiceImplHelper.getVideoList(jsonStr, boardId);
        if (videoList != null && !videoList.isEmpty()) {
            // Checks the field, not the argument, so only the list's first page clears the board's
            // cached rows before the new ones are saved.
            if (this.page == 1) {
                AutogenVideoListDBUtil.getInstance(context).cleanVideoList(boardId);
                contentCacheDB.setListLocal("video", boardId, false);
                isLocal = false;
                setRefreshTime();
            }
            // The argument-free clean runs before the save, so this page's row is written after
            // whatever that clean removes.
            if (isInitData) {
                AutogenVideoListDBUtil.getInstance(context).cleanVideoList();
            }
            AutogenVideoListDBUtil.getInstance(context).saveVideoList(boardId, page,
                    videoList.size(), jsonStr);
            this.page++;
        } else {
            videoList = addErrorCode(videoList, jsonStr);
            // A failed refresh restores the cursor initCacheDB saved; with 4 before the refresh,
            // the next load asks for page 4 rather than starting over.
            if (this.page == 1 && !isInitData && isRefresh) {
                this.page = lastPage;
            }
        }
        return videoList;
    }

    /**
     * Reads one cached page; when it has items its first model gets the board's cached total from
     * getVideoListCount and the cursor advances. ContentCacheDB is marked local even when nothing
     * was found, while the isLocal field is left alone.
     */
    public List<VideoModel> getVideoListByLocal(long boardId, int page) {
        List<VideoModel> videoList = new ArrayList<VideoModel>();
        String jsonStr = AutogenVideoListDBUtil.getInstance(context).getVideoList(boardId, page);
        if (jsonStr != null) {
            videoList = VideoServiceImplHelper.getVideoList(jsonStr, boardId);
            if (videoList != null && !videoList.isEmpty()) {
                videoList.get(0).setTotalNum(
                        AutogenVideoListDBUtil.getInstance(context).getVideoListCount(boardId));
                this.page++;
            }
        }
        contentCacheDB.setListLocal("video", boardId, true);
        return videoList;
    }

    /**
     * Joins the cached pages getVideoLists returns for the board, skipping any that are empty or
     * fail to parse; neither the cursor nor a source flag changes, so getVideoList sets both
     * itself.
     */
    public List<VideoModel> getVideoListsByLocal(long boardId, int page) {
        List<VideoModel> videoList = new ArrayList<VideoModel>();
        List<String> jsonStrs = AutogenVideoListDBUtil.getInstance(context).getVideoLists(boardId,
                page);
        if (jsonStrs != null) {
            for (String jsonStr : jsonStrs) {
                List<VideoModel> tVideoList = VideoServiceImplHelper.getVideoList(jsonStr, boardId);
                if (tVideoList != null && !tVideoList.isEmpty()) {
                    videoList.addAll(tVideoList);
                }
            }
        }
        return videoList;
    }

    public boolean getVideoByLocal() {
        return contentCacheDB.getListReq("video", boardId);
    }

    /**
     * Formats the time setRefreshTime last stored for this board.
     */
    public String getRefreshDate() {
        return DateUtil.getFormatTime(refreshCacheDB.getRefreshTime("video", boardId));
    }

    protected void setRefreshTime() {
        refreshCacheDB.setRefreshTime("video", boardId, System.currentTimeMillis());
    }

    /**
     * The cursor advances whether or not the reply had items, and the board is marked as served by
     * the server.
     */
    public List<VideoModel> getVideoFavorList(long userId) {
        String jsonStr = PersonalRestfulApiRequester.getPersonalFavorList(context, VIDEO_TYPE,
                page, pageSize, userId);
        List<VideoModel> videoList = VideoServiceImplHelper.getVideoList(jsonStr, boardId);
        page++;
        contentCacheDB.setListLocal("video", boardId, false);
        return addErrorCode(videoList, jsonStr);
    }

    /**
     * Same paging as the favourites, over the user's video comments.
     */
    public List<VideoModel> getVideoCommentList(long userId) {
        String jsonStr = PersonalRestfulApiRequester.getPersonalCommentList(context, VIDEO_TYPE,
                page, pageSize, userId);
        List<VideoModel> videoList = VideoServiceImplHelper.getVideoList(jsonStr, boardId);
        page++;
        contentCacheDB.setListLocal("video", boardId, false);
        return addErrorCode(videoList, jsonStr);
    }

    /**
     * A detail that fails to parse comes back as a blank model carrying whatever formJsonRS read
     * from the reply, never as null.
     */
    public VideoModel getVideoDetail(long boardId, long videoId) {
        String jsonStr = VideoRestfulApiRequester.getVideoDetail(context, boardId, videoId);
        VideoModel videoModel = VideoServiceImplHelper.getVideoDetail(jsonStr, boardId);
        if (videoModel == null) {
            videoModel = new VideoModel();
            videoModel.setErrorCode(BaseJsonHelper.formJsonRS(jsonStr));
        }
        return videoModel;
    }

    /**
     * Returns null when StringUtil finds no error code in the reply, otherwise the code itself.
     */
    public String playVideo(long videoId) {
        String errorCode = BaseJsonHelper.formJsonRS(VideoRestfulApiRequester.playVideo(context,
                videoId));
        return StringUtil.isEmpty(errorCode) ? null : errorCode;
    }

    /**
     * A null list becomes an empty one; an empty list gets one model holding the reply's error
     * code when there is one, and a list with items is returned unchanged.
     */
    private List<VideoModel> addErrorCode(List<VideoModel> videoList, String jsonStr) {
        if (videoList == null) {
            videoList = new ArrayList<VideoModel>();
        }
        if (videoList.isEmpty()) {
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                VideoModel videoModel = new VideoModel();
                videoModel.setErrorCode(errorCode);
                videoList.add(videoModel);
            }
        }
        return videoList;
    }
}
