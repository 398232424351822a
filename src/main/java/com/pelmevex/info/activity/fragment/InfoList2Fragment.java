/*
 * Shows a pull-to-refresh list of info topics with an ad header, loading pages through InfoService
 * on a background task. initData resolves the board, user and list position and fetches the cached
 * topic list. initViews binds the adapter to that list, and initWidgetActions wires the pull and
 * bottom listeners and starts the first load. Each load runs LoadDataAsyncTask with request code 3
 * (initial), 1 (refresh) or 2 (more), and the result is routed to onRefreshPostExecute or
 * onMorePostExecute, which rewrite intoTopicList and set the footer state. onPause saves the first
 * visible row through saveCacheDB, and the next code-3 load restores it with getCacheDB.
 */
package com.pelmevex.info.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pelmevex.activity.delegate.AutogenChannelDelegate;
import com.pelmevex.activity.delegate.AutogenSubNavDelegate;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.InfoServiceImpl2;
import com.pelmevex.info.activity.fragment.adapter.InfoList2FragmentAdapter;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class InfoList2Fragment extends BaseListFragment {

    /**
     * Page size handed to initCacheDB on initial and refresh loads.
     */
    private int                     pageSize                   = 20;
    private InfoList2FragmentAdapter infoList2FragmentAdapter;
    private PullToRefreshListView   mPullRefreshListView;
    /**
     * Used as the board id when no boardModel is set; it also selects the service call in
     * doInBackground.
     */
    private long                    boardId                    = -10000L;
    private long                    boardCategoryId            = 0;
    private InfoService             infoService;
    /**
     * List taken from the app data cache; refresh replaces its contents in place and load-more
     * appends to it, then it is handed back to the adapter.
     */
    private List<InfoTopicModel>    intoTopicList;
    /**
     * Set by loadMoreData and cleared only after a load-more that returns rows without an error
     * code.
     */
    private boolean                 isLoadMore                 = false;
    private long                    userId;
    private int                     listViewPosition;
    int                             slideDistance              = 0;
    boolean                         viewPagerIsScroll          = false;
    int                             currentFragmentPosition    = 0;


    @Override
    protected void initData() {
        super.initData();

        // Without arguments userId and listViewPosition stay 0, so adTag ends with position 0.
        if (args != null) {
            userId = args.getLong("user_id", 0);
            listViewPosition = args.getInt("position", 0);
        }

        if (boardModel != null) {
            boardId = boardModel.getBoardId();
            boardCategoryId = boardModel.getCategoryId();
        }

        infoService = new InfoServiceImpl2(activity);
        intoTopicList = application.getAutogenDataCache().getInfoTopicList(
                moduleModel.getModuleId(), boardId);
        // Combines the inherited FRAGMENT_TAG with the list position, so each position's fragment
        // has its own ad tag, which the adapter also receives.
        adTag = FRAGMENT_TAG + listViewPosition;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater mInflater = inflater;

        View view = inflater.inflate(
                mcResource.getLayoutId("info_list2_fragment"), container, false);
        view
                .setBackgroundResource(mcResource.getDrawableId("mc_forum_bg1"));

        mPullRefreshListView = (PullToRefreshListView) view
                .findViewById(mcResource.getViewId("mc_forum_list_content"));

        infoList2FragmentAdapter = new InfoList2FragmentAdapter(activity,
                intoTopicList, boardId, moduleModel, adTag);

        adView = (AdView) mInflater.inflate(mcResource.getLayoutId("ad_view"),
                null);
        // The ad view becomes the first row, is not selectable, and is added before the adapter is
        // set.
        mPullRefreshListView.addHeaderView(adView, null, false);

        mPullRefreshListView.setAdapter(infoList2FragmentAdapter);

        // 上下滑动监听Listener
        mPullRefreshListView.setScrollListener(new PullToRefreshListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView arg0, int firstVisiableItem, int visibleItemCount,
                    int totalItemCount) {

            }

            @Override
            public void onScrollDirection(boolean isUp, int distance) {
                // 上下滑动监听者
                AutogenSubNavDelegate.OnAutogenSubNavReverseListener onAutogenSubNavReverseListener = AutogenSubNavDelegate
                        .getInstance().getOnAutogenSubNavReverseListener();
                if (onAutogenSubNavReverseListener != null) {
                    if (isUp) {
                        onAutogenSubNavReverseListener.handleSubNavBar(false,
                                mPullRefreshListView);
                    } else {
                        onAutogenSubNavReverseListener.handleSubNavBar(true,
                                mPullRefreshListView);
                    }
                }
            }
        });

        // Applies the sub-nav offset now, because calls made before the list existed were skipped
        // by the null check below.
        changePaddingTop(subNavMoveHeight);

        return view;
    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);
        // Can be called before initViews has created the list, so the padding is applied only once
        // the list exists.
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setPadding(0, subNavMoveHeight, 0, 0);
        }
    }


    @Override
    protected void initWidgetActions() {

        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

                    // A manual pull and a refresh requested through loadDataByNet both reload from
                    // the network, while any other trigger is the automatic first load, which
                    // reads from the cache.
                    public void onRefresh() {
                        // 下拉刷新
                        if (mPullRefreshListView.isHand()) {
                            onRefreshEvent();
                        } else if (isRefresh) {
                            // Clears the flag so that only the one refresh requested by
                            // loadDataByNet takes this branch.
                            isRefresh = false;
                            onRefreshEvent();
                        } else {
                            // 自动加载（初始化）
                            onInitEvent();
                        }
                    }
                });

        mPullRefreshListView
                .setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
                    public void onRefresh() {
                        onMoreEvent();
                    }
                });

        // Only a board id of -100000L skips the automatic first load and hides the footer.
        if (boardId != -100000L) {
            // 下拉加载器-自动下拉刷新
            mPullRefreshListView.onRefresh();
        } else {
            mPullRefreshListView.hideBottom();
        }

        // 设置监听子Fragment版块的监听者
        AutogenChannelDelegate.getInstance().setOnAutogenChannelListener(
                new AutogenChannelDelegate.OnAutogenChannelListener() {

                    @Override
                    public void changeListForBoard(long boardId) {
                    }
                });
    }

    private void onInitEvent() {
        // Passes false so the first load may use cached data; onRefreshEvent passes true to start
        // over.
        infoService.initCacheDB(boardId, pageSize, boardCategoryId,
                false);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(new Integer[] { 3 });
    }

    private void onRefreshEvent() {
        infoService.initCacheDB(boardId, pageSize, boardCategoryId,
                true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(new Integer[] { 1 });
    }

    /**
     * Does not call initCacheDB, so the service keeps paging from where the last load stopped.
     */
    private void onMoreEvent() {
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(new Integer[] { 2 });
    }

    /**
     * Handles codes 1 and 3, and replaces the list instead of appending to it.
     */
    private void onRefreshPostExecute(int reqId, List<InfoTopicModel> result) {
        mPullRefreshListView.onRefreshComplete();
        if (result != null) {
            // An empty result clears the adapter with a fresh list and puts the footer in state 2.
            if (result.isEmpty()) {
                resetListView(reqId);
                infoList2FragmentAdapter.setInfoTopicList(new ArrayList<InfoTopicModel>());
                mPullRefreshListView
                        .onBottomRefreshComplete(2);
            } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                showMessage(MCForumErrorUtil.convertErrorCode(activity, result
                        .get(0).getErrorCode()));
                resetListView(reqId);
                mPullRefreshListView
                        .onBottomRefreshComplete(0);
            } else {
                InfoTopicModel infoTopicTemp = result.get(0);
                int totalNum = infoTopicTemp.getTotalNum();
                // The cached list object is refilled in place, and clearing result afterwards
                // leaves intoTopicList as the only holder of the rows.
                intoTopicList.clear();
                intoTopicList.addAll(result);
                result.clear();
                infoList2FragmentAdapter.setInfoTopicList(intoTopicList);
                infoList2FragmentAdapter.notifyDataSetChanged();
                // Only the initial load jumps back to the position saved by onPause.
                if (reqId == 3) {
                    mPullRefreshListView.setSelection(infoService
                            .getCacheDB());
                }
                // Footer state: more pages gives 0; otherwise, when size reaches totalNum (e.g. 45
                // rows of 45), local data shows state 5 with the cache date text, network data
                // shows 3; a short list with no next page falls back to 0.
                if (infoTopicTemp.isHasNext()) {
                    mPullRefreshListView
                            .onBottomRefreshComplete(0);
                } else if (intoTopicList.size() >= totalNum) {
                    if (infoService.getInfoByLocal()) {
                        String cacheText = MCStringBundleUtil.resolveString(
                                mcResource.getStringId("mc_forum_cache_load_more"),
                                infoService.getRefreshDate(), activity);
                        mPullRefreshListView.onBottomRefreshComplete(
                                5, cacheText);
                    } else {
                        mPullRefreshListView
                                .onBottomRefreshComplete(3);
                    }
                } else {
                    mPullRefreshListView
                            .onBottomRefreshComplete(0);
                }
            }
        } else {
            // A null result, which includes a missing moduleModel, leaves the list as it is and
            // resets the footer to 0.
            mPullRefreshListView
                    .onBottomRefreshComplete(0);
            resetListView(reqId);
        }
    }

    /**
     * Handles code 2 by appending to the list shown at present.
     */
    private void onMorePostExecute(List<InfoTopicModel> result) {
        if (result != null) {
            // An empty page means the end was reached, so the footer goes to its final state
            // without touching the list.
            if (result.isEmpty()) {
                if (infoService.getInfoByLocal()) {
                    String cacheText = MCStringBundleUtil.resolveString(
                            mcResource.getStringId("mc_forum_cache_load_more"),
                            infoService.getRefreshDate(), activity);
                    mPullRefreshListView.onBottomRefreshComplete(
                            5, cacheText);
                } else {
                    mPullRefreshListView
                            .onBottomRefreshComplete(3);
                }
            } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                showMessage(MCForumErrorUtil.convertErrorCode(activity, result
                        .get(0).getErrorCode()));
                mPullRefreshListView
                        .onBottomRefreshComplete(0);
            } else {
                InfoTopicModel infoTopicTemp = result.get(0);
                int totalNum = infoTopicTemp.getTotalNum();
                // Appends instead of replacing, so totalNum from the first new row is compared
                // with the combined size.
                intoTopicList.addAll(result);
                result.clear();

                // 刷新
                infoList2FragmentAdapter.setInfoTopicList(intoTopicList);
                // The adapter is notified whether loadMoreData or the footer started the load.
                if (isLoadMore) {
                    isLoadMore = false;
                }
                infoList2FragmentAdapter.notifyDataSetChanged();
                if (infoTopicTemp.isHasNext()) {
                    mPullRefreshListView
                            .onBottomRefreshComplete(0);
                } else if (intoTopicList.size() >= totalNum) {
                    if (infoService.getInfoByLocal()) {
                        String cacheText = MCStringBundleUtil.resolveString(
                                mcResource.getStringId("mc_forum_cache_load_more"),
                                infoService.getRefreshDate(), activity);
                        mPullRefreshListView.onBottomRefreshComplete(
                                5, cacheText);
                    } else {
                        mPullRefreshListView
                                .onBottomRefreshComplete(3);
                    }
                } else {
                    mPullRefreshListView
                            .onBottomRefreshComplete(0);
                }
            }
        } else {
            mPullRefreshListView
                    .onBottomRefreshComplete(0);
        }
    }

    /**
     * Only the initial load re-notifies the adapter so the cached rows passed at construction are
     * drawn; refresh failures keep the current view unchanged.
     */
    private void resetListView(int reqId) {
        if (reqId == 3) {
            infoList2FragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the first visible row so the next initial load can restore it.
        infoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
    }

    private class LoadDataAsyncTask extends
            AsyncTask<Integer, Void, List<InfoTopicModel>> {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after
         * doInBackground has returned.
         */
        private int reqId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 请求广告数据
            changeAdViewData(8001);
        }

        @Override
        protected List<InfoTopicModel> doInBackground(Integer... params) {
            reqId = params[0];
            // Module type 10 takes precedence over board id; then board -12 loads the user's
            // favorites and -11 their comments, and every other board loads the topic list.
            return moduleModel == null ? null : moduleModel.getModuleType() == 10 ? infoService
                    .getInfoRecommendList() : boardId == -12L ? infoService
                    .getInfoFavorList(userId) : boardId == -11L ? infoService
                    .getInfoCommentList(userId) : infoService.getInfoTopicList();
        }

        @Override
        protected void onPostExecute(List<InfoTopicModel> result) {
            // Codes 1 and 3 share the refresh handler; any other code is ignored.
            switch (reqId) {
            case 3:
            case 1:
                onRefreshPostExecute(reqId, result);
                break;
            case 2:
                onMorePostExecute(result);
                break;
            }
        }
    }

    @Override
    public void loadMoreData() {
        isLoadMore = true;
        onMoreEvent();
    }

    @Override
    public void loadDataByNet() {
        // Sets isRefresh so the list's onRefresh callback does a network refresh instead of the
        // cache-based first load; if the list does not exist yet, the flag stays set until the
        // next onRefresh call.
        if (boardId != -100000L) {
            isRefresh = true;
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefresh();
            }
        }
    }
}
