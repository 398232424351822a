/*
 * Shows a board's gallery as a two-column pull-to-refresh waterfall, loading pages on background
 * tasks and thumbnails only when the waterfall asks for them. initData picks the board, category
 * and user ids and the cached gallery list, initViews configures the waterfall with an ad header,
 * and initWidgetActions wires the listeners and starts the first load. Init, refresh and load-more
 * each run LoadDataAsyncTask with request code 3, 1 or 2; the result either replaces the shown
 * list or is appended to it. imageMap ties each thumbnail URL to its ImageView, so the waterfall's
 * load and recycle callbacks can find the view by URL.
 */
package com.pelmevex.gallery.activity.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl2;
import com.pelmevex.gallery.activity.delegate.FallWallDelegate;
import com.pelmevex.widget.helper.BigImgUrlHelper;
import com.brasanix.base.activity.helper.MCImageViewerHelper;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshBase;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshWaterFall;
import com.brasanix.forum.android.model.FlowTag;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryList4Fragment extends BaseGalleryListFragment implements FallWallDelegate {
    /**
     * Null until initViews, which is why the methods the base class or delegate may call earlier
     * check it first.
     */
    private PullToRefreshWaterFall                   mPullToRefreshWaterFall;
    private int                                      pageSize = 20;
    /**
     * Obtained from the application's data cache for this module and board, so refreshes that
     * clear and refill it, and load-more that appends, change that cached list too.
     */
    private List<GalleryModel>                       galleryList;
    private GalleryService                           galleryService;
    /**
     * Overwritten in initData; it also selects the loader: -13, -12 and -11 fetch the user's
     * images, favourites and topics, and any other value fetches the board gallery.
     */
    private long                                     boardId = -10000;
    private long                                     userId;
    private long                                     boardCategoryId = 0;
    private Resources                                resources;
    /**
     * Keyed by thumbnail URL; if two cells share a URL, only the view registered last is kept.
     */
    private Map<String, ImageView>                   imageMap;
    /**
     * The same ratio is set on every FlowTag, so all cells have one shape.
     */
    private float                                    ratio = 1.35f;                       // 瀑布流图片的宽高比
    private int                                      count = 2;
    /**
     * Used for both the column gap and the row gap.
     */
    private int                                      COLUMN_SPACE = 2;

    @Override
    protected void initData() {
        // Runs before args, boardModel, moduleModel and application are read here, none of which
        // this method sets.
        super.initData();
        if (args != null) {
            // Without a "user_id" argument userId stays 0; it is only passed to the three
            // user-list loaders.
            userId = args.getLong("user_id", 0);
        }
        boardId = boardModel.getBoardId();
        boardCategoryId = boardModel.getCategoryId();
        galleryService = new GalleryServiceImpl2(activity);
        galleryList = application.getAutogenDataCache().getGalleryList(moduleModel.getModuleId(),
                boardId);
        resources = activity.getResources();
        imageMap = new HashMap<String, ImageView>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mcResource.getLayoutId("gallery_list1_fragment"),
                container, false);
        view.setBackgroundResource( mcResource.getDrawableId("mc_forum_bg3"));
        mPullToRefreshWaterFall = (PullToRefreshWaterFall) view.findViewById( mcResource.getViewId("mc_forum_list_content"));
        mPullToRefreshWaterFall.setColumnCount(count);
        mPullToRefreshWaterFall.setColumnSpace(COLUMN_SPACE);
        mPullToRefreshWaterFall.setRowSpace(COLUMN_SPACE);
        
        // Inflated without a parent because the waterfall takes it as its own header view.
        adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"), null);
        mPullToRefreshWaterFall.initView(activity, adView);
        // Applies the current sub-navigation offset now that the waterfall exists; earlier calls
        // skip the padding while it is null.
        changePaddingTop(subNavMoveHeight);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        mPullToRefreshWaterFall.setOnLoadItemListener(loadItemListener);
        mPullToRefreshWaterFall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            // Hand pulls always refresh; a refresh requested through loadDataByNet runs once and
            // clears the flag; anything else is treated as the initial load.
            public void onRefresh() {
                if(mPullToRefreshWaterFall.isHand()){
                    onRefreshEvent();
                }else if(isRefresh){
                    isRefresh = false;
                    onRefreshEvent();
                }else{
                    onInitEvent();
                }
            }
        });
        mPullToRefreshWaterFall.setOnBottomRefreshListener(new PullToRefreshBase.OnBottomRefreshListener() {
            public void onRefresh() {
                onMoreEvent();
            }
        });
        // The first automatic load goes through the listener above, so unless isRefresh was set it
        // ends in onInitEvent.
        if (boardId != -100000) {
            mPullToRefreshWaterFall.onRefresh(false);
        }
        adView.showAd(8021);
    }

    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);
        if(mPullToRefreshWaterFall != null){
            // Offsets the first child, the scrolling content, by the sub-navigation height.
            mPullToRefreshWaterFall.getChildAt(0).setPadding(0,subNavMoveHeight, 0,0);  
        }
    }

    private PullToRefreshWaterFall.OnLoadItemListener loadItemListener = new PullToRefreshWaterFall.OnLoadItemListener() {

        @Override
        public void loadLayout(LinearLayout linearLayout, FlowTag model) {
        }

        @Override
        public void loadImage(String url, boolean isLoad) {
            // When isLoad is false, only the three user-list boards still load.
            if (isLoad) {
                loadImageByUrl(url);
            } else {
                // 我的图片、收藏、话题版块始终加载
                if (boardId == -13
                        || boardId == -12
                        || boardId == -11) {
                    loadImageByUrl(url);
                }
            }
        }

        @Override
        public void onItemClick(int position, FlowTag tag) {
            startDetailActivity(position, boardId);
        }

        @Override
        public void recycleImage(String url) {
            ImageView imgView = imageMap.get(url);
            if (imgView != null) {
                // Clearing the drawable also re-enables loading, since loadImageByUrl only fetches
                // for views whose drawable is null.
                imgView.setImageDrawable(null);
            }

        }

        @Override
        public View getImgBox(FlowTag model) {
            ImageView imgView = new ImageView(activity);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setBackgroundColor(-1);
            // Registered under the same thumbnail URL that galleryModels2FlowTags sets, which is
            // the key loadImage and recycleImage later look up.
            imageMap.put(model.getThumbnailUrl(), imgView);
            return imgView;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the waterfall and the ad after the base class tears down its view.
        mPullToRefreshWaterFall.onDestroyView();
        adView.free();
    }

    public void onInitEvent() {
        // Differs from onRefreshEvent only in the final false flag and request code 3.
        galleryService.initCacheDB(boardId, pageSize, boardCategoryId, false);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        // The task is handed to the base class before it starts.
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(3);
    }

    public void onRefreshEvent() {
        galleryService.initCacheDB(boardId, pageSize, boardCategoryId, true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(1);
    }

    /**
     * No initCacheDB call, so the next page continues from the state set by the last init or
     * refresh.
     */
    public void onMoreEvent() {
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    /**
     * reqId is written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background step finishes.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<GalleryModel>> {
        private int reqId;

        @Override
        protected void onPreExecute() {
            changeAdViewData(8021);
        }

        @Override
        protected List<GalleryModel> doInBackground(Integer... params) {
            reqId = params[0];
            // For example boardId -12 calls getUserFavorsList(userId); getGalleryList takes no
            // arguments, so board, category and page size come from the earlier initCacheDB.
            return boardId == -13 ? galleryService
                    .getUserImageList(userId)
                    : boardId == -12 ? galleryService
                            .getUserFavorsList(userId)
                            : boardId == -11 ? galleryService
                                    .getUserTopicList(userId) : galleryService
                                    .getGalleryList();
        }

        @Override
        protected void onPostExecute(List<GalleryModel> obj) {
            // Codes 1 and 3 both replace the list, 2 appends, and any other code is ignored.
            switch (reqId) {
                case 1:
                    onRefreshPostExecute(reqId, obj);
                    break;
                case 2:
                    onMorePostExecute(obj);
                    break;
                case 3:
                    onRefreshPostExecute(reqId, obj);
                    break;
            }
        }
    }

    public void onRefreshPostExecute(int reqId, List<GalleryModel> list) {
        // Ends the pull animation first, whatever the result.
        mPullToRefreshWaterFall.onRefreshComplete();
        if (list != null) {
            if (list.isEmpty()) {
                mPullToRefreshWaterFall.onBottomRefreshComplete(2);
            } else {
                // An error code on the first item means the list is only an error carrier; the
                // shown gallery stays unchanged.
                if (!StringUtil.isEmpty(list.get(0).getErrorCode())) {
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, list.get(0)
                            .getErrorCode()));
                    mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                } else {
                    GalleryModel galleryModelTemp = list.get(0);
                    // totalNum is read from the first item. Example: totalNum 45 with 20 items
                    // gives 20 < 45, so hasNext decides between states 0 and 3; with 45 items the
                    // list is complete.
                    int totalNum = galleryModelTemp.getTotalNum();
                    galleryList.clear();
                    galleryList.addAll(list);
                    // Old cell views are replaced by the mode 0 redraw, so their URL mappings are
                    // dropped first.
                    imageMap.clear();
                    mPullToRefreshWaterFall.onDrawWaterFall(galleryModels2FlowTags(list), 0);
                    if (galleryList.size() >= totalNum) {
                        // Data served from the local cache gets state 5 with a text built from the
                        // cache's refresh date.
                        if (galleryService.getGalleryByLocal()) { 
                            String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),galleryService.getRefreshDate(),activity);
                            mPullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                        } else {
                            mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                        }
                    } else {
                        if (!galleryModelTemp.isHasNext()) {
                            mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                        } else {
                            mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                        }
                    }
                }
            }
            // galleryList already holds its own references, so clearing the result list leaves it
            // intact.
            list.clear();
        } else {
            // A null result resets the bottom bar to state 0.
            mPullToRefreshWaterFall.onBottomRefreshComplete(0);
        }
    }

    public void onMorePostExecute(List<GalleryModel> list) {
        if (list != null) {
            // An empty page ends paging with state 5 or 3, unlike the refresh path's state 2.
            if (list.isEmpty()) {
                if (galleryService.getGalleryByLocal()) {
                    String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),galleryService.getRefreshDate(),activity);
                    mPullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                } else {
                    mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                }
            } else {
                if (!StringUtil.isEmpty(list.get(0).getErrorCode())) {
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, list.get(0)
                            .getErrorCode()));
                    mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                } else {
                    GalleryModel galleryModelTemp = list.get(0);
                    int totalNum = galleryModelTemp.getTotalNum();
                    galleryList.addAll(list);
                    // The listener receives models built from the whole accumulated list, not just
                    // the new page.
                    if (MCImageViewerHelper.getInstance().getOnViewSizeListener() != null) {
                        MCImageViewerHelper.getInstance().getOnViewSizeListener()
                                .onViewerSizeListener(BigImgUrlHelper.parseRichModels(galleryList));
                    }

                    // Only the new page is drawn, in mode 1, below the existing cells.
                    mPullToRefreshWaterFall.onDrawWaterFall(galleryModels2FlowTags(list), 1);
                    // Example: after two pages of 20, galleryList has 40 items; with totalNum 40
                    // paging stops.
                    if (galleryList.size() >= totalNum) {
                        if (galleryService.getGalleryByLocal()) {
                            String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),galleryService.getRefreshDate(),activity);
                            mPullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                        } else {
                            mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                        }
                    } else {
                        if (!galleryModelTemp.isHasNext()) {
                            mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                        } else {
                            mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                        }
                    }
                }
            }
            list.clear();
        } else {
            mPullToRefreshWaterFall.onBottomRefreshComplete(0);
        }
    }

    private void loadImageByUrl(String url) {
        final ImageView imgView = imageMap.get(url);
        // Skips URLs with no registered view and views that already show an image, so repeated
        // calls do not start duplicate loads.
        if (imgView != null && imgView.getDrawable() == null) {
            // Requests the 200x200 variant of the image URL.
            String imagePath = ImageCache.formatUrl(url, "200x200");
            AsyncTaskLoaderImage.getInstance(activity).loadAsync(imagePath,
                    new AsyncTaskLoaderImage.BitmapImageCallback() {
                        @Override
                        public void onImageLoaded(final Bitmap bitmap, String url) {
                            // The view is updated inside a Runnable posted to mHandler, not in the
                            // callback itself.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        // Views not currently shown stay empty; a later loadImage
                                        // call will try again because their drawable is still
                                        // null.
                                        if(imgView.isShown()){
                                        	TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                                        			new ColorDrawable(android.R.color.transparent),
                                        			new BitmapDrawable(resources, bitmap)
                                        	});
                                        	// Fades from the transparent layer to the bitmap over
                                        	// 350 ms.
                                        	td.startTransition(350);
                                            imgView.setImageDrawable(td);
                                        }
                                    }
                                }
                            });
                        }
                    });
        }
    }

    private ArrayList<FlowTag> galleryModels2FlowTags(List<GalleryModel> list) {
        ArrayList<FlowTag> tempFlowTags = new ArrayList<FlowTag>();
        for (int i = 0; i < list.size(); i++) {
            GalleryModel model = list.get(i);
            FlowTag flowTag = new FlowTag();
            flowTag.setRatio(ratio);
            // Only the model's URL and the shared ratio are copied into each tag.
            flowTag.setThumbnailUrl(model.getUrl());
            tempFlowTags.add(flowTag);
        }
        return tempFlowTags;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the service's cache whenever the fragment pauses.
        galleryService.saveCacheDB();
    }

    @Override
    public void loadMoreData() {
        // Delegate entry point that follows the same path as the bottom refresh.
        onMoreEvent();
    }

    @Override
    public void loadImageFallWall(int position) {
        if(mPullToRefreshWaterFall != null){
            // The position argument is not used; the whole waterfall is switched.
            mPullToRefreshWaterFall.setFallWallImage();
        }
    }

    @Override
    public void recycleImageFallWall(int position) {
        if(mPullToRefreshWaterFall != null){
            mPullToRefreshWaterFall.setFallWallBlank();
        }
    }

    @Override
    public void loadDataByNet() {
        if (boardId != -100000) {
            // The flag makes the listener treat the next automatic refresh as a refresh with code
            // 1 instead of an initial load; if the waterfall is still null, the flag stays set for
            // later.
            isRefresh = true;
            if(mPullToRefreshWaterFall != null){
                mPullToRefreshWaterFall.onRefresh();
            }
        }
    }
}
