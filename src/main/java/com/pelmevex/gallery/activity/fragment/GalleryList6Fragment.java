/*
 * Shows gallery items in a two-column waterfall with pull-to-refresh at the top and load-more at
 * the bottom. initData reads board and user ids, creates the gallery service and converts spacing
 * from dp to pixels. initViews configures the waterfall, and initWidgetActions wires its listeners
 * and starts the first load. Each init, refresh or more event runs a LoadDataAsyncTask tagged 3, 1
 * or 2, and its result either replaces galleryList and redraws from the top or appends and draws
 * more. getImgBox records each item's ImageView in imageMap by thumbnail URL, and later image
 * loading and recycling look views up there.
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
import android.widget.TextView;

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
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双列瀑布流模式
 * 
 *
 */
public class GalleryList6Fragment extends BaseGalleryListFragment implements FallWallDelegate {
    public String                     TAG                     = "GalleryList6Fragment";
    /**
     * Taken from the application's data cache in initData; refreshes clear and refill this same
     * instance rather than assigning a new list.
     */
    private List<GalleryModel>        galleryList;
    private GalleryService            galleryService;
    private PullToRefreshWaterFall    mPullToRefreshWaterFall;
    private int                       pageSize                = 20;
    /**
     * Chooses the data source in doInBackground: -13, -12 and -11 select the user image, favor and
     * topic lists. The value -100000 suppresses automatic loading in initWidgetActions and
     * loadDataByNet.
     */
    private long                      boardId                 = -10000;
    private long                      boardCategoryId         = 0;
    private Resources                 resources;
    /**
     * Maps a thumbnail URL to the ImageView built for it in getImgBox. A second item with the same
     * URL replaces the earlier entry, so only the newest view gets loaded or recycled.
     */
    private Map<String, ImageView>     imageMap;
    private float                     ratio               = 0.75f;
    /**
     * Number of waterfall columns, passed to setColumnCount in initViews.
     */
    private int                       count               = 2;
    /**
     * Row space, column space and text height are declared in dp and turned into pixels by
     * initData. For example, 8 dp at density 1.5 becomes 12 px.
     */
    private int                       rowSpace            = 8;
    private int                       columnSpace         = 7;
    private int                       columnTextHeight    = 56;
    /**
     * Height of the text strip divided by column width, computed in initViews. It is added to each
     * item's aspect ratio so every box reserves room below its image.
     */
    private float                     columnTextRatio    = 0;
    private long                      userId;
    
    @Override
    protected void initData() {
        super.initData();
        // Without arguments userId stays 0, which is then what the user-list calls receive.
        if (args != null) {
            userId = args.getLong("user_id", 0l);
        }
        boardId = boardModel.getBoardId();
        boardCategoryId = boardModel.getCategoryId();
        galleryService = new GalleryServiceImpl2(activity);
        galleryList = application.getAutogenDataCache().getGalleryList(
                moduleModel.getModuleId(), boardId);
        resources = activity.getResources();
        imageMap = new HashMap<String, ImageView>();
        // The casts truncate, so 7 dp at density 1.5 (10.5) becomes 10 px.
        rowSpace = (int) PhoneUtil.dip2px(getActivity(), rowSpace);
        columnSpace = (int) PhoneUtil.dip2px(getActivity(), columnSpace);
        columnTextHeight = (int) PhoneUtil.dip2px(getActivity(), columnTextHeight);
    }
    
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mcResource.getLayoutId("gallery_list1_fragment"), container, false);
        view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg1"));
        mPullToRefreshWaterFall = (PullToRefreshWaterFall) view.findViewById(
                mcResource.getViewId("mc_forum_list_content"));
        mPullToRefreshWaterFall.setColumnCount(count);
        mPullToRefreshWaterFall.setRowSpace(rowSpace);
        mPullToRefreshWaterFall.setColumnSpace(columnSpace);
        adView = (AdView)inflater.inflate(mcResource.getLayoutId("ad_view"), null);
        mPullToRefreshWaterFall.initView(activity, adView);
        // Multiplying by 1.0f forces float division; integer division would yield 0 whenever the
        // text strip is shorter than the column. Example: 112 px text over a 300 px column gives
        // about 0.373.
        columnTextRatio = columnTextHeight * 1.0f / mPullToRefreshWaterFall.getColumnWidth();
        // Applies any sub-navigation offset received before the waterfall existed, when
        // changePaddingTop had nothing to pad.
        changePaddingTop(subNavMoveHeight);
        return view;
    }
    
    @Override
    protected void initWidgetActions() {
        mPullToRefreshWaterFall.setOnLoadItemListener(loadItemListener);
        mPullToRefreshWaterFall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPullToRefreshWaterFall.isHand()) {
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
        mPullToRefreshWaterFall
                .setOnBottomRefreshListener(new PullToRefreshBase.OnBottomRefreshListener() {
                    @Override
                    public void onRefresh() {
                        onMoreEvent();
                    }
                });
        // Starts the first load as a programmatic refresh, so onRefresh above goes to onInitEvent
        // unless isRefresh is already set.
        if (boardId != -100000L) {
            mPullToRefreshWaterFall.onRefresh(false);
        }

    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);
        if (mPullToRefreshWaterFall != null) {
            // Padding goes on the waterfall's first child so the content sits below the
            // sub-navigation bar; the null check covers calls made before initViews.
            mPullToRefreshWaterFall.getChildAt(0).setPadding(0, subNavMoveHeight,
                    0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPullToRefreshWaterFall.onDestroyView();
        // adView is created in initViews, so this assumes the view was built.
        adView.free();
    };

    public void onInitEvent() {
        // Passes false here, while onRefreshEvent passes true. Both reset the service's paging
        // state before the task fetches a page.
        galleryService.initCacheDB(boardId, pageSize, boardCategoryId, false);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(3);
    }

    public void onRefreshEvent() {
        galleryService.initCacheDB(boardId, pageSize, boardCategoryId, true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask
                .execute(1);
    }

    public void onMoreEvent() {
        // No initCacheDB call, so the service continues from the page state left by the previous
        // load.
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    /**
     * Footer states used: 0 when more can load, 2 for an empty first page, 3 when the end is
     * reached, 5 with a cache-date text when the data came from local storage. Only the first
     * item's error code is checked. Example: totalNum 45 and 20 items with hasNext true gives 20 <
     * 45, so state 0.
     */
    public void onRefreshPostExecute(int reqId, List<GalleryModel> result) {
        mPullToRefreshWaterFall.onRefreshComplete();
        if (result != null) {
            if (result.isEmpty()) {
                mPullToRefreshWaterFall.onBottomRefreshComplete(2);
            } else {
                if (StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    GalleryModel galleryModelTemp = result.get(0);
                    int totalNum = galleryModelTemp.getTotalNum();
                    // Replaces the whole list in place, and clearing imageMap drops views from the
                    // previous drawing before the waterfall is redrawn from position 0.
                    galleryList.clear();
                    galleryList.addAll(result);
                    imageMap.clear();
                    mPullToRefreshWaterFall.onDrawWaterFall(galleryModels2FlowTags(result), 0);
                    // The end is detected either when the accumulated count reaches totalNum or
                    // when the first item says there is no next page.
                    if (galleryList.size() >= totalNum) {
                        if(galleryService.getGalleryByLocal()){
                            String cacheText = MCStringBundleUtil.resolveString(mcResource
                                    .getStringId("mc_forum_cache_load_more"), galleryService.getRefreshDate(),
                                    activity);
                            mPullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                        }else{
                            mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                        }
                        
                    } else if (!galleryModelTemp.isHasNext()) {
                        mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                    } else {
                        mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                    }
                    
                } else {
                    showMessage(MCForumErrorUtil.convertErrorCode(
                            activity, result.get(0).getErrorCode()));
                    mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                }
            }
            // The models have already been copied into galleryList and FlowTags, so emptying the
            // task's result list leaves them intact.
            result.clear();
        } else {
            mPullToRefreshWaterFall.onBottomRefreshComplete(0);
        }

    }

    /**
     * Handles the next page: an empty page means the end, with the cache-date text when data was
     * local. Otherwise items are appended and compared against totalNum. Example: pages of 20, 20
     * and 5 with totalNum 45 reach 45, so the footer shows the end.
     */
    public void onMorePostExecute(List<GalleryModel> result) {
        if (result != null) {
            if (result.isEmpty()) {
                if(galleryService.getGalleryByLocal()){
                    String cacheText = MCStringBundleUtil.resolveString(mcResource
                            .getStringId("mc_forum_cache_load_more"), galleryService.getRefreshDate(),
                            activity);
                    mPullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                }else{
                    mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                }
            } else {
                if (StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    GalleryModel galleryModelTemp = result.get(0);
                    int totalNum = galleryModelTemp.getTotalNum();
                    galleryList.addAll(result);
                    // An open image viewer, if it registered a size listener, is given the rich
                    // models for the whole accumulated list, not just the new page.
                    if (MCImageViewerHelper.getInstance().getOnViewSizeListener() != null) {
                        MCImageViewerHelper.getInstance().getOnViewSizeListener()
                                .onViewerSizeListener(BigImgUrlHelper.parseRichModels(galleryList));
                    }
                    // Mode 1 appends the new boxes below the existing ones instead of redrawing
                    // from the top.
                    mPullToRefreshWaterFall.onDrawWaterFall(galleryModels2FlowTags(result), 1);
                    if (galleryList.size() >= totalNum) {
                        if(galleryService.getGalleryByLocal()){
                            String cacheText = MCStringBundleUtil.resolveString(mcResource
                                    .getStringId("mc_forum_cache_load_more"), galleryService.getRefreshDate(),
                                    activity);
                            mPullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                        }else{
                            mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                        }
                    } else if (!galleryModelTemp.isHasNext()) {
                        mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                    } else {
                        mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                    }
                } else {
                    showMessage(MCForumErrorUtil.convertErrorCode(
                            activity, result.get(0).getErrorCode()));
                        mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                }
            }
            result.clear();
        } else {
            mPullToRefreshWaterFall.onBottomRefreshComplete(0);
        }

    }

    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<GalleryModel>> {

        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible to the UI thread.
         */
        private int reqId;

        @Override
        protected void onPreExecute() {
            // Updates the ad view before every load, whichever request started it.
            changeAdViewData(8021);
        }

        @Override
        protected List<GalleryModel> doInBackground(Integer... params) {
            reqId = params[0];
            // The user-list boards query by userId; every other board uses the service's general
            // gallery list prepared by initCacheDB.
            if(boardId == -13){
            	return galleryService.getUserImageList(userId);
            }else if(boardId == -12){
            	return galleryService.getUserFavorsList(userId);
            }else if(boardId == -11){
            	return galleryService.getUserTopicList(userId);
            }
            return galleryService.getGalleryList();
        }

        @Override
        protected void onPostExecute(List<GalleryModel> result) {
            // Requests 1 and 3 both redraw from the top; any other id is ignored.
            switch (reqId) {
                case 2:
                    onMorePostExecute(result);
                    break;
                case 1:
                    onRefreshPostExecute(reqId, result);
                    break;
                case 3:
                    onRefreshPostExecute(reqId, result);
                    break;
            }
        }
    }
    
    private PullToRefreshWaterFall.OnLoadItemListener loadItemListener = new PullToRefreshWaterFall.OnLoadItemListener() {
        
        @Override
        public void loadLayout(LinearLayout layout, FlowTag flowTag) {
            
        }

        @Override
        public void loadImage(String url, boolean isUpt) {
            // Images load when the waterfall flags an update; for the user-list boards they also
            // load without that flag.
            if (isUpt) {
                loadImageByUrl(url);
            } else if (boardId == -13L
            		|| boardId == -12L
            		|| boardId == -11L) {
                loadImageByUrl(url);
            }
        }

        @Override
        public void onItemClick(int position, FlowTag flowTag) {
            startDetailActivity(position, boardId);
        }

        @Override
        public void recycleImage(String thumbnailUrl) {
            ImageView imgView = (ImageView)imageMap.get(thumbnailUrl);
            if(imgView != null){
                // Clearing the drawable frees the bitmap reference and makes loadImageByUrl's
                // null-drawable check allow a reload later.
                imgView.setImageDrawable(null);
            }
        }

        @Override
        public View getImgBox(FlowTag flowTag) {
            // Inflated without a parent, so the waterfall decides the layout parameters when it
            // adds the box.
            View view = inflater.inflate(mcResource.getLayoutId("gallery_list6_fragment_widget"), null);
            ImageView img = (ImageView)view.findViewById(mcResource.getViewId("pre_img"));
            TextView titleText = (TextView) view.findViewById(mcResource
                    .getViewId("title_text"));
            TextView commentNumText = (TextView) view.findViewById(mcResource
                    .getViewId("comment_num_text"));
            TextView favorText = (TextView) view.findViewById(mcResource
                    .getViewId("favor_text"));
            TextView dateText = (TextView) view.findViewById(mcResource
                    .getViewId("date_text"));
            
            commentNumText.setText(Integer.toString(flowTag.getCommentNum()));
            favorText.setText(Integer.toString(flowTag.getFavorNum()));
            if(StringUtil.isEmpty(flowTag.getTitle())){
                titleText.setVisibility(View.GONE);
            }else{
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(flowTag.getTitle());
            }
            if (moduleModel.getDisplayList().isShowTime()) {
                dateText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the date's space, so the box height does not
                // change with the show-time setting.
                dateText.setVisibility(View.INVISIBLE);
            }
            imageMap.put(flowTag.getThumbnailUrl(), img);
            return view;
        }
    };

    private void loadImageByUrl(String url) {
        final ImageView imgView = imageMap.get(url);
        // Skips URLs with no registered view and views that already show an image, so scrolling
        // back does not load a bitmap twice.
        if (imgView != null && imgView.getDrawable() == null) {
            // Requests a resized thumbnail variant of the URL through ImageCache.formatUrl.
            String imageUrl = ImageCache.formatUrl(url, "200x200");
            AsyncTaskLoaderImage.getInstance(activity).loadAsync(imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
                @Override
                public void onImageLoaded(final Bitmap bitmap, String imageUrl) {
                    // The bitmap is applied through mHandler so the ImageView is changed on the
                    // handler's thread rather than in the loader callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Views no longer on screen, or bitmaps already recycled, are skipped;
                            // their boxes stay empty until loaded again.
                            if (bitmap != null && !bitmap.isRecycled()
                                    && imgView.isShown()) {
                                TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                                        new ColorDrawable(android.R.color.transparent),
                                        new BitmapDrawable(resources, bitmap) });
                                // Fades the image in over 350 ms.
                                td.startTransition(350);
                                imgView.setImageDrawable(td);
                            }
                        }
                    });
                }
            });
        }
    }

    private ArrayList<FlowTag> galleryModels2FlowTags(List<GalleryModel> galleryModels) {
        ArrayList<FlowTag> flowTags = new ArrayList<FlowTag>();
        for (int i = 0; i < galleryModels.size(); i++) {
            GalleryModel galleryModel = galleryModels.get(i);
            FlowTag flowTag = new FlowTag();
            // The model's aspect ratio plus the text-strip ratio gives the box height per unit of
            // width. Example: 0.75 + 0.373 = 1.123, so a 300 px column gets a box about 337 px
            // tall.
            flowTag.setRatio((float) (galleryModel.getRatio() + columnTextRatio));
            flowTag.setTitle(galleryModel.getTitle());
            flowTag.setThumbnailUrl(galleryModel.getUrl());
            flowTag.setCommentNum(galleryModel.getCommnetNum());
            flowTag.setFavorNum(galleryModel.getFavorNum());
            flowTag.setLastUpdateTime(galleryModel.getPublishDate());
            flowTags.add(flowTag);
        }
        return flowTags;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Persists the service's cached data whenever the fragment pauses.
        galleryService.saveCacheDB();
    }

    @Override
    public void loadMoreData() {
        onMoreEvent();
    }

    @Override
    public void loadImageFallWall(int position) {
        MCLogUtil.e(TAG, "loadImageFallWall");
        if(mPullToRefreshWaterFall != null){
            mPullToRefreshWaterFall.setFallWallImage();
        }
    }

    @Override
    public void recycleImageFallWall(int position) {
        MCLogUtil.e(TAG, "recycleImageFallWall");
        if(mPullToRefreshWaterFall != null){
            mPullToRefreshWaterFall.setFallWallBlank();
        }
    }

    @Override
    public void loadDataByNet() {
        if(boardId != -100000L){
            // Setting isRefresh makes the refresh listener run a full refresh once instead of the
            // initial load; the flag is cleared there.
            isRefresh = true;
            if(mPullToRefreshWaterFall != null){
                mPullToRefreshWaterFall.onRefresh();
            }
        }
    }
}
