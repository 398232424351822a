/*
 * Shows a pull-to-refresh list of info topics for one board, fetched through an InfoService on
 * background AsyncTasks. initData reads the arguments and board, builds the service and takes the
 * cached topic list. initViews builds the list with an ad header and an adapter over that list,
 * and initWidgetActions wires the top and bottom refresh listeners and starts the first load.
 * Every load runs a LoadDataAsyncTask tagged with a request id (1 refresh, 2 load more, 3 init),
 * whose result is routed to a handler that replaces or appends to intoTopicList and sets the
 * footer state. onPause stores the first visible row through saveCacheDB, and an init load
 * restores it through getCacheDB.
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
import com.pelmevex.info.activity.fragment.adapter.InfoList5FragmentAdapter;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class InfoList5Fragment extends BaseListFragment {



    private PullToRefreshListView mPullRefreshListView;
    private InfoList5FragmentAdapter listFragmentAdapter;//信息列表的Adapter
    private InfoService infoService;
    /**
     * Taken from the application data cache in initData and handed to the adapter in initViews;
     * the post-execute handlers clear and refill this same object rather than replacing it.
     */
    private List<InfoTopicModel> intoTopicList;//本地信息列表
    private int pageSize = 20;
    /**
     * Default used when there is no boardModel; together with the module id it is also the key for
     * the cached list lookup.
     */
    private long boardId = -10000;
    private long boardCategoryId = 0;
    private boolean isLoadMore = false;//是否是加载更多
    private long userId;//我的信息中要用到
    /**
     * Appended to FRAGMENT_TAG to form adTag, so each pager position gets its own ad tag.
     */
    private int listViewPosition;//记录列表在ViewPager中的位置
    int slideDistance = 0;//滑动的距离
    boolean viewPagerIsScroll = false;//ViewPager是否在滑动中
    int currentFragmentPosition = 0;//当前页面的Fragment位置



    @Override
    protected void initData() {
        super.initData();
        // args and boardModel may be null; the fields then keep their defaults (user 0, position
        // 0, board -10000, category 0).
        if (args != null) {
            userId = args.getLong("user_id", 0);
            listViewPosition = args.getInt("position", 0);
        }

        if(boardModel!=null){
            boardId = boardModel.getBoardId();
            boardCategoryId = boardModel.getCategoryId();
        }

        infoService = new InfoServiceImpl2(activity);
        // Comes after the boardModel block because the cache lookup needs the resolved boardId.
        intoTopicList = application.getAutogenDataCache().getInfoTopicList(moduleModel.getModuleId(), boardId);
        // adTag has to be set here because initViews passes it to the adapter.
        adTag = FRAGMENT_TAG + listViewPosition;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mcResource.getLayoutId("info_list2_fragment"), container, false);
        view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg3"));
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource.getViewId("mc_forum_list_content"));
        listFragmentAdapter = new InfoList5FragmentAdapter(activity, intoTopicList, moduleModel, boardId,adTag);
        adView = (AdView)inflater.inflate(mcResource.getLayoutId("ad_view"), null);
        // The ad is a header row with no data object and cannot be selected.
        mPullRefreshListView.addHeaderView(adView, null, false);
        mPullRefreshListView.setAdapter(listFragmentAdapter);
        mPullRefreshListView.setScrollListener(new PullToRefreshListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {}

            @Override
            public void onScroll(AbsListView arg0, int firstVisiableItem, int visibleItemCount, int totalItemCount) {}

            // Scrolling up calls handleSubNavBar with false and scrolling down with true; nothing
            // happens if no listener is registered on the delegate.
            @Override
            public void onScrollDirection(boolean isUp, int distance) {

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

        // Applies the current sub-nav offset now that the list exists; changePaddingTop skips the
        // padding while the list is still null.
        changePaddingTop(subNavMoveHeight);

        return view;
    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);
        if (mPullRefreshListView != null) {
            // Only the top padding is set; left, right and bottom are forced to 0.
            mPullRefreshListView.setPadding(0, subNavMoveHeight, 0, 0);
        }
    }


    @Override
    protected void initWidgetActions() {
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull by hand is always a refresh (request 1); a refresh started in code is a
                // refresh only when loadDataByNet set isRefresh, which is cleared here, and is
                // otherwise the initial load (request 3).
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
            @Override
            public void onRefresh() {
                onMoreEvent();
            }
        });
        // Must come after setOnRefreshListener so the refresh it starts reaches the listener
        // above.
        if(boardId != -100000){
            mPullRefreshListView.onRefresh();
        }else{
            mPullRefreshListView.hideBottom();
        }

        //接口回调
        AutogenChannelDelegate.getInstance().setOnAutogenChannelListener(new AutogenChannelDelegate.OnAutogenChannelListener() {
            @Override
            public void changeListForBoard(long boardId) {
            }
        });
    }

    // 请求类型: 1 刷新, 2 加载更多, 3 初始化
    private void onInitEvent() {
        // Init passes false and refresh passes true to initCacheDB before fetching; load more does
        // not call it at all.
        infoService.initCacheDB(boardId, pageSize,boardCategoryId, false);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        // Each task is registered with the base fragment before it starts.
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(3);
    }

    private void onRefreshEvent() {
        infoService.initCacheDB(boardId, pageSize,boardCategoryId, true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(1);
    }

    private void onMoreEvent() {
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    /**
     * Handles both refresh and init results; a null result counts as a failure, and footer state 0
     * is set.
     */
    private void onRefreshPostExecute(int reqId, List<InfoTopicModel> result) {
        mPullRefreshListView.onRefreshComplete();
        if (result != null) {
            if (result.isEmpty()) {
                resetListView(reqId);
                // The adapter gets a new empty list while intoTopicList keeps its old items, so a
                // later load more appends to those items and hands intoTopicList back to the
                // adapter.
                listFragmentAdapter.setInfoTopicList(new ArrayList<InfoTopicModel>());
                mPullRefreshListView.onBottomRefreshComplete(2);
            } else {
                // Errors come back as the first element carrying an error code; the shown list is
                // then left unchanged.
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
                    resetListView(reqId);
                    mPullRefreshListView.onBottomRefreshComplete(0);
                } else {
                    InfoTopicModel infoTopicTemp = result.get(0);
                    // totalNum is read from the first item only.
                    int totalNum = infoTopicTemp.getTotalNum();

                    intoTopicList.clear();
                    intoTopicList.addAll(result);
                    // intoTopicList already holds the item references, so clearing result does not
                    // empty it.
                    result.clear();

                    listFragmentAdapter.setInfoTopicList(intoTopicList);
                    listFragmentAdapter.notifyDataSetChanged();

                    if (reqId == 3) {
                        // Only on init does the list jump back to the position that onPause saved.
                        mPullRefreshListView.setSelection(infoService.getCacheDB());
                    }
                    // Footer choice: with more pages the state is 0; otherwise, if the list has
                    // reached totalNum, it is 5 with the cache date text for local data or 3 for
                    // network data, and 0 if not. For example, with totalNum 45 and no next page,
                    // 40 items give 0 and 45 items give 3 or 5.
                    if (infoTopicTemp.isHasNext()) {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    } else if (intoTopicList.size() >= totalNum) {
                        if (infoService.getInfoByLocal()) {
                            String cacheText = MCStringBundleUtil.resolveString(
                                    mcResource.getStringId("mc_forum_cache_load_more"),
                                    infoService.getRefreshDate(), activity);
                            mPullRefreshListView.onBottomRefreshComplete(5, cacheText);
                        } else {
                            mPullRefreshListView.onBottomRefreshComplete(3);
                        }
                    } else {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    }

                }
            }
        } else {//响应失败
            mPullRefreshListView.onBottomRefreshComplete(0);
            resetListView(reqId);
        }
    }

    /**
     * Appends instead of replacing, and an empty page ends paging with state 5 or 3 rather than
     * clearing the list. Failures never call resetListView.
     */
    private void onMorePostExecute(List<InfoTopicModel> result) {
        if (result != null) {
            if (result.isEmpty()) {
                if (infoService.getInfoByLocal()) {
                    String cacheText = MCStringBundleUtil.resolveString(
                            mcResource.getStringId("mc_forum_cache_load_more"),
                            infoService.getRefreshDate(), activity);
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

                    // With the list of 20 items and a page of 20, the list grows to 40 before the
                    // footer check against totalNum.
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
                    } else if (intoTopicList.size() >= totalNum) {
                        if (infoService.getInfoByLocal()) {
                            String cacheText = MCStringBundleUtil.resolveString(
                                    mcResource.getStringId("mc_forum_cache_load_more"),
                                    infoService.getRefreshDate(), activity);
                            mPullRefreshListView.onBottomRefreshComplete(5, cacheText);
                        } else {
                            mPullRefreshListView.onBottomRefreshComplete(3);
                        }
                    } else {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    }
                }
            }
        } else {
            mPullRefreshListView.onBottomRefreshComplete(0);
        }
    }

    /**
     * Only an init request notifies the adapter when a load fails or returns nothing.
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
        // Stores the first visible row so that the next init load can scroll back to it.
        infoService.saveCacheDB( mPullRefreshListView.getFirstVisiblePosition());
    }

    /**
     * reqId is written in doInBackground and read in onPostExecute, which AsyncTask runs
     * afterwards on the UI thread.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<InfoTopicModel>> {

        private int reqId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every load, including load more, calls changeAdViewData on the UI thread before
            // fetching.
            changeAdViewData(8001);
        }

        @Override
        protected List<InfoTopicModel> doInBackground(Integer... params) {
            // Without a moduleModel the task returns null, which the handlers treat as a failed
            // response; module type 10 is checked before either board id.
            reqId = params[0];
            // 模块类型10为推荐; 板块-12为我的收藏, -11为我的评论
            return moduleModel == null ? null :
                moduleModel.getModuleType() == 10 ? infoService.getInfoRecommendList() :
                    boardId == -12L ? infoService.getInfoFavorList(userId) :
                        boardId == -11L ? infoService.getInfoCommentList(userId) :
                            infoService.getInfoTopicList();
        }

        @Override
        protected void onPostExecute(List<InfoTopicModel> result) {
            // Refresh and init share one handler; an unknown id drops the result.
            switch (reqId) {
                case 1:
                    onRefreshPostExecute(reqId,result);
                    break;
                case 2:
                    onMorePostExecute(result);
                    break;
                case 3:
                    onRefreshPostExecute(reqId,result);
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void loadMoreData() {
        // The flag is set before the load starts and is cleared when the appended page arrives.
        isLoadMore = true;
        onMoreEvent();
    }

    @Override
    public void loadDataByNet() {
        // Sets isRefresh so the refresh listener runs onRefreshEvent instead of onInitEvent. If
        // the list is not built yet, the flag stays set, and the first onRefresh in
        // initWidgetActions becomes a refresh instead of an init.
        if(boardId != -100000){
            isRefresh = true;
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefresh();
            }
        }
    }
}
