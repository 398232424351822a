package com.brasanix.base.msg.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.msg.activity.fragment.adapter.BaseMessageFragmentAdapter;
import com.brasanix.base.msg.activity.fragment.adapter.holder.Message1FragmentAdapter1Holder;
import com.brasanix.base.msg.activity.fragment.adapter.holder.Message1FragmentAdapter2Holder;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.observer.ActivityObserver;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists message users and keeps their at, comment and chat counts in step with the activity
 * observable.
 */
public class BaseMessageFragment extends BaseFragment {
	protected HeartMsgService heartMsgService;

	protected PullToRefreshListView mPullRefreshListView;
	protected BaseMessageFragmentAdapter adapter;
	protected List<UserInfoModel> userMsgList = new ArrayList<UserInfoModel>();
	protected int currentPage = 1;

	private MoreTask moreTask;
	protected RefreshTask refreshTask;

	private ActivityObserver observer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Called after super.onCreateView, which is expected to have run initViews and set
		// mPullRefreshListView.
		mPullRefreshListView.onRefresh(true);
		return view;
	}

	@Override
	protected void initData() {
		heartMsgService = new HeartMsgServiceImpl(activity);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				resource.getLayoutId("mc_forum_message_fragment"), container,
				false);

		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(resource.getViewId("mc_forum_lv"));

		return view;
	}

	@Override
	protected void initWidgetActions() {
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshs();
			}
		});

		mPullRefreshListView
				.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
					@Override
					public void onRefresh() {
						onLoadMore();
					}
				});

		observer = new ActivityObserver() {
			@Override
			public void updateUserInfo(UserInfoModel userInfoModel) {
				// Swaps in the same object at the same index after updating its block status, so
				// list order and size stay the same.
				List<UserInfoModel> list = adapter.getUserMsgList();
				for (int i = 0; i < list.size(); i++) {
					UserInfoModel tmp = list.get(i);
					if (tmp != null) {
						long id = tmp.getUserId();
						// Stops at the first match; null entries are skipped.
						if (id == userInfoModel.getUserId()) {
							list.remove(i);
							tmp.setBlackStatus(userInfoModel.getBlackStatus());
							list.add(i, tmp);
							break;
						}
					}
				}
				adapter.setUserMsgList(list);
			}

			@Override
			public void updateReplyNum(final int replyNum) {
				// Observer callbacks may arrive off the UI thread, so view changes are posted to
				// mHandler.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < mPullRefreshListView
								.getChildCount(); i++) {
							if (mPullRefreshListView.getChildAt(i)
									.getTag() instanceof Message1FragmentAdapter1Holder) {
								Message1FragmentAdapter1Holder holder = (Message1FragmentAdapter1Holder) mPullRefreshListView
										.getChildAt(i).getTag();
								// Finds the comment row by comparing its shown title with the
								// resource string, so both texts must match exactly.
								if (holder.getTitle().getText()
										.equals(resource
												.getString("mc_forum_comment"))) {
									adapter.changeCount(2, replyNum, holder,
											null);
								}
							}
						}
					}
				});
			}

			@Override
			public void updateChatNum(final long userId, final int chatNum) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						boolean isHasChatUser = false;
						List<UserInfoModel> userInfoModelList = adapter
								.getUserMsgList();
						for (UserInfoModel userInfoModel : userInfoModelList) {
							if (userInfoModel.getUserId() == userId) {
								isHasChatUser = true;
							}
						}

						// A chat from a user not in the list cannot be counted in place, so the
						// whole list is reloaded instead.
						if (!isHasChatUser) {
							if (mPullRefreshListView != null) {
								mPullRefreshListView.onRefresh();
							}
							return;
						}
						// Starts at child 3 and maps child i to chat index i - 3; the last child
						// is left out of the scan.
						for (int i = 3; i < mPullRefreshListView.getChildCount() - 1; i++) {
							if (mPullRefreshListView
									.getChildAt(i)
									.getTag() instanceof Message1FragmentAdapter2Holder) {
								Message1FragmentAdapter2Holder holder = (Message1FragmentAdapter2Holder) mPullRefreshListView
										.getChildAt(i).getTag();
								if (adapter.getChatUserId(i - 3) == userId) {
									adapter.changeCount(3, chatNum, null,
											holder);
								}
							}
						}

					}
				});
			}

			@Override
			public void updateAtNum(final int atNum) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < mPullRefreshListView
								.getChildCount(); i++) {
							if (mPullRefreshListView.getChildAt(i)
									.getTag() instanceof Message1FragmentAdapter1Holder) {
								Message1FragmentAdapter1Holder holder = (Message1FragmentAdapter1Holder) mPullRefreshListView
										.getChildAt(i).getTag();
								if (holder.getTitle().getText()
										.equals(resource
												.getString("mc_forum_at_me"))) {
									adapter.changeCount(
											1,
											atNum, holder, null);
								}
							}
						}
					}
				});
			}

			@Override
			public void onRefreshMessage() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mPullRefreshListView != null) {
							mPullRefreshListView.onRefresh();
						}
					}
				});
			}
		};

		// Paired with unregisterObserver in onDestroyView so the observer does not outlive this
		// view.
		observerHelper.getActivityObservable().registerObserver(observer);
	}

	public void onRefreshs() {
		if (refreshTask != null && refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
			refreshTask.cancel(true);
		}
		refreshTask = new RefreshTask();
		refreshTask.execute();
	}

	public void onLoadMore() {
		if (moreTask != null && moreTask.getStatus() != AsyncTask.Status.FINISHED) {
			moreTask.cancel(true);
		}
		moreTask = new MoreTask();
		moreTask.execute();
	}

	public void invalidateUserList() {

		if (heartMsgService == null) {
			return;
		}

		// Hides the list and shows it again in the same pass; the adapter notify runs later, on
		// the posted runnable.
		mPullRefreshListView.setVisibility(View.GONE);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetInvalidated();
				adapter.notifyDataSetChanged();
			}
		});

		mPullRefreshListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		if (moreTask != null) {
			moreTask.cancel(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MCLogUtil.e("BaseMessageFragment", "onDestroyView");
		observerHelper.getActivityObservable().unregisterObserver(observer);
	}

	private class MoreTask extends AsyncTask<Object, Void, List<UserInfoModel>> {

		@Override
		protected void onPreExecute() {
			// Advanced before the fetch and wound back on an error or null result, so the same
			// page is asked for again next time. An empty page keeps the increment.
			currentPage++;
		}

		@Override
		protected List<UserInfoModel> doInBackground(Object... params) {
			return heartMsgService.getMsgUserList(currentPage, pageSize);
		}

		@Override
		protected void onPostExecute(List<UserInfoModel> result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.isEmpty()) {
					mPullRefreshListView.onBottomRefreshComplete(3);
				} else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
					currentPage--;
					Toast.makeText(
							activity,
							MCForumErrorUtil.convertErrorCode(activity, result.get(0)
									.getErrorCode()), Toast.LENGTH_SHORT)
							.show();
					mPullRefreshListView.onBottomRefreshComplete(3);
				} else {
					List<UserInfoModel> tempList = new ArrayList<UserInfoModel>();
					tempList.addAll(userMsgList);
					tempList.addAll(result);

					adapter.setUserMsgList(tempList);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
					mPullRefreshListView.setVisibility(View.VISIBLE);

					// More pages load while the server total exceeds the rows held. Example: total
					// 45 and 40 held gives 0; total 40 gives 3.
					if (result.get(0).getTotalNum() > tempList.size()) {
						mPullRefreshListView.onBottomRefreshComplete(0);
					} else {
						mPullRefreshListView.onBottomRefreshComplete(3);
					}

					userMsgList = tempList;
				}
			} else {
				currentPage--;
			}
		}

	}

	class RefreshTask extends AsyncTask<Object, Void, List<UserInfoModel>> {

		@Override
		protected void onPreExecute() {
			// Every refresh starts over from page 1 and scrolls to the top before the fetch.
			currentPage = 1;
			mPullRefreshListView.setSelection(0);
		}

		@Override
		protected List<UserInfoModel> doInBackground(Object... params) {
			return heartMsgService.getMsgUserList(currentPage, pageSize);
		}

		@Override
		protected void onPostExecute(List<UserInfoModel> result) {
			super.onPostExecute(result);
			mPullRefreshListView.onRefreshComplete();
			if (result != null) {
				if (result.isEmpty()) {
					// Shown with a new empty list, while userMsgList keeps its old rows, so a
					// later load-more appends to those.
					adapter.setUserMsgList(new ArrayList<UserInfoModel>());
					adapter.notifyDataSetChanged();
					mPullRefreshListView.onBottomRefreshComplete(3);
					Toast.makeText(
							activity,
							getString(resource
									.getStringId("mc_forum_no_msg_user")), 1)
							.show();
				} else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
					Toast.makeText(
							activity,
							MCForumErrorUtil.convertErrorCode(activity, result.get(0)
									.getErrorCode()), Toast.LENGTH_SHORT)
							.show();
					mPullRefreshListView.onBottomRefreshComplete(3);
				} else {
					adapter.setUserMsgList(result);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();

					if (result.get(0).getTotalNum() > result.size()) {
						mPullRefreshListView.onBottomRefreshComplete(0);
					} else {
						mPullRefreshListView.onBottomRefreshComplete(3);
					}

					userMsgList = result;
				}
			} else {
				Toast.makeText(
						activity,
						getString(resource
								.getStringId("mc_forum_no_msg_user")), 1)
						.show();
			}

		}

	}
}
