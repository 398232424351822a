package com.pelmevex.video.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pelmevex.activity.delegate.AutogenChannelDelegate;
import com.pelmevex.activity.delegate.AutogenSubNavDelegate;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.service.VideoService;
import com.pelmevex.android.service.impl.VideoServiceImpl;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.video.activity.fragment.adapter.VideoList1FragmentAdapter;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.List;

/**
 * Paged video list of one board (or of a user's favourite or commented videos, boards -12 and
 * -11), with pull to refresh at the top and load more at the bottom. The list lives in the data
 * cache, where the detail screen reads it.
 */
public class VideoList1Fragment extends BaseListFragment {

	private PullToRefreshListView mPullRefreshListView;
	private VideoList1FragmentAdapter videoList1FragmentAdapter;
	private VideoService videoService;
	private List<VideoModel> videoList;
	/**
	 * Rows requested per page, passed to initCacheDB on the first load and on refresh.
	 */
	private int pageSize = 20;
	/**
	 * Replaced by the board model's id when one is present. -12 selects the favourite list and -11
	 * the comment list.
	 */
	private long boardId = -10000L;
	private long boardCategoryId = 0;
	/**
	 * Read only for boards -12 and -11.
	 */
	private long userId;
	private int listViewPosition;

	@Override
	protected void initData() {
		super.initData();
		if (args != null) {
			userId = args.getLong("user_id", 0);
			listViewPosition = args.getInt("position", 0);
		}
		if (boardModel != null) {
			boardId = boardModel.getBoardId();
			boardCategoryId = boardModel.getCategoryId();
		}
		videoService = new VideoServiceImpl(activity);
		// This list object is never reassigned here, only cleared and refilled.
		videoList = application.getAutogenDataCache().getVideoList(moduleModel.getModuleId(),
				boardId);
		// One ad slot per page of the pager.
		adTag = FRAGMENT_TAG + listViewPosition;
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(mcResource.getLayoutId("video_list1_fragment"), container,
				false);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource
				.getViewId("mc_forum_list_content"));
		videoList1FragmentAdapter = new VideoList1FragmentAdapter(activity, videoList, boardId,
				moduleModel, adTag);
		// Inflated without a parent. Because the header is added as not selectable, taps on the ad
		// give no item click.
		adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"), null);
		// Headers go in before setAdapter.
		mPullRefreshListView.addHeaderView(adView, null, false);
		mPullRefreshListView.setAdapter(videoList1FragmentAdapter);
		mPullRefreshListView.setScrollListener(new PullToRefreshListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount,
					int totalItemCount) {
			}

			@Override
			public void onScrollDirection(boolean isUp, int distance) {
				// Scrolling up hides the sub navigation bar, scrolling down shows it.
				AutogenSubNavDelegate.OnAutogenSubNavReverseListener reverseListener = AutogenSubNavDelegate
						.getInstance().getOnAutogenSubNavReverseListener();
				if (reverseListener != null) {
					reverseListener.handleSubNavBar(!isUp, mPullRefreshListView);
				}
			}
		});
		// Applies an offset that may have been set before the list existed.
		changePaddingTop(subNavMoveHeight);
		return view;
	}

	@Override
	public void changePaddingTop(int subNavMoveHeight) {
		super.changePaddingTop(subNavMoveHeight);
		// This can be called before initViews, when the list does not exist yet.
		if (mPullRefreshListView != null) {
			mPullRefreshListView.setPadding(0, subNavMoveHeight, 0, 0);
		}
	}

	@Override
	protected void initWidgetActions() {
		// A drag by hand refreshes; a programmatic refresh refreshes only when loadDataByNet asked
		// for it, otherwise it is the first load.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mPullRefreshListView.isHand()) {
					onRefreshEvent();
				} else if (isRefresh) {
					// Cleared first, so only the one refresh that loadDataByNet asked for counts.
					// The next programmatic call is a first load again.
					isRefresh = false;
					onRefreshEvent();
				} else {
					onInitEvent();
				}
			}
		});
		mPullRefreshListView
				.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
					@Override
					public void onRefresh() {
						onMoreEvent();
					}
				});
		// Board -100000 loads nothing; the list only hides its bottom bar.
		if (boardId != -100000L) {
			mPullRefreshListView.onRefresh();
		} else {
			mPullRefreshListView.hideBottom();
		}
		// An empty listener, so a board change from the channel delegate leaves this list as it
		// is.
		AutogenChannelDelegate.getInstance().setOnAutogenChannelListener(
				new AutogenChannelDelegate.OnAutogenChannelListener() {

					@Override
					public void changeListForBoard(long boardId) {
					}
				});
	}

	private void onInitEvent() {
		// Passes false here and true in onRefreshEvent; the rest matches.
		videoService.initCacheDB(boardId, pageSize, boardCategoryId, false);
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(3);
	}

	private void onRefreshEvent() {
		videoService.initCacheDB(boardId, pageSize, boardCategoryId, true);
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(1);
	}

	/**
	 * No initCacheDB call, so load more keeps the cache setup made by the last first load or
	 * refresh.
	 */
	private void onMoreEvent() {
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(2);
	}

	/**
	 * After an empty or failed first load the adapter is redrawn, since it may show cached rows.
	 */
	private void resetListView(int reqId) {
		if (reqId == 3) {
			videoList1FragmentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Bottom state after a page: "more" while the server has a next page or rows are missing,
	 * otherwise the end state (for a local list, the cache hint with the refresh date).
	 */
	private void completeBottom(VideoModel videoModelTemp) {
		// For example, 20 rows shown of a total of 45 still offers more, even when hasNext is
		// false.
		if (videoModelTemp.isHasNext() || videoList.size() < videoModelTemp.getTotalNum()) {
			mPullRefreshListView.onBottomRefreshComplete(0);
		} else {
			completeBottomEnd();
		}
	}

	private void completeBottomEnd() {
		if (videoService.getVideoByLocal()) {
			String cacheText = MCStringBundleUtil.resolveString(
					mcResource.getStringId("mc_forum_cache_load_more"),
					videoService.getRefreshDate(), activity);
			mPullRefreshListView.onBottomRefreshComplete(5, cacheText);
		} else {
			mPullRefreshListView.onBottomRefreshComplete(3);
		}
	}

	/**
	 * A refresh replaces the list; the first element carries the error code, the total and the
	 * has-next flag.
	 */
	private void onRefreshPostExecute(int reqId, List<VideoModel> result) {
		// The header spinner stops on every outcome, error or not.
		mPullRefreshListView.onRefreshComplete();
		if (result == null) {
			// null leaves the rows as they were and keeps "more" available.
			mPullRefreshListView.onBottomRefreshComplete(0);
			resetListView(reqId);
		} else if (result.isEmpty()) {
			resetListView(reqId);
			mPullRefreshListView.onBottomRefreshComplete(2);
		} else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
			showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
			resetListView(reqId);
			mPullRefreshListView.onBottomRefreshComplete(0);
		} else {
			VideoModel videoModelTemp = result.get(0);
			// Refilled in place: the adapter and the data cache share the list.
			videoList.clear();
			videoList.addAll(result);
			// The returned list is emptied, so its rows now live only in videoList.
			result.clear();
			videoList1FragmentAdapter.setVideoList(videoList);
			videoList1FragmentAdapter.notifyDataSetChanged();
			// Only the first load goes back to the row saved by onPause.
			if (reqId == 3) {
				mPullRefreshListView.setSelection(videoService.getCacheDB());
			}
			completeBottom(videoModelTemp);
		}
	}

	private void onMorePostExecute(List<VideoModel> result) {
		if (result == null) {
			mPullRefreshListView.onBottomRefreshComplete(0);
		} else if (result.isEmpty()) {
			completeBottomEnd();
		} else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
			showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
			mPullRefreshListView.onBottomRefreshComplete(0);
		} else {
			VideoModel videoModelTemp = result.get(0);
			// Appended. The page's first element, which carries the flags, is also a row of the
			// list.
			videoList.addAll(result);
			result.clear();
			videoList1FragmentAdapter.setVideoList(videoList);
			videoList1FragmentAdapter.notifyDataSetChanged();
			completeBottom(videoModelTemp);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The first visible row is saved; the next first load goes back to it.
		videoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
	}

	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<VideoModel>> {
		// 3 first load, 1 refresh, 2 load more
		private int reqId;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before every load, so the top ad is renewed with each
			// request.
			changeAdViewData(AD_VIDEO_LIST_TOP);
		}

		@Override
		protected List<VideoModel> doInBackground(Integer... params) {
			// Set here and read in onPostExecute; AsyncTask makes this write visible on the main
			// thread.
			reqId = params[0];
			if (boardId == -12L) {
				return videoService.getVideoFavorList(userId);
			} else if (boardId == -11L) {
				return videoService.getVideoCommentList(userId);
			}
			// Every other board takes this path, including the default id.
			return videoService.getVideoList();
		}

		@Override
		protected void onPostExecute(List<VideoModel> result) {
			switch (reqId) {
			case 3:
			case 1:
				onRefreshPostExecute(reqId, result);
				break;
			case 2:
				onMorePostExecute(result);
				break;
			// Unknown request ids change nothing.
			default:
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
		// Ignored for board -100000, as the first load is.
		if (boardId != -100000L) {
			// Set before onRefresh so the refresh listener treats this call as a refresh, not a
			// first load.
			isRefresh = true;
			// May be called before initViews has created the list.
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefresh();
			}
		}
	}
}
