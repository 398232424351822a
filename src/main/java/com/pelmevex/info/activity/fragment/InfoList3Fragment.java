/*
 * Shows a pull-to-refresh list of info topics and loads them off the UI thread through InfoService
 * in a LoadDataAsyncTask. initData reads the arguments and board, then takes a topic list from the
 * application's data cache. initViews builds the list view with an ad header and an adapter over
 * that same list. initWidgetActions wires the pull and bottom listeners and starts the first load.
 * Each load carries request id 1 (refresh), 2 (more) or 3 (init), and onPostExecute routes it to a
 * handler that rewrites the shared intoTopicList and sets the footer state; onPause hands the
 * first visible position to the service, and an init load scrolls to the position the service
 * returns.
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
import com.pelmevex.info.activity.fragment.adapter.InfoList3FragmentAdapter;
import com.pelmevex.info.activity.fragment.adapter.holder.InfoList3FragmentAdapterHolder;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class InfoList3Fragment extends BaseListFragment {

    /**
     * Passed to initCacheDB on init and refresh loads only; more loads never call initCacheDB.
     */
    private int pageSize = 20;
    private InfoService infoService;

    /**
     * Comes from the application cache keyed by module id and board id, and this same instance is
     * given to the adapter constructor and to setInfoTopicList, so results are copied into it in
     * place instead of replacing it.
     */
    private List<InfoTopicModel> intoTopicList;
    /**
     * Kept at -10000 when there is no boardModel; doInBackground compares it with -12 and -11 to
     * choose the favor or comment list.
     */
    private long boardId = -10000l;
    private long boardCategoryId = 0l;
    private InfoList3FragmentAdapter listFragmentAdapter;

    private PullToRefreshListView mPullRefreshListView;

    /**
     * Set by loadMoreData and cleared only after a more load that returns items without an error
     * code.
     */
    private boolean isLoadMore = false;
    private long userId;
    /**
     * Read from the "position" argument and appended to FRAGMENT_TAG to form adTag, so a fragment
     * at position 2 gets FRAGMENT_TAG followed by "2".
     */
    private int listViewPosition;

    @Override
    protected void initData() {
        super.initData();

        if (args != null) {
            // Missing keys fall back to 0 for both userId and the position.
            userId = args.getLong("user_id", 0);
            listViewPosition = args.getInt("position", 0);
        }

        if (boardModel != null) {
            boardId = boardModel.getBoardId();
            boardCategoryId = boardModel.getCategoryId();
        }

        infoService = new InfoServiceImpl2(activity);
        // Needs moduleModel to be non-null here, because getModuleId is called on it without a
        // check.
        intoTopicList = application.getAutogenDataCache()
                .getInfoTopicList(moduleModel.getModuleId(), boardId);
        adTag = FRAGMENT_TAG + listViewPosition;
    }

    int slideDistance = 0;
    boolean viewPagerIsScroll = false;
    int currentFragmentPosition = 0;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(mcResource.getLayoutId("info_list2_fragment"), container, false);

        view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg1"));
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource.getViewId("mc_forum_list_content"));

        listFragmentAdapter = new InfoList3FragmentAdapter(activity, intoTopicList,
                moduleModel, boardId, adTag);
        // The ad view is added as a non-selectable header before setAdapter, and the adapter
        // receives the same adTag.
        adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"), null);
        mPullRefreshListView.addHeaderView(adView, null, false);
        mPullRefreshListView.setAdapter(listFragmentAdapter);

        mPullRefreshListView.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg3"));

        mPullRefreshListView.setScrollListener(new PullToRefreshListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                // The adapter's busy flag is true only while flinging; a touch scroll clears it,
                // and on idle loadImgList clears it and fills in images for the rows now on
                // screen.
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

            public void onScroll(AbsListView arg0, int firstVisiableItem, int visibleItemCount,
                    int totalItemCount) {

            }

            @Override
            public void onScrollDirection(boolean isUp, int distance) {
                // Scrolling up passes false and scrolling down passes true to handleSubNavBar;
                // when no listener is registered the event is dropped.
                AutogenSubNavDelegate.OnAutogenSubNavReverseListener onAutogenSubNavReverseListener = AutogenSubNavDelegate.getInstance().getOnAutogenSubNavReverseListener();
                if (onAutogenSubNavReverseListener != null) {
                    if (isUp) {
                        onAutogenSubNavReverseListener.handleSubNavBar(false,mPullRefreshListView);
                    } else {
                        onAutogenSubNavReverseListener.handleSubNavBar(true,mPullRefreshListView);
                    }
                }
            }
        });

        // Applies the current subNavMoveHeight as top padding now that the list view exists.
        changePaddingTop(subNavMoveHeight);

        return view;
    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);
        // changePaddingTop can run before initViews has set the list view; in that case only the
        // super call has an effect.
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setPadding(0, subNavMoveHeight, 0, 0);
        }
    }

    @Override
    protected void initWidgetActions() {
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            public void onRefresh() {
                // A hand pull always runs a refresh (id 1); a call from code runs a refresh once
                // if loadDataByNet set isRefresh, otherwise an init load (id 3).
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

        // Starts the first load from code, so with isRefresh still false it goes down the init
        // path.
        if (boardId != -100000l) {
            mPullRefreshListView.onRefresh();
        } else {
            mPullRefreshListView.hideBottom();
        }

        // The registered changeListForBoard does nothing with the board id it receives.
        AutogenChannelDelegate.getInstance().setOnAutogenChannelListener(
                new AutogenChannelDelegate.OnAutogenChannelListener() {
                    @Override
                    public void changeListForBoard(long boardId) {
                    }

                });

    }

    private void onInitEvent() {
        // Init and refresh differ only in the last initCacheDB flag (false here, true on refresh)
        // and in the request id.
        infoService.initCacheDB(boardId, pageSize, boardCategoryId, false);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(3);
    }

    private void onRefreshEvent() {
        infoService.initCacheDB(boardId, pageSize, boardCategoryId, true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(1);
    }

    private void onMoreEvent() {
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<InfoTopicModel>> {

        private int reqId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before every load, whichever request id it carries.
            changeAdViewData(8001);
        }

        @Override
        protected List<InfoTopicModel> doInBackground(Integer... params) {
            // Kept in a field so onPostExecute, which runs on the UI thread, knows which handler
            // to call.
            reqId = params[0];

            // A null moduleModel yields null; module type 10 yields the recommend list whatever
            // the board; otherwise boardId -12 gives the favor list and -11 the comment list for
            // userId, and any other board gives the topic list.
            return moduleModel == null ? null
                    : (moduleModel.getModuleType() == 10 ?
                            infoService.getInfoRecommendList()
                            : (boardId == -12l ? infoService.getInfoFavorList(userId)
                                    : (boardId == -11l ?
                                            infoService.getInfoCommentList(userId)
                                            : infoService.getInfoTopicList())));
        }

        @Override
        protected void onPostExecute(List<InfoTopicModel> result) {
            // The three event methods only ever pass 1, 2 or 3, and init and refresh share one
            // handler that branches on reqId.
            switch (reqId) {
                case 1:
                    onRefreshPostExecute(reqId, result);
                    return;
                case 2:
                    onMorePostExecute(result);
                    return;

                case 3:
                    onRefreshPostExecute(reqId, result);
                    return;
            }
        }

    }

    private void onRefreshPostExecute(int reqId, List<InfoTopicModel> result) {
        // Footer codes: a null result gives 0; an empty one clears the adapter and gives 2; an
        // error on the first item shows a message and gives 0 with the list untouched.
        mPullRefreshListView.onRefreshComplete();
        if (result != null) {
            if (result.isEmpty()) {
                resetListView(reqId);
                // The adapter gets a fresh empty list, while intoTopicList keeps its old items.
                listFragmentAdapter.setInfoTopicList(new ArrayList<InfoTopicModel>());
                mPullRefreshListView.onBottomRefreshComplete(2);
            } else {
                // A failed request is reported through the errorCode of the first element rather
                // than by an exception.
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0)
                            .getErrorCode()));
                    resetListView(reqId);
                    mPullRefreshListView.onBottomRefreshComplete(0);
                } else {
                    InfoTopicModel infoTopicTemp = result.get(0);
                    // totalNum and hasNext are read from the first item before result is cleared.
                    int totalNum = infoTopicTemp.getTotalNum();

                    intoTopicList.clear();
                    intoTopicList.addAll(result);
                    // After the copy, result is emptied, so intoTopicList holds the only
                    // references.
                    result.clear();
                    listFragmentAdapter.setInfoTopicList(intoTopicList);
                    listFragmentAdapter.notifyDataSetChanged();
                    // Only the init load scrolls to the cached position; a refresh leaves the
                    // scroll where it is.
                    if (reqId == 3) {
                        mPullRefreshListView.setSelection(infoService.getCacheDB());
                    }

                    // With hasNext false and totalNum 40, 20 items give footer 0; 40 or more give
                    // 5 with the cache date text when the service read local data, otherwise 3.
                    if (infoTopicTemp.isHasNext()) {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    } else {
                        if (intoTopicList.size() >= totalNum) {
                            if (infoService.getInfoByLocal()) {
                                String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),
                                        infoService
                                                .getRefreshDate(), activity);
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

    private void onMorePostExecute(List<InfoTopicModel> result) {
        if (result != null) {
            if (result.isEmpty()) {
                // An empty page means nothing more is available: footer 5 with the cache date when
                // the data was local, otherwise 3.
                if (infoService.getInfoByLocal()) {
                    String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),
                            infoService
                                    .getRefreshDate(), activity);
                    mPullRefreshListView.onBottomRefreshComplete(5, cacheText);

                } else {
                    mPullRefreshListView.onBottomRefreshComplete(3);
                }

            } else {
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0)
                            .getErrorCode()));
                    mPullRefreshListView.onBottomRefreshComplete(0);

                } else {
                    InfoTopicModel infoTopicTemp = result.get(0);
                    int totalNum = infoTopicTemp.getTotalNum();
                    // New items go after the existing ones and are not checked against them for
                    // duplicates.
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
                        if (intoTopicList.size() >= totalNum) {
                            if (infoService.getInfoByLocal()) {
                                String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),
                                        infoService
                                                .getRefreshDate(), activity);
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

    private void resetListView(int reqId) {
        // Only init loads notify the adapter when they fail or return nothing.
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
        // Hands the first visible position to the service so a later init load can scroll back to
        // it.
        infoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
    }

    @Override
    public void loadMoreData() {
        // The flag is set before the load starts, so it is already true when onMorePostExecute
        // runs.
        isLoadMore = true;
        onMoreEvent();
    }

    @Override
    public void loadDataByNet() {
        if (boardId != -100000l) {
            // Makes the code-started onRefresh below take the refresh path (id 1) instead of the
            // init path.
            isRefresh = true;
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefresh();
            }
        }
    }

    /**
     * 加载图片
     */
    public void loadImgList() {
        // Cleared first, so loadImgByTag runs with the adapter not busy.
        listFragmentAdapter.setBusy(false);
        if (mPullRefreshListView != null) {
            int count = mPullRefreshListView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mPullRefreshListView.getChildAt(i);
                // Only visible children tagged with an adapter holder are checked, and only those
                // whose preview image has no drawable are loaded again.
                if (child.getTag() instanceof InfoList3FragmentAdapterHolder) {
                    InfoList3FragmentAdapterHolder holder = (InfoList3FragmentAdapterHolder) child
                            .getTag();
                    if (holder.getPreImg().getDrawable() == null) {
                        listFragmentAdapter.loadImgByTag(holder.getPreImg());
                    }

                }
            }
        }
    }
}
