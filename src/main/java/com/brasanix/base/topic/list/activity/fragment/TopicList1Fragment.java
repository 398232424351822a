/*
 * Shows a paged topic list in a pull-to-refresh list with an ad header, and on the board tab a
 * search header. Either topicType (nearby topics, a user's topics, replies or favorites) or
 * tabType (board lists chosen by showState, or site-wide time and hot lists) selects the query in
 * loadData. A pull runs RefreshTopicListTask, which resets currentPage to 1 and replaces the list;
 * a bottom pull runs MoreToticeListTask, which advances the page and appends. Both tasks share
 * currentPage, isLocal and topicList, and initData must have read the arguments before initViews
 * and initWidgetActions branch on them.
 */
package com.brasanix.base.topic.list.activity.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.view.MCHeaderSearchView;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.topic.list.activity.fragment.adapter.TopicList1FragmentAdapter;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.FavoriteService;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.LocationUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class TopicList1Fragment extends BaseTopicListFragment {

	private final String TAG = "TopicList1Fragment";
	
	private PullToRefreshListView pullToRefreshListView;
	private int currentPage = 1;
	private MCHeaderSearchView headerSearchView;
	private TopicList1FragmentAdapter adapter;
	private List<TopicModel> topicList;
	
	/**
	 * True makes loadData ask for cached lists (nearby topics, or tabs 1 and 2). Hand pulls,
	 * loadDataByNet, load-more and a received location set it to false.
	 */
	private boolean isLocal = true;
	private int tabType;
	private int topicType;
	private long userId;
	private String boardName = "";

	private PostsService postsService;
	private FavoriteService favoriteService;
	private LocationUtil locationUtil = null;

	private RefreshTopicListTask refreshTask;
	private MoreToticeListTask moreTask;
	
	private AdView adView;
	
	/**
	 * Passed unchanged to getNetSurroudTopic; nothing here changes it from 0.
	 */
	private int radius = 0;
	/**
	 * Ad slot handed to showAd, chosen from string resources by topicType in initViews.
	 */
	private int adTopPosition = 0;
	
	@Override
	protected void initData() {

		currentPage = 1;
		topicList = new ArrayList<TopicModel>();
		postsService = new PostsServiceImpl(activity);
		favoriteService = new FavoriteServiceImpl(activity);
		Bundle bundle = getArguments();
		// Without arguments, tabType and topicType keep the int default 0, so loadData takes the
		// topicType branch, which has no case for 0.
		if (bundle != null) {
			userId = bundle.getLong("userId", 0l);
			tabType = bundle.getInt("tabType", -1);
			topicType = bundle.getInt("topicType", -1);
			boardId = bundle.getLong("boardId",0l);
			boardName = bundle.getString("boardName");
		}
		if(tabType==0){
			showState = 1;
		}
		
	}

	@Override
	protected View initViews(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(resource.getLayoutId("mc_forum_topic_list1_fragment"),
				container, false);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(resource
				.getViewId("mc_forum_lv"));
		// Each position resource must hold an integer string, because new Integer parses it and
		// throws on anything else.
		if(topicType==4){
			adTopPosition = new Integer(resource.getString("mc_forum_user_favorite_position"));
		}else if(topicType==2){
			adTopPosition = new Integer(resource.getString("mc_forum_user_generate_position"));
		}else if(topicType==3){
			adTopPosition = new Integer(resource.getString("mc_forum_user_joined_position"));
		}else{
			adTopPosition = new Integer(resource.getString("mc_forum_topic_list_position"));
		}
		// For nearby topics the earlier else branch already read the topic-list resource; this
		// overrides the result to 0.
		if(topicType==1){
			adTopPosition = 0;
		}
		
		headerSearchView = new MCHeaderSearchView(activity,13,5,8,8,"mc_forum_bg3");
		headerSearchView.setVisibility(View.GONE);
		// The search header exists only on the board tab and stays hidden until the first refresh
		// completes.
		if(tabType==0){
			pullToRefreshListView.addHeaderView(headerSearchView,null,false);
		}
		
		adapter = new TopicList1FragmentAdapter(activity, boardName, topicList,
				mHandler, inflater, currentPage, asyncTaskLoaderImage, tabType, topicType ,TAG);
		// The ad header is added before setAdapter, so it sits after the search header when both
		// exist.
		updateAdView(inflater);
		pullToRefreshListView.setAdapter(adapter);

		// A location result later switches to a network load, and a failure clears the list.
		if (topicType == 1) {
			initLocationUtil(activity);
		}
		return view;
	}

	private void updateAdView(LayoutInflater inflater){
		View adLayout = inflater.inflate(resource.getLayoutId("mc_forum_ad_view"), null);
		
		adView =  (AdView) adLayout
				.findViewById(resource.getViewId("mc_ad_view"));
		adView.setImgAdWidth(PhoneUtil.getDisplayWidth(activity));
		adView.showAd(adTopPosition);
		
		pullToRefreshListView.addHeaderView(adLayout,null,false);
		
	}
	
	@Override
	protected void initWidgetActions() {

		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Only a hand pull switches to the network. A programmatic onRefresh keeps
						// whatever isLocal the caller set.
						if (pullToRefreshListView.isHand()) {
							isLocal = false;
						}
						onRefreshs();
					}

				});

		pullToRefreshListView
				.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
					@Override
					public void onRefresh() {
						onLoadMore();
					}

				});

		// topicType wins over tabType. Nearby topics and tabs 1 and 2 first show the local cache;
		// every other choice loads from the network.
		if (topicType != -1) {
			if (topicType == 1) {
				isLocal = true;
				pullToRefreshListView.onRefresh();
			} else {
				loadDataByNet();
			}
		} else if (tabType != -1) {
			if (tabType == 0) {

				loadDataByNet();
			} else {
				isLocal = true;
				pullToRefreshListView.onRefresh();
			}
		}
	}

	public void onResume() {
	
		super.onResume();
	}

	public void onRefreshs() {

		// cancel(true) on an unfinished task stops its onPostExecute from running, so a stale page
		// cannot overwrite the newer one.
		if (refreshTask != null
				&& refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
			refreshTask.cancel(true);
		}

		// Without the visit permission, the pull indicator is closed and a warning is shown
		// instead of loading.
		if (permService.getPermission("visit", -1l)) {

			refreshTask = new RefreshTopicListTask();
			refreshTask.execute();
		} else {
			pullToRefreshListView.onRefreshComplete();
			warnMessageByStr(resource.getString("mc_forum_permission_cannot_visit_forum"));
		}
	}

	public void onLoadMore() {
		isLocal = false;
		if (moreTask != null
				&& moreTask.getStatus() != AsyncTask.Status.FINISHED) {
			moreTask.cancel(true);
		}
		moreTask = new MoreToticeListTask();
		// doInBackground ignores these parameters; loadData reads the currentPage field (already
		// incremented in onPreExecute) and the inherited pageSize.
		moreTask.execute(new Long[] { 
				new Long(currentPage).longValue(), 
				new Long(pageSize).longValue() });
	}

	/**
	 * Runs on the task's background thread and returns null when no case matches or no cached
	 * location exists, which the tasks show as no data. Example: tabType 0 with showState 5 calls
	 * getPostTimeTopicList(boardId, currentPage, pageSize).
	 */
	private List<TopicModel> loadData() {
		List<TopicModel> topicList = null;
		if (topicType != -1) {
			switch (topicType) {
			case 1:
				if (isLocal) {
					topicList = postsService.getLocalSurroudTopic();
				} else {
					BDLocation location = locationUtil.getCacheLocation();
					if (location != null) {
						topicList = postsService
								.getNetSurroudTopic(location.getLongitude(),
										location.getLatitude(), radius, currentPage,
										pageSize);
					}
				}
				break;
			case 2:
				topicList = postsService.getUserTopicList(userId, currentPage,
						pageSize);
				break;
			case 3:
				topicList = postsService.getUserReplyList(userId, currentPage,
						pageSize);
				break;
			case 4:
				topicList = favoriteService.getUserFavoriteList(currentPage,
						pageSize);
				break;
			}
		} else if (tabType != -1) {
			switch (tabType) {
			case 0:
				switch (showState) {
				case 1:
					topicList = postsService.getTopicList(boardId, currentPage, pageSize);
					break;
				case 2:					
					topicList = postsService.getEssenceTopicList(boardId, currentPage, pageSize);
					break;
				case 3:
					topicList = postsService.getHotTopicList(boardId, currentPage, pageSize);
					break;
				case 5:
					topicList = postsService.getPostTimeTopicList(boardId, currentPage, pageSize);
					break;
				default:
					topicList = postsService.getTopicList(boardId, currentPage, pageSize);
					break;
				}
				break;
			// Tabs 1 and 2 pass board id 0 and forward isLocal, so the service decides between
			// cache and network.
			case 1:
				topicList = postsService.getPostTimeTopicList(0, currentPage,
						pageSize, isLocal);
				break;
			case 2:
				topicList = postsService.getHotTopicList(0, currentPage,
						pageSize, isLocal);
				break;
			}
		}
		return topicList;
	}

	private void initLocationUtil(Context context) {

		locationUtil = LocationUtil.getInstance(context);
		locationUtil.requestLocation(new LocationUtil.LocationDelegate() {

			public void onReceiveLocation(final BDLocation locationModel) {

				// The delegate's thread is not assumed here; posting to mHandler moves the view
				// and adapter work onto the handler's thread.
				mHandler.post(new Runnable() {
					public void run() {

						if (locationModel != null) {
							isLocal = false;
							loadDataByNet();
						} else {
							warnMessageById("mc_forum_location_fail_warn");
							warnMessageById("mc_forum_un_obtain_location_info_warn");
							updateLocationFail();
						}
					}
				});
			}
		});
	}

	private void updateLocationFail() {

		// Clears the shown topics so no stale list stays on screen after a failed fix.
		adapter.setTopicList(new ArrayList<TopicModel>());
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.onBottomRefreshComplete(3);
		warnMessageById("mc_forum_un_obtain_location_info_warn");
	}

	@Override
	public void loadDataByNet() {

		isLocal = false;
		// Click handlers can call this before initViews has created the list; the list's onRefresh
		// reaches onRefreshs through the listener set in initWidgetActions.
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefresh();
		}
	}

	private class RefreshTopicListTask extends
			AsyncTask<Long, Void, List<TopicModel>> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Runs on the main thread before doInBackground, so loadData always sees page 1 for a
			// refresh.
			currentPage = 1;
		}

		@Override
		protected List<TopicModel> doInBackground(Long... params) {

			return loadData();
		}

		@Override
		protected void onPostExecute(List<TopicModel> data) {

			super.onPostExecute(data);
			pullToRefreshListView.onRefreshComplete();
			if(tabType==0){
				headerSearchView.setVisibility(View.VISIBLE);
			}
			// null and empty results both show the no-such-data message, but only an empty list
			// replaces the adapter contents. An error is signalled by a non-empty errorCode on the
			// first element.
			if (data == null) {
				pullToRefreshListView.onBottomRefreshComplete(
						3, getString(resource
								.getStringId("mc_forum_warn_no_such_data")));
			}  else if (data.isEmpty()) {
				adapter.setTopicList(data);
				adapter.notifyDataSetInvalidated();
				adapter.notifyDataSetChanged();
				pullToRefreshListView.onBottomRefreshComplete(
						3, getString(resource
								.getStringId("mc_forum_warn_no_such_data")));
			} else if (!StringUtil.isEmpty(data.get(0).getErrorCode())) {
				Toast.makeText(activity, MCForumErrorUtil.convertErrorCode(
						activity, data.get(0).getErrorCode()),
						Toast.LENGTH_SHORT).show();
				pullToRefreshListView
						.onBottomRefreshComplete(3);
			} else {

				adapter.setTopicList(data);
				adapter.notifyDataSetInvalidated();
				adapter.notifyDataSetChanged();
				// When totalNum is positive, the list is left at 0 if more remain, else 3. For
				// example, totalNum 45 with 20 loaded gives 0. Otherwise hasNext decides: -1 shows
				// the last update time, and 1 gives 0.
				if (data.get(0).getTotalNum() > 0) {
					if (data.get(0).getTotalNum() > data.size()) {
						pullToRefreshListView
								.onBottomRefreshComplete(0);
					} else {
						pullToRefreshListView
								.onBottomRefreshComplete(3);
					}
				} else {

					if (data.get(0).getHasNext() == -1) {
						String time = MCStringBundleUtil.resolveString(resource.getStringId("mc_forum_last_update"), MCStringBundleUtil.timeToString(activity,new Long(data.get(0).getLastUpdate()).longValue()), activity);

						pullToRefreshListView.onBottomRefreshComplete(
								3,
								time);
					} else if (data.get(0).getHasNext() == 1) {
						pullToRefreshListView
								.onBottomRefreshComplete(0);
					} else {
						pullToRefreshListView
								.onBottomRefreshComplete(3);
					}
				}

				// Saved as the base that MoreToticeListTask appends to.
				topicList = data;
			}
		}
	}

	private class MoreToticeListTask extends
			AsyncTask<Long, Void, List<TopicModel>> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Advanced before loading, so page 1 becomes 2 on the first bottom pull.
			currentPage++;
		}

		@Override
		protected List<TopicModel> doInBackground(Long... params) {

			return loadData();
		}

		@Override
		protected void onPostExecute(List<TopicModel> data) {

			super.onPostExecute(data);

			pullToRefreshListView.onRefreshComplete();

			if (data == null) {
				pullToRefreshListView.onBottomRefreshComplete(
						3, getString(resource
								.getStringId("mc_forum_warn_no_such_data")));
			} else if (data.isEmpty()) {
				pullToRefreshListView.onBottomRefreshComplete(
						3, getString(resource
								.getStringId("mc_forum_warn_no_such_data")));
			} else if (!StringUtil.isEmpty(data.get(0).getErrorCode())) {
				Toast.makeText(activity, MCForumErrorUtil.convertErrorCode(
						activity, data.get(0).getErrorCode()),
						Toast.LENGTH_SHORT).show();
				pullToRefreshListView
						.onBottomRefreshComplete(5);
			} else {
				// The new page is appended to the previous topicList in a fresh list, and totals
				// are compared with the combined size. For example, totalNum 45 with 20 + 20
				// loaded gives 0; a further 5 makes 45 and gives 3.
				List<TopicModel> list = new ArrayList<TopicModel>();
				list.addAll(topicList);
				list.addAll(data);

				adapter.setTopicList(list);
				adapter.notifyDataSetInvalidated();
				adapter.notifyDataSetChanged();

				if (data.get(0).getTotalNum() > 0) {
					if (data.get(0).getTotalNum() > list.size()) {
						pullToRefreshListView
								.onBottomRefreshComplete(0);
					} else {
						pullToRefreshListView
								.onBottomRefreshComplete(3);
					}
				} else {
					if (data.get(0).getHasNext() == 1) {
						pullToRefreshListView
								.onBottomRefreshComplete(0);
					} else {
						pullToRefreshListView
								.onBottomRefreshComplete(3);
					}
				}

				// Becomes the base for the next appended page.
				topicList = list;
			}
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Cancelling both tasks keeps their onPostExecute from touching views after destruction;
		// the ad view is then released.
		if(refreshTask!=null){
			refreshTask.cancel(true);
			
		}
		
		if(moreTask !=null){
			moreTask.cancel(true);
			
		}
		if(adView!=null){
			adView.free();
		}
		
	}

}
