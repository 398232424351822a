/*
 * Shows a board's images as a three-column waterfall with pull-down refresh and pull-up loading of
 * more items. initData reads the board ids, the service and the cached list. initWidgetActions
 * wires the listeners and starts the first load. Each init (3), refresh (1) or more (2) request
 * runs a LoadDataAsyncTask, whose result either replaces or extends galleryList and redraws the
 * waterfall as FlowTags. Thumbnails load lazily through loadItemListener, which shares imageMap
 * with loadImageByUrl to find, fill and blank the ImageView for each URL.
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

/**
 * 描述：瀑布流图片列表
 */
public class GalleryList2Fragment extends BaseGalleryListFragment implements FallWallDelegate {

    private GalleryService galleryService;   // 图片列表接口
    private List<GalleryModel> galleryList;   // 保存图片列表数据
    /**
     * Filled by getImgBox, read by loadImageByUrl and recycleImage; a second item with the same
     * thumbnail URL overwrites the first, so only the last view for that URL is tracked.
     */
    private Map<String, ImageView> imageMap;   // 图片地址对应的ImageView

    private PullToRefreshWaterFall mPullToRefreshWaterFall;   // 支持上下拉动的瀑布流
    private Resources resources;    // 为TransitionDrawable准备的
    private int pageSize = 20;        // 每页显示图片数
    private long userId;            // 用户id,在显示我的图片时用到
    /**
     * Overwritten from boardModel in initData, so the initializer only matters before that call.
     */
    private long boardId = -10000;  // 版块id
    private long boardCategoryId = 0;  // 版块下分区贴子ID
    /**
     * Applied to every FlowTag alike, so all cells get the same shape regardless of the real image
     * size.
     */
    private float ratio = 1.2f;  // 每张图片在瀑布流中的比例
    private int COLUMN_SPACE = 2;  // 瀑布流列与行之间的间距

    @Override
    protected void initData() {
        super.initData();
        // Without arguments userId keeps 0, which is then passed to the user list calls for boards
        // -13, -12 and -11.
        if (null != args) {
            userId = args.getLong("user_id", 0L);
        }
        boardId = boardModel.getBoardId();           // 版块Id
        boardCategoryId = boardModel.getCategoryId();
        galleryService = new GalleryServiceImpl2(activity);   // 图片列表接口
        // Starting from the cached list lets refresh and more results be cleared into or appended
        // onto an existing list instead of a new one.
        galleryList = application.getAutogenDataCache().getGalleryList(moduleModel.getModuleId(), boardId);  // 读取缓存图片列表数据
        resources = activity.getResources();
        imageMap = new HashMap<String, ImageView>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mcResource.getLayoutId("gallery_list1_fragment"), container, false);
        view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg2"));

        mPullToRefreshWaterFall = (PullToRefreshWaterFall) view.findViewById(mcResource
                .getViewId("mc_forum_list_content"));
        mPullToRefreshWaterFall.setColumnCount(3);   // 列数为三列
        mPullToRefreshWaterFall.setColumnSpace(COLUMN_SPACE);
        mPullToRefreshWaterFall.setRowSpace(COLUMN_SPACE);
        // Inflated without a parent because the waterfall takes ownership of it in initView.
        adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"), null);   // new广告
        mPullToRefreshWaterFall.initView(activity, adView);   // 初始化瀑布流界面控件
        // Applies the current sub-navigation offset now, since earlier calls to changePaddingTop
        // found no waterfall to pad.
        changePaddingTop(subNavMoveHeight);   // 设置顶部间距
        return view;
    }

    @Override
    protected void initWidgetActions() {
        mPullToRefreshWaterFall.setOnLoadItemListener(loadItemListener);   // 初始化瀑布流接口回调函数
        // 下拉刷新：手拉或已标记需刷新时刷新，否则初始化界面数据
        mPullToRefreshWaterFall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            public void onRefresh() {
                // A pull by hand always hits the network; a programmatic refresh does so only when
                // loadDataByNet has set isRefresh, and the flag is reset so the next one falls
                // back to onInitEvent.
                if (mPullToRefreshWaterFall.isHand()) {   // 如果手拉刷新则刷新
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
        mPullToRefreshWaterFall.setOnBottomRefreshListener(new PullToRefreshBase.OnBottomRefreshListener() {   // 上拉加载更多
            public void onRefresh() {
                onMoreEvent();
            }
        });
        // The first load is triggered here without a hand pull, so it normally reaches onInitEvent
        // unless isRefresh was already set.
        if (boardId != -100000) {
            mPullToRefreshWaterFall.onRefresh(false);
        }
    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);
        if (null != mPullToRefreshWaterFall) {
            // Pads only the first child so content starts below the sub-navigation.
            mPullToRefreshWaterFall.getChildAt(0).setPadding(0, subNavMoveHeight, 0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also frees the ad view inflated in initViews.
        mPullToRefreshWaterFall.onDestroyView();
        adView.free();
    }

    /**
     * 描述：初始化图片列表
     */
    public void onInitEvent() {
        // The last argument is false for an init and true for a refresh (onRefreshEvent), and the
        // request id passed to execute tells onPostExecute which handler gets the result.
        galleryService.initCacheDB(boardId, pageSize, boardCategoryId, false);   // 初始化缓存
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        this.addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(3);

    }

    /**
     * 描述：刷新图片列表
     */
    public void onRefreshEvent() {
        galleryService.initCacheDB(boardId, pageSize, boardCategoryId, true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        this.addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(1);
    }

    /**
     * 描述：加载更多图片列表
     */
    public void onMoreEvent() {
        // Does not call initCacheDB, so it continues from whatever the last init or refresh set up
        // in the service.
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        this.addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    /**
     * 描述：刷新执行
     */
    public void onRefreshPostExecute(int reqId, List<GalleryModel> result) {
        // 返回为刷新后图片列表数据
        mPullToRefreshWaterFall.onRefreshComplete();
        // A null result means the load failed outright and only resets the bottom bar.
        if (result != null) {
            // 读取的列表无数据
            if (result.isEmpty()) {
                mPullToRefreshWaterFall.onBottomRefreshComplete(2);
            } else {
                // An error is carried in the first model's errorCode instead of an exception; the
                // list is then left untouched.
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {   // 出现错误
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
                    mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                } else {
                    GalleryModel galleryModelTemp = result.get(0);   // 第一条数据
                    int totalNum = galleryModelTemp.getTotalNum();   // 总数
                    // Refresh replaces the whole list, and imageMap is cleared so views of the old
                    // items are no longer found by loadImage or recycleImage.
                    galleryList.clear();
                    galleryList.addAll(result);
                    imageMap.clear();
                    // Mode 0 redraws from scratch, while onMorePostExecute uses mode 1 to add to
                    // the drawn items.
                    mPullToRefreshWaterFall.onDrawWaterFall(galleryModels2FlowTags(result), 0);
                    // Example: 20 items with totalNum 20 means everything is shown, so the bottom
                    // bar either offers the cached-data text or mode 3; with totalNum 45 the
                    // hasNext flag decides instead.
                    if (galleryList.size() >= totalNum) {
                        if (galleryService.getGalleryByLocal()) {   // 本地数据
                            String cacheText = MCStringBundleUtil.resolveString(
                                    mcResource.getStringId("mc_forum_cache_load_more"), galleryService.getRefreshDate(), activity);
                            mPullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);   // 提示是否加载更多的文本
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
            // Safe only here, after the items were copied into galleryList and converted to new
            // FlowTags.
            result.clear();
        } else {
            mPullToRefreshWaterFall.onBottomRefreshComplete(0);
        }
    }

    /**
     * 描述：加载更多执行
     */
    public void onMorePostExecute(List<GalleryModel> result) {
        // Same rules as onRefreshPostExecute, except that results are appended and an empty page
        // means there is nothing more.
        if (result != null) {
            if (result.isEmpty()) {
                if (galleryService.getGalleryByLocal()) {
                    String cacheText = MCStringBundleUtil.resolveString(
                            mcResource.getStringId("mc_forum_cache_load_more"), galleryService.getRefreshDate(), activity);
                    mPullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                } else {
                    mPullToRefreshWaterFall.onBottomRefreshComplete(3);
                }
            } else {
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {// 出现错误
                    showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
                    mPullToRefreshWaterFall.onBottomRefreshComplete(0);
                } else {
                    GalleryModel galleryModelTemp = result.get(0);   // 第一条数据
                    int totalNum = galleryModelTemp.getTotalNum();   // 总数
                    galleryList.addAll(result);
                    // Hands the whole grown list to a registered image viewer so its page count
                    // follows the newly loaded items.
                    if (null != MCImageViewerHelper.getInstance().getOnViewSizeListener()) {
                        MCImageViewerHelper.getInstance().getOnViewSizeListener()
                                .onViewerSizeListener(BigImgUrlHelper.parseRichModels(galleryList));
                    }
                    mPullToRefreshWaterFall.onDrawWaterFall(galleryModels2FlowTags(result),1);
                    // Example: 20 shown plus 15 new gives 35; with totalNum 40 the first model's
                    // hasNext picks mode 0 or mode 3.
                    if (galleryList.size() >= totalNum) {   // 已经显示完所有数据
                        if (galleryService.getGalleryByLocal()) {
                            String cacheText = MCStringBundleUtil.resolveString(
                                    mcResource.getStringId("mc_forum_cache_load_more"), galleryService.getRefreshDate(), activity);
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
            // Cleared after addAll and the FlowTag conversion, so galleryList and the drawn items
            // keep their contents.
            result.clear();
        } else {
            mPullToRefreshWaterFall.onBottomRefreshComplete(0);
        }
    }

    /**
     * Callbacks from the waterfall: getImgBox creates and registers a view per item, loadImage
     * fills it and recycleImage empties it again.
     */
    private PullToRefreshWaterFall.OnLoadItemListener loadItemListener = new PullToRefreshWaterFall.OnLoadItemListener() {
        public void loadLayout(LinearLayout linearLayout, FlowTag flowTag) {
        }

        // isLoad is true for items on screen; for the three user boards (-13, -12, -11) images
        // load even when off screen.
        public void loadImage(String imageUrl,boolean isLoad) {
            if (isLoad) { // 当前屏幕可视
                loadImageByUrl(imageUrl);
            } else {
                if (boardId == -13 || boardId == -12 || boardId == -11) {
                    loadImageByUrl(imageUrl);
                }
            }
        }
        public void onItemClick(int currentPosition, FlowTag flowTag) {
            startDetailActivity(currentPosition, boardId);
        }

        // Setting the drawable to null frees the bitmap reference and makes loadImageByUrl fetch
        // it again later, since it only loads into empty views.
        public void recycleImage(String imageUrl) {
            ImageView imageView = imageMap.get(imageUrl);
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
        }

        public View getImgBox(FlowTag flowTag) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xffffffff);
            // Keyed by thumbnail URL, the same key the waterfall later passes to loadImage and
            // recycleImage.
            imageMap.put(flowTag.getThumbnailUrl(), imageView);   // 保存图片，隐藏或显示时用
            return imageView;
        }
    };

    private void loadImageByUrl(String imageUrl) {
        final ImageView imgView = imageMap.get(imageUrl);
        // Skips URLs with no registered view and views that already show an image, so repeated
        // loadImage calls do not refetch.
        if (imgView != null && imgView.getDrawable() == null) {
            // Requests the 200x200 variant of the image rather than the full-size one.
            String url = ImageCache.formatUrl(imageUrl, "200x200");
            AsyncTaskLoaderImage.getInstance(activity).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
                public void onImageLoaded(final Bitmap bitmap, String url) {
                    // The loader's callback is not assumed to run on the UI thread, so the view is
                    // updated through mHandler.
                    mHandler.post(new Runnable() {
                        public void run() {
                            // A bitmap that came back recycled, or a view no longer shown, is
                            // skipped; the view stays empty and can be loaded again.
                            if (bitmap != null && !bitmap.isRecycled() && imgView.isShown()) {
                                TransitionDrawable td = new TransitionDrawable(
                                        new Drawable[] {
                                                new ColorDrawable(android.R.color.transparent),
                                                new BitmapDrawable(resources, bitmap) });
                                // Fades from transparent to the bitmap over 350 ms instead of
                                // appearing abruptly.
                                td.startTransition(350); // 过渡效果完成时间
                                imgView.setImageDrawable(td);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Only the URL and the shared ratio are carried over; other model fields stay in galleryList.
     */
    private ArrayList<FlowTag> galleryModels2FlowTags(List<GalleryModel> galleryModels) {
        ArrayList<FlowTag> flowTags = new ArrayList<FlowTag>();
        for (int i = 0; i < galleryModels.size(); i++) {
            GalleryModel galleryModel = galleryModels.get(i);
            FlowTag flowTag = new FlowTag();
            flowTag.setRatio(ratio);
            flowTag.setThumbnailUrl(galleryModel.getUrl());
            flowTags.add(flowTag);
        }
        return flowTags;
    }

    /**
     * Runs one list request off the UI thread; the request id passed to execute selects which
     * handler receives the result.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<GalleryModel>> {

        private int reqId;

        @Override
        protected void onPreExecute() {
            changeAdViewData(8021);
        }

        @Override
        protected List<GalleryModel> doInBackground(Integer... params) {
            // Stored in a field because onPostExecute gets only the result, and AsyncTask makes
            // this write visible there.
            reqId = params[0];
            List<GalleryModel> galleryList = null;
            // Boards -13, -12 and -11 load the user's own lists for userId; any other board uses
            // the paging state set by initCacheDB.
            if (boardId == -13) {
                galleryList = galleryService.getUserImageList(userId);
            } else if (boardId == -12) {
                galleryList = galleryService.getUserFavorsList(userId);
            } else if (boardId == -11) {
                galleryList = galleryService.getUserTopicList(userId);
            } else {
                galleryList = galleryService.getGalleryList();
            }
            return galleryList;
        }

        @Override
        protected void onPostExecute(List<GalleryModel> result) {
            // Init (3) and refresh (1) share the replacing handler; any unknown id drops the
            // result.
            switch (reqId) {
                case 3:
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

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
        // Persists the service's cache whenever the fragment leaves the foreground.
        galleryService.saveCacheDB();
    }

    public void loadMoreData() {
        onMoreEvent();
    }

    /**
     * The position argument is not used; the waterfall decides itself which cells to fill or
     * blank.
     */
    public void loadImageFallWall(int currentPosion) {
        if(null != mPullToRefreshWaterFall) {
            mPullToRefreshWaterFall.setFallWallImage();
        }
    }

    public void recycleImageFallWall(int currentPosion) {
        if(null != mPullToRefreshWaterFall) {
            mPullToRefreshWaterFall.setFallWallBlank();
        }
    }

    /**
     * Marks the next programmatic refresh as a network one, so the refresh listener runs
     * onRefreshEvent rather than onInitEvent.
     */
    public void loadDataByNet() {
        if (boardId != -100000) {
            isRefresh = true;
            if (null != mPullToRefreshWaterFall) {
                mPullToRefreshWaterFall.onRefresh();
            }
        }
    }
}
