/*
 * Serves the music section: paged song lists for one board, board info, download records, song
 * detail, a user's favorite and comment lists, and a download-count ping. initCacheDB must run
 * before getMusicList, because it sets the board, page size and refresh flag that the list loaders
 * read. The page cursor is shared by getMusicList, the network and local loaders, and the favorite
 * and comment lists, and most of them advance it after a load. Network pages are stored as raw
 * JSON per board and page, and a load while the cursor is at page 1 replaces that board's stored
 * pages. The firstLoads counter makes each load requested by initCacheDB restart at page 1.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.InfoRestfulApiRequester;
import com.pelmevex.android.api.MusicRestfulApiRequester;
import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.base.db.ContentCacheDB;
import com.pelmevex.android.base.db.RefreshCacheDB;
import com.pelmevex.android.constant.MusicFinalConstant;
import com.pelmevex.android.music.db.AutogenMusicBoardDBUtil;
import com.pelmevex.android.music.db.AutogenMusicDownloadDBUtil;
import com.pelmevex.android.music.db.AutogenMusicListDBUtil;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.helper.MusicServiceImplHelper;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MusicServiceImpl implements MusicService, MusicFinalConstant {
    protected Context context;
    protected ContentCacheDB contentCacheDB;
    protected RefreshCacheDB refreshCacheDB;
    /**
     * Next page to fetch; set to 1 by initCacheDB and startLoad, and advanced by the loaders after
     * a page comes back.
     */
    protected int page;
    protected int pageSize;
    protected long boardId;
    protected long boardCategoryId;
    /**
     * Whether pages after the first are read from the database (true) or the network (false);
     * initCacheDB sets it true, and the first network page sets it false.
     */
    protected boolean isLocal;
    protected boolean isRefresh;
    /** The loads initCacheDB asked for that have not started; each starts at page 1. */
    protected final AtomicInteger firstLoads = new AtomicInteger();
    /**
     * Cursor saved when a refresh starts, so an empty refresh can put the cursor back.
     */
    protected int lastPage;

    public MusicServiceImpl(Context context) {
        this.context = context;
        this.contentCacheDB = ContentCacheDB.getInstance(context);
        this.refreshCacheDB = RefreshCacheDB.getInstance(context);
    }

    /**
     * Example: if the cursor is at 4 and a refresh is requested, lastPage becomes 4 and page
     * becomes 1; if the network then returns nothing, getMusicListByNet sets page back to 4.
     */
    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh) {
        if (isRefresh){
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
        // A result of 0 or more claims one pending first load. A result of -1 means none was
        // pending, so the counter is put back to 0 and the current cursor is kept. Example: two
        // initCacheDB calls leave 2, the next two loads reset to page 1, and a third keeps its
        // page.
        if (firstLoads.decrementAndGet() >= 0) {
            page = 1;
        } else {
            firstLoads.incrementAndGet();
        }
    }

    /**
     * Stores the next-page cursor and the list position; a later non-refresh first load reads the
     * stored page back to resume.
     */
    public void saveCacheDB(int position) {
        contentCacheDB.setListPage("music", boardId, page);
        contentCacheDB.setListItem("music", boardId, position);
    }

    public int getCacheDB() {
        return contentCacheDB.getListPosition("music", boardId);
    }

    public List<MusicModel> getMusicList() {
        startLoad();
        List<MusicModel> musicList = null;
        if (page == 1) {
            if (isRefresh) {
                musicList = getMusicListByNet(boardId, page, pageSize, boardCategoryId);
            } else {
                // A stored page of 0 or less means nothing was saved, so page 1 is tried from the
                // database and then from the network if it is empty.
                int tPage = contentCacheDB.getListPage("music", boardId);
                if (tPage <= 0) {
                    musicList = getMusicListByLocal(boardId, page);
                    if (musicList == null || musicList.isEmpty()) {
                        musicList = getMusicListByNet(boardId, page, pageSize, boardCategoryId);
                    }
                } else {
                    // Resumes at the saved page: getMusicListsByLocal does not move the cursor,
                    // and the source flag is read back from the cache.
                    page = tPage;
                    musicList = getMusicListsByLocal(boardId, page);
                    isLocal = contentCacheDB.getListReq("music", boardId);
                }
            }
        } else {
            // Pages after the first come from the same source as the first page, as recorded in
            // isLocal.
            if (isLocal) {
                musicList = getMusicListByLocal(boardId, page);
            } else {
                musicList = getMusicListByNet(boardId, page, pageSize, boardCategoryId);
            }
        }
        return musicList;
    }

    public List<MusicModel> getMusicListByNet(long boardId, int page, int pageSize, long boardCategoryId) {
        return getMusicListByNet(boardId, page, pageSize, boardCategoryId, false);
    }

    /**
     * Fetches a page, parses it, stores its raw JSON and advances the cursor; when the result is
     * empty, it returns an error marker instead.
     */
    public List<MusicModel> getMusicListByNet(long boardId, int page, int pageSize, long boardCategoryId,
            boolean isInitData) {
        String jsonStr = MusicRestfulApiRequester.getMusicList(context, boardId, page, pageSize, boardCategoryId,
                isInitData);
        List<MusicModel> musicList = MusicServiceImplHelper.getMusicList(jsonStr, boardId);
        if (musicList != null && !musicList.isEmpty()) {
            // Checks the field, not the parameter, so only a load made while the cursor is at 1
            // clears the board's stored pages, marks the source as network and stamps the refresh
            // time.
            if (this.page == 1) {
                // 删除数据库中老对应版块数据
                AutogenMusicListDBUtil.getInstance(context).cleanMusicList(boardId);
                // 设置数据来源为网络
                contentCacheDB.setListLocal("music", boardId, false);
                isLocal = false;
                setRefreshTime();
            }
            // This wipe runs before the save below, so the page just fetched is the one that
            // remains stored.
            if (isInitData) {
                // 删除数据库中所有数据
                AutogenMusicListDBUtil.getInstance(context).cleanMusicList();
            }
            // Stored under the requested page number together with its item count; after the save
            // the cursor moves on by one.
            AutogenMusicListDBUtil.getInstance(context).saveMusicList(boardId, page, musicList.size(),
                    jsonStr);
            this.page++;
        } else {
            // The caller always gets a non-null list; a server error code is carried as a single
            // MusicModel holding only that code.
            if (musicList == null) {
                musicList = new ArrayList<MusicModel>();
            }
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                MusicModel music = new MusicModel();
                music.setErrorCode(errorCode);
                musicList.add(music);
            }
            // An empty first page on refresh puts the cursor back to lastPage, the page saved when
            // that refresh began; other loads stay on page 1.
            if (this.page == 1 && !isInitData && isRefresh){
                this.page = lastPage;
            }
        }
        return musicList;
    }

    /**
     * Reads one stored page; it returns an empty list when no JSON is stored, and it marks the
     * board's source as local even in that case.
     */
    public List<MusicModel> getMusicListByLocal(long boardId, int page) {
        List<MusicModel> musicList = new ArrayList<MusicModel>();
        String jsonStr = AutogenMusicListDBUtil.getInstance(context).getMusicList(boardId,
                page);
        if (jsonStr != null) {
            musicList = MusicServiceImplHelper.getMusicList(jsonStr, boardId);
            if (musicList != null && !musicList.isEmpty()) {
                // The first item carries the board's stored total count, so callers can read the
                // total from one item.
                musicList.get(0).setTotalNum(
                        AutogenMusicListDBUtil.getInstance(context)
                                .getMusicListCount(boardId));
                this.page++;
            }
        }
        contentCacheDB.setListLocal("music", boardId, true);
        return musicList;
    }

    /**
     * Joins the models from every stored JSON string returned for this board and page, skipping
     * strings that parse to null or empty; it changes neither the cursor nor the source flag.
     */
    public List<MusicModel> getMusicListsByLocal(long boardId, int page) {
        List<MusicModel> musicList = new ArrayList<MusicModel>();
        List<String> jsonStrs = AutogenMusicListDBUtil.getInstance(context)
                .getMusicLists(boardId, page);
        if (jsonStrs != null) {
            int size = jsonStrs.size();
            for (int i = 0; i < size; i++) {
                List<MusicModel> tMusicList = MusicServiceImplHelper.getMusicList(
                        jsonStrs.get(i), boardId);
                if (tMusicList != null && !tMusicList.isEmpty()) {
                    musicList.addAll(tMusicList);
                }
            }
        }
        return musicList;
    }

    public ForumModel getMusicBoardByLocal() {
        ForumModel forumModel = null;
        String jsonStr = null;
        // A failed database read is printed and treated as no data, so the method returns null.
        try {
            jsonStr = AutogenMusicBoardDBUtil.getInstance(context).getBoardJsonString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonStr != null && !StringUtil.isEmpty(jsonStr)) {
            forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);
        }
        return forumModel;
    }

    /**
     * On a parse failure it returns an empty ForumModel with the server's error code if there is
     * one. On success it stamps the current time into both the model and the JSON that gets
     * stored.
     */
    public ForumModel getMusicBoardByNet(int type) {
        final String jsonStr = InfoRestfulApiRequester.getBoards(context, type);
        ForumModel forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);
        if (forumModel == null) {
            forumModel = new ForumModel();
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                forumModel.setErrorCode(errorCode);
            }
        } else {
            final long lastUpdateTime = Calendar.getInstance().getTimeInMillis();
            forumModel.setLastUpdateTime(lastUpdateTime);
            final String finalJsonStr = BoardServiceImplHelper.getForumInfoStrWithLastUpdateTime(jsonStr, lastUpdateTime);
            // The caller gets the model before this write finishes. The delete runs before the
            // update, so a local read in between may find no board.
            new Thread(){
                @Override
                public void run() {
                    AutogenMusicBoardDBUtil.getInstance(context).delteBoardList();
                    AutogenMusicBoardDBUtil.getInstance(context).updateBoardJsonString(finalJsonStr);
                }
            }.start();
        }
        return forumModel;
    }

    public boolean saveMusicDownModel(MusicModel musicModel) {
        return AutogenMusicDownloadDBUtil.getInstance(context)
                .saveMusicDownList(musicModel);
    }

    public MusicDownModel getMusicDownModel(long musicId) {
        return AutogenMusicDownloadDBUtil.getInstance(context)
                .getMusicDownModel(musicId);
    }

    public boolean udpateMusicDownModelBySize(long musicId, long size) {
        return AutogenMusicDownloadDBUtil.getInstance(context).updateMusicSize(musicId,
                size);
    }

    public boolean updateMusicDownModelByStatus(long musicId, int status) {
        return AutogenMusicDownloadDBUtil.getInstance(context).updateMusicStatus(
                musicId, status);
    }

    /**
     * Returns only the boolean that the download database reports for incomplete downloads.
     */
    public boolean getMusicDownUnCompleteList() {
        return AutogenMusicDownloadDBUtil.getInstance(context)
                .getMusicDownUnCompleteList();
    }

    /**
     * Uses the same fallback as getMusicBoardByNet: the result is never null and may carry only an
     * error code.
     */
    public MusicModel getMusicDetail(long boardId, long topicId) {
        String jsonStr = MusicRestfulApiRequester.getMusicDetail(context, boardId, topicId);
        MusicModel musicModel = MusicServiceImplHelper.getMusicDetail(jsonStr, boardId);
        if (musicModel == null) {
            musicModel = new MusicModel();
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                musicModel.setErrorCode(errorCode);
            }
        }
        return musicModel;
    }

    /**
     * Reads the cached source flag for the board set by the last initCacheDB.
     */
    public boolean getMusicByLocal() {
        return contentCacheDB.getListReq("music", boardId);
    }

    /**
     * The time comes from setRefreshTime, which runs when a network load is made with the cursor
     * at page 1.
     */
    public String getRefreshDate() {
        long time = refreshCacheDB.getRefreshTime("music", boardId);
        return DateUtil.getFormatTime(time);
    }

    protected void setRefreshTime() {
        long time = System.currentTimeMillis();
        refreshCacheDB.setRefreshTime("music", boardId, time);
    }

    /**
     * Uses the shared cursor and page size, advances page even when the request fails, and marks
     * the board's source as network.
     */
    public List<MusicModel> getMusicFavorList(long userId) {
        String jsonStr = PersonalRestfulApiRequester.getPersonalFavorList(context,
                4, page, pageSize,
                userId);
        List<MusicModel> musicList = MusicServiceImplHelper.getMusicList(jsonStr, boardId);
        page++;
        contentCacheDB.setListLocal("music", boardId, false);
        return musicList;
    }

    /**
     * Works like getMusicFavorList and shares the same cursor, so the two lists must not be paged
     * at the same time.
     */
    public List<MusicModel> getMusicCommentList(long userId) {
        String jsonStr = PersonalRestfulApiRequester.getPersonalCommentList(context,
                4, page, pageSize,
                userId);
        List<MusicModel> musicList = MusicServiceImplHelper.getMusicList(jsonStr, boardId);
        page++;
        contentCacheDB.setListLocal("music", boardId, false);
        return musicList;
    }

    public void addMusicDownNum(long topicId) {
        String jsonStr = MusicRestfulApiRequester.addMusicDownNum(context, topicId);
        // The response is only logged; nothing is parsed or returned.
        MCLogUtil.e("", jsonStr);
    }
}
