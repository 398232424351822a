/*
 * Shows a gallery board, or a user's own images, favourites or topics, as a two-column
 * pull-to-refresh waterfall. initData loads the shared cached list and the ids, initViews builds
 * the waterfall, and initWidgetActions wires the listeners and starts the first load. Each load
 * runs in LoadDataAsyncTask, whose request id routes the result either to onRefreshPostExecute,
 * which replaces galleryList, or to onMorePostExecute, which appends to it. Image views are kept
 * in imageMap by thumbnail URL so the waterfall's load and recycle callbacks can find them.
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

public class GalleryList3Fragment extends BaseGalleryListFragment implements
		FallWallDelegate {

	private GalleryService galleryService;
	/**
	 * Page size handed to initCacheDB on each initial load or refresh.
	 */
	private int pageSize = 20;
	/**
	 * List taken from the application data cache, keyed by module and board, so changes made here
	 * are seen by other users of that cache.
	 */
	private List<GalleryModel> galleryList;
	private PullToRefreshWaterFall mPullToRefreshWaterFall;
	private long userId;
	private Resources resources;
	private long boardId = -10000;
	private long boardCategoryId = 0;
	/**
	 * Number of waterfall columns.
	 */
	private int count = 2;
	/**
	 * Used as both the column spacing and the row spacing.
	 */
	private int COLUMN_SPACE = 2;

	/**
	 * Maps each thumbnail URL to the view made for it in getImgBox. A repeated URL replaces the
	 * earlier view, so only the newest view for that URL is loaded or cleared.
	 */
	private Map<String, ImageView> imageMap;

	@Override
	protected void initData() {
		super.initData();
		if (args != null) {// 用户相册的图片列表
			// user_id defaults to 0 when absent; it is only used by the user-list branches of
			// doInBackground.
			userId = args.getLong("user_id", 0L);
		}
		boardId = boardModel.getBoardId();
		boardCategoryId = boardModel.getCategoryId();
		galleryService = new GalleryServiceImpl2(activity);

		galleryList = application.getAutogenDataCache().getGalleryList(
				moduleModel.getModuleId(), boardId);
		resources = activity.getResources();
		imageMap = new HashMap<String, ImageView>();

	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				mcResource.getLayoutId("gallery_list1_fragment"), container,
				false);
		view.setBackgroundResource(mcResource.getDrawableId("mc_forum_bg3"));
		mPullToRefreshWaterFall = (PullToRefreshWaterFall) view
				.findViewById(mcResource.getViewId("mc_forum_list_content"));

		// Column count and spacing are set before initView so the layout uses them.
		mPullToRefreshWaterFall.setColumnCount(count);
		mPullToRefreshWaterFall.setColumnSpace(COLUMN_SPACE);
		mPullToRefreshWaterFall.setRowSpace(COLUMN_SPACE);

		adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"),
				null);
		mPullToRefreshWaterFall.initView(activity, adView);
		changePaddingTop(subNavMoveHeight);
		return view;
	}

	@Override
	protected void initWidgetActions() {
		// Before the first refresh is triggered at the end of this method, the item listener has
		// to be in place, because drawing calls back into it for image boxes.
		mPullToRefreshWaterFall.setOnLoadItemListener(loadItemListener);

		mPullToRefreshWaterFall
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// A manual pull always refreshes. A programmatic refresh refreshes only
						// when loadDataByNet set isRefresh, and clears that flag so it acts once;
						// otherwise it does the initial load.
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

		// Starts the first load through the refresh listener above, unless boardId equals -100000.
		if (boardId != -100000) {
			mPullToRefreshWaterFall.onRefresh(false);
		}
	}

	@Override
	public void changePaddingTop(int h) {
		super.changePaddingTop(h);
		if (mPullToRefreshWaterFall != null) {
			// Only the waterfall's first child is padded, so its content moves down by the
			// sub-navigation height.
			mPullToRefreshWaterFall.getChildAt(0).setPadding(0, h, 0, 0);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mPullToRefreshWaterFall.onDestroyView();
		adView.free();
	}

	public void onInitEvent() {
		// Initial load and refresh differ only in the flag passed to initCacheDB and in the
		// request id (3 versus 1). Both ids are handled by onRefreshPostExecute.
		galleryService.initCacheDB(boardId, pageSize, boardCategoryId, false);
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(3);
	}

	public void onRefreshEvent() {
		galleryService.initCacheDB(boardId, pageSize, boardCategoryId, true);
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(1);
	}

	public void onMoreEvent() {
		// Loading more pages does not reinitialise the cache DB, so the service goes on from its
		// current state.
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(2);
	}

	/**
	 * 下拉刷新显示的数据
	 */
	public void onRefreshPostExecute(int reqId, List<GalleryModel> result) {
		// reqId is not read here. The first element carries the error code, total count and
		// has-next flag for the whole page.
		mPullToRefreshWaterFall.onRefreshComplete();
		if (result != null) {
			if (result.isEmpty()) {
				mPullToRefreshWaterFall.onBottomRefreshComplete(2);
			} else {
				if (StringUtil.isEmpty(result.get(0).getErrorCode())) {
					GalleryModel galleryModelTemp = result.get(0);
					int totalNum = galleryModelTemp.getTotalNum();
					// The shared list is cleared and refilled, not replaced, and the URL-to-view
					// map is reset because mode 0 redraws every item.
					galleryList.clear();
					galleryList.addAll(result);
					imageMap.clear();
					mPullToRefreshWaterFall.onDrawWaterFall(
							galleryModels2FlowTags(result), 0);// 直接绘制图片
					// Footer state depends on how much is loaded: with totalNum 45 and pages of
					// 20, sizes 20 and 40 give state 0 when hasNext is set; at 45 the state is 5
					// with the cache date text if the data came from local storage, else 3.
					if (galleryList.size() >= totalNum) {
						if (galleryService.getGalleryByLocal()) {
							String cacheText = MCStringBundleUtil
									.resolveString(mcResource
											.getStringId("mc_forum_cache_load_more"),
											galleryService.getRefreshDate(),
											activity);
							mPullToRefreshWaterFall.onBottomRefreshComplete(
									5, cacheText);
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
				} else {
					showMessage(MCForumErrorUtil.convertErrorCode(activity,
							result.get(0).getErrorCode()));
					mPullToRefreshWaterFall.onBottomRefreshComplete(0);
				}
			}
			// Clearing the result is safe here because galleryList and the flow tags hold their
			// own references to the items.
			result.clear();
		} else {
			mPullToRefreshWaterFall.onBottomRefreshComplete(0);
		}
	}

	public void onMorePostExecute(List<GalleryModel> result) {
		if (result != null) {
			// An empty page means nothing more to load, which differs from the refresh path, where
			// an empty result gives state 2.
			if (result.isEmpty()) {
				if (galleryService.getGalleryByLocal()) {
					String cacheText = MCStringBundleUtil
							.resolveString(mcResource
									.getStringId("mc_forum_cache_load_more"),
									galleryService.getRefreshDate(), activity);
					mPullToRefreshWaterFall.onBottomRefreshComplete(5,
							cacheText);
				} else {
					mPullToRefreshWaterFall.onBottomRefreshComplete(3);
				}
			} else {
				if (StringUtil.isEmpty(result.get(0).getErrorCode())) {
					GalleryModel galleryModelTemp = result.get(0);
					int totalNum = galleryModelTemp.getTotalNum();
					galleryList.addAll(result);
					// The image viewer, if it has a size listener, is given the whole accumulated
					// list so its paging covers the new items.
					if (MCImageViewerHelper.getInstance().getOnViewSizeListener() != null) {
						MCImageViewerHelper.getInstance()
								.getOnViewSizeListener()
								.onViewerSizeListener(
										BigImgUrlHelper
												.parseRichModels(galleryList));
					}
					// Mode 1 appends the new items below those already drawn.
					mPullToRefreshWaterFall.onDrawWaterFall(
							galleryModels2FlowTags(result), 1);// 添加并绘制图片
					if (galleryList.size() >= totalNum) {
						if (galleryService.getGalleryByLocal()) {
							String cacheText = MCStringBundleUtil
									.resolveString(mcResource
											.getStringId("mc_forum_cache_load_more"),
											galleryService.getRefreshDate(),
											activity);
							mPullToRefreshWaterFall.onBottomRefreshComplete(
									5, cacheText);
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
				} else {
					showMessage(MCForumErrorUtil.convertErrorCode(activity,
							result.get(0).getErrorCode()));
					mPullToRefreshWaterFall.onBottomRefreshComplete(0);
				}
			}
			result.clear();
		} else {
			mPullToRefreshWaterFall.onBottomRefreshComplete(0);
		}
	}

	private class LoadDataAsyncTask extends
			AsyncTask<Integer, Void, List<GalleryModel>> {

		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask makes fields written in the
		 * background step visible to the result step.
		 */
		private int reqId;

		@Override
		protected void onPreExecute() {
			changeAdViewData(8021);
		}

		@Override
		protected List<GalleryModel> doInBackground(Integer... params) {
			reqId = params[0];
			// Negative board ids -13, -12 and -11 pick the user's image, favourites and topic
			// lists for userId; any other id loads the board gallery from the service.
			if (boardId == -13) {
				return galleryService.getUserImageList(userId);
			} else if (boardId == -12) {
				return galleryService.getUserFavorsList(userId);
			} else if (boardId == -11) {
				return galleryService.getUserTopicList(userId);
			}
			return galleryService.getGalleryList();
		}

		@Override
		protected void onPostExecute(List<GalleryModel> result) {
			// Request ids come from onRefreshEvent (1), onMoreEvent (2) and onInitEvent (3). Any
			// other id drops the result.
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
				break;
			}

		}
	}

	private PullToRefreshWaterFall.OnLoadItemListener loadItemListener = new PullToRefreshWaterFall.OnLoadItemListener() {

		@Override
		public void onItemClick(int postition, FlowTag mFlowTag) {
			startDetailActivity(postition, boardId);
		}

		@Override
		public void loadLayout(LinearLayout linearLayout, FlowTag mFlowTag) {

		}

		@Override
		public void loadImage(String thumbnailUrl, boolean isLoad) {
			// When the waterfall does not ask for a load, images are still loaded for the three
			// user boards; for other boards they are skipped.
			if (isLoad) {
				loadImageByUrl(thumbnailUrl);
			} else {
				if (boardId == -13 || boardId == -12 || boardId == -11) {// 我的相册，我的喜欢，我的发布
					loadImageByUrl(thumbnailUrl);
				}
			}
		}

		@Override
		public void recycleImage(String thumbnailUrl) {
			ImageView mImageView = imageMap.get(thumbnailUrl);
			if (null != mImageView) {
				// Dropping the drawable also makes the view eligible again in loadImageByUrl,
				// which only loads into empty views.
				mImageView.setImageDrawable(null);
			}
		}

		@Override
		public View getImgBox(FlowTag mFlowTag) {
			ImageView mImageView = new ImageView(activity);
			mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageView.setBackgroundColor(Color.WHITE);
			// Registering the view is what lets later load and recycle calls, which only pass a
			// URL, reach it.
			imageMap.put(mFlowTag.getThumbnailUrl(), mImageView);
			return mImageView;
		}
	};

	private void loadImageByUrl(String thumbnailUrl) {
		final ImageView imgView = imageMap.get(thumbnailUrl);
		// Views that already show an image are skipped, so repeated load calls do not refetch.
		if (imgView != null && imgView.getDrawable() == null) {
			thumbnailUrl = ImageCache.formatUrl(thumbnailUrl, "200x200");
			AsyncTaskLoaderImage.getInstance(activity).loadAsync(thumbnailUrl,
					new AsyncTaskLoaderImage.BitmapImageCallback() {
						@Override
						public void onImageLoaded(final Bitmap bitmap,
								String url) {
							// The callback may arrive off the UI handler, so the view is only
							// touched inside the posted runnable.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// A bitmap is applied only if it is still valid and the view
									// is still visible, so scrolled-away views stay empty.
									if (bitmap != null && !bitmap.isRecycled()
											&& imgView.isShown()) {
										TransitionDrawable td = new TransitionDrawable(
												new Drawable[] {
														new ColorDrawable(
																android.R.color.transparent),
														new BitmapDrawable(
																resources,
																bitmap) });
										// Fades the image in over 350 ms from the first layer.
										td.startTransition(350);
										imgView.setImageDrawable(td);
									}
								}
							});
						}
					});
		}
	}

	private ArrayList<FlowTag> galleryModels2FlowTags(
			List<GalleryModel> galleryModels) {
		ArrayList<FlowTag> flowTags = new ArrayList<FlowTag>();
		for (int i = 0; i < galleryModels.size(); i++) {
			GalleryModel galleryModel = galleryModels.get(i);
			FlowTag flowTag = new FlowTag();
			// Only the aspect ratio and URL are carried over; the waterfall uses the ratio to size
			// each box.
			flowTag.setRatio((float) galleryModel.getRatio());
			flowTag.setThumbnailUrl(galleryModel.getUrl());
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
		// Persists the service's cache whenever the fragment pauses.
		galleryService.saveCacheDB();
	}

	@Override
	public void loadMoreData() {
		onMoreEvent();
	}

	@Override
	public void loadImageFallWall(int position) {
		// The position argument is ignored; the whole waterfall switches back to showing images.
		if (mPullToRefreshWaterFall != null)
			mPullToRefreshWaterFall.setFallWallImage();
	}

	@Override
	public void recycleImageFallWall(int position) {
		if (mPullToRefreshWaterFall != null)
			mPullToRefreshWaterFall.setFallWallBlank();
	}

	@Override
	public void loadDataByNet() {
		if (boardId != -100000) {
			// Makes the next programmatic refresh take the refresh path instead of the
			// initial-load path in the listener.
			isRefresh = true;
			if (mPullToRefreshWaterFall != null)
				mPullToRefreshWaterFall.onRefresh();
		}
	}
}
