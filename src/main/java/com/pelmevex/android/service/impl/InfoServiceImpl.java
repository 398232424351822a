package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.InfoRestfulApiRequester;
import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.base.db.ContentCacheDB;
import com.pelmevex.android.base.db.RefreshCacheDB;
import com.pelmevex.android.info.db.AutogenInfoBoardDBUtil;
import com.pelmevex.android.info.db.AutogenInfoListDBUtil;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.helper.InfoServiceImplHelper;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Paging service for one info board, the same way as MusicServiceImpl: initCacheDB sets the
 * cursor (page, pageSize, boardId, boardCategoryId), and pages come from the list cache
 * (AutogenInfoListDBUtil) or from the server, whichever served the list's first page.
 */
public class InfoServiceImpl implements InfoService {

    /**
     * Module type of the info lists, sent with the personal centre's requests.
     */
    private static final int INFO_TYPE = 3;
    /**
     * Module type of the recommended articles.
     */
    private static final int RECOMMEND_TYPE = 10;

    /**
     * The cursor fields below are shared by every load of this service instance; initCacheDB
     * resets them.
     */
    protected Context context;
    protected ContentCacheDB contentCacheDB;
    protected RefreshCacheDB refreshCacheDB;
    protected int page;
    protected int pageSize;
    protected long boardId;
    protected long boardCategoryId;
    protected boolean isLocal;
    protected boolean isRefresh;
    /** The loads initCacheDB asked for that have not started; each starts at page 1. */
    protected final AtomicInteger firstLoads = new AtomicInteger();
    protected int lastPage;

    public InfoServiceImpl(Context context) {
        this.context = context;
        this.contentCacheDB = ContentCacheDB.getInstance(context);
        this.refreshCacheDB = RefreshCacheDB.getInstance(context);
    }

    /**
     * Resets the cursor to page 1; on refresh the current page is kept in lastPage.
     */
    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh) {
        // A refresh keeps the old cursor so that a failed first page can put it back (see
        // getInfoTopicListByNet).
        if (isRefresh) {
            lastPage = page;
        }
        this.page = 1;
        this.pageSize = pageSize;
        this.boardId = boardId;
        this.boardCategoryId = boardCategoryId;
        this.isRefresh = isRefresh;
        // Later pages read the cache until a first page from the server succeeds or the saved flag
        // says otherwise.
        this.isLocal = true;
        // The calls are counted: two initCacheDB calls before any load make each of the next two
        // loads start at page 1.
        firstLoads.incrementAndGet();
    }

    /**
     * A load that initCacheDB asked for starts at page 1, whatever another load did to the cursor
     * since (a board's first load and the refresh of its tab run together).
     */
    protected void startLoad() {
        // Example: with firstLoads at 2, two loads reset the page. A third drops it to -1, sets it
        // back to 0 and keeps its page.
        if (firstLoads.decrementAndGet() >= 0) {
            page = 1;
        } else {
            firstLoads.incrementAndGet();
        }
    }

    /**
     * Stores the cursor (the next page to load) and the scroll position under the board, for
     * getInfoTopicList to restore.
     */
    public void saveCacheDB(int position) {
        contentCacheDB.setListPage("info", boardId, page);
        contentCacheDB.setListItem("info", boardId, position);
    }

    public int getCacheDB() {
        return contentCacheDB.getListPosition("info", boardId);
    }

    /**
     * Page 1 on refresh goes to the server; otherwise saved pages are restored from the cache at
     * once, or the first cached page is tried before the server. Later pages follow isLocal.
     */
    public List<InfoTopicModel> getInfoTopicList() {
        startLoad();
        List<InfoTopicModel> infoList = null;
        if (page == 1) {
            if (isRefresh) {
                infoList = getInfoTopicListByNet(boardId, page, pageSize, boardCategoryId);
            } else {
                // A positive saved page means the list was left part-way through; 0 or less means
                // start afresh.
                int tPage = contentCacheDB.getListPage("info", boardId);
                if (tPage <= 0) {
                    infoList = getInfoTopicListByLocal(boardId, page);
                    // An empty cache, or a cached page that does not parse, falls through to the
                    // server.
                    if (infoList == null || infoList.isEmpty()) {
                        infoList = getInfoTopicListByNet(boardId, page, pageSize, boardCategoryId);
                    }
                } else {
                    // The cursor continues from the saved page, and every cached page up to it is
                    // shown at once.
                    page = tPage;
                    infoList = getInfoTopicListsByLocal(boardId, page);
                    // Later pages come from the source that served the saved list.
                    isLocal = contentCacheDB.getListReq("info", boardId);
                }
            }
        } else {
            if (isLocal) {
                infoList = getInfoTopicListByLocal(boardId, page);
            } else {
                infoList = getInfoTopicListByNet(boardId, page, pageSize, boardCategoryId);
            }
        }
        return infoList;
    }

    /**
     * The recommended articles of the category, always from the server, page by page.
     */
    public List<InfoTopicModel> getInfoRecommendList() {
        startLoad();
        return getInfoRecommendByNet(boardId, boardCategoryId, page, pageSize, RECOMMEND_TYPE, false);
    }

    public List<InfoTopicModel> getInfoRecommendByNet(long boardId, long boardCategoryId, int page,
            int pageSize, int type, boolean isInitData) {
        String jsonStr = InfoRestfulApiRequester.getRecommendList(context, boardCategoryId, page,
                pageSize, type, isInitData);
        List<InfoTopicModel> infoList = InfoServiceImplHelper.getInfoTopicList(jsonStr, boardId);
        if (infoList != null && !infoList.isEmpty()) {
            // The recommended list stamps the refresh time but leaves the list cache alone.
            if (this.page == 1) {
                setRefreshTime();
            }
            this.page++;
        } else {
            infoList = addErrorCode(infoList, jsonStr);
        }
        // This is set whatever the reply, so the board's later pages go to the server.
        contentCacheDB.setListLocal("info", boardId, false);
        isLocal = false;
        return infoList;
    }

    public List<InfoTopicModel> getInfoTopicListByNet(long boardId, int page, int pageSize,
            long boardCategoryId) {
        return getInfoTopicListByNet(boardId, page, pageSize, boardCategoryId, false);
    }

    /**
     * On this.page 1 the board's cached pages are dropped and the refresh time stamped; each page
     * fetched is cached. A non-empty page advances this.page.
     */
    public List<InfoTopicModel> getInfoTopicListByNet(long boardId, int page, int pageSize,
            long boardCategoryId, boolean isInitData) {
        String jsonStr = InfoRestfulApiRequester.getInfoTopicList(context, boardId, page,
                pageSize, boardCategoryId, isInitData);
        List<InfoTopicModel> infoList = InfoServiceImplHelper.getInfoTopicList(jsonStr, boardId);
        if (infoList != null && !infoList.isEmpty()) {
            if (this.page == 1) {
                // The old cache is dropped only after a non-empty reply, so a failed refresh keeps
                // the cached pages.
                AutogenInfoListDBUtil.getInstance(context).cleanInfoList(boardId);
                contentCacheDB.setListLocal("info", boardId, false);
                isLocal = false;
                setRefreshTime();
            }
            if (isInitData) {
                // This runs before saveInfoList, so the page just fetched is kept.
                AutogenInfoListDBUtil.getInstance(context).cleanInfoList();
            }
            // The page is saved under the page argument, which the callers here pass as this.page.
            AutogenInfoListDBUtil.getInstance(context).saveInfoList(boardId, page,
                    infoList.size(), jsonStr);
            this.page++;
        } else {
            infoList = addErrorCode(infoList, jsonStr);
            // A failed refresh puts back the cursor from before it: with lastPage 4, the next load
            // asks for page 4, not 1.
            if (this.page == 1 && !isInitData && isRefresh) {
                this.page = lastPage;
            }
        }
        return infoList;
    }

    /**
     * One cached page; the total cached count is put on its first model. The source is marked
     * local even when nothing was cached.
     */
    public List<InfoTopicModel> getInfoTopicListByLocal(long boardId, int page) {
        List<InfoTopicModel> infoList = new ArrayList<InfoTopicModel>();
        String jsonStr = AutogenInfoListDBUtil.getInstance(context).getInfoList(boardId, page);
        if (jsonStr != null) {
            infoList = InfoServiceImplHelper.getInfoTopicList(jsonStr, boardId);
            if (infoList != null && !infoList.isEmpty()) {
                // Only the first model carries the board's cached total.
                infoList.get(0).setTotalNum(
                        AutogenInfoListDBUtil.getInstance(context).getInfoListCount(boardId));
                // An empty or unparsed page leaves the cursor alone, so the caller can fall back
                // to the server.
                this.page++;
            }
        }
        contentCacheDB.setListLocal("info", boardId, true);
        return infoList;
    }

    /**
     * Every cached page up to page, in one list; moves neither the cursor nor the source flag.
     */
    public List<InfoTopicModel> getInfoTopicListsByLocal(long boardId, int page) {
        List<InfoTopicModel> infoList = new ArrayList<InfoTopicModel>();
        // Pages that are empty or do not parse are skipped; a null result gives an empty list.
        List<String> jsonStrs = AutogenInfoListDBUtil.getInstance(context).getInfoLists(boardId,
                page);
        if (jsonStrs != null) {
            for (String jsonStr : jsonStrs) {
                List<InfoTopicModel> tInfoList = InfoServiceImplHelper.getInfoTopicList(jsonStr,
                        boardId);
                if (tInfoList != null && !tInfoList.isEmpty()) {
                    infoList.addAll(tInfoList);
                }
            }
        }
        return infoList;
    }

    public ForumModel getInfoBoardByLocal() {
        ForumModel forumModel = null;
        String jsonStr = AutogenInfoBoardDBUtil.getInstance(context).getBoardJsonString();
        // An empty store gives null, not an empty model.
        if (!StringUtil.isEmpty(jsonStr)) {
            forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);
        }
        return forumModel;
    }

    /**
     * Stores the boards with the time they were fetched; a model holding the error code when the
     * request fails.
     */
    public ForumModel getInfoBoardByNet(int type) {
        String jsonStr = InfoRestfulApiRequester.getBoards(context, type);
        ForumModel forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);
        if (forumModel == null) {
            forumModel = new ForumModel();
            // When the reply carries no error code, the model is returned blank.
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                forumModel.setErrorCode(errorCode);
            }
        } else {
            // The fetch time is written into the stored text, so the cached copy records when it
            // was fetched.
            long lastUpdateTime = Calendar.getInstance().getTimeInMillis();
            forumModel.setLastUpdateTime(lastUpdateTime);
            AutogenInfoBoardDBUtil.getInstance(context).updateBoardJsonString(
                    BoardServiceImplHelper.getForumInfoStrWithLastUpdateTime(jsonStr, lastUpdateTime));
        }
        return forumModel;
    }

    /**
     * One article; a model holding only the error code when the request fails.
     */
    public InfoPostModel getInfoPostList(long boardId, long topicId) {
        String jsonStr = InfoRestfulApiRequester.getInfoPostList(context, boardId, topicId);
        InfoPostModel infoPostModel = InfoServiceImplHelper.getInfoPostList(jsonStr, boardId);
        if (infoPostModel == null) {
            infoPostModel = new InfoPostModel();
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                infoPostModel.setErrorCode(errorCode);
            }
        }
        return infoPostModel;
    }

    public boolean getInfoByLocal() {
        return contentCacheDB.getListReq("info", boardId);
    }

    public String getRefreshDate() {
        // Formats the time that setRefreshTime stamped for this board.
        return DateUtil.getFormatTime(refreshCacheDB.getRefreshTime("info", boardId));
    }

    protected void setRefreshTime() {
        refreshCacheDB.setRefreshTime("info", boardId, System.currentTimeMillis());
    }

    /**
     * The cursor advances whatever the reply, as in the music favourites.
     */
    public List<InfoTopicModel> getInfoFavorList(long userId) {
        String jsonStr = PersonalRestfulApiRequester.getPersonalFavorList(context, INFO_TYPE,
                page, pageSize, userId);
        List<InfoTopicModel> infoList = InfoServiceImplHelper.getInfoTopicList(jsonStr, boardId);
        // The page advances even on failure, so a retry asks for the next page.
        page++;
        // The server is marked as the source whatever the reply.
        contentCacheDB.setListLocal("info", boardId, false);
        return addErrorCode(infoList, jsonStr);
    }

    public List<InfoTopicModel> getInfoCommentList(long userId) {
        String jsonStr = PersonalRestfulApiRequester.getPersonalCommentList(context, INFO_TYPE,
                page, pageSize, userId);
        List<InfoTopicModel> infoList = InfoServiceImplHelper.getInfoTopicList(jsonStr, boardId);
        page++;
        contentCacheDB.setListLocal("info", boardId, false);
        return addErrorCode(infoList, jsonStr);
    }

    /**
     * The address of the article's long picture for sharing, or null.
     */
    public String getShareLongPicUrl(long topicId, boolean isTopic) {
        String jsonStr = InfoRestfulApiRequester.getShareLongPic(context, topicId, isTopic);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // An rs of 0 gives null; so does a missing url or a reply that does not parse.
            if (jsonObject.optInt("rs") == 0) {
                return null;
            }
            return jsonObject.optString("url", null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An empty or unparsed list gets, when the reply carries one, a model holding the error code at
     * its end, as the music lists do.
     */
    private List<InfoTopicModel> addErrorCode(List<InfoTopicModel> infoList, String jsonStr) {
        if (infoList == null) {
            infoList = new ArrayList<InfoTopicModel>();
        }
        // A non-empty list is returned as it is; an empty one without an error code stays empty.
        if (infoList.isEmpty()) {
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                InfoTopicModel infoTopicModel = new InfoTopicModel();
                infoTopicModel.setErrorCode(errorCode);
                infoList.add(infoTopicModel);
            }
        }
        return infoList;
    }
}
