package com.pelmevex.info.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelmevex.activity.adapter.SlideFragmentAdapter;
import com.pelmevex.activity.delegate.AutogenChannelDelegate;
import com.pelmevex.activity.delegate.AutogenSubNavDelegate;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.info.model.InfoTopicLoopModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.InfoServiceImpl2;
import com.pelmevex.info.activity.fragment.adapter.InfoList1FragmentAdapter;
import com.pelmevex.widget.AutogenViewPager;
import com.pelmevex.widget.HeaderViewPager;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Info list style 1: a header of looping slide pictures above the topic list. The server sends
 * the slide topics first in the topic list, and the first topic carries the slide pictures; the
 * list adapter skips those topics.
 */
public class InfoList1Fragment extends BaseListFragment {

    /**
     * The same size is passed to initCacheDB on every first load and refresh.
     */
    private int                      pageSize              = 20;
    private InfoList1FragmentAdapter infoList1FragmentAdapter;
    private PullToRefreshListView    mPullRefreshListView;
    private long                     boardId               = -10000L;
    /**
     * Stays 0 without a board model; it goes to initCacheDB.
     */
    private long                     boardCategoryId       = 0;
    private InfoService              infoService;
    /**
     * Shared with the data cache and the adapter; after initData it is only refilled in place,
     * never reassigned.
     */
    private List<InfoTopicModel>     intoTopicList;
    /**
     * The slide adapter and the list adapter hold this same list, so setLoopList clears and
     * refills it rather than replacing it.
     */
    private List<InfoTopicLoopModel> infoTopicLoopModelList = new ArrayList<InfoTopicLoopModel>();
    /**
     * Read from the arguments; used only for the favourite and comment lists.
     */
    private long                     userId;
    /**
     * The pager page this list sits on; it makes adTag differ per page.
     */
    private int                      listViewPosition;

    /** The list screens' pager; it stops paging while the slide header is dragged. */
    private AutogenViewPager         autogenViewPager;
    private View                     slideView;
    private HeaderViewPager          headerViewPager;
    private TextView                 slideTitleText;
    private SlideFragmentAdapter     slideFragmentAdapter;
    /**
     * Reset to 0 when a new slide list is shorter.
     */
    private int                      currentHeaderPosition = 0;

    /**
     * Used where the fragment is created from its class (the personal centre tabs); those lists
     * have no slides.
     */
    public InfoList1Fragment() {
    }

    /**
     * Passed on to the slide header and slide adapter in initViews; the no-argument constructor
     * leaves it null.
     */
    public InfoList1Fragment(AutogenViewPager autogenViewPager) {
        this.autogenViewPager = autogenViewPager;
    }

    @Override
    protected void initData() {
        super.initData();

        // Without arguments, userId and listViewPosition stay 0.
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
        // Slides come from whatever list the cache holds; the header is hidden if it has none.
        setLoopList(intoTopicList);
        // One ad slot per page of the pager.
        adTag = FRAGMENT_TAG + listViewPosition;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                mcResource.getLayoutId("info_list1_fragment"), container, false);
        view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg1"));

        mPullRefreshListView = (PullToRefreshListView) view
                .findViewById(mcResource.getViewId("mc_forum_list_content"));

        infoList1FragmentAdapter = new InfoList1FragmentAdapter(activity,
                intoTopicList, boardId, moduleModel, adTag, infoTopicLoopModelList);

        // Headers go in before setAdapter: the slides first, then the ad.
        slideView = inflater.inflate(mcResource.getLayoutId("info_list_fragment_slide"), null);
        headerViewPager = (HeaderViewPager) slideView.findViewById(mcResource
                .getViewId("view_pager"));
        slideTitleText = (TextView) slideView.findViewById(mcResource.getViewId("title_text"));
        headerViewPager.setAutogenViewPager(autogenViewPager);
        headerViewPager.setmPullRefreshListView(mPullRefreshListView);
        slideFragmentAdapter = new SlideFragmentAdapter(getFragmentManager(), activity,
                autogenViewPager, infoTopicLoopModelList, boardId, moduleModel);
        headerViewPager.setAdapter(slideFragmentAdapter);
        // false makes the header unselectable, so taps on it are not list item clicks.
        mPullRefreshListView.addHeaderView(slideView, null, false);

        adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"), null);
        mPullRefreshListView.addHeaderView(adView, null, false);

        // Before API 19 a ListView rejects headers added after its adapter is set, hence this
        // order.
        mPullRefreshListView.setAdapter(infoList1FragmentAdapter);
        // Shows or hides the header for the slides already held, now that its views exist.
        updateSlideView();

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
                // Scrolling up hides the sub navigation bar, scrolling down shows it.
                AutogenSubNavDelegate.OnAutogenSubNavReverseListener onAutogenSubNavReverseListener = AutogenSubNavDelegate
                        .getInstance().getOnAutogenSubNavReverseListener();
                if (onAutogenSubNavReverseListener != null) {
                    onAutogenSubNavReverseListener.handleSubNavBar(!isUp, mPullRefreshListView);
                }
            }
        });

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

    /**
     * The slide shown in the header; the list screen lets the sliding menu take the swipe only on
     * the first slide.
     */
    @Override
    public int getCurrentHeaderPosition() {
        return currentHeaderPosition;
    }

    @Override
    protected void initWidgetActions() {
        headerViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentHeaderPosition = position;
                // Keeps the title and getCurrentHeaderPosition on the slide the user swiped to.
                updateSlideTitle();
            }
        });

        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

                    // A drag by hand refreshes; a programmatic refresh refreshes only when
                    // loadDataByNet asked for it, otherwise it is the first load.
                    public void onRefresh() {
                        if (mPullRefreshListView.isHand()) {
                            onRefreshEvent();
                        } else if (isRefresh) {
                            // Cleared before the call so the next programmatic refresh is a first
                            // load again.
                            isRefresh = false;
                            onRefreshEvent();
                        } else {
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

        // A board id of -100000L does not load at start; its bottom bar is hidden.
        if (boardId != -100000L) {
            mPullRefreshListView.onRefresh();
        } else {
            mPullRefreshListView.hideBottom();
        }

        AutogenChannelDelegate.getInstance().setOnAutogenChannelListener(
                new AutogenChannelDelegate.OnAutogenChannelListener() {

                    @Override
                    public void changeListForBoard(long boardId) {
                    }
                });
    }

    /**
     * Takes the slide pictures from the first topic of a first page; a list without them (a
     * cached list, the favourite or comment lists) has no slides.
     */
    private void setLoopList(List<InfoTopicModel> topicList) {
        // Cleared first, so a list without slides keeps none from the previous list.
        infoTopicLoopModelList.clear();
        if (topicList != null && !topicList.isEmpty()
                && topicList.get(0).getInfoLoopModelList() != null) {
            infoTopicLoopModelList.addAll(topicList.get(0).getInfoLoopModelList());
        }
    }

    /**
     * Shows the slide header only when there are slides.
     */
    private void updateSlideView() {
        slideFragmentAdapter.setInfoTopicLoopModelList(infoTopicLoopModelList);
        slideFragmentAdapter.notifyDataSetChanged();
        if (infoTopicLoopModelList.isEmpty()) {
            headerViewPager.setVisibility(View.GONE);
            slideTitleText.setVisibility(View.GONE);
        } else {
            headerViewPager.setVisibility(View.VISIBLE);
            slideTitleText.setVisibility(View.VISIBLE);
            // A new slide list may be shorter: slide 4 was shown and 3 new slides came, so slide 0
            // is shown.
            if (currentHeaderPosition >= infoTopicLoopModelList.size()) {
                currentHeaderPosition = 0;
            }
            headerViewPager.setCurrentItem(currentHeaderPosition);
            updateSlideTitle();
        }
    }

    private void updateSlideTitle() {
        // No title is set for an empty list or an index past its end.
        if (currentHeaderPosition < infoTopicLoopModelList.size()) {
            slideTitleText.setText(infoTopicLoopModelList.get(currentHeaderPosition).getTitle());
        }
    }

    private void onInitEvent() {
        // The service's cache state is set up before the task starts, since doInBackground reads
        // the list with no page argument.
        infoService.initCacheDB(boardId, pageSize, boardCategoryId, false);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        // 3 marks a first load; only it restores the saved row.
        loadDataAsyncTask.execute(new Integer[] { 3 });
    }

    private void onRefreshEvent() {
        infoService.initCacheDB(boardId, pageSize, boardCategoryId, true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(new Integer[] { 1 });
    }

    private void onMoreEvent() {
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        // No cache set-up: load more relies on the state the last initCacheDB left in the service.
        loadDataAsyncTask.execute(new Integer[] { 2 });
    }

    /**
     * Bottom state after a page: "more" while the server has a next page or rows are missing,
     * otherwise the end state (for a local list, the cache hint with the refresh date).
     */
    private void completeBottom(InfoTopicModel infoTopicTemp) {
        // Also "more" when fewer rows are held than the total, e.g. 20 rows of 45 with hasNext
        // false.
        if (infoTopicTemp.isHasNext() || intoTopicList.size() < infoTopicTemp.getTotalNum()) {
            mPullRefreshListView.onBottomRefreshComplete(0);
        } else {
            completeBottomEnd();
        }
    }

    private void completeBottomEnd() {
        // A list served from the local cache ends with a hint carrying its last refresh date.
        if (infoService.getInfoByLocal()) {
            String cacheText = MCStringBundleUtil.resolveString(
                    mcResource.getStringId("mc_forum_cache_load_more"),
                    infoService.getRefreshDate(), activity);
            // State 5 takes the text as its second argument.
            mPullRefreshListView.onBottomRefreshComplete(5, cacheText);
        } else {
            mPullRefreshListView.onBottomRefreshComplete(3);
        }
    }

    /**
     * A refresh replaces the whole list and the slides; the first element carries the error code,
     * the total and the has-next flag.
     */
    private void onRefreshPostExecute(int reqId, List<InfoTopicModel> result) {
        // The pull-down header closes in every case, also after an error.
        mPullRefreshListView.onRefreshComplete();
        if (result == null) {
            mPullRefreshListView.onBottomRefreshComplete(0);
            // The list is kept as it was; only a first load redraws it.
            resetListView(reqId);
        } else if (result.isEmpty()) {
            resetListView(reqId);
            // An empty first page removes all rows and, through setLoopList on the empty list, all
            // slides.
            intoTopicList.clear();
            setLoopList(intoTopicList);
            updateSlideView();
            infoList1FragmentAdapter.notifyDataSetChanged();
            mPullRefreshListView.onBottomRefreshComplete(2);
        } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
            showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
            resetListView(reqId);
            mPullRefreshListView.onBottomRefreshComplete(0);
        } else {
            InfoTopicModel infoTopicTemp = result.get(0);
            // The cached list is refilled in place: the adapter and the data cache share it.
            intoTopicList.clear();
            intoTopicList.addAll(result);
            // infoTopicTemp was taken before this clear; reading result.get(0) after it would
            // throw.
            result.clear();
            setLoopList(intoTopicList);
            updateSlideView();
            // The same list object again; the adapter keeps sharing it.
            infoList1FragmentAdapter.setInfoTopicList(intoTopicList);
            infoList1FragmentAdapter.notifyDataSetChanged();
            // Only the first load goes back to the row saved by onPause.
            if (reqId == 3) {
                // The saved index counts header rows as getFirstVisiblePosition does, so it is set
                // back as is.
                mPullRefreshListView.setSelection(infoService.getCacheDB());
            }
            completeBottom(infoTopicTemp);
        }
    }

    /**
     * Load-more appends a page; the slides stay as they are.
     */
    private void onMorePostExecute(List<InfoTopicModel> result) {
        if (result == null) {
            mPullRefreshListView.onBottomRefreshComplete(0);
        } else if (result.isEmpty()) {
            // An empty later page ends the list; the rows already shown stay.
            completeBottomEnd();
        } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
            showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
            mPullRefreshListView.onBottomRefreshComplete(0);
        } else {
            InfoTopicModel infoTopicTemp = result.get(0);
            intoTopicList.addAll(result);
            // infoTopicTemp was taken before this clear.
            result.clear();
            infoList1FragmentAdapter.setInfoTopicList(intoTopicList);
            infoList1FragmentAdapter.notifyDataSetChanged();
            completeBottom(infoTopicTemp);
        }
    }

    /**
     * After an empty or failed first load the adapter is redrawn, since it may show cached rows.
     */
    private void resetListView(int reqId) {
        if (reqId == 3) {
            infoList1FragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The first visible row is saved; the next first load goes back to it.
        infoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
    }

    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<InfoTopicModel>> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the write visible
         * on the main thread.
         */
        private int reqId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before every load, whatever its kind.
            changeAdViewData(8001);
        }

        @Override
        protected List<InfoTopicModel> doInBackground(Integer... params) {
            reqId = params[0];
            // Module type 10 is the recommend list, board -12 the user's favourites, board -11
            // the user's comments, any other board its topics.
            return moduleModel == null ? null : moduleModel.getModuleType() == 10 ? infoService
                    .getInfoRecommendList() : boardId == -12L ? infoService
                    .getInfoFavorList(userId) : boardId == -11L ? infoService
                    .getInfoCommentList(userId) : infoService.getInfoTopicList();
        }

        @Override
        protected void onPostExecute(List<InfoTopicModel> result) {
            // 3 first load, 1 pull-down refresh, 2 load more.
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
        onMoreEvent();
    }

    @Override
    public void loadDataByNet() {
        if (boardId != -100000L) {
            // Stays set if the list view does not exist yet, so the start-up load then runs as a
            // refresh instead of a first load.
            isRefresh = true;
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefresh();
            }
        }
    }
}
