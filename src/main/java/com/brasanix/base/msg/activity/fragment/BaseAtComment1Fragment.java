/*
 * Loads pages of post notices into a pull-to-refresh list. A pull or the first display calls
 * onRefreshs, which resets page to 1, cancels running tasks and runs a RefreshTask that replaces
 * the list. A bottom pull calls onLoadMore, whose GetMoreTask appends the next page. Subclasses
 * supply the fetch, which reads the shared page and pageSize fields, and changeCount, which runs
 * after each good refresh. The tasks share page, noticeList and the adapter with the UI thread.
 * initData must run before initViews, because the adapter is built on noticeList.
 */
package com.brasanix.base.msg.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.msg.activity.fragment.adapter.BaseAtComment1FragmentAdapter;
import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAtComment1Fragment extends BaseAtCommentFragment implements
		MCConstant {

	private static final String TAG = "BaseAtComment1Fragment";
	/**
	 * One-based, and read by subclasses' getPostsNoticeList at fetch time, so it must hold the
	 * wanted page before a task starts.
	 */
	protected int page = 1;
	protected int pageSize = 20;
	private RefreshTask refreshTask;
	private GetMoreTask moreTask;
	private PullToRefreshListView mPullRefreshListView;
	protected long userId = 0l;
	protected PostsService postsService;
	private List<PostsNoticeModel> noticeList;

	private List<String> refreshimgUrls;
	protected String replyIds;
	/**
	 * Set by subclasses and used only when updateAdView shows the top ad.
	 */
	protected int adTopPosition = 0;
	private AdView adView;

	@Override
	protected void initData() {
		postsService = new PostsServiceImpl(activity);
		userId = new UserServiceImpl(activity).getLoginUserId();
		// The adapter in initViews is built on this list, so it must exist before the views are
		// made.
		noticeList=new ArrayList<PostsNoticeModel>();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(
				resource.getLayoutId("mc_forum_message_base_at_comment1_fragment"), null);
		
		mPullRefreshListView=(PullToRefreshListView) view.findViewById(resource.getViewId("mc_forum_lv"));

		adapter = new BaseAtComment1FragmentAdapter(
				activity, noticeList, mHandler, inflater,
				pageSize, this,TAG);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.onRefresh(true);
		// The first load starts here directly, without waiting for a pull.
		onRefreshs();
		return view;
	}
	
	private void updateAdView(LayoutInflater inflater){
		View adLayout = inflater.inflate(resource.getLayoutId("mc_forum_ad_view"), null);

		adView=(AdView) adLayout.findViewById(resource.getViewId("mc_ad_view"));
		adView.setImgAdWidth(PhoneUtil.getDisplayWidth(activity));
		adView.showAd(adTopPosition);
		
		mPullRefreshListView.addHeaderView(adLayout, null, false);
		
	}

	@Override
	protected void initWidgetActions() {
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshs();
			}
		});
		
		mPullRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				onLoadMore();
			}

		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling makes AsyncTask skip onPostExecute, so a late result cannot touch the list
		// view after destroy.
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		if (moreTask != null) {
			moreTask.cancel(true);
		}

		if(adView!=null){
			adView.free();
		}
	}

	public void onRefreshs() {
		// The running load-more is cancelled too, since it would append to a list that the refresh
		// is about to replace.
		page = 1;
		if (refreshTask != null && refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
			refreshTask.cancel(true);
		}
		if (moreTask != null && moreTask.getStatus() != AsyncTask.Status.FINISHED) {
			moreTask.cancel(true);
		}
		refreshTask = new RefreshTask();
		refreshTask.execute(Long.valueOf(page),Long.valueOf(pageSize));
	}

	public void onLoadMore() {
		// Advanced before the fetch and wound back when a load-more fails, returns nothing or
		// is replaced by a newer one.
		page += 1;
		// For example, with page 2 in flight a second bottom pull raises page to 3, cancels, drops
		// back to 2, and page 2 is requested again.
		if (moreTask != null && moreTask.getStatus() != AsyncTask.Status.FINISHED) {
			moreTask.cancel(true);
			page -= 1;
		}
		moreTask = new GetMoreTask();
		// The parameters are ignored by both tasks; the fetch reads the page field when
		// doInBackground runs.
		moreTask.execute(Long.valueOf(page),Long.valueOf(pageSize));
	}

	/**
	 * Called on the UI thread only after a refresh returns a non-empty list whose first element
	 * has no error code.
	 */
	protected abstract void changeCount(List<PostsNoticeModel> result);
	
	/**
	 * Runs on a background thread for both tasks. It may return null, an empty list, or a list
	 * whose first element carries an error code or the hasNext flag.
	 */
	protected abstract List<PostsNoticeModel> getPostsNoticeList();

	/**
	 * Appends the next page to the shown list.
	 */
	private class GetMoreTask extends AsyncTask<Long, Void, List<PostsNoticeModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<PostsNoticeModel> doInBackground(Long... params) {
			List<PostsNoticeModel> postsNotices = getPostsNoticeList();
			return postsNotices;
		}

		@Override
		protected void onPostExecute(List<PostsNoticeModel> result) {
			mPullRefreshListView.onRefreshComplete();
			if (result != null && result.size() > 0) {
				// A failure comes back as a list whose first element has an error code, not as
				// null; in that case the page is undone and the list is kept.
				if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
					page -= 1;
					mPullRefreshListView.onBottomRefreshComplete(3);
					Toast.makeText(
							activity,
							MCForumErrorUtil.convertErrorCode(activity, result.get(0)
									.getErrorCode()), Toast.LENGTH_SHORT).show();
					mPullRefreshListView.onBottomRefreshComplete(3);
				} else {
					// A new combined list is given to the adapter and to noticeList, so both point
					// at the same list after an append.
					List<PostsNoticeModel> tempList = new ArrayList<PostsNoticeModel>();
					tempList.addAll(noticeList);
					tempList.addAll(result);
					((BaseAtComment1FragmentAdapter) adapter).setNoticeList(tempList);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
					noticeList=tempList;

					// Only the first element's hasNext flag decides the bottom state: 0 when more
					// pages exist, 3 otherwise.
					if (result.get(0).isHasNext()) {
						mPullRefreshListView.onBottomRefreshComplete(0);
					} else {
						mPullRefreshListView.onBottomRefreshComplete(3);
					}
				}
			} else {
				// Null or empty: the page goes back so the next bottom pull asks for the same page
				// again.
				page -= 1;
			}
		}

	}

	/**
	 * Fetches page 1 and replaces the shown list with it.
	 */
	private class RefreshTask extends AsyncTask<Long, Void, List<PostsNoticeModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<PostsNoticeModel> doInBackground(Long... params) {
			List<PostsNoticeModel> postsNotices = getPostsNoticeList();
			return postsNotices;
		}

		@Override
		protected void onPostExecute(List<PostsNoticeModel> result) {
			mPullRefreshListView.onRefreshComplete();
			if (result != null) {
				// An empty page clears the adapter and marks the bottom as 3; changeCount is not
				// called.
				if (result.isEmpty()) {
					((BaseAtComment1FragmentAdapter) adapter).setNoticeList(result);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
					mPullRefreshListView.onBottomRefreshComplete(3);
				} else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
					Toast.makeText(
							activity,
							MCForumErrorUtil.convertErrorCode(activity, result.get(0)
									.getErrorCode()), Toast.LENGTH_SHORT).show();
					mPullRefreshListView.onBottomRefreshComplete(3);
				} else {
					// Runs before the list is shown, so the counters are updated for every good
					// refresh.
					changeCount(result);
					((BaseAtComment1FragmentAdapter) adapter).setNoticeList(result);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();

					mPullRefreshListView.onRefreshComplete();
					if (result.get(0).isHasNext()) {
						mPullRefreshListView.onBottomRefreshComplete(0);
					} else {
						mPullRefreshListView.onBottomRefreshComplete(3);
					}
					// Later load-mores append to this refreshed list.
					noticeList = result;
				}
			}else{
				mPullRefreshListView.onBottomRefreshComplete(3);
				// A null result shows the no-data warning with duration 1, the value of
				// Toast.LENGTH_LONG.
				Toast.makeText(
						activity,
						getString(resource
								.getStringId("mc_forum_warn_no_such_data")), 1).show();
				
			}

		}

 
	}
}
