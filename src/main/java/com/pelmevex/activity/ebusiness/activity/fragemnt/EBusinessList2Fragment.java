/*
 * Shows one board's goods as a two-column pull-to-refresh waterfall of image tiles with a price
 * label. Each refresh, initial load or load-more starts a LoadDataAsyncTask that calls
 * EBusinessService off the UI thread. The task's request id sends the result either to
 * onRefreshPostExecute, which replaces the list, or to onMorePostExecute, which appends to it.
 * goodsList, imageMap and the isLocal flag are shared by these steps. Tapping a tile opens the
 * detail screen, whose favor result is written back into goodsList, and the scroll offset is saved
 * on pause and restored on start.
 */
package com.pelmevex.activity.ebusiness.activity.fragemnt;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.ebusiness.activity.EBusinessDetailActivity;
import com.pelmevex.activity.ebusiness.constant.EBusinessIntentConstant;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.pelmevex.android.service.EBusinessService;
import com.pelmevex.android.service.impl.EBusinessServiceImpl;
import com.pelmevex.gallery.activity.delegate.FallWallDelegate;
import com.brasanix.base.activity.helper.MCImageViewerHelper;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshBase;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshWaterFall;
import com.brasanix.forum.android.model.FlowTag;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EBusinessList2Fragment extends BaseListFragment implements FallWallDelegate, EBusinessIntentConstant {

    /**
     * Key in args under which onPause stores the vertical scroll offset and initWidgetActions
     * reads it back.
     */
    private final String SCROLLY = "EBusinessList2Fragment_scrollPosition";
    private EBusinessService eBusinessService;
    private PullToRefreshWaterFall pullToRefreshWaterFall;
    /**
     * Backing list for the waterfall. Tile positions index into it, both on click and when the
     * detail screen returns click_position.
     */
    private List<GoodsModel> goodsList = new ArrayList<GoodsModel>();
    private long boardId;
    private long userId;
    private String TAG = "EBusinessList1Fragment";
    private Resources resources;
    /**
     * Maps a thumbnail URL to the ImageView built for it in getImgBox, so image loading and
     * recycling can find the view later. Two goods with the same URL share one entry, and the
     * later view replaces the earlier.
     */
    private Map<String, ImageView> imageMap;
    private int pageSize = 15;
    /**
     * Each event method sets this just before starting its task, and doInBackground reads it when
     * the task runs. Refresh sets it to true; initial load and load-more set it to false.
     */
    private boolean isLocal = true;
    /**
     * Scroll offset captured in onPause and restored in onStart. A positive value also stops the
     * first automatic load from taking the board-specific path.
     */
    private int scrolly = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the favor state from the detail screen. click_position is the
        // goodsList index that startDetailActivity sent, so the list must still hold that item
        // when this runs.
        if (resultCode == 2) {
            boolean isFavor = data.getBooleanExtra("result_field", false);
            int clickPosition = data.getIntExtra("click_position", 0);
            goodsList.get(clickPosition).setFavor(isFavor);
            MCLogUtil.e("onActivityResult", "isFavor ==" + goodsList.get(clickPosition).isFavor() + "  clickPosition == " + clickPosition);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (args != null) {
            // userId stays 0 when no arguments were supplied.
            userId = args.getLong("user_id", 0);
        }
        boardId = boardModel.getBoardId();
        resources = activity.getResources();
        imageMap = new HashMap<String, ImageView>();
        eBusinessService = new EBusinessServiceImpl(activity);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mcResource.getLayoutId("ebusiness_list1_fragment"), container, false);
        pullToRefreshWaterFall = (PullToRefreshWaterFall) view.findViewById(mcResource.getViewId("mc_ebusiness_list1_content"));

        // Two columns are set before initView builds the waterfall.
        pullToRefreshWaterFall.setColumnCount(2);
        pullToRefreshWaterFall.initView(activity, adView);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        pullToRefreshWaterFall.setOnLoadItemListener(loadItemListener);
        pullToRefreshWaterFall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull always refreshes. A programmatic refresh triggered by
                // loadDataByNet refreshes once and resets the flag. Any other refresh callback
                // runs the initial load instead.
                if (pullToRefreshWaterFall.isHand()) {
                    onRefreshEvent();
                } else if (isRefresh) {
                    isRefresh = false;
                    onRefreshEvent();
                } else {
                    onInitEvent();
                }
            }
        });
        pullToRefreshWaterFall.setOnBottomRefreshListener(new PullToRefreshBase.OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                onMoreEvent();
            }
        });
        if (args != null) {
            scrolly = args.getInt(SCROLLY);
        }
        // On a first visit with an empty list and no saved scroll, boards -4 and -5 call
        // onRefresh(true) and other boards call onRefresh(false). Board -100000 gets no automatic
        // load. When data or a saved scroll already exists, onRefresh(false) is used.
        if (goodsList.size() <= 0 && scrolly <= 0) {
            if (boardId != -100000) {
                if (boardId == -4 || boardId == -5) {
                    pullToRefreshWaterFall.onRefresh(true);
                } else {
                    pullToRefreshWaterFall.onRefresh(false);
                }
            }
        } else {
            pullToRefreshWaterFall.onRefresh(false);
        }
    }

    @Override
    public void loadMoreData() {
        onMoreEvent();
    }

    @Override
    public void loadDataByNet() {
        if (boardId != -100000) {
            // Setting isRefresh makes the next onRefresh callback take the refresh branch rather
            // than the initial-load branch.
            isRefresh = true;
            if (pullToRefreshWaterFall != null) {
                pullToRefreshWaterFall.onRefresh();
            }
        }
    }

    public void onRefreshEvent() {
        isLocal = true;
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        // Request id 1 means refresh, 3 means initial load and 2 means load more, as decoded in
        // onPostExecute.
        loadDataAsyncTask.execute(1);
    }

    public void onInitEvent() {
        isLocal = false;
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(3);
    }

    public void onMoreEvent() {
        isLocal = false;
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    /**
     * Handles ids 1, 3 and any unknown id. An empty result clears the list, draws an empty
     * waterfall and sets footer state 2. An error code on the first item shows a message and
     * leaves the list untouched. Any other result replaces the list.
     */
    public void onRefreshPostExecute(int reqId, List<GoodsModel> result) {
        pullToRefreshWaterFall.onRefreshComplete();
        if (result != null) {
            // Asks whether this board's goods came from the local cache. This decides whether the
            // end-of-list footer shows the cache date.
            boolean flag = eBusinessService.getGoodsByLocal(boardId);
            if (result.size() == 0) {
                goodsList.clear();
                pullToRefreshWaterFall.onBottomRefreshComplete(2);
                pullToRefreshWaterFall.onDrawWaterFall(goodsModels2FlowTags(goodsList), 0);
            } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                // Error responses are recognised by the error code on the first item alone, so the
                // other items are ignored.
                showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
                pullToRefreshWaterFall.onBottomRefreshComplete(0);
            } else {
                long totalNum = result.get(0).getTbkItemsTotal();
                goodsList.clear();
                goodsList.addAll(result);
                // The old tiles are replaced by a fresh draw (mode 0), so their ImageView entries
                // are dropped first.
                imageMap.clear();
                pullToRefreshWaterFall.onDrawWaterFall(goodsModels2FlowTags(result), 0);
                // The list counts as complete once it reaches the server total. For example, a
                // total of 30 shows the end state once 30 are loaded. When the data
                // came from the local cache (flag), the footer shows the cache refresh date
                // instead of the plain end marker.
                if (goodsList.size() >= totalNum) {
                    if (flag) {
                        String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"), eBusinessService.getRefreshDate(boardId), activity);
                        pullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                    } else {
                        pullToRefreshWaterFall.onBottomRefreshComplete(3);
                    }
                } else {
                    pullToRefreshWaterFall.onBottomRefreshComplete(0);
                }

            }
            // goodsList already holds the items through addAll, so clearing the returned list does
            // not empty it.
            result.clear();
            // A replaced list always starts at the top.
            pullToRefreshWaterFall.scrollTo(0, 0);
        } else {
            pullToRefreshWaterFall.onBottomRefreshComplete(0);
        }
    }

    /**
     * Appends the next page to goodsList and draws only the new items (mode 1). An empty page
     * means nothing more to load, so the footer goes straight to the end state, showing the cache
     * date when the data is local.
     */
    public void onMorePostExecute(List<GoodsModel> result) {
        if (result != null) {
            boolean flag = eBusinessService.getGoodsByLocal(boardId);
            if (result.isEmpty()) {
                if (flag) {
                    String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"), eBusinessService.getRefreshDate(boardId), activity);
                    pullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                } else {
                    pullToRefreshWaterFall.onBottomRefreshComplete(3);
                }
            } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
                pullToRefreshWaterFall.onBottomRefreshComplete(0);
            } else {
                long totalNum = result.get(0).getTbkItemsTotal();
                goodsList.addAll(result);
                // Passes the full list's 640x480 image URLs to the image viewer's size listener,
                // if one is registered.
                if (null != MCImageViewerHelper.getInstance().getOnViewSizeListener()) {
                    MCImageViewerHelper.getInstance().getOnViewSizeListener().onViewerSizeListener(parseRichModels(goodsList));
                }
                pullToRefreshWaterFall.onDrawWaterFall(goodsModels2FlowTags(result), 1);

                // For example, with 30 items loaded and 10 more received against a total of 40, 40
                // >= 40 shows the end state. With a total of 50 the footer stays at 0.
                if (goodsList.size() >= totalNum) {
                    if (flag) {
                        String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"), eBusinessService.getRefreshDate(boardId), activity);
                        pullToRefreshWaterFall.onBottomRefreshComplete(5, cacheText);
                    } else {
                        pullToRefreshWaterFall.onBottomRefreshComplete(3);
                    }
                } else {
                    pullToRefreshWaterFall.onBottomRefreshComplete(0);
                }
            }
            result.clear();
        } else {
            pullToRefreshWaterFall.onBottomRefreshComplete(0);
        }
    }

    /**
     * Builds one RichImageModel per goods item, in list order, holding the item's picture URL
     * formatted to the 640x480 size.
     */
    public static ArrayList<RichImageModel> parseRichModels(List<GoodsModel> goodsModels) {
        ArrayList<RichImageModel> richImageModels = new ArrayList<RichImageModel>();
        for (int i = 0; i < goodsModels.size(); i++) {
            RichImageModel model = new RichImageModel();
            String url = formatImgUrl(goodsModels.get(i).getPicPath());
            model.setImageUrl(url);
            richImageModels.add(model);
        }
        return richImageModels;
    }

    public static String formatImgUrl(String url) {
        return AsyncTaskLoaderImage.formatUrl(url, "640x480");
    }

    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<GoodsModel>> {

        /**
         * reqId is written in doInBackground and read in onPostExecute. AsyncTask makes the
         * background write visible to the UI thread.
         */
        private int reqId;

        @Override
        protected List<GoodsModel> doInBackground(Integer... params) {
            reqId = params[0];
            // Every request type makes the same call. Only the isLocal value read at this moment
            // differs, and no page index is passed from here.
            return eBusinessService.getGoodsList(boardId, pageSize, isLocal, userId);
        }

        @Override
        protected void onPostExecute(List<GoodsModel> result) {
            // 1: refresh, 2: load more, 3: initial load
            switch (reqId) {
                case 1:
                    onRefreshPostExecute(reqId, result);
                    break;
                case 2:
                    onMorePostExecute(result);
                    break;
                case 3:
                    onRefreshPostExecute(reqId, result);
                    break;
                default:
                    onRefreshPostExecute(reqId, result);
                    break;
            }
        }
    }

    /**
     * The goods price goes into the FlowTag title, and getImgBox prefixes it with the currency
     * symbol. The thumbnail URL set here is the key used for imageMap.
     */
    private ArrayList<FlowTag> goodsModels2FlowTags(List<GoodsModel> goodsModels) {
        ArrayList<FlowTag> flowTags = new ArrayList<FlowTag>();
        for (int i = 0; i < goodsModels.size(); i++) {
            GoodsModel goodsModel = goodsModels.get(i);
            FlowTag flowTag = new FlowTag();
            flowTag.setTopicId(goodsModel.getTopicId());
            flowTag.setRatio(goodsModel.getRatio());
            flowTag.setThumbnailUrl(goodsModel.getPicPath());
            flowTag.setTitle(goodsModel.getPrice());
            flowTags.add(flowTag);
        }
        return flowTags;
    }

    private PullToRefreshWaterFall.OnLoadItemListener loadItemListener = new PullToRefreshWaterFall.OnLoadItemListener() {
        @Override
        public void loadLayout(LinearLayout layout, FlowTag flowTag) {

        }

        @Override
        public void loadImage(String imageUrl, boolean isLoad) {
            loadImageByUrl(imageUrl);
        }

        @Override
        public void onItemClick(int currentPosition, FlowTag flowTag) {
            if (goodsList == null || goodsList.size() < currentPosition - 1) {
                return;
            } else {
                // Stamps the tapped position on the model so the detail screen can send it back as
                // click_position.
                GoodsModel goodsModel = goodsList.get(currentPosition);
                goodsModel.setPosition(currentPosition);
                startDetailActivity(flowTag.getTopicId(), goodsModel);
            }
        }

        @Override
        public void recycleImage(String imageUrl) {
            // Clearing the drawable makes loadImageByUrl fetch the image again the next time this
            // tile is loaded, because it only loads into empty views.
            ImageView imageView = imageMap.get(imageUrl);
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
        }

        @Override
        public View getImgBox(FlowTag flowTag) {
            ViewGroup.LayoutParams lp;
            // The tile is a RelativeLayout with a center-cropped image filling it and the price
            // label pinned to the bottom-right corner.
            ImageView imageView = new ImageView(activity);
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(mcResource.getDrawableId("mc_forum_list9_li_bg"));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RelativeLayout itemView = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            itemView.setLayoutParams(rllp);
            itemView.addView(imageView);

            TextView priceView = new TextView(activity);
            priceView.setTextColor(mcResource.getColor("mc_forum_img_mask_text"));
            priceView.setPadding(3, 1, 3, 1);
            priceView.setText(mcResource.getString("mc_ec_comment_money_symbol") + flowTag.getTitle());
            priceView.setBackgroundResource(mcResource.getDrawableId("mc_forum_shopping_commodity_listings1_picture_bg3"));

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            itemView.addView(priceView, lp1);

            // Registers the image view under its thumbnail URL so loadImageByUrl and recycleImage
            // can find it.
            imageMap.put(flowTag.getThumbnailUrl(), imageView);
            return itemView;
        }
    };

    private void loadImageByUrl(String imageUrl) {
        // Looks the view up by the URL it is given and requests a 200x200 variant only when the
        // view shows no drawable, so a loaded tile is not fetched twice.
        final ImageView imgView = imageMap.get(imageUrl);
        if (imgView.getDrawable() == null) {
            String url = ImageCache.formatUrl(imageUrl, "200x200");
            AsyncTaskLoaderImage.getInstance(activity).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
                @Override
                public void onImageLoaded(final Bitmap bitmap, String url) {
                    // The bitmap is applied through mHandler. The isShown check skips views that
                    // are no longer displayed, and recycled or null bitmaps are also ignored.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && !bitmap.isRecycled() && imgView.isShown()) {

                                // Fades the bitmap in over 350 ms from a ColorDrawable layer, and
                                // resets the view to fill its parent.
                                TransitionDrawable td = new TransitionDrawable(new Drawable[]{new ColorDrawable(android.R.color.transparent), new BitmapDrawable(resources, bitmap)});
                                td.startTransition(350);
                                ViewGroup.LayoutParams lp = imgView.getLayoutParams();
                                lp.width = ViewGroup.LayoutParams.FILL_PARENT;
                                lp.height = ViewGroup.LayoutParams.FILL_PARENT;
                                imgView.setLayoutParams(lp);
                                imgView.setImageDrawable(td);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        if (pullToRefreshWaterFall != null) {
            // Shifts the waterfall's first child down by the sub-navigation's moved height.
            pullToRefreshWaterFall.getChildAt(0).setPadding(0, subNavMoveHeight, 0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pullToRefreshWaterFall.onDestroyView();
        // Drops this board's cached goods in the service when the view is torn down.
        eBusinessService.clearSpecifyData(boardId);
        // Saves the scroll offset into args under "position", which differs from the SCROLLY key
        // that onPause uses.
        args.putInt("position", scrolly);
    }

    @Override
    public void loadImageFallWall(int position) {
        if (pullToRefreshWaterFall != null) {
            // Both fall-wall hooks ignore the position and act on the whole waterfall.
            pullToRefreshWaterFall.setFallWallImage();
        }
    }

    @Override
    public void recycleImageFallWall(int position) {
        if (pullToRefreshWaterFall != null) {
            pullToRefreshWaterFall.setFallWallBlank();
        }
    }

    private void startDetailActivity(long topicId, GoodsModel goodsModel) {
        // Opens the detail screen only for goods with a non-empty click URL, using request code 1.
        // The screen's result comes back through onActivityResult.
        if (goodsModel != null && !StringUtil.isEmpty(goodsModel.getClickUrl())) {
            Intent tbDetailIntent = new Intent(activity, EBusinessDetailActivity.class);
            tbDetailIntent.putExtra("goodsModel", goodsModel);
            tbDetailIntent.putExtra("click_position", goodsModel.getPosition());
            startActivityForResult(tbDetailIntent, 1);
        }
    }

    protected int getCacheDB() {
        // Asks the service for the stored value, passing 0 and this board's id.
        return eBusinessService.getCacheDB(0, boardId);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadImageFallWall(0);
        // Restores the saved scroll offset after images are reloaded. Before any pause, scrolly is
        // the value read from args in initWidgetActions, or 0.
        pullToRefreshWaterFall.getRefreshableView().scrollTo(0, scrolly);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the current offset and saves it both into args and into the service's cache for
        // this board.
        scrolly = pullToRefreshWaterFall.getRefreshableView().getScrollY();
        args.putInt(SCROLLY, scrolly);
        eBusinessService.saveCacheDB(scrolly, boardId);

    }
}
