/*
 * Shows forum topics that match a search keyword, optionally limited to one board, in a
 * pull-to-refresh list with an ad header. initData reads the board, keyword and tab/topic types
 * from the launching Intent, initViews builds the adapter over topicList, and initWidgetActions
 * wires the controls and then starts the first refresh. A pull-down runs RefreshAsyncTask, which
 * resets to page 1 and replaces the list, while a bottom pull runs MoreAsyncTask, which fetches
 * the next page and appends it. Both tasks share currentPage, keywordStr and topicList, and
 * launching either task cancels the earlier task of the same kind.
 */
package com.brasanix.base.topic.list.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCForumSearchUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.topic.list.activity.fragment.adapter.TopicList1FragmentAdapter;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.delegate.AdDelegate;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.module.ad.model.AdContainerModel;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicListFragmentActivity extends BaseFragmentActivity {

	private final String TAG = "SearchTopicListFragmentActivity";

	private LayoutInflater inflater;

	/**
	 * 论坛名称
	 */
	private String boardName;
	/**
	 * 论坛ID
	 */
	private long boardId;
	/**
	 * 关键字
	 */
	private String keywordStr;
	/**
	 * 接口服务
	 */
	private PostsService postsService;

	/**
	 * 列表数据
	 */
	private List<TopicModel> topicList;
	private PullToRefreshListView pullToRefreshListView;
	private TopicList1FragmentAdapter adapter;

	/**
	 * Taken from the logged-in user once in initData and passed to every search request.
	 */
	private long currentUserId = 0;
	private int pageSize = 20;// 每页多少条
	/**
	 * 1-based page counter shared by both tasks. MoreAsyncTask steps it back after a null or error
	 * result, so the next bottom pull retries the same page. For example, with page 2 shown, a
	 * failed load goes 2 to 3 and back to 2.
	 */
	private int currentPage = 1;// 当前页

	/**
	 * Kept so a newer request of the same kind, or onDestroy, can cancel a task that is still
	 * running.
	 */
	private RefreshAsyncTask refreshAsyncTask;
	private MoreAsyncTask moreAsyncTask;

	/**
	 * 查询
	 */
	private Button searchBtn;
	/**
	 * 搜索框
	 */
	private EditText searchEdit;
	private RelativeLayout searchLayout;

	private Button backBtn;

	/**
	 * 标题
	 */
	private TextView title;

	private int tabType;

	private int topicType;

	private AdView adView;

	@Override
	protected void initData() {
		inflater = LayoutInflater.from(this);
		topicList = new ArrayList<TopicModel>();
		postsService = new PostsServiceImpl(this);
		currentUserId = new UserServiceImpl(this).getLoginUserId();

		Intent intent = getIntent();
		if (intent != null) {
			// Without these extras, boardId stays 0, which selects the plain keyword hint, and
			// tabType and topicType become -1 before they are handed to the adapter.
			boardId = intent.getLongExtra("boardId", 0);
			boardName = intent.getStringExtra("boardName");
			keywordStr = intent.getStringExtra("keyword");
			tabType = intent.getIntExtra("tabType", -1);
			topicType = intent.getIntExtra("topicType", -1);
		}
	}

	@Override
	protected void initViews() {
		setContentView(resource.getLayoutId("mc_forum_search_topic_list_fragment_activity"));

		backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
		title = (TextView) findViewById(resource.getViewId("mc_forum_keyword_title"));

		searchLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_search_layout"));
		searchBtn = (Button) findViewById(resource.getViewId("mc_forum_search_btn"));
		searchEdit = (EditText) findViewById(resource.getViewId("mc_forum_search_edit"));

		pullToRefreshListView = (PullToRefreshListView) findViewById(resource.getViewId("mc_forum_lv"));

		// The default label shares the case 1 branch, so every forum style ends up here and the
		// adapter always exists before setAdapter below.
		switch (sharedPreferencesDB.getForumStyle()) {
		default:
		case 1:			
			MCLogUtil.e(TAG, TAG);
			searchLayout.setBackgroundResource(resource.getDrawableId("mc_forum_bg3"));
			adapter = new TopicList1FragmentAdapter(this, boardName, topicList, mHandler, inflater, pageSize,
					asyncTaskLoaderImage, tabType, topicType,TAG);
			break;
		}

		updateAdView();
		pullToRefreshListView.setAdapter(adapter);

		if (!StringUtil.isEmpty(boardName)) {
			title.setText(boardName);
		} else {
			title.setText(resource.getString("mc_forum_search_title"));
		}

		if (boardId > 0) {
			searchEdit.setHint(resource.getString("mc_forum_search_division_board"));
		} else {
			searchEdit.setHint(resource.getString("mc_forum_search_keywords"));
		}

		// Prefills the box with the keyword from the Intent and puts the cursor after its last
		// character.
		searchEdit.setText(keywordStr);

		Editable editable = searchEdit.getText();
		// 改变默认选择的位置
		Selection.setSelection(editable, editable.length());
	}

	/**
	 * The ad layout is inflated separately and joins the list as a header only inside onAdShow.
	 * The ad position comes from a string resource parsed as an integer, so a non-numeric value
	 * throws NumberFormatException.
	 */
	private void updateAdView(){
		final View adLayout = inflater.inflate(
				resource.getLayoutId("mc_forum_ad_view"), null);
		adView = (AdView) adLayout
				.findViewById(resource.getViewId("mc_ad_view"));
		adView.setAdDelegate(new AdDelegate() {
			@Override
			public void onAdShow(boolean isShow, AdContainerModel adContainerModel) {
				adView.setImgAdWidth(PhoneUtil
						.getDisplayWidth(SearchTopicListFragmentActivity.this));
				adView.setSearchViewStyle(1);

				// 设置广告背景
				LinearLayout adBox = (LinearLayout) adLayout
						.findViewById(resource.getViewId("mc_ad_box"));

				// Removes the box padding and then appends a 1dp divider image below the ad.
				adBox.setBackgroundResource(resource.getDrawableId("mc_forum_bg3"));
				adBox.setPadding(0, 0, 0, 0);
				// 在广告下方加一条分隔线
				ImageView lineImage = new ImageView(
						SearchTopicListFragmentActivity.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));

				lineImage
						.setBackgroundResource(resource.getDrawableId("mc_forum_wire"));
				lineImage.setLayoutParams(lp);
				adBox.addView(lineImage);

				// Passing false makes the ad header non-selectable in the list.
				pullToRefreshListView.addHeaderView(adLayout, null, false);
			}
		});
		adView.showAd(new Integer(resource.getString(
				"mc_forum_search_topic_position")).intValue());
	}
	
	@Override
	protected void initWidgetActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				searchClick();
			}
		});

		searchEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Editable editable = searchEdit.getText();
				// 改变默认选择的位置
				Selection.setSelection(editable, editable.length());
			}
		});

		// On Enter, the box briefly loses focus and the keyboard is hidden before the search runs.
		// Focusability is restored after every key, and returning false lets the event continue to
		// its default handling.
		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					searchEdit.setFocusable(false);
					searchEdit.setFocusableInTouchMode(true);
					hideSoftKeyboard();
					searchClick();
				}
				searchEdit.setFocusable(true);
				return false;
			}
		});

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshs();
			}
		});

		pullToRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				onLoadMore();
			}
		});

		// Runs after the listeners are registered, so the first page loads through the refresh
		// listener set above.
		pullToRefreshListView.onRefresh();
	}

	/**
	 * 查询
	 */
	public void searchClick() {
		// An empty keyword only shows a warning and leaves the current results in place. Otherwise
		// the adapter gets a fresh empty list, the new keyword is stored for both tasks, and a
		// refresh reloads page 1.
		String searchEditStr = searchEdit.getText().toString();
		if (StringUtil.isEmpty(searchEditStr)) {
			warnMessageByStr(resource.getString("mc_forum_no_keywords"));
		} else {
			topicList = new ArrayList<TopicModel>();
			adapter.setTopicList(topicList);
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();

			keywordStr = searchEditStr;

			pullToRefreshListView.onRefreshWithOutListener();
			pullToRefreshListView.onRefresh();
		}
	}

	public void onRefreshs() {
		// A task cancelled with cancel(true) does not run onPostExecute, so results from an older
		// search cannot overwrite newer ones.
		if (refreshAsyncTask != null)
			refreshAsyncTask.cancel(true);
		refreshAsyncTask = new RefreshAsyncTask();
		refreshAsyncTask.execute();
	}

	public void onLoadMore() {
		if (moreAsyncTask != null)
			moreAsyncTask.cancel(true);
		moreAsyncTask = new MoreAsyncTask();
		moreAsyncTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops pending results from touching views after the activity is
		// destroyed.
		if (refreshAsyncTask != null)
			refreshAsyncTask.cancel(true);
		if (moreAsyncTask != null)
			moreAsyncTask.cancel(true);
		if(adView != null){
			adView.free();
		}
	}

	// onBottomRefreshComplete: 0 = more data available, 3 = no more data
	private class MoreAsyncTask extends AsyncTask<Object, Void, List<TopicModel>> {
		/**
		 * Runs on the UI thread before the fetch, so doInBackground already requests the next
		 * page.
		 */
		@Override
		protected void onPreExecute() {
			currentPage++;
		}

		@Override
		protected List<TopicModel> doInBackground(Object... params) {
			return postsService.searchTopicList(currentUserId, boardId, keywordStr, currentPage, pageSize);
		}

		@Override
		protected void onPostExecute(List<TopicModel> topicModelList) {
			if (topicModelList != null) {
				if (topicModelList.isEmpty()) {
					pullToRefreshListView.onBottomRefreshComplete(3);
				} else if (!StringUtil.isEmpty(topicModelList.get(0).getErrorCode())) {
					currentPage--;
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(SearchTopicListFragmentActivity.this,
							topicModelList.get(0).getErrorCode()));
					pullToRefreshListView.onBottomRefreshComplete(3);
				} else {
					// Builds a new combined list instead of appending to topicList, which the
					// adapter still holds, and then swaps it in.
					List<TopicModel> tempList = new ArrayList<TopicModel>();
					tempList.addAll(topicList);
					tempList.addAll(topicModelList);

					adapter.setTopicList(tempList);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
					// Example with totalNum 45 and pageSize 20: after page 2, tempList holds 40
					// items, and 45 > 40 keeps loading enabled (0). Page 3 adds 5 items, and 45 is
					// not > 45, so the state becomes 3.
					if (topicModelList.get(0).getTotalNum() > tempList.size()) {
						pullToRefreshListView.onBottomRefreshComplete(0);
					} else {
						pullToRefreshListView.onBottomRefreshComplete(3);
					}

					topicList = tempList;
				}
			} else {
				currentPage--;
			}
		}
	}

	private class RefreshAsyncTask extends AsyncTask<Object, Void, List<TopicModel>> {
		@Override
		protected void onPreExecute() {
			// Resets to page 1 and scrolls to the top on the UI thread before the fetch.
			currentPage = 1;
			pullToRefreshListView.setSelection(0);
		}

		@Override
		protected List<TopicModel> doInBackground(Object... params) {
			return postsService.searchTopicList(currentUserId, boardId, keywordStr, currentPage, pageSize);
		}

		@Override
		protected void onPostExecute(List<TopicModel> topicModelList) {
			// Ends the pull-down indicator whatever the result is.
			pullToRefreshListView.onRefreshComplete();

			if (topicModelList != null) {
				if (topicModelList.isEmpty()) {
					// The search action is reported for empty and successful results only, not for
					// error or null results.
					MCForumSearchUtil.monitorSearchAction();

					pullToRefreshListView.onBottomRefreshComplete(3);
				} else if (!StringUtil.isEmpty(topicModelList.get(0).getErrorCode())) {
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(SearchTopicListFragmentActivity.this,
							topicModelList.get(0).getErrorCode()));
					pullToRefreshListView.onBottomRefreshComplete(3);
				} else {
					MCForumSearchUtil.monitorSearchAction();

					adapter.setTopicList(topicModelList);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
					// The same totalNum rule applies to the first page. For example, totalNum 12
					// with 12 items returned gives state 3.
					if (topicModelList.get(0).getTotalNum() > topicModelList.size()) {
						pullToRefreshListView.onBottomRefreshComplete(0);
					} else {
						pullToRefreshListView.onBottomRefreshComplete(3);
					}
					// topicList now refers to the list the adapter shows, so the next
					// MoreAsyncTask copies from it.
					topicList = topicModelList;
				}
			} else {
				pullToRefreshListView.onBottomRefreshComplete(3);
			}
		}
	}

}
