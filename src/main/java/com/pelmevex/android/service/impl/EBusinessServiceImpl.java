/*
 * Serves goods lists for boards, a user's favorites and comments, plus goods detail and
 * favoriting, by calling the REST requester and parsing its JSON with the helper. For board goods
 * lists it chooses between a locally cached JSON page and the network using per-board PageControl
 * state. That state lives in a static map shared by every instance, so paging survives across
 * service objects. Network results are written to the list cache except for boards -5 and -4,
 * which getGoodsList always loads from page 1 over the network. When parsing yields nothing but
 * the response carries an error code, the caller gets a single GoodsModel holding that code.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.EBusinessRestfulApiRequester;
import com.pelmevex.android.base.db.ContentCacheDB;
import com.pelmevex.android.base.db.RefreshCacheDB;
import com.pelmevex.android.ebusiness.db.AutogenEBusinessListDBUtil;
import com.pelmevex.android.ebusiness.model.GoodsDetailModel;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.pelmevex.android.service.EBusinessService;
import com.pelmevex.android.service.impl.helper.EBusinessServiceImplHelper;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EBusinessServiceImpl implements EBusinessService {

    private String           TAG     = "EBusinessServiceImpl";
    private Context          context;
    protected long           boardId;

    protected RefreshCacheDB refreshCacheDB;
    protected ContentCacheDB contentCacheDB;

    /**
     * Keyed by board id and filled lazily by getCurrentModel, which starts each new entry at page
     * 1.
     */
    private static Map<Long, PageControl> pageStorage = new HashMap<Long, PageControl>();

    public EBusinessServiceImpl(Context context) {
        this.context = context;
        contentCacheDB = ContentCacheDB.getInstance(context);
        refreshCacheDB = RefreshCacheDB.getInstance(context);
    }

    /**
     * A refresh resets to page 1 and goes to the network. Otherwise page 1 tries the cache first
     * and falls back to the network, and later pages follow whichever source page 1 came from.
     * Example: board 7, no refresh, cache returns 20 items; isLocal becomes true and the page
     * becomes 2, so the next call reads page 2 from the cache.
     */
    @Override
    //isRefresh:上拉,下拉
    public List<GoodsModel> getGoodsList(long boardId, int pageSize, boolean isRefresh, long uid) {
        PageControl pageController = getCurrentModel(boardId);
        pageController.setPageSize(pageSize);
        if (isRefresh) {                                               //下拉
            pageController.setPage(1);
        }
        // These two boards bypass the cache: forcing refresh and page 1 means every call here
        // fetches the first page from the network.
        if(boardId==-5||boardId==-4){
            isRefresh = true;
            pageController.setLocal(false);
            pageController.setPage(1);
        }
        MCLogUtil.e("getGoodsList", "pageController.getPage() == " + pageController.getPage() + "  isRefresh == " + isRefresh + "  pageController.isLocal == " + pageController.isLocal() + "  baordID = " + boardId);
        List<GoodsModel> goodsModels = null;
        if (pageController.getPage() == 1) {    //如果是第一页,
            if (isRefresh) {              // 下拉
                goodsModels = getGoodsListByNet(pageController.getPage(),
                        pageController.getPageSize(), boardId, uid);
            } else {
                goodsModels = getGoodsListByLocal(pageController.getPage(),
                        pageController.getPageSize(), boardId);
                // A non-empty cached page marks the board as local so following pages keep reading
                // the cache.
                if (goodsModels != null && !goodsModels.isEmpty()) {
                    pageController.setLocal(true);
                } else {
                    goodsModels = getGoodsListByNet(pageController.getPage(),
                            pageController.getPageSize(), boardId, uid);
                }
            }
        } else {
            // isLocal is set by a page-1 cache hit or clearSpecifyData, and cleared by any
            // successful network fetch.
            if (pageController.isLocal()) {                       // 本地
                goodsModels = getGoodsListByLocal(
                        pageController.getPage(), pageController.getPageSize(),
                        boardId);
            } else {          // 网络
                goodsModels = getGoodsListByNet(pageController.getPage(),
                        pageController.getPageSize(), boardId, uid);
            }
        }
        return goodsModels;
    }


    private PageControl getCurrentModel(long boardId) {
        PageControl pageControl = pageStorage.get(boardId);
        if (pageControl == null) {
            pageControl = new PageControl();
            pageControl.setPage(1);
            pageStorage.put(boardId, pageControl);
        }
        return pageControl;
    }

    @Override
    public List<GoodsModel> getGoodsListByNet(int page, int pageSize, long boardId, long uid) {
        return getGoodsListByNet(page, pageSize, boardId, false, uid);
    }

    @Override
    public List<GoodsModel> getGoodsListByNet(int page, int pageSize, long boardId, boolean isInitData, long uid) {
        // Stamped before the request, so the refresh time is recorded even when the request
        // returns nothing.
        setRefreshTime(boardId);
        String jsonString = EBusinessRestfulApiRequester.getGoodsList(context, page, boardId, uid);
        List<GoodsModel> goodsList = EBusinessServiceImplHelper.parseGoodsList(jsonString);
        // On an empty or unparsable result the page counter is not advanced, so the next call asks
        // for the same page again.
        if (goodsList == null || goodsList.isEmpty()) {
            if (goodsList == null) {
                goodsList = new ArrayList<GoodsModel>();
            }
            String groupRs = BaseJsonHelper.formJsonRS(jsonString);
            if (!StringUtil.isEmpty(groupRs)) { //如果有错误,生成goodsModel
                GoodsModel goodsModel = new GoodsModel();
                goodsModel.setErrorCode(groupRs);
                goodsList.add(goodsModel);
            }
        } else {
            // Page 1 (or below) goes through updataECList and also records a false local flag;
            // later pages go through saveECListByBoardId.
            if (page <= 1) {
                if (boardId != -5 && boardId!= -4) {
                    AutogenEBusinessListDBUtil.getInstance(context, boardId).updataECList(
                            page, goodsList.size(), boardId, jsonString);
                }
                contentCacheDB.setListLocal(getType(boardId),
                        boardId, false);
            } else {
                if (boardId != -5 && boardId!= -4) {
                    AutogenEBusinessListDBUtil.getInstance(context, boardId).saveECListByBoardId(page, boardId,
                            goodsList.size(), jsonString);
                }
            }
            // After a successful fetch the next page is page + 1; fetching page 3 leaves the
            // counter at 4.
            getCurrentModel(boardId).setLocal(false);
            getCurrentModel(boardId).setPage(page + 1);
        }
        return goodsList;
    }

    /**
     * Returns an empty list when nothing is cached for that page; otherwise it returns whatever
     * the parser gives.
     */
    @Override
    public List<GoodsModel> getGoodsListByLocal(int page, int pageSize, long boardId) {
        List<GoodsModel> goodsModels = new ArrayList<GoodsModel>();
        String jsonString = null;
        jsonString = AutogenEBusinessListDBUtil.getInstance(context, boardId).getECListByBoardId(page, boardId);
        if (jsonString != null) {
            goodsModels = EBusinessServiceImplHelper.parseGoodsList(jsonString);
            if (goodsModels != null && !goodsModels.isEmpty()) {
                // The counter only advances when the cached page actually held goods.
                getCurrentModel(boardId).setPage(page + 1);
            }
        }
        // The local flag is recorded even when the cache was empty, as long as the board has a
        // type.
        String type = getType(boardId);
        if (type != null) {
            contentCacheDB.setListLocal(type, boardId, true);
        }
        return goodsModels;
    }

    /**
     * Only boards -1, -2 and -3 get a type, e.g. -2 gives "ebusiness-2"; every other board gets
     * null, which is then passed into the cache tables as is.
     */
    private String getType(long boardId) {
        String type = null;
        if (boardId == -1) {
            type = "ebusiness" + boardId;
        } else if (boardId == -2) {
            type = "ebusiness" + boardId;
        } else if (boardId == -3) {
            type = "ebusiness" + boardId;
        }
        return type;
    }

    @Override
    public boolean getGoodsByLocal(long boardId) { //本地缓存

        String type = getType(boardId);
        return contentCacheDB.getListReq(type, boardId);
    }

    /**
     * Reads the time stored by setRefreshTime and formats it with DateUtil.
     */
    @Override
    public String getRefreshDate(long boardId) { //刷新时间

        String type = getType(boardId);
        long time = refreshCacheDB.getRefreshTime(type, boardId);
        return DateUtil.getFormatTime(time);
    }

    @Override
    public int getCacheDB(int position, long boardId) { //当前第几个item

        String type = getType(boardId);
        return contentCacheDB.getListPosition(type, boardId);
    }

    /**
     * The page stored is the board's counter, which after any successful load is the next page to
     * fetch rather than the one on screen.
     */
    @Override
    public void saveCacheDB(int position, long boardId) { //保存第几页第几个item

        PageControl pageControl = getCurrentModel(boardId);
        String type = getType(boardId);
        contentCacheDB.setListPage(type, boardId, pageControl.getPage());
        contentCacheDB.setListItem(type, boardId, position);
    }

    /**
     * Sends the favor request for the topic and returns the helper's parsed result.
     */
    @Override
    public int collectionGoods(long topicId) {
        String jsonString = EBusinessRestfulApiRequester.goodsFavor(context, topicId);
        return EBusinessServiceImplHelper.parseGoodsCollect(jsonString);
    }

    /**
     * Wall-clock milliseconds, saved under the board's type; getRefreshDate reads this back.
     */
    protected void setRefreshTime(long boardId) {
        long nowTime = System.currentTimeMillis();
        String type = getType(boardId);
        refreshCacheDB.setRefreshTime(type, boardId, nowTime);
    }

    /**
     * Favorites are always fetched from the network and keep no paging state here; a refresh just
     * restarts at page 1.
     */
    @Override
    public List<GoodsModel> getFavorList(int page, int pageSize, boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        return getFavorListByNet(page,pageSize);
    }

    /**
     * Same error handling as the goods list: an empty result with an error code becomes a one-item
     * list carrying that code.
     */
    @Override
    public List<GoodsModel> getFavorListByNet(int page,int pageSize) {
        String jsonString = EBusinessRestfulApiRequester.goodsFavor(context, page, pageSize);
        List<GoodsModel> goodsList = EBusinessServiceImplHelper.parseGoodsList(jsonString);
        if (goodsList == null || goodsList.isEmpty()) {
            if (goodsList == null) {
                goodsList = new ArrayList<GoodsModel>();
            }
            String groupRs = BaseJsonHelper.formJsonRS(jsonString);
            if (!StringUtil.isEmpty(groupRs)) {
                GoodsModel goodsModel = new GoodsModel();
                goodsModel.setErrorCode(groupRs);
                goodsList.add(goodsModel);
            }
        }
        return goodsList;
    }

    /**
     * Like favorites, comments are network-only and the caller supplies the page, which a refresh
     * replaces with 1.
     */
    @Override
    public List<GoodsModel> getCommentList(int page, int pageSize, boolean isRefresh) {
        List<GoodsModel> goodsModels = null;
        if (isRefresh) {
            goodsModels = getCommentListByNet(1,pageSize);
        } else {
            goodsModels = getCommentListByNet(page,pageSize);
        }
        return goodsModels;
    }

    @Override
    public List<GoodsModel> getCommentListByNet(int page,int pageSize) {
        String jsonString = EBusinessRestfulApiRequester.goodsComment(context, page, pageSize);
        List<GoodsModel> goodsList = EBusinessServiceImplHelper.parseGoodsList(jsonString);
        if (goodsList == null || goodsList.isEmpty()) {
            if (goodsList == null) {
                goodsList = new ArrayList<GoodsModel>();
            }
            String groupRs = BaseJsonHelper.formJsonRS(jsonString);
            if (!StringUtil.isEmpty(groupRs)) {
                GoodsModel goodsModel = new GoodsModel();
                goodsModel.setErrorCode(groupRs);
                goodsList.add(goodsModel);
            }
        }
        return goodsList;
    }

    /**
     * Resets the board to page 1 with the local flag set. The page-1 branch of getGoodsList picks
     * its source itself, so the flag only matters if a later page is requested before page 1 is
     * loaded again.
     */
    @Override
    public void clearSpecifyData(long boardID){
        PageControl pageControl = getCurrentModel(boardID);
        pageControl.setLocal(true);
        pageControl.setPage(1);
    }

    @Override
    public GoodsDetailModel getGoodsDetailListByNet(long topicId) {
        GoodsDetailModel goodsDetailModel = null;
        String jsonString = EBusinessRestfulApiRequester.getGoodsDetail(context, topicId);
        goodsDetailModel = EBusinessServiceImplHelper.parseGoodsDetail(jsonString);
        // Unlike the lists, a failed detail request returns the model itself with the error code
        // set on it, not a wrapper item.
        if (goodsDetailModel == null || StringUtil.isEmpty(goodsDetailModel.getBoardId() + "")) {
            if (goodsDetailModel == null) {
                goodsDetailModel = new GoodsDetailModel();
            }
            String groupRs = BaseJsonHelper.formJsonRS(jsonString);
            if (!StringUtil.isEmpty(groupRs)) {
                goodsDetailModel.setErrorCode(groupRs);
            }
        }
        return goodsDetailModel;
    }

    /**
     * Paging state for one board: page is the next page to request and isLocal says whether later
     * pages come from the cache.
     */
    private class PageControl {

        public boolean isLocal() {
            return isLocal;
        }

        public void setLocal(boolean isLocal) {
            this.isLocal = isLocal;
        }

        private boolean isLocal;
        private long boardId;
        private int page;
        private int pageSize;

        public long getBoardId() {
            return boardId;
        }

        public void setBoardId(long boardModuleId) {
            this.boardId = boardModuleId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
