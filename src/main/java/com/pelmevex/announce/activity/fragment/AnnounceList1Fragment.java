/*
 * Loads a board's announcements a page at a time on an AsyncTask and shows them in a
 * pull-to-refresh list. initData fetches the board id, the service and the announcement list held
 * in the data cache. The adapter then wraps that same list object, so results are written into it
 * in place and never by replacing it. A pull or a bottom pull starts a LoadDataAsyncTask for page
 * 1 or the next page. Its onPostExecute clears or appends to the shared list, records the page,
 * and sets the bottom bar's state.
 */
package com.pelmevex.announce.activity.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseListFragmentAdapter;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.service.AnnounceService;
import com.pelmevex.android.service.impl.AnnounceServiceImpl;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

/**
 * A board's announcements, a page at a time, with pull to refresh and load more. The list lives
 * in the data cache, where the announcement detail screen reads it; a tap opens that screen at the
 * row.
 */
public class AnnounceList1Fragment extends BaseListFragment {

	private PullToRefreshListView mPullRefreshListView;
	private AnnounceList1FragmentAdapter announceListAdapter;
	private AnnounceService announceService;
	private List<AnnounceListModel> announceList;
	/**
	 * Kept when initData finds no board model.
	 */
	private long boardId = -10000L;
	/**
	 * The last page that loaded with rows. Only a successful page changes it, so a failed
	 * load-more asks for the same page again.
	 */
	private int page = 1;
	private int pageSize = 20;

	/**
	 * The list must come from the data cache before initViews builds the adapter on it.
	 */
	@Override
	protected void initData() {
		super.initData();
		if (boardModel != null) {
			boardId = boardModel.getBoardId();
		}
		announceService = new AnnounceServiceImpl(activity);
		// This reference is shared with the cache, where the detail screen reads it; replacing it
		// instead of mutating it would split the two.
		announceList = application.getAutogenDataCache().getAnnounceList(
				moduleModel.getModuleId(), boardId);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(mcResource.getLayoutId("announce_list1_fragment"), container,
				false);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource
				.getViewId("mc_forum_list_content"));
		announceListAdapter = new AnnounceList1FragmentAdapter(activity, announceList, boardId,
				moduleModel);
		mPullRefreshListView.setAdapter(announceListAdapter);
		// Applied at once so the list starts below the sub navigation bar's current offset.
		changePaddingTop(subNavMoveHeight);
		return view;
	}

	@Override
	public void changePaddingTop(int subNavMoveHeight) {
		super.changePaddingTop(subNavMoveHeight);
		// Guards calls that arrive before initViews has created the list view.
		if (mPullRefreshListView != null) {
			mPullRefreshListView.setPadding(0, subNavMoveHeight, 0, 0);
		}
	}

	@Override
	protected void initWidgetActions() {
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshEvent();
			}
		});
		mPullRefreshListView
				.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
					@Override
					public void onRefresh() {
						onMoreEvent();
					}
				});
		// Firing the refresh listener here loads the first page through onRefreshEvent. Otherwise
		// the bottom bar is hidden and nothing loads.
		if (boardId != -100000L) {
			mPullRefreshListView.onRefresh();
		} else {
			mPullRefreshListView.hideBottom();
		}
	}

	/**
	 * A refresh always asks for page 1, whatever page was last loaded.
	 */
	private void onRefreshEvent() {
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask(true);
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(1);
	}

	/**
	 * Asks for the page after the last one loaded: with page 3 loaded, the request is for 4.
	 */
	private void onMoreEvent() {
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask(false);
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(page + 1);
	}

	/**
	 * Bottom state: "more" while the server has a next page, the end state otherwise.
	 */
	private void completeBottom(AnnounceListModel first) {
		if (first.isHasNext()) {
			mPullRefreshListView.onBottomRefreshComplete(0);
		} else {
			mPullRefreshListView.onBottomRefreshComplete(3);
		}
	}

	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<AnnounceListModel>> {

		/** true: the first page replaces the list; false: the next page is appended. */
		private boolean isRefresh;
		/**
		 * Held so onPostExecute can commit the requested page to page only when rows arrive.
		 */
		private int requestPage;

		LoadDataAsyncTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected List<AnnounceListModel> doInBackground(Integer... params) {
			requestPage = params[0];
			return announceService.getAnnounceList(boardId, requestPage, pageSize);
		}

		@Override
		protected void onPostExecute(List<AnnounceListModel> result) {
			// Only a refresh started the header spinner, so only a refresh stops it.
			if (isRefresh) {
				mPullRefreshListView.onRefreshComplete();
			}
			if (result == null) {
				// A failed request leaves the list untouched and puts the bottom back in the
				// "more" state, so the user can retry.
				mPullRefreshListView.onBottomRefreshComplete(0);
			} else if (result.isEmpty()) {
				// An empty first page empties the shared list. An empty later page only marks the
				// end, keeping the rows already shown.
				if (isRefresh) {
					announceList.clear();
					announceListAdapter.notifyDataSetChanged();
					mPullRefreshListView.onBottomRefreshComplete(2);
				} else {
					mPullRefreshListView.onBottomRefreshComplete(3);
				}
			} else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
				showMessage(MCForumErrorUtil.convertErrorCode(activity, result.get(0)
						.getErrorCode()));
				mPullRefreshListView.onBottomRefreshComplete(0);
			} else {
				AnnounceListModel first = result.get(0);
				// Refilled in place: the adapter and the data cache share the list.
				if (isRefresh) {
					announceList.clear();
				}
				announceList.addAll(result);
				// For example, a load-more for 4 that succeeds sets page to 4, while a refresh
				// sets it back to 1.
				page = requestPage;
				announceListAdapter.notifyDataSetChanged();
				completeBottom(first);
			}
		}
	}

	@Override
	public void loadMoreData() {
		onMoreEvent();
	}

	@Override
	public void loadDataByNet() {
		// Does nothing before initViews has created the list view.
		if (boardId != -100000L && mPullRefreshListView != null) {
			mPullRefreshListView.onRefresh();
		}
	}

	/**
	 * One row per announcement: its subject, author and start date.
	 */
	private static class AnnounceList1FragmentAdapter extends BaseListFragmentAdapter {

		private List<AnnounceListModel> announceList;
		private long boardId;
		private AutogenModuleModel moduleModel;

		AnnounceList1FragmentAdapter(Context context, List<AnnounceListModel> announceList,
				long boardId, AutogenModuleModel moduleModel) {
			super(context);
			this.announceList = announceList;
			this.boardId = boardId;
			this.moduleModel = moduleModel;
		}

		@Override
		public int getCount() {
			return announceList.size();
		}

		@Override
		public AnnounceListModel getItem(int position) {
			return announceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index serves as the id; announcements have no stable id here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused and its text views are looked up again on each bind.
			if (convertView == null) {
				convertView = inflater.inflate(
						mcResource.getLayoutId("announce_list1_fragment_item"), null);
			}
			AnnounceListModel announceModel = getItem(position);
			TextView titleText = (TextView) convertView.findViewById(mcResource
					.getViewId("announce_list_item_title"));
			TextView contentText = (TextView) convertView.findViewById(mcResource
					.getViewId("announce_list_item_content"));
			TextView timeText = (TextView) convertView.findViewById(mcResource
					.getViewId("announce_list_item_create_time_text"));
			titleText.setText(announceModel.getSubject());
			// The second text line shows the author, not the announcement body.
			contentText.setText(announceModel.getAuthor());
			timeText.setText(MCDateUtil.convertTime(context, announceModel.getStartDate(),
					mcResource));
			// The listener is set on every bind so a recycled row opens the detail screen at its
			// current position. That position is an index into the cached list the detail screen
			// reads.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startDetailActivity(moduleModel, boardId, position);
				}
			});
			return convertView;
		}
	}
}
