/*
 * Loads a paged list of announcement applications into a pull-to-refresh list. Pulling down runs
 * RefreshAnnoListAsyncTask, which resets to page 1 and replaces the list. Reaching the bottom runs
 * GetMoreAnnoListAsyncTask, which moves to the next page and appends. Both tasks share currentPage
 * and annoList with the fragment and change them only in onPreExecute and onPostExecute, on the UI
 * thread. onDestroy cancels any task still pending.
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
import com.brasanix.base.person.activity.fragment.adapter.AnnounceListAdapter;
import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.service.AnnounceService;
import com.brasanix.forum.android.service.impl.AnnounceServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: AnnounceApplyManageFragment.java
 * @Description: 广播申请
 */
public class AnnounceApplyManageFragment extends BaseFragment {

    private PullToRefreshListView pullToRefreshListView;

    private AnnounceListAdapter adapter;
    private List<AnnoModel> annoList;
    private GetMoreAnnoListAsyncTask moreAnnoListAsyncTask;
    private RefreshAnnoListAsyncTask refreshAnnoListAsyncTask;

    /**
     * One-based number of the last page requested. A failed load-more steps it back so the same
     * page is requested again.
     */
    private int currentPage = 1;
    private AnnounceService announceService;

    @Override
    protected void initData() {

        annoList = new ArrayList<AnnoModel>();
        announceService = new AnnounceServiceImpl(activity);

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(resource
                .getLayoutId("mc_forum_apply_announce_fragment"), container, false);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(resource
                .getViewId("mc_forum_lv"));
        adapter = new AnnounceListAdapter(activity, resource,
                annoList, inflater, asyncTaskLoaderImage, mHandler);
        pullToRefreshListView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void initWidgetActions() {

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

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
        // Called only after both listeners are attached, so a refresh it triggers reaches
        // onRefreshs.
        pullToRefreshListView.onRefresh();

    }

    public void onRefreshs() {

        // A running refresh is cancelled before a new one starts. A cancelled AsyncTask does not
        // deliver onPostExecute, so an older, slower response cannot overwrite the newer list.
        if (refreshAnnoListAsyncTask != null) {
            refreshAnnoListAsyncTask.cancel(true);
        }
        refreshAnnoListAsyncTask = new RefreshAnnoListAsyncTask();
        // pageSize is boxed into the Object varargs and cast back to Integer in doInBackground.
        refreshAnnoListAsyncTask.execute(pageSize);
    }

    public void onLoadMore() {

        if (moreAnnoListAsyncTask != null) {
            moreAnnoListAsyncTask.cancel(true);
        }
        moreAnnoListAsyncTask = new GetMoreAnnoListAsyncTask();
        moreAnnoListAsyncTask.execute(pageSize);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pending tasks are cancelled so their onPostExecute does not touch the list view after
        // the fragment is destroyed.
        if (refreshAnnoListAsyncTask != null) {
            refreshAnnoListAsyncTask.cancel(true);
        }

        if (moreAnnoListAsyncTask != null) {
            moreAnnoListAsyncTask.cancel(true);
        }

        adapter.destroy();
    }

    private class RefreshAnnoListAsyncTask extends
            AsyncTask<Object, Void, List<AnnoModel>> {

        @Override
        protected void onPreExecute() {

            // Resets paging so the request is for page 1, and scrolls back to the top before the
            // new rows arrive.
            currentPage = 1;
            pullToRefreshListView.setSelection(0);
        }

        @Override
        protected List<AnnoModel> doInBackground(Object... params) {

            int pageSize = (Integer) params[0];
            // annoList is only replaced in onPostExecute, once the result has been checked.
            return announceService.getAnnoList(currentPage,
                    pageSize);
        }

        @Override
        protected void onPostExecute(List<AnnoModel> annoModelList) {

            // The header spinner is ended first, whatever the result, including null.
            pullToRefreshListView.onRefreshComplete();

            // Errors arrive inside the result: an error code on the first element marks the whole
            // result as failed, and hasNext on the first element decides whether more pages
            // follow. Bottom state 0 is set when hasNext is 1 or after an error; state 3 is set
            // for an empty, null or final result.
            if (annoModelList != null) {
                if (annoModelList.isEmpty()) {

                    pullToRefreshListView.onBottomRefreshComplete(3);

                } else if (!StringUtil.isEmpty(annoModelList.get(0).getErrorCode())) {

                    Toast.makeText(activity,
                            MCForumErrorUtil.convertErrorCode(activity,
                                    annoModelList.get(0).getErrorCode()), Toast.LENGTH_SHORT)
                            .show();
                    pullToRefreshListView.onBottomRefreshComplete(0);

                } else {

                    adapter.setAnnoList(annoModelList);
                    adapter.notifyDataSetInvalidated();
                    adapter.notifyDataSetChanged();
                    if (annoModelList.get(0).getHasNext() == 1) {

                        pullToRefreshListView.onBottomRefreshComplete(0);
                    } else {

                        pullToRefreshListView.onBottomRefreshComplete(3);
                    }
                    // Keeping the field in step with the adapter gives load-more the base list to
                    // append to.
                    annoList = annoModelList;
                }
            } else {

                pullToRefreshListView.onBottomRefreshComplete(3);
            }
        }
    }

    private class GetMoreAnnoListAsyncTask extends
            AsyncTask<Object, Void, List<AnnoModel>> {

        @Override
        protected void onPreExecute() {

            // Advanced before the request so that doInBackground fetches the following page, for
            // example page 3 after page 2.
            currentPage++;
        }

        @Override
        protected List<AnnoModel> doInBackground(Object... params) {

            int pageSize = (Integer) params[0];
            // annoList keeps the pages loaded so far; the new page is appended in onPostExecute
            return announceService.getAnnoList(currentPage,
                    pageSize);
        }

        @Override
        protected void onPostExecute(
                List<AnnoModel> annoModelList) {

            if (annoModelList != null) {
                if (annoModelList.isEmpty()) {

                    pullToRefreshListView.onBottomRefreshComplete(3);
                } else if (!StringUtil.isEmpty(annoModelList.get(0).getErrorCode())) {

                    // Undoes the increment from onPreExecute, so the next bottom refresh requests
                    // the same page: 3 becomes 4 before the call and returns to 3 here.
                    currentPage--;
                    Toast.makeText(activity,
                            MCForumErrorUtil.convertErrorCode(activity,
                                    annoModelList.get(0).getErrorCode()), Toast.LENGTH_SHORT)
                            .show();
                    pullToRefreshListView.onBottomRefreshComplete(0);
                } else {

                    // Builds a new list from the rows already shown plus this page (20 loaded rows
                    // and 20 new ones give 40). That list becomes both the adapter's list and
                    // annoList.
                    List<AnnoModel> tempList = new ArrayList<AnnoModel>();
                    tempList.addAll(annoList);
                    tempList.addAll(annoModelList);
                    adapter.setAnnoList(tempList);
                    adapter.notifyDataSetInvalidated();
                    adapter.notifyDataSetChanged();
                    if (annoModelList.get(0).getHasNext() == 1) {

                        pullToRefreshListView.onBottomRefreshComplete(0);
                    } else {

                        pullToRefreshListView.onBottomRefreshComplete(3);
                    }
                    annoList = tempList;
                }
            } else {

                // A null result also rolls the page back, but the bottom refresh state is left as
                // it was.
                currentPage--;
            }
        }
    }

}
