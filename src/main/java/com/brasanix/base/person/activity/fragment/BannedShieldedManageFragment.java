/*
 * Shows a paged list of users for one board, fetched from UserManageService, where pulling down
 * reloads page one and the bottom refresh appends the next page. initData reads manageType and
 * boardId from the fragment arguments and turns manageType into the type sent to the service.
 * initViews builds the adapter from that type and board, and initWidgetActions wires both
 * listeners and then calls the list's own refresh. Two AsyncTasks share currentPage and
 * userInfoList: the refresh task resets the page to 1 and replaces the list, while the load-more
 * task increments the page, appends to the list and steps the page back when loading fails.
 */
package com.brasanix.base.person.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.person.activity.fragment.adapter.BannedShieldedUserListAdapter;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserManageService;
import com.brasanix.forum.android.service.impl.UserManageServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BannedShieldedManageFragment extends BaseFragment {

    protected LayoutInflater inflater;

    protected PullToRefreshListView pullToRefreshListView;

    protected BannedShieldedUserListAdapter adapter;

    /**
     * One-based page number shared by both tasks; doInBackground reads it after onPreExecute has
     * changed it, so that value is the page requested.
     */
    protected int currentPage = 1;

    protected int pageSize = 20;

    /**
     * Every item shown so far; the load-more task builds its merged list from this, so it must
     * stay in step with what the adapter holds.
     */
    protected List<UserInfoModel> userInfoList;

    private UserManageService userManageService;

    private RefreshBannedUserInfoAsyncTask refreshBannedUserInfoAsyncTask;

    private GetMoreBannedUserInfoAsyncTask moreBannedUserInfoAsyncTask;

    /**
     * Sent to both the adapter and the service; it keeps its default of 0 when manageType is
     * neither 10 nor 11.
     */
    protected int type;

    protected long boardId;

    private int manageType;

    /**
     * Fills the fields that the adapter constructor in initViews takes, so it must run before
     * initViews.
     */
    protected void initData() {
        inflater = LayoutInflater.from(activity);
        userInfoList = new ArrayList<UserInfoModel>();
        // The fragment needs arguments: a null bundle would fail on the next call.
        Bundle bundle = getArguments();
        manageType = bundle.getInt("manageType", 0);
        boardId = bundle.getLong("boardId", 0);

        userManageService = new UserManageServiceImpl(activity);
        // For example, manageType 10 gives type 4 and manageType 11 gives type 1.
        if (manageType == 10) {
            type = 4;
        } else if (manageType == 11) {
            type = 1;
        }
    }

    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(resource
                .getLayoutId("mc_forum_banned_shielded_manage_fragment"), null);
        pullToRefreshListView = (PullToRefreshListView) view
                .findViewById(resource.getViewId("mc_forum_lv"));

        // The adapter starts with the empty list from initData; each task later hands it a new
        // list through setUserInfoList.
        adapter = new BannedShieldedUserListAdapter(activity, type, boardId,
                userInfoList, inflater, asyncTaskLoaderImage, mHandler);
        pullToRefreshListView.setAdapter(adapter);
        return view;
    }

    protected void initWidgetActions() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                onRefreshs();
            }
        });

        pullToRefreshListView
                .setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
                    public void onRefresh() {
                        onLoadMore();
                    }
                });

        pullToRefreshListView.onRefresh();
    }

    /**
     * A task cancelled before it finishes gets onCancelled instead of onPostExecute, so a slower
     * earlier refresh cannot overwrite newer results.
     */
    public void onRefreshs() {
        if (refreshBannedUserInfoAsyncTask != null) {
            refreshBannedUserInfoAsyncTask.cancel(true);
        }
        refreshBannedUserInfoAsyncTask = new RefreshBannedUserInfoAsyncTask();
        refreshBannedUserInfoAsyncTask.execute(pageSize);

    }

    /**
     * Only an earlier load-more is cancelled here, so a refresh and a load-more can run at the
     * same time and both change currentPage.
     */
    public void onLoadMore() {
        if (moreBannedUserInfoAsyncTask != null) {
            moreBannedUserInfoAsyncTask.cancel(true);
        }
        moreBannedUserInfoAsyncTask = new GetMoreBannedUserInfoAsyncTask();
        moreBannedUserInfoAsyncTask.execute(pageSize);
    }

    /**
     * Cancelling both tasks stops their onPostExecute from touching the list view after the
     * fragment is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (refreshBannedUserInfoAsyncTask != null) {
            refreshBannedUserInfoAsyncTask.cancel(true);
        }

        if (moreBannedUserInfoAsyncTask != null) {
            moreBannedUserInfoAsyncTask.cancel(true);
        }
    }

    private class RefreshBannedUserInfoAsyncTask extends
            AsyncTask<Object, Void, List<UserInfoModel>> {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so page 1 is what the
            // service is asked for.
            currentPage = 1;
            pullToRefreshListView.setSelection(0);
        }

        @Override
        protected List<UserInfoModel> doInBackground(Object... params) {
            // Shadows the field; the value comes from execute(pageSize).
            final int pageSize = (Integer) params[0];
            return userManageService.getBannedShieldedUser(type,
                    boardId, pageSize, currentPage);
        }

        @Override
        protected void onPostExecute(List<UserInfoModel> userInfoModelList) {
            pullToRefreshListView.onRefreshComplete();
            if (userInfoModelList != null) {
                // The list view finishes a refresh with 3 for an empty result, for a null result
                // and when the last page has no next page; it gets 0 after an error or when
                // hasNext is 1.
                if (userInfoModelList.isEmpty()) {
                    pullToRefreshListView
                            .onBottomRefreshComplete(3);

                } else if (!StringUtil.isEmpty(userInfoModelList.get(0)
                        .getErrorCode())) {
                    Toast.makeText(
                            activity,
                            MCForumErrorUtil.convertErrorCode(activity,
                                    userInfoModelList.get(0).getErrorCode()),
                            Toast.LENGTH_SHORT).show();
                    pullToRefreshListView
                            .onBottomRefreshComplete(0);
                } else {

                    // The returned list becomes both the adapter's data and userInfoList (below),
                    // so a later load-more appends to this same set.
                    adapter.setUserInfoList(userInfoModelList);
                    adapter.notifyDataSetInvalidated();
                    adapter.notifyDataSetChanged();
                    // Only the first element's hasNext decides whether more pages can be loaded.
                    if (userInfoModelList.get(0).getHasNext() == 1) {
                        pullToRefreshListView
                                .onBottomRefreshComplete(0);
                    } else {
                        pullToRefreshListView
                                .onBottomRefreshComplete(3);
                    }
                    userInfoList = userInfoModelList;
                }
            } else {
                pullToRefreshListView
                        .onBottomRefreshComplete(3);
            }
        }
    }

    private class GetMoreBannedUserInfoAsyncTask extends
            AsyncTask<Object, Void, List<UserInfoModel>> {
        @Override
        protected void onPreExecute() {
            // After a refresh has loaded page 1, the first load-more requests page 2.
            currentPage += 1;
        }

        @Override
        protected List<UserInfoModel> doInBackground(Object... params) {
            final int pageSize = (Integer) params[0];
            // userInfoList keeps the already loaded items; they are merged in onPostExecute
            return new UserManageServiceImpl(activity)
                    .getBannedShieldedUser(type, boardId, pageSize, currentPage);
        }

        @Override
        protected void onPostExecute(List<UserInfoModel> userInfoModelList) {
            if (userInfoModelList != null) {
                if (userInfoModelList.isEmpty()) {
                    pullToRefreshListView
                            .onBottomRefreshComplete(3);
                } else if (!StringUtil.isEmpty(userInfoModelList.get(0)
                        .getErrorCode())) {
                    // Stepping back lets the next attempt request the same page again: if page 3
                    // fails, currentPage returns to 2 and the next load-more asks for 3 again.
                    currentPage -= 1;
                    Toast.makeText(
                            activity,
                            MCForumErrorUtil.convertErrorCode(activity,
                                    userInfoModelList.get(0).getErrorCode()),
                            Toast.LENGTH_SHORT).show();
                    pullToRefreshListView
                            .onBottomRefreshComplete(0);
                } else {

                    // A fresh list is built so userInfoList is not changed until the merge is
                    // complete; 20 items already loaded plus 20 new ones gives 40.
                    List<UserInfoModel> tempList = new ArrayList<UserInfoModel>();
                    tempList.addAll(userInfoList);
                    tempList.addAll(userInfoModelList);

                    adapter.setUserInfoList(tempList);
                    adapter.notifyDataSetInvalidated();
                    adapter.notifyDataSetChanged();
                    if (userInfoModelList.get(0).getHasNext() == 1) {
                        pullToRefreshListView
                                .onBottomRefreshComplete(0);
                    } else {
                        pullToRefreshListView
                                .onBottomRefreshComplete(3);
                    }
                    userInfoList = tempList;
                }
            } else {
                // A null result also steps the page back, but it shows no toast.
                currentPage -= 1;
            }
        }
    }

}
