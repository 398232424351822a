/*
 * Shows a board's images, or a user's images, favourites or topics, as a pull-to-refresh waterfall
 * of thumbnails in three columns, fetched through a GalleryService on a background AsyncTask. The
 * first load, a pull refresh and a bottom "more" each start a LoadDataAsyncTask tagged 3, 1 or 2,
 * and its result goes to onRefreshPostExecute, which replaces galleryList, or to
 * onMorePostExecute, which appends to it. The waterfall gets one ImageView per FlowTag from
 * loadItemListener, which files it in imageMap by thumbnail URL so later load and recycle calls
 * can find it. initData creates the service, list and map that the later callbacks use, and
 * onPause saves the service cache.
 */
package com.pelmevex.gallery.activity.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class GalleryList1Fragment extends BaseGalleryListFragment implements FallWallDelegate{
	
	private PullToRefreshWaterFall mPullToRefreshWaterFall;
	private GalleryService galleryService;
	private int pageSize = 20;//默认每页是20张图
	/**
	 * Overwritten in initData from boardModel; the values -13, -12 and -11 make doInBackground
	 * fetch per-user lists instead of the board gallery.
	 */
	private long boardId = -10000;
	private long boardCategoryId = 0;
	/**
	 * Taken from the application data cache, keyed by module id and board id, and changed in
	 * place: a refresh clears and refills it, and a "more" appends to it.
	 */
	private List<GalleryModel> galleryList;
	private long userId;
	/**
	 * Maps thumbnail URL to the ImageView made by getImgBox; a repeated URL replaces the earlier
	 * view, and the map is emptied on each successful refresh.
	 */
	private Map<String, ImageView> imageMap;
	
	private Resources resources;
	/**
	 * Used as both the column spacing and the row spacing.
	 */
	private int COLUMN_SPACE = 2;
	
	@Override
	protected void initData() {
		super.initData();
		// With no arguments, userId stays 0 and is still passed to the per-user fetches.
		if (args != null) {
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
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(mcResource.getLayoutId("gallery_list1_fragment"), container, false);
		view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg2"));
		
		mPullToRefreshWaterFall=(PullToRefreshWaterFall) view.findViewById(mcResource.getViewId("mc_forum_list_content"));
		mPullToRefreshWaterFall.setColumnCount(3);
		mPullToRefreshWaterFall.setColumnSpace(COLUMN_SPACE);
		mPullToRefreshWaterFall.setRowSpace(COLUMN_SPACE);
		mPullToRefreshWaterFall.editLabelColor(mcResource.getColor("mc_forum_text4_desc_normal_color"));
     
	    // Inflated with no parent and handed to the waterfall; onDestroyView frees it.
	    adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"), null);
	    mPullToRefreshWaterFall.initView(activity, adView);
	    // Applies the current sub-navigation offset now that the waterfall exists;
	    // changePaddingTop skips this step while it is still null.
	    changePaddingTop(subNavMoveHeight);
	    
		return view;
	}

	@Override
	protected void initWidgetActions() {
		mPullToRefreshWaterFall.setOnLoadItemListener(loadItemListener);
		
		mPullToRefreshWaterFall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
		    public void onRefresh() {
		    	// A hand pull always forces network data; a refresh started by loadDataByNet sets
		    	// isRefresh, which is used up once here; any other refresh is the first load,
		    	// which may be served from the cache.
		    	if (mPullToRefreshWaterFall.isHand()) {
		    		onRefreshEvent();
		    	} else if (isRefresh) {
		    		isRefresh = false;
		    		onRefreshEvent();
		    	} else {
		    		onInitEvent();
		    	}
		    }
		});
		
		mPullToRefreshWaterFall.setOnBottomRefreshListener(new PullToRefreshBase.OnBottomRefreshListener() {
			
			@Override
			public void onRefresh() {
				onMoreEvent();
			}
			
		});
		// Starts the first load: this refresh reaches the listener above and, with no hand pull
		// and no isRefresh, runs onInitEvent.
		if(boardId != -100000)mPullToRefreshWaterFall.onRefresh(false);
	}
	
	@Override
	public void changePaddingTop(int subNavMoveHeight) {
		super.changePaddingTop(subNavMoveHeight);
		if(mPullToRefreshWaterFall != null){
			// The padding is set on the waterfall's first child, not on the waterfall itself.
			mPullToRefreshWaterFall.getChildAt(0).setPadding(0, subNavMoveHeight, 0, 0);
		}
	}
	
	@Override
    public void onDestroyView() {
		super.onDestroyView();
		mPullToRefreshWaterFall.onDestroyView();
		adView.free();
	}

	// 请求类型：1 刷新，2 更多，3 初始化
	public void onInitEvent() {
		// The cache is set up before the task starts, so the background fetch uses this board,
		// page size and category.
		galleryService.initCacheDB(boardId, pageSize, boardCategoryId, false);
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(3);
	}
	
	public  void onRefreshEvent(){
		galleryService.initCacheDB(boardId, pageSize, boardCategoryId, true);//强制取网络数据
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(1);
	}
	
	// 加载更多
	public  void onMoreEvent(){
		// Unlike init and refresh, the service is not set up again here, so it keeps the settings
		// from the last of those calls.
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(2);
	}
	
	/**
	 * Stops the header spinner first. A null result sets bottom state 0 and an empty one sets 2.
	 * An error code on the first element shows a message, sets state 0 and leaves galleryList as
	 * it was. On success the list and imageMap are replaced, the waterfall is redrawn in mode 0,
	 * and the bottom state is picked as in the branches below.
	 */
	public void onRefreshPostExecute(int reqId,List<GalleryModel> galleryModels) {
		mPullToRefreshWaterFall.onRefreshComplete();
		if (galleryModels != null) {
			if (galleryModels.isEmpty()) {
				// 没有数据，隐藏更多
				mPullToRefreshWaterFall.onBottomRefreshComplete(2);
			}
			else {
				// Errors come back as the first element's errorCode, not as an exception.
				if (!StringUtil.isEmpty(galleryModels.get(0).getErrorCode())) {
					showMessage(MCForumErrorUtil.convertErrorCode(activity, galleryModels.get(0)
							.getErrorCode()));
					mPullToRefreshWaterFall.onBottomRefreshComplete(0);
				}
				else {
					GalleryModel galleryModelTemp = galleryModels.get(0);
					int totalNum = galleryModelTemp.getTotalNum();
					galleryList.clear();
					galleryList.addAll(galleryModels);
					// The old views are dropped before the redraw; getImgBox registers the new
					// ones.
					imageMap.clear();
					mPullToRefreshWaterFall.onDrawWaterFall(galleryModels2FlowTags(galleryModels),0);
					
					// totalNum is read from the first element. Example: totalNum 45 with 20 loaded
					// and hasNext true gives state 0; with hasNext false it gives 3.
					if (galleryList.size() >= totalNum) {
						// When the data came from the local cache, state 5 shows the cache refresh
						// date text in place of the plain end state 3.
						if (galleryService.getGalleryByLocal()) {
							// 是否是本地缓存
							String cacheText = MCStringBundleUtil
									.resolveString(
											mcResource
													.getStringId("mc_forum_cache_load_more"),
											galleryService.getRefreshDate(),
											activity);
							mPullToRefreshWaterFall.onBottomRefreshComplete(5,
									cacheText);
						}
						else {
							mPullToRefreshWaterFall.onBottomRefreshComplete(3);
						}
					}
					else {
						if (!galleryModelTemp.isHasNext()) {
							mPullToRefreshWaterFall
									.onBottomRefreshComplete(3);
						}
						else {
							mPullToRefreshWaterFall.onBottomRefreshComplete(0);
						}
					}
				}
			}
			// Empties the task's result list after its items have been copied into galleryList by
			// addAll.
			galleryModels.clear();
		}
		else {
			mPullToRefreshWaterFall.onBottomRefreshComplete(0);
		}
	}

	/**
	 * An empty page here means there is no more data, so it shows the end state (cache text or 3)
	 * instead of the refresh path's 2. Results are appended, not replaced, and are drawn in mode
	 * 1.
	 */
	public void onMorePostExecute(List<GalleryModel> galleryModels) {
		if (galleryModels != null) {
			if (galleryModels.isEmpty()) {
				// 更多里面没有数据，最后一页隐藏更多
				if (galleryService.getGalleryByLocal()) {
					// 是否是本地缓存
					String cacheText = MCStringBundleUtil
							.resolveString(
									mcResource
											.getStringId("mc_forum_cache_load_more"),
									galleryService.getRefreshDate(),
									activity);
					mPullToRefreshWaterFall.onBottomRefreshComplete(5,
							cacheText);
				}
				else {
					mPullToRefreshWaterFall.onBottomRefreshComplete(3);
				}
				
			}
			else {
				if (!StringUtil.isEmpty(galleryModels.get(0).getErrorCode())) {
					showMessage(MCForumErrorUtil.convertErrorCode(activity, galleryModels.get(0)
							.getErrorCode()));
					mPullToRefreshWaterFall.onBottomRefreshComplete(0);
				}
				else {
					GalleryModel galleryModelTemp = galleryModels.get(0);
					int totalNum = galleryModelTemp.getTotalNum();
					galleryList.addAll(galleryModels);
					
					// The image viewer listener is optional; when set, it gets rich models parsed
					// from the whole galleryList, not only the new page.
					if (MCImageViewerHelper.getInstance()
							.getOnViewSizeListener() != null) {
						MCImageViewerHelper
								.getInstance()
								.getOnViewSizeListener()
								.onViewerSizeListener(
										BigImgUrlHelper
												.parseRichModels(galleryList));
					}
					mPullToRefreshWaterFall.onDrawWaterFall(galleryModels2FlowTags(galleryModels),1);
					
					// Example: totalNum 45 and three pages of 20 give a size of 60, which is at
					// least 45, so the end state is shown.
					if (galleryList.size() >= totalNum) {
						if (galleryService.getGalleryByLocal()) {
							// 是否是本地缓存
							String cacheText = MCStringBundleUtil
									.resolveString(
											mcResource
													.getStringId("mc_forum_cache_load_more"),
											galleryService.getRefreshDate(),
											activity);
							mPullToRefreshWaterFall.onBottomRefreshComplete(5,
									cacheText);
						}
						else {
							mPullToRefreshWaterFall.onBottomRefreshComplete(3);
						}
					}
					else {
						if (!galleryModelTemp.isHasNext()) {
							mPullToRefreshWaterFall
									.onBottomRefreshComplete(3);
						}
						else {
							mPullToRefreshWaterFall.onBottomRefreshComplete(0);
						}
					}
				}
			}
			galleryModels.clear();
		}
		else {
			mPullToRefreshWaterFall.onBottomRefreshComplete(0);
		}
	}
	
	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<GalleryModel>> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before every load, whatever the request type.
			changeAdViewData(8021);
		}
		
		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask makes the first happen before
		 * the second.
		 */
		private int reqId;

		@Override
		protected List<GalleryModel> doInBackground(Integer... params) {
			reqId = params[0];
			if (boardId == -13){
				return galleryService.getUserImageList(userId);
			} else if (boardId == -12){
				return galleryService.getUserFavorsList(userId);
			} else if (boardId == -11){
				return galleryService.getUserTopicList(userId);
			} else {
				return galleryService.getGalleryList();
			}
		}

		@Override
		protected void onPostExecute(List<GalleryModel> result) {
			// Tags 1 and 3 share the refresh handling; any other tag drops the result.
			switch (reqId) {
			case 1:
				onRefreshPostExecute(reqId,result);
				break;
			case 3:	
				onRefreshPostExecute(reqId,result);
				break;
			case 2:	
				onMorePostExecute(result);
				break;

			default:
				break;
			}
		}
		
	}
	
	
	private  PullToRefreshWaterFall.OnLoadItemListener loadItemListener = new PullToRefreshWaterFall.OnLoadItemListener() {

		@Override
		public void loadLayout(LinearLayout header, FlowTag flowTag) {
		}

		@Override
		public void loadImage(final String url,boolean needLoadImg) {
			// Even when the waterfall says no load is needed, the three per-user lists still load
			// their images.
			if(needLoadImg){
				loadImageByUrl(url);
			}else{
				if(boardId == -13 || boardId == -12 || boardId == -11)loadImageByUrl(url);
			}
		}
		
		@Override
		public void onItemClick(int pos,FlowTag flowTag) {
			startDetailActivity(pos,boardId);
		}
		
		public void recycleImage(String url) {
			// Clearing the drawable lets loadImageByUrl, which skips views that already have one,
			// load the image again later.
			ImageView imgView = imageMap.get(url);
			if (imgView != null) {
				imgView.setImageDrawable(null);
			}
		}

		@Override
		public View getImgBox(FlowTag flowTag) {
			ImageView imgBox = new ImageView(activity);
			imgBox.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgBox.setBackgroundColor(Color.WHITE);
			
			// Filed under the same thumbnail URL that galleryModels2FlowTags set, so loadImage and
			// recycleImage can find this view.
			imageMap.put(flowTag.getThumbnailUrl(), imgBox);
			return imgBox;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		galleryService.saveCacheDB();
	}

	@Override
	public void loadMoreData() {
		onMoreEvent();
	}

	@Override
	public void loadImageFallWall(int pos) {
		// pos is ignored; the whole waterfall switches to showing images.
		if(mPullToRefreshWaterFall != null)mPullToRefreshWaterFall.setFallWallImage();
	}

	@Override
	public void recycleImageFallWall(int pos) {
		if(mPullToRefreshWaterFall != null)mPullToRefreshWaterFall.setFallWallBlank();
	}
	
	@Override
	public void loadDataByNet(){
		// isRefresh makes the refresh listener choose onRefreshEvent, which forces network data.
		if(boardId != -100000){
			isRefresh = true;
			if(mPullToRefreshWaterFall != null)mPullToRefreshWaterFall.onRefresh();
		}
	}
	
	private void loadImageByUrl(String url){
		final ImageView imgView = imageMap.get(url);
		// An unknown URL, or a view that already has a drawable, starts no request, which avoids
		// loading the same image twice.
		if (imgView != null && imgView.getDrawable() == null) {
			// Asks for the 200x200 size of the image; the lookup in imageMap above uses the URL
			// before this change.
			url = ImageCache.formatUrl(url, "200x200");
			AsyncTaskLoaderImage.getInstance(activity).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
				@Override
				public void onImageLoaded(final Bitmap bitmap, String imageUrl) {
					// The view is updated through mHandler, not inside the loader callback.
					mHandler.post(new Runnable() {
						public void run() {
							// The image is dropped if the bitmap is missing or recycled, or if the
							// view is no longer shown.
							if (bitmap != null && !bitmap.isRecycled() && imgView.isShown()) {

				            	TransitionDrawable td = new TransitionDrawable(new Drawable[] {
								        new ColorDrawable(android.R.color.transparent),
								        new BitmapDrawable(resources, bitmap)});
								// Fades from the first layer to the bitmap over 350 ms.
								td.startTransition(350);
								
				                imgView.setImageDrawable(td);
							}
						}
					});
				}
			});
		}
	}
	
	/**
	 * Keeps the order of the models; each model's ratio and URL become the tag's ratio and
	 * thumbnail URL.
	 */
	private ArrayList<FlowTag> galleryModels2FlowTags(List<GalleryModel> galleryModels){
		ArrayList<FlowTag> flowTags = new ArrayList<FlowTag>();
		for(int i = 0;i<galleryModels.size();i++){
			GalleryModel galleryModel = galleryModels.get(i);
			FlowTag flowTag = new FlowTag();
			flowTag.setRatio((float)galleryModel.getRatio());
			flowTag.setThumbnailUrl(galleryModel.getUrl());
			
			flowTags.add(flowTag);
		}
		return flowTags;
	}
}
