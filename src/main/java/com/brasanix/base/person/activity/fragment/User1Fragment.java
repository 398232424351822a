/*
 * Shows a paged, pull-to-refresh list of users whose source depends on the userType argument: 1
 * for nearby users, 2 for recommended users, 3 for fans and 4 for friends. A top refresh runs
 * RefreshTask, which replaces the list from page 1. A bottom refresh runs MoreTask, which appends
 * the next page. Both tasks call loadData on a worker thread, and loadData reads the shared fields
 * currentPage, isLocal and userType. isLocal starts true, so the first load takes the local path,
 * and it is switched to false for network loads. For type 1 a location fix must arrive before
 * network loading, and an observer updates listed users when their info changes elsewhere.
 */
package com.brasanix.base.person.activity.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.person.activity.fragment.adapter.User1FragmentAdapter;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.observer.ActivityObserver;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.LocationUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class User1Fragment extends BaseFragment {

	private PullToRefreshListView pullToRefreshListView;

	private User1FragmentAdapter adapter;

	private UserService userService;

	private List<UserInfoModel> userInfoList;

	private ActivityObserver observer;

	private RefreshTask refreshTask;

	private MoreTask moreTask;

	/**
	 * Page number sent to the service. RefreshTask resets it to 1, and MoreTask adds one before
	 * loading and takes it back if that page fails.
	 */
	private int currentPage = 1;

	private long userId;

	private int userType;

	private AdView adView;

	/**
	 * Selects the local or the network branch in loadData. A manual pull, load more, loadDataByNet
	 * and a received location each set it to false.
	 */
	private boolean isLocal = true;
	
	private LocationUtil locationUtil = null;
	
	/**
	 * Stays 0 here and is passed unchanged to getSurroudUser.
	 */
	private int radius = 0;
	/**
	 * Without arguments userType keeps its default 0, and a bundle lacking the key gives -1. In
	 * both cases loadData returns null, so the list shows its finished state with no rows.
	 */
	@Override
	protected void initData() {
		currentPage = 1;
		Bundle bundle = getArguments();
		if (bundle != null) {
			userId = bundle.getLong("userId", 0);
			userType = bundle.getInt("userType", -1);

		}
		userInfoList = new ArrayList<UserInfoModel>();

		userService = new UserServiceImpl(activity);
	}

	/**
	 * The location callback is posted through mHandler before it touches the list. A non-null fix
	 * triggers a network refresh, which then reads locationUtil's cached location in loadData. A
	 * null fix empties the list.
	 */
	private void initLocationUtil(Context context) {
		locationUtil = LocationUtil.getInstance(context);
		locationUtil.requestLocation(new LocationUtil.LocationDelegate() {
			
			@Override
			public void onReceiveLocation(final BDLocation locationModel) {

				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if(locationModel!=null){
							isLocal = false;
							loadDataByNet();
						}else{
							warnMessageById("mc_forum_service_location_fail_warn");
							updateLocationFail();
						}
					}
				});
			}
		});
	}
	
	/**
	 * Shows an empty list and closes both refresh indicators, using 3, the same footer value used
	 * everywhere for "no further page".
	 */
	private void updateLocationFail(){
		adapter.setUserInfoList(new ArrayList<UserInfoModel>());
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView
				.onBottomRefreshComplete(3);
		warnMessageById("mc_forum_un_obtain_location_info_warn");
	}
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				resource.getLayoutId("mc_forum_user1_fragment"), container,
				false);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(resource.getViewId("mc_forum_lv"));

		adapter = new User1FragmentAdapter(activity, userInfoList, userType,
				mHandler, asyncTaskLoaderImage, pageSize);
		pullToRefreshListView.setAdapter(adapter);
		// Only the nearby list needs a location fix.
		if(userType==1){
			initLocationUtil(activity);
		}

		return view;
	}

	/**
	 * Inflates the ad layout, sizes the ad to the screen width, takes the ad position from a
	 * string resource, and adds the layout as a header that cannot be selected.
	 */
	private void updateAdView(LayoutInflater inflater) {
		View adLayout = inflater.inflate(
				resource.getLayoutId("mc_forum_ad_view"), null);
		adView = (AdView) adLayout.findViewById(resource.getViewId("mc_ad_view"));
		adView.setImgAdWidth(PhoneUtil.getDisplayWidth(activity));
		adView.showAd(new Integer(resource
				.getString("mc_forum_user_list_position")));
		pullToRefreshListView.addHeaderView(adLayout, null, false);
	}

	@Override
	protected void initWidgetActions() {
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					public void onRefresh() {
						// Only a pull made by hand forces network data; a programmatic onRefresh
						// keeps the current isLocal.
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

		// Looks up the changed user by id, skipping null entries. If that user is absent, or the
		// list is type 4, it reloads from the network. Otherwise it copies the black and follow
		// status into the existing entry at the same index.
		observer = new ActivityObserver() {
			@Override
			public void updateUserInfo(final UserInfoModel userInfoModel) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						List<UserInfoModel> userInfoList = adapter
								.getUserInfoList();

						int position = -1;

						for (int i = 0; i < userInfoList.size(); i++) {
							UserInfoModel model = userInfoList.get(i);
							if (model == null) {
								continue;
							}
							long id = model.getUserId();
							if (id == userInfoModel.getUserId()) {
								position = i;
								break;
							}
						}
						if (position == -1) {
							loadDataByNet();
						} else {
							if (userType == 4) {
								loadDataByNet();
							} else {
								UserInfoModel model = userInfoList
										.get(position);
								userInfoList.remove(position);
								model.setBlackStatus(userInfoModel
										.getBlackStatus());
								model.setIsFollow(userInfoModel.getIsFollow());
								userInfoList.add(position, model);
							}
						}
						adapter.setUserInfoList(userInfoList);
						adapter.notifyDataSetChanged();

					}
				});

			}
		};

		observerHelper.getActivityObservable().registerObserver(observer);

		// Starts with a local refresh. Type 1 then refreshes locally again and gets network data
		// later from the location callback, while the other types queue a network refresh at once
		// through loadDataByNet.
		isLocal = true;
		pullToRefreshListView.onRefresh();
		if (userType == 1) {
			isLocal = true;
			pullToRefreshListView.onRefresh();
		} else {
			loadDataByNet();
		}
	}

	/**
	 * Cancelling the running task keeps an older result from reaching onPostExecute and
	 * overwriting newer data. Without the "visit" permission, the header is closed and a warning
	 * is shown instead.
	 */
	public void onRefreshs() {
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		if (permService.getPermission("visit", -1L)) {
			refreshTask = new RefreshTask();
			refreshTask.execute();
		} else {
			pullToRefreshListView.onRefreshComplete();
			warnMessageByStr(resource
					.getString("mc_forum_permission_cannot_visit_forum"));
		}

	}

	/**
	 * Load more always uses the network branch.
	 */
	public void onLoadMore() {
		isLocal = false;
		if (moreTask != null) {
			moreTask.cancel(true);
		}
		moreTask = new MoreTask();
		moreTask.execute();
	}

	private class RefreshTask extends
			AsyncTask<Integer, Void, List<UserInfoModel>> {

		@Override
		protected void onPreExecute() {
			currentPage = 1;
		}

		@Override
		protected List<UserInfoModel> doInBackground(Integer... params) {
			return loadData();
		}

		/**
		 * A null, empty or error result closes the footer with 3. An error is signalled by the
		 * first element carrying an error code. A good result replaces the list, and hasNext == 1
		 * on the first element sets footer 0 so more pages can be loaded.
		 */
		protected void onPostExecute(List<UserInfoModel> result) {
			pullToRefreshListView.onRefreshComplete();
			pullToRefreshListView.setSelection(0);
			if (result != null) {
				if (result.isEmpty()) {
					pullToRefreshListView
							.onBottomRefreshComplete(3);
				} else {
					// 刷新后，数据等数据为一条错误数据
					if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
						Toast.makeText(
								activity,
								MCForumErrorUtil.convertErrorCode(activity,
										result.get(0).getErrorCode()),
								Toast.LENGTH_SHORT).show();
						pullToRefreshListView
								.onBottomRefreshComplete(3);
					} else {
						adapter.setUserInfoList(result);
						adapter.notifyDataSetInvalidated();
						adapter.notifyDataSetChanged();

						pullToRefreshListView.onRefreshComplete();
						if (result.get(0).getHasNext() == 1) {
							pullToRefreshListView
									.onBottomRefreshComplete(0);
						} else {
							pullToRefreshListView
									.onBottomRefreshComplete(3);
						}
						// Kept in sync so that MoreTask appends to the list that is shown.
						userInfoList = result;
					}

				}

			} else {
				
				pullToRefreshListView
						.onBottomRefreshComplete(3);
			}
		}

	}

	private class MoreTask extends
			AsyncTask<Integer, Void, List<UserInfoModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			currentPage++;
		}

		@Override
		protected List<UserInfoModel> doInBackground(Integer... params) {
			return loadData();
		}

		/**
		 * Builds a new list from the shown rows plus the new page. On an error result, currentPage
		 * goes back, so a page-2 failure returns it to 1 and the next attempt asks for 2 again. A
		 * null result also rolls back but sets footer 0, which leaves load more available.
		 */
		protected void onPostExecute(List<UserInfoModel> result) {
			pullToRefreshListView.onRefreshComplete();
			if (result != null) {
				if (result.isEmpty()) {
					pullToRefreshListView
							.onBottomRefreshComplete(3);
				} else {

					if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
						currentPage--;
						warnMessageByStr(MCForumErrorUtil.convertErrorCode(
								activity, result.get(0).getErrorCode()));
						pullToRefreshListView
								.onBottomRefreshComplete(3);
					} else {
						List<UserInfoModel> tempList = new ArrayList<UserInfoModel>();
						tempList.addAll(userInfoList);
						tempList.addAll(result);
						adapter.setUserInfoList(tempList);
						adapter.notifyDataSetInvalidated();
						adapter.notifyDataSetChanged();

						if (result.get(0).getHasNext() == 1) {
							pullToRefreshListView
									.onBottomRefreshComplete(0);
						} else {
							pullToRefreshListView
									.onBottomRefreshComplete(3);
						}

						userInfoList = tempList;
					}
				}
			} else {
				currentPage--;
				pullToRefreshListView
						.onBottomRefreshComplete(0);
			}

		}

	}

	/**
	 * Runs on the worker thread. It returns null when userType is -1 or unknown, or for a network
	 * nearby query without a cached location. Types 2 and 4 pass isLocal to the service, and type
	 * 3 ignores it.
	 */
	private List<UserInfoModel> loadData() {

		List<UserInfoModel> userInfoList = null;

		if (userType != -1) {
			switch (userType) {
			case 1:
				if (isLocal) {
					userInfoList = userService.getLocalSurroudUser(userId,
							currentPage, pageSize);
				} else {
				
					BDLocation location = locationUtil.getCacheLocation();
					if(location!=null){
						userInfoList = userService.getSurroudUser(userId, location.getLongitude(),
    							location.getLatitude(), radius, currentPage, pageSize);
					}
				}
				break;
			case 2:
				userInfoList = userService.getRecommendUser(userId,
						currentPage, pageSize, isLocal);
				break;
			case 3:

				userInfoList = userService.getUserFanList(userId, currentPage,
						pageSize);
				break;
			case 4:

				userInfoList = userService.getUserFriendList(userId,
						currentPage, pageSize, isLocal);
				break;

			default:
				break;
			}
		}

		return userInfoList;
	}

	@Override
	public void loadDataByNet() {
		isLocal = false;
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefresh();
		}
	}

	/**
	 * Cancelled tasks skip onPostExecute, so they do not touch views after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		if (moreTask != null) {
			moreTask.cancel(true);
		}

		if (adapter != null) {
			adapter.destory();
		}

		if (adView != null) {
			adView.free();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		observerHelper.getActivityObservable().unregisterObserver(observer);
	}
}
