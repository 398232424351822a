/*
 * Shows a pull-to-refresh list of info topics with an ad header, fetching pages on a background
 * task and setting the footer state from each reply. Three request codes drive one AsyncTask: 3 is
 * the first, cache-backed load, 1 is a refresh and 2 appends the next page. The refresh listener
 * picks 1 or 3, the bottom listener and loadMoreData pick 2, and onPostExecute sends the result to
 * the refresh or append handler. The list position saved in onPause is restored after a type-3
 * load, and image loading waits until scrolling stops.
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
import com.pelmevex.info.activity.fragment.adapter.InfoList4FragmentAdapter;
import com.pelmevex.info.activity.fragment.adapter.holder.InfoList4FragmentAdapterHolder;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list and the adapter share the intoTopicList object, so the handlers change its contents in
 * place rather than replacing it.
 */
public class InfoList4Fragment extends BaseListFragment {

    private InfoService                   infoService;

    private List<InfoTopicModel>          intoTopicList;

    private InfoList4FragmentAdapter      listFragmentAdapter;

    private PullToRefreshListView         mPullRefreshListView;

    private long                          userId;

    /**
     * Page size passed to initCacheDB for both the first load and a refresh.
     */
    private int                           pageSize          = 20;
    /**
     * Stays at -10000 unless initData finds a boardModel; the values -11 and -12 pick the comment
     * and favourite lists in doInBackground.
     */
    private long                          boardId           = -10000;
    private long                          boardCategoryId   = 0l;
    /**
     * Set only by loadMoreData and cleared in onMorePostExecute once a page has been appended.
     */
    private boolean                       isLoadMore        = false;
    /*
     * 广告
     */
    private int                           listViewPosition;
    /**
     * holderView的滑动距离
     */
    int                                   slideDistance     = 0;

    boolean                               viewPagerIsScroll = false;
    int                                   currentFragmentPosition = 0;

    /**
     * Runs before initViews, which needs boardId, intoTopicList and adTag to build the adapter.
     */
    @Override
    protected void initData() {
        super.initData();
        if (args != null) {
            userId = args.getLong("user_id", 0l);
            // Becomes part of adTag, so each list position gets its own ad tag.
            listViewPosition = args.getInt("position", 0);
        }
        if (boardModel != null) {
            boardId = boardModel.getBoardId();
            boardCategoryId = boardModel.getCategoryId();
        }
        infoService = new InfoServiceImpl2(activity);
        // The cached list is the one the adapter is built on, so cached topics can show before any
        // request finishes.
        intoTopicList = application.getAutogenDataCache().getInfoTopicList(moduleModel.getModuleId(), boardId);
        adTag = FRAGMENT_TAG + listViewPosition;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the adapter on the list that initData took from the cache.
        View view = inflater.inflate(mcResource.getLayoutId("info_list2_fragment"), container, false);
        view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg3"));
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource
                .getViewId("mc_forum_list_content"));
        listFragmentAdapter = new InfoList4FragmentAdapter(activity, intoTopicList, moduleModel, boardId, adTag);

        // The ad view is added as a header before setAdapter and is not selectable; it also takes
        // list position 0, ahead of the topics.
        adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"), null);
        mPullRefreshListView.addHeaderView(adView, null, false);

        mPullRefreshListView.setAdapter(listFragmentAdapter);
        mPullRefreshListView.setScrollListener(new PullToRefreshListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {

                MCLogUtil.e("", "========= " + scrollState);
                // While flinging the adapter is marked busy. Touch scrolling clears that flag, and
                // on idle loadImgList clears it and fills the rows that are still missing images.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        loadImgList();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        listFragmentAdapter.setBusy(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        listFragmentAdapter.setBusy(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisiableItem, int visibleItemCount,
                    int totalItemCount) {

            }

            @Override
            public void onScrollDirection(boolean isUp, int distance) {
                AutogenSubNavDelegate.OnAutogenSubNavReverseListener onAutogenSubNavReverseListener = AutogenSubNavDelegate
                        .getInstance().getOnAutogenSubNavReverseListener();
                if (onAutogenSubNavReverseListener != null) {
                    // Scrolling up asks the sub-nav bar handler for state false and scrolling down
                    // for true. Nothing happens when no listener is registered.
                    if (isUp) {
                        onAutogenSubNavReverseListener.handleSubNavBar(false, mPullRefreshListView);
                    } else {
                        onAutogenSubNavReverseListener.handleSubNavBar(true, mPullRefreshListView);
                    }
                }
            }
        });

        // Applies the current sub-nav height as soon as the list exists, because earlier calls
        // found no list to pad.
        changePaddingTop(subNavMoveHeight);
        return view;
    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);

        if (mPullRefreshListView != null) {
            mPullRefreshListView.setPadding(0, subNavMoveHeight, 0, 0);
        }
    }

    @Override
    protected void initWidgetActions() {
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            // A pull by hand always refreshes. A programmatic refresh refreshes only when
            // loadDataByNet set isRefresh, and that flag is cleared here so it works once;
            // otherwise the first load runs.
            public void onRefresh() {
                if (mPullRefreshListView.isHand()) {
                    onRefreshEvent();
                } else {
                    if (isRefresh) {
                        isRefresh = false;
                        onRefreshEvent();
                    } else {
                        onInitEvent();
                    }
                }
            }
        });
        mPullRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
            public void onRefresh() {
                onMoreEvent();
            }
        });
        // The list loads itself on start unless boardId is -100000L, in which case the bottom bar
        // is hidden and no request is made.
        if (boardId != -100000L) {
            mPullRefreshListView.onRefresh();
        } else {
            mPullRefreshListView.hideBottom();
        }

        AutogenChannelDelegate.getInstance()
                .setOnAutogenChannelListener(new AutogenChannelDelegate.OnAutogenChannelListener() {

                    @Override
                    public void changeListForBoard(long boardId) {
                    }
                });
    }

    /**
     * 请求数据
     */
    private void onInitEvent() {
        // false here and true in onRefreshEvent is the only difference between setting up the
        // cache for a first load and for a refresh.
        infoService.initCacheDB(boardId, pageSize, boardCategoryId, false);

        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        // Code 3 marks a first load, which also restores the saved scroll position.
        loadDataAsyncTask.execute(3);
    }

    /**
     * 刷新列表
     */
    private void onRefreshEvent() {
        infoService.initCacheDB(boardId, pageSize, boardCategoryId, true);

        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(1);
    }

    /**
     * 加载更多
     */
    private void onMoreEvent() {
        // The cache is not set up again, so the service goes on from the state left by the last
        // init or refresh.
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    /**
     * A null result sets footer state 0. An empty one sets an empty list and state 2. An error
     * code on the first item shows a message and also sets 0. Otherwise the topics replace the
     * shown list.
     */
    private void onRefreshPostExecute(int reqId, List<InfoTopicModel> result) {
        mPullRefreshListView.onRefreshComplete();
        if (result != null) {
            if (result.isEmpty()) {
                // 没帖子
                resetListView(reqId);
                listFragmentAdapter.setInfoTopicList(new ArrayList<InfoTopicModel>());
                mPullRefreshListView.onBottomRefreshComplete(2);
            } else {
                // 有帖子
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
                    resetListView(reqId);
                    mPullRefreshListView.onBottomRefreshComplete(0);
                } else {
                    // totalNum and hasNext are read only from the first item of the page.
                    InfoTopicModel infoTopicTemp = result.get(0);
                    int totalNum = infoTopicTemp.getTotalNum();

                    // Replaces the contents of the shared list rather than the object, so the
                    // adapter reference stays valid, then empties the service's list.
                    intoTopicList.clear();
                    intoTopicList.addAll(result);
                    result.clear();

                    listFragmentAdapter.setInfoTopicList(intoTopicList);
                    listFragmentAdapter.notifyDataSetChanged();
                    if (reqId == 3) {
                        // Only the first load jumps to the position saved by onPause, read back
                        // from the service cache.
                        mPullRefreshListView.setSelection(infoService.getCacheDB());
                    }
                    if (infoTopicTemp.isHasNext()) {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    } else {
                        // With no next page, a full list ends the footer with state 5 and a
                        // cache-date text when the data came from local storage, or with state 3
                        // otherwise. Example: totalNum 20 with 20 items gives 3 from the network;
                        // with only 15 items the footer goes back to 0.
                        if (intoTopicList.size() >= totalNum) {
                            if (infoService.getInfoByLocal()) {
                                String cacheText = MCStringBundleUtil.resolveString(
                                        mcResource.getStringId("mc_forum_cache_load_more"), infoService.getRefreshDate(),
                                        activity);
                                mPullRefreshListView.onBottomRefreshComplete(5, cacheText);
                            } else {
                                mPullRefreshListView.onBottomRefreshComplete(3);
                            }
                        } else {
                            mPullRefreshListView.onBottomRefreshComplete(0);
                        }
                    }
                }
            }
        } else {
            mPullRefreshListView.onBottomRefreshComplete(0);
            resetListView(reqId);
        }

    }

    /**
     * Unlike a refresh, an empty page here means the end of the data, so the footer gets state 5
     * or 3 and the shown list is left as it is.
     */
    private void onMorePostExecute(List<InfoTopicModel> result) {
        if (result != null) {
            if (result.isEmpty()) {
                if (infoService.getInfoByLocal()) {
                    String cacheText = MCStringBundleUtil.resolveString(
                            mcResource.getStringId("mc_forum_cache_load_more"), infoService.getRefreshDate(), activity);
                    mPullRefreshListView.onBottomRefreshComplete(5, cacheText);
                } else {
                    mPullRefreshListView.onBottomRefreshComplete(3);
                }
            } else {
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
                    mPullRefreshListView.onBottomRefreshComplete(0);
                } else {

                    InfoTopicModel infoTopicTemp = result.get(0);
                    int totalNum = infoTopicTemp.getTotalNum();

                    // Appends the page to the shared list, then empties the service's list just as
                    // the refresh path does.
                    intoTopicList.addAll(result);
                    result.clear();

                    listFragmentAdapter.setInfoTopicList(intoTopicList);
                    // The adapter is notified whether loadMoreData or the footer started the load.
                    if (isLoadMore) {
                        isLoadMore = false;
                    }
                    listFragmentAdapter.notifyDataSetChanged();
                    if (infoTopicTemp.isHasNext()) {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    } else {
                        // Uses the same end rule as a refresh: no next page plus a list at or
                        // above totalNum ends the footer, and a shorter list leaves it at 0.
                        if (intoTopicList.size() >= totalNum) {
                            if (infoService.getInfoByLocal()) {
                                String cacheText = MCStringBundleUtil.resolveString(
                                        mcResource.getStringId("mc_forum_cache_load_more"), infoService.getRefreshDate(),
                                        activity);
                                mPullRefreshListView.onBottomRefreshComplete(5, cacheText);
                            } else {
                                mPullRefreshListView.onBottomRefreshComplete(3);
                            }
                        } else {
                            mPullRefreshListView.onBottomRefreshComplete(0);
                        }
                    }
                }
            }
        } else {
            mPullRefreshListView.onBottomRefreshComplete(0);
        }

    }

    /**
     * Only the first load redraws on empty or failed results, which shows any cached rows the
     * adapter already holds; a failed refresh leaves the list alone.
     */
    private void resetListView(int reqId) {
        if (reqId == 3) {
            listFragmentAdapter.notifyDataSetChanged();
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
        // Saves the first visible position, counting the ad header, which a later first load
        // restores with setSelection.
        infoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
    }

    @Override
    public void loadMoreData() {
        isLoadMore = true;
        onMoreEvent();
    }

    /**
     * With no list yet, isRefresh stays true, so the next programmatic refresh is a real refresh
     * and not a first load.
     */
    @Override
    public void loadDataByNet() {
        if (boardId != -100000L) {
            isRefresh = true;
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefresh();
            }
        }
    }

    /**
     * One task per request, added through addAsyncTask; reqId is set in the background and read in
     * onPostExecute to choose the handler.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<InfoTopicModel>> {

        private int reqId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Refreshes the ad header with the constant 8001 before each request starts.
            changeAdViewData(8001);
        }

        @Override
        protected List<InfoTopicModel> doInBackground(Integer... params) {
            reqId = params[0];
            // The source is picked in order: no moduleModel gives null, module type 10 gives the
            // recommended list, boardId -12 favourites, -11 comments, and any other case the topic
            // list.
            return moduleModel == null ? null : moduleModel.getModuleType() == 10 ? infoService
                    .getInfoRecommendList() : boardId == -12L ? infoService
                    .getInfoFavorList(userId) : boardId == -11L ? infoService
                    .getInfoCommentList(userId) : infoService.getInfoTopicList();
        }

        @Override
        protected void onPostExecute(List<InfoTopicModel> result) {
            // Codes 3 and 1 share the refresh handler, which checks the code again to decide on
            // restoring position and resetting the view.
            switch (reqId) {
                case 3:
                    onRefreshPostExecute(reqId, result);
                    break;
                case 1:
                    onRefreshPostExecute(reqId, result);
                    break;
                case 2:
                    onMorePostExecute(result);
                    break;
            }
        }

    }

    /**
     * 加载list图片
     */
    private void loadImgList() {
        // Clears the busy flag first so that the image loads started below are not held back.
        if (mPullRefreshListView != null) {
            listFragmentAdapter.setBusy(false);
            // 当滑动停止时，加载ListView中当前可视的itemView
            int count = mPullRefreshListView.getChildCount();
            MCLogUtil.e("", count + " == count");
            for (int i = 0; i < count; i++) {
                View child = mPullRefreshListView.getChildAt(i);
                // The instanceof check skips children without a holder tag, such as the ad header.
                if (child.getTag() instanceof InfoList4FragmentAdapterHolder) {
                    InfoList4FragmentAdapterHolder holder = (InfoList4FragmentAdapterHolder) child.getTag();
                    // Only rows whose preview image has no drawable yet start a load, so rows
                    // already filled are not fetched again.
                    if (holder.getPreImg().getDrawable() == null) {
                        listFragmentAdapter.loadImgByTag(holder.getPreImg());
                    }
                }
            }
        }
    }

}
