/*
 * Shows reported users or reported topics, picked by the manageType argument, as a paged
 * pull-to-refresh list. A top pull runs RefreshTask and a bottom pull runs MoreTask, and both
 * fetch a page through getReportManageList and hand the result to the adapter. Both tasks share
 * the page field as their paging state: RefreshTask resets it and MoreTask advances it.
 * initWidgetActions ends by starting a refresh, so the first page loads once the listeners are
 * set. onDestroy cancels both tasks and then calls destory on the adapter.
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
import com.brasanix.base.person.activity.fragment.adapter.ReportManageAdapter;
import com.brasanix.forum.android.model.ReportModel;
import com.brasanix.forum.android.service.ReportService;
import com.brasanix.forum.android.service.impl.ReportServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class ReportManageFragment extends BaseFragment {
  
  private PullToRefreshListView refreshListView;
  protected ReportService reportService;
  private ReportManageAdapter adapter; 
  /**
   * Page number starting at 1, shared by both tasks; refresh sets it to 1 and load-more moves it
   * forward.
   */
  private int page = 1;
  private int pageSize = 25;
  /**
   * Selects the list to fetch, 8 or 9. It is also passed to the adapter.
   */
  private int reportType;
  private RefreshTask refreshTask;
  private MoreTask moreTask;
  
  @Override
  protected void initData() {
    reportService = new ReportServiceImpl(activity);
    // getArguments must not be null here. A missing key gives 0, which matches neither 8 nor 9.
    reportType = getArguments().getInt("manageType", 0);
  }

  @Override
  protected View initViews(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = inflater.inflate(resource.getLayoutId("mc_forum_report_manage_fragment"), container, false);
    refreshListView = (PullToRefreshListView) view.findViewById(resource.getViewId("mc_forum_lv"));
    adapter = new ReportManageAdapter(activity, reportType);
    refreshListView.setAdapter(adapter);
    return view;
  }

  @Override
  protected void initWidgetActions() {
    refreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
      
      @Override
      public void onRefresh() {
        // The earlier refresh is cancelled so that only the latest result reaches the list.
        if (refreshTask != null) {
          refreshTask.cancel(true);
        }
        refreshTask = new RefreshTask();
        refreshTask.execute();
      }
    });
    
    refreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
      
      @Override
      public void onRefresh() {
        if (moreTask != null) {
          moreTask.cancel(true);
        }
        moreTask = new MoreTask();
        moreTask.execute();
      }
    });
    // Starts the first load through the same listener a user pull would trigger.
    refreshListView.onRefresh();
  }
  
  // 8: reported users, 9: reported topics
  private List<ReportModel> getReportManageList(int page, int pageSize) {
    // Any reportType other than 8 or 9 returns null, and both tasks handle that as an empty
    // result.
    List<ReportModel> reportList = null;
    if (reportType == 8) {
      reportList = reportService.getReportUserList(page, pageSize);
    } else if (reportType == 9) {
      reportList = reportService.getReportTopicList(page, pageSize);
    }
    return reportList;
  }
  
  private class RefreshTask extends AsyncTask<Void, Void, List<ReportModel>> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      page = 1;
    }

    @Override
    protected List<ReportModel> doInBackground(Void... params) {
      // page is reset to 1 before each refresh, so a refresh always fetches the first page.
      return getReportManageList(page, pageSize);
    }

    @Override
    protected void onPostExecute(List<ReportModel> result) {
      super.onPostExecute(result);
      refreshListView.onRefreshComplete();
      // Scrolls back to the top, since a refresh always shows the first page again.
      refreshListView.setSelection(0);
      if (result != null && result.size() > 0) {
        // Errors come back as an error code on the first element, not as an exception. In that
        // case the list is not given to the adapter.
        if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
          Toast.makeText(
              activity,
              MCForumErrorUtil.convertErrorCode(activity, result.get(0)
                  .getErrorCode()), Toast.LENGTH_SHORT).show();
          refreshListView.onBottomRefreshComplete(3);
        } else {
          adapter.setReportList(result);
          adapter.notifyDataSetInvalidated();
          adapter.notifyDataSetChanged();
          // The first element's hasNext decides the state: 1 passes 0 to onBottomRefreshComplete,
          // and any other value passes 3.
          if (result.get(0).getHasNext() == 1) {
            refreshListView.onBottomRefreshComplete(0);
          } else {
            refreshListView.onBottomRefreshComplete(3);
          }

        }
      } else {
        refreshListView.onBottomRefreshComplete(3);
      }
    }
    
  }
  
  private class MoreTask extends AsyncTask<Void, Void, List<ReportModel>> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // page is raised before the request and lowered again when it fails, so the next
      // load-more asks for the same page again.
      page++;
    }

    @Override
    protected List<ReportModel> doInBackground(Void... params) {
      return getReportManageList(page, pageSize);
    }

    @Override
    protected void onPostExecute(List<ReportModel> result) {
      super.onPostExecute(result);
      // Same handling as RefreshTask, but only the newly fetched page is passed to setReportList.
      // An error or an empty result also moves page back by one.
      if (result != null && result.size() > 0) {
        if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
          Toast.makeText(
              activity,
              MCForumErrorUtil.convertErrorCode(activity, result.get(0)
                  .getErrorCode()), Toast.LENGTH_SHORT).show();
          page--;
          refreshListView.onBottomRefreshComplete(3);
        } else {
          adapter.setReportList(result);
          adapter.notifyDataSetInvalidated();
          adapter.notifyDataSetChanged();
          if (result.get(0).getHasNext() == 1) {
            refreshListView.onBottomRefreshComplete(0);
          } else {
            refreshListView.onBottomRefreshComplete(3);
          }

        }
      } else {
        page--;
        refreshListView.onBottomRefreshComplete(3);
      }
    }
    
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
    
    // Runs after both tasks are cancelled, so a pending onPostExecute will not reach the adapter
    // afterwards.
    adapter.destory();
  }
}
