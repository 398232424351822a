/*
 * Shows a board's gallery items in a pull-to-refresh list with an ad header, and loads pages from
 * a GalleryService on a background AsyncTask. Each load carries a request code: 3 for the initial
 * load, 1 for a refresh and 2 for load-more. onPostExecute sends codes 3 and 1 to
 * onRefreshPostExecute, which replaces the list, and code 2 to onMorePostExecute, which appends to
 * it. galleryList is read from the application cache and passed to the adapter, and both handlers
 * change it in place before calling notifyDataSetChanged. initViews and initWidgetActions use
 * fields that initData sets, so initData has to run first.
 */
package com.pelmevex.gallery.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl2;
import com.pelmevex.gallery.activity.delegate.FallWallDelegate;
import com.pelmevex.gallery.activity.fragment.adapter.GalleryList5FragmentAdapter;
import com.pelmevex.gallery.activity.fragment.adapter.holder.GalleryList5FragmentHolder;
import com.pelmevex.widget.helper.BigImgUrlHelper;
import com.brasanix.base.activity.helper.MCImageViewerHelper;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryList5Fragment extends BaseGalleryListFragment implements
        FallWallDelegate {

    /**
     * Used as the log tag in loadImageFallWall and recycleImageFallWall.
     */
    public String TAG = "GalleryList6Fragment";

    private PullToRefreshListView pullToRefreshView;

    private GalleryList5FragmentAdapter listAdapter;

    private GalleryService galleryService;

    private List<GalleryModel> galleryList;

    private Map<String, ImageView> imageMap;

    /**
     * Page size passed to initCacheDB on both the initial load and a refresh.
     */
    private int pageSize = 20;

    /**
     * initData replaces this with the board model's id. The values -13, -12 and -11 make
     * doInBackground read the user's own lists instead of the board gallery.
     */
    private long boardId = -10000L;

    private long boardCategoryId = 0;

    /**
     * Written in dp here, then overwritten with pixels in initData. Running initData a second time
     * would convert the pixel value again.
     */
    private int rowSpace = 5;

    private int columnSpace = 5;

    /**
     * Taken from the "user_id" argument, or 0 when it is absent. Only the special board ids in
     * doInBackground read it.
     */
    private long userId;

    @Override
    protected void initData() {
        super.initData();
        // With no arguments, userId keeps its default of 0.
        if (args != null) {
            userId = args.getLong("user_id", 0L);
        }
        boardId = boardModel.getBoardId();
        boardCategoryId = boardModel.getCategoryId();
        galleryService = new GalleryServiceImpl2(activity);

        // The cached list, keyed by module id and board id, is the one the adapter displays and
        // the post-execute handlers change.
        galleryList = application.getAutogenDataCache()
                .getGalleryList(moduleModel.getModuleId(), boardId);

        imageMap = new HashMap<String, ImageView>();
        // dp to pixels, for example 5 dp becomes PhoneUtil.dip2px(activity, 5).
        rowSpace = (int) PhoneUtil.dip2px(getActivity(), rowSpace);
        columnSpace = (int) PhoneUtil.dip2px(getActivity(), columnSpace);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                mcResource.getLayoutId("gallery_list5_fragment"), container,
                false);

        view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg1"));

        pullToRefreshView = (PullToRefreshListView) view
                .findViewById(mcResource.getViewId("mc_forum_list_content"));

        listAdapter = new GalleryList5FragmentAdapter(getActivity(),
                galleryList, moduleModel, boardId);

        // Inflated with no parent and added as a header that cannot be selected, so the ad sits
        // above the gallery rows.
        adView = (AdView) inflater.inflate(
                mcResource.getLayoutId("ad_view"), null);
        pullToRefreshView.addHeaderView(adView, null, false);

        pullToRefreshView.setAdapter(listAdapter);

        // Applies the current sub-nav offset now that the list exists. Calls made earlier skip the
        // padding because of the null check in changePaddingTop.
        changePaddingTop(subNavMoveHeight);

        return view;
    }

    @Override
    protected void initWidgetActions() {
        pullToRefreshView.setScrollListener(new PullToRefreshListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // An idle state loads images for the visible rows, a fling marks the adapter busy,
                // and touch scrolling clears the busy flag.
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    loadImageFallWall(0);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    listAdapter.setBusy(false);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    listAdapter.setBusy(true);
                    break;
                default:
                    break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollDirection(boolean isUp, int distance) {

            }

        });

        pullToRefreshView
                .setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // A manual pull always refreshes (code 1). A programmatic refresh after
                        // loadDataByNet also refreshes and clears isRefresh, so it happens only
                        // once. Any other programmatic refresh runs the initial load (code 3).
                        if (pullToRefreshView.isHand()) {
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

        pullToRefreshView
                .setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

                    @Override
                    public void onRefresh() {
                        onMoreEvent();
                    }
                });

        // Starts the first load without a manual pull. When this reaches the listener, isRefresh
        // is still false, so it goes to onInitEvent.
        if (boardId != -100000L) {
            pullToRefreshView.onRefresh(false);
        }
        adView.showAd(8021);
    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);
        if (pullToRefreshView != null) {
            pullToRefreshView.setPadding(0, subNavMoveHeight, 0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad view is freed along with the fragment's view.
        adView.free();
    }

    /**
     * 初始化加载event
     */
    public void onInitEvent() {
        // The initial load calls initCacheDB with false, while a refresh calls it with true.
        galleryService.initCacheDB(boardId, pageSize, boardCategoryId, false);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        // The task is registered with the base class through addAsyncTask before it starts.
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(3);
    }

    /**
     * 刷新加载event
     */
    public void onRefreshEvent() {
        galleryService.initCacheDB(boardId, pageSize, boardCategoryId, true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(1);
    }

    /**
     * 加载更多event
     */
    public void onMoreEvent() {
        // initCacheDB is not called here, so the service keeps the state set by the last init or
        // refresh.
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    /**
     * 刷新调用后post执行event函数
     */
    public void onRefreshPostExecute(int reqId, List<GalleryModel> result) {
        // The top refresh indicator is stopped first, whatever the result.
        pullToRefreshView.onRefreshComplete();
        if (result != null) {
            // An empty result, a result whose first item has an error code, and a normal page each
            // end the bottom refresh with a different code.
            if (result.isEmpty()) {
                pullToRefreshView
                        .onBottomRefreshComplete(2);
            } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                showMessage(MCForumErrorUtil.convertErrorCode(activity, result
                        .get(0).getErrorCode()));
                pullToRefreshView
                        .onBottomRefreshComplete(0);
            } else {
                GalleryModel galleryModelTemp = result.get(0);
                // The total count is read from the first element only.
                int totalNum = galleryModelTemp.getTotalNum();
                galleryList.clear();
                galleryList.addAll(result);
                imageMap.clear();

                // For example, with totalNum 40 and 40 items loaded, the end is reached: code 5
                // with the cache text when the data came from the local cache, otherwise 3. With
                // 20 of 40 loaded, hasNext decides between 3 and 0.
                if (galleryList.size() >= totalNum) {
                    if (galleryService.getGalleryByLocal()) {
                        String cacheText = MCStringBundleUtil.resolveString(
                                mcResource
                                        .getStringId("mc_forum_cache_load_more"),
                                galleryService.getRefreshDate(), activity);
                        pullToRefreshView
                                .onBottomRefreshComplete(
                                        5,
                                        cacheText);
                    } else {
                        pullToRefreshView
                                .onBottomRefreshComplete(3);
                    }
                } else {
                    if (!galleryModelTemp.isHasNext()) {
                        pullToRefreshView
                                .onBottomRefreshComplete(3);
                    } else {
                        pullToRefreshView
                                .onBottomRefreshComplete(0);
                    }
                }
            }
            // The result list is emptied only after its elements have been copied into
            // galleryList.
            result.clear();
        } else {
            pullToRefreshView
                    .onBottomRefreshComplete(0);
        }
        // Runs for null, error and success alike, so the adapter never stays busy after a load.
        listAdapter.setBusy(false);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 加载更多调用后post执行event函数
     */
    public void onMorePostExecute(List<GalleryModel> result) {
        // Appends a page. An empty page means nothing more to load, ending with code 5 when
        // reading from the local cache and 3 otherwise.
        if (result != null) {
            if (result.isEmpty()) {
                if (galleryService.getGalleryByLocal()) {
                    String cacheText = MCStringBundleUtil
                            .resolveString(
                                    mcResource
                                            .getStringId("mc_forum_cache_load_more"),
                                    galleryService.getRefreshDate(), activity);
                    pullToRefreshView
                            .onBottomRefreshComplete(5);
                } else {
                    pullToRefreshView
                            .onBottomRefreshComplete(3);
                }
            } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                showMessage(MCForumErrorUtil.convertErrorCode(activity, result
                        .get(0).getErrorCode()));
                pullToRefreshView
                        .onBottomRefreshComplete(0);
            } else {
                GalleryModel galleryModelTemp = result.get(0);
                int totalNum = galleryModelTemp.getTotalNum();
                // Appends without any duplicate check, so items repeated across pages appear
                // twice.
                galleryList.addAll(result);
                listAdapter.notifyDataSetChanged();

                // Passes rich models for the whole list, not only the new page, to the image
                // viewer's size listener when one is set.
                if (MCImageViewerHelper.getInstance().getOnViewSizeListener() != null) {
                    MCImageViewerHelper.getInstance().getOnViewSizeListener()
                            .onViewerSizeListener(BigImgUrlHelper.parseRichModels(this.galleryList));
                }
                // Uses the same end-of-list test as onRefreshPostExecute, now counted over the
                // list after the append.
                if (galleryList.size() >= totalNum) {
                    if (galleryService.getGalleryByLocal()) {
                        String cacheText = MCStringBundleUtil.resolveString(
                                mcResource
                                        .getStringId("mc_forum_cache_load_more"),
                                galleryService.getRefreshDate(), activity);
                        pullToRefreshView
                                .onBottomRefreshComplete(
                                        5,
                                        cacheText);
                    } else {
                        pullToRefreshView
                                .onBottomRefreshComplete(3);
                    }
                } else {
                    if (!galleryModelTemp.isHasNext()) {
                        pullToRefreshView
                                .onBottomRefreshComplete(3);
                    } else {
                        pullToRefreshView
                                .onBottomRefreshComplete(0);
                    }
                }
            }
            result.clear();
        } else {
            pullToRefreshView
                    .onBottomRefreshComplete(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The service cache is saved each time the fragment pauses.
        galleryService.saveCacheDB();
    }

    /********** FallWallDelegate *************/
    @Override
    public void loadMoreData() {
        onMoreEvent();
    }

    @Override
    public void loadImageFallWall(int position) {
        // The position argument is ignored. Only the rows currently attached to the list are
        // visited.
        MCLogUtil.e(TAG, "loadImageFallWall");
        if (pullToRefreshView != null) {
            listAdapter.setBusy(false);
            int count = pullToRefreshView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = pullToRefreshView.getChildAt(i);
                if (child.getTag() instanceof GalleryList5FragmentHolder) {
                    GalleryList5FragmentHolder holder = (GalleryList5FragmentHolder) child
                            .getTag();
                    // Only images with no drawable are requested, so images already shown are not
                    // fetched again. Content images pass true and head images pass false.
                    if (holder.getContentImg().getDrawable() == null) {
                        listAdapter.loadImgByTag(holder.getContentImg(), true);
                    }
                    if (holder.getUserHeadImg().getDrawable() == null) {
                        listAdapter.loadImgByTag(holder.getUserHeadImg(), false);
                    }
                }
            }
        }
    }

    @Override
    public void recycleImageFallWall(int position) {
        MCLogUtil.e(TAG, "recycleImageFallWall");
        if (pullToRefreshView != null) {
            int count = pullToRefreshView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = pullToRefreshView.getChildAt(i);
                if (child.getTag() instanceof GalleryList5FragmentHolder) {
                    GalleryList5FragmentHolder holder = (GalleryList5FragmentHolder) child
                            .getTag();
                    holder.getUserHeadImg().setImageDrawable(null);
                    holder.getContentImg().setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public void loadDataByNet() {
        // Sets isRefresh so the next onRefresh goes to onRefreshEvent instead of the initial load.
        if (boardId != -100000L) {
            isRefresh = true;
            if (pullToRefreshView != null) {
                pullToRefreshView.onRefresh();
            }
        }
    }

    /********** LoadDataAsyncTask *************/
    private class LoadDataAsyncTask extends
            AsyncTask<Integer, Void, List<GalleryModel>> {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
         * the UI thread.
         */
        private int reqId;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before each load, whatever its request code.
            changeAdViewData(8021);
        }

        @Override
        protected List<GalleryModel> doInBackground(Integer... params) {
            // Each execute call passes exactly one request code.
            reqId = params[0];

            // special board ids select the user's own image, favorite and topic lists
            if (boardId == -13L) {
                return galleryService.getUserImageList(userId);
            } else if (boardId == -12L) {
                return galleryService.getUserFavorsList(userId);
            } else if (boardId == -11L) {
                return galleryService.getUserTopicList(userId);
            }
            // Every other board reads the page that the service's cache state points to, as set by
            // initCacheDB.
            return galleryService.getGalleryList();
        }

        @Override
        protected void onPostExecute(List<GalleryModel> result) {
            // Both 3 and 1 replace the list, 2 appends to it, and any other code is dropped.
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
            default:
                break;
            }
        }
    }

}
