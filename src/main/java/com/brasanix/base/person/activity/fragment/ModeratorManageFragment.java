/*
 * Loads the whole moderator list from ModeratorService on each refresh and passes it to
 * ModeratorManageAdapter, without paging. The refresh listener cancels any running
 * ModeratorManagerAsyncTask and starts a new one, and initWidgetActions triggers the first
 * refresh. When a result comes back for MODERATOR_MANAGE_REQUEST_CODE, onActivityResult refreshes
 * again so the list shows the current data.
 */
package com.brasanix.base.person.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.person.activity.fragment.adapter.ModeratorManageAdapter;
import com.brasanix.forum.android.model.ModeratorModel;
import com.brasanix.forum.android.service.ModeratorService;
import com.brasanix.forum.android.service.impl.ModeratorServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class ModeratorManageFragment extends BaseFragment {

    private PullToRefreshListView pullToRefreshListView;

    private ModeratorManagerAsyncTask managerAsyncTask;

    private ModeratorManageAdapter adapter;

    private ModeratorService moderatorService;

    /**
     * onActivityResult matches incoming results against this value, 101.
     */
    public static int MODERATOR_MANAGE_REQUEST_CODE = 101;

    public static int MODERATOR_MANAGE_RESULT_CODE = 102;

    @Override
    protected void initData() {
        moderatorService = new ModeratorServiceImpl(activity);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The container supplies the layout parameters, while attachToRoot set to false leaves
        // attaching the view to the fragment.
        view = inflater.inflate(
                resource.getLayoutId("mc_forum_moderator_manager_fragment"),
                container, false);
        pullToRefreshListView = (PullToRefreshListView) view
                .findViewById(resource.getViewId("mc_forum_lv"));

        adapter = new ModeratorManageAdapter(activity, asyncTaskLoaderImage,
                mHandler);
        pullToRefreshListView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Cancelling stops the earlier task's onPostExecute, so results from an older
                // request never replace newer ones.
                if (managerAsyncTask != null) {
                    managerAsyncTask.cancel(true);
                }
                managerAsyncTask = new ModeratorManagerAsyncTask();
                managerAsyncTask.execute();
            }
        });

        pullToRefreshListView.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (managerAsyncTask != null) {
            managerAsyncTask.cancel(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged at error level, including results for other request codes.
        MCLogUtil.e("ModeratorManageFragment", "requestCode=" + requestCode
                + " resultCode=" + resultCode);
        // The result code is not checked: any result for request 101 refreshes the list, including
        // a cancelled one.
        if (requestCode == MODERATOR_MANAGE_REQUEST_CODE) {
            // Guards against a result that arrives before initViews has set the list view.
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefresh();
            }
        }
    }

    private class ModeratorManagerAsyncTask extends
            AsyncTask<Void, Void, List<ModeratorModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ModeratorModel> doInBackground(Void... params) {
            return moderatorService.getModeratorList();
        }

        @Override
        protected void onPostExecute(List<ModeratorModel> result) {
            super.onPostExecute(result);
            pullToRefreshListView.onRefreshComplete();
            // After every load the list scrolls back to the first row.
            pullToRefreshListView.setSelection(0);
            // A null or empty result leaves the adapter unchanged and shows no message; an error
            // code on the first element shows a message and also keeps the old content.
            if (result != null && result.size() > 0) {
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {

                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                            activity, result.get(0).getErrorCode()));
                    pullToRefreshListView
                            .onBottomRefreshComplete(3);
                } else {
                    // The adapter's list is replaced as a whole by the new result.
                    adapter.setModeratorList(result);
                    adapter.notifyDataSetInvalidated();
                    adapter.notifyDataSetChanged();
                    // The bottom refresh is completed with 3 in every branch, because this list
                    // has no further pages to load.
                    pullToRefreshListView
                            .onBottomRefreshComplete(3);
                }
            } else {
                pullToRefreshListView
                        .onBottomRefreshComplete(3);
            }
        }
    }
}
