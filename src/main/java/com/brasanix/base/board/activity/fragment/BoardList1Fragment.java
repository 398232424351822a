/*
 * Shows the forum's board list inside a pull-to-refresh list topped by an ad header. initData
 * prepares the shared list, the board service and the tab type; initViews inflates the layout,
 * adds the ad header and binds a BoardList1FragmentAdapter to that list; initWidgetActions
 * registers the refresh listener and fires a first refresh. Each refresh checks the visit
 * permission and runs a GetBoardListTask, which reads boards from local storage or the network
 * according to isLocal and hands the grouped result to the adapter on the UI thread. onDestroy
 * cancels any pending task and frees the ad.
 */
package com.brasanix.base.board.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.board.activity.fragment.adapter.BoardList1FragmentAdapter;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 版块列表Fragment
 *
 */
public class BoardList1Fragment extends BaseFragment {

    private PullToRefreshListView pullToRefreshListView;
    /**
     * Grouped rows shared with the adapter: each inner list is one list row, and its first board
     * decides how that row is drawn.
     */
    private List<List<BoardModel>> list;
    private BoardList1FragmentAdapter adapter;
    private AdView adView;
    private BoardService boardService;
    private GetBoardListTask getBoardListTask;
    /**
     * Chooses the source for the next GetBoardListTask: true reads stored boards, false fetches
     * from the network.
     */
    private boolean isLocal = true;

    private long mLastUpdateDate;

    /**
     * Forwarded to the adapter, which puts it on every intent that opens a board's topic list.
     */
    private int tabType;

    @Override
    protected void initData() {
        list = new ArrayList<List<BoardModel>>();
        boardService = new BoardServiceImpl(activity);
        mLastUpdateDate = Calendar.getInstance().getTimeInMillis();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing key gives -1; with no arguments bundle at all the field keeps its default
            // of 0.
            tabType = bundle.getInt("tabType", -1);
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(resource.getLayoutId("mc_forum_board_list1_fragment"), container, false);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(resource.getViewId("mc_forum_lv"));

        // The adapter receives the same list object the fragment holds; onPostExecute later swaps
        // in the fetched groups through setList.
        adapter = new BoardList1FragmentAdapter(activity, list, inflater,
                tabType);

        // The ad header is registered before the adapter is set on the list view.
        updateAdView(inflater);

        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.removeFooterLayout();

        return view;
    }
    
    private void updateAdView(LayoutInflater inflater) {
        View adLayout = inflater.inflate(resource.getLayoutId("mc_forum_ad_view"), null);
        adView = (AdView) adLayout.findViewById(resource.getViewId("mc_ad_view"));
        // The ad's list position comes from a string resource parsed as an integer, so a
        // non-numeric value throws NumberFormatException here.
        adView.showAd(new Integer(resource.getString("mc_forum_board_list_postion")));
        // Passing false makes the header row not selectable, so taps on the ad are not handled as
        // item clicks.
        pullToRefreshListView.addHeaderView(adLayout, null, false);
    }

    @Override
    protected void initWidgetActions() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Only a pull made by hand switches the source to the network; refreshes started
                // in code keep the current isLocal value.
                if (pullToRefreshListView.isHand()) {
                    isLocal = false;
                }
                onRefreshs();
            }
        });

        // Makes the first, programmatic refresh read local data.
        isLocal = true;
        pullToRefreshListView.onRefresh();
    }

    private void onRefreshs() {
        // The visit permission is checked with -1L in the board id slot, where the adapter passes
        // a real board id; without permission no task starts and only a warning is shown.
        if (permService.getPermission("visit", -1L)) {
            // A task still pending or running is cancelled so only the newest request delivers its
            // result to the list.
            if (getBoardListTask != null && getBoardListTask.getStatus() != AsyncTask.Status.FINISHED) {
                getBoardListTask.cancel(true);
            }

            getBoardListTask = new GetBoardListTask();
            getBoardListTask.execute();
        } else {
            warnMessageByStr(resource.getString("mc_forum_permission_cannot_visit_forum"));
        }
    }

    private void startUpdateText() {
        mLastUpdateDate = SharedPreferencesDB.getInstance(activity)
                .getListLastUpdateDate(getClass().getName());
        if (mLastUpdateDate == 0) {
            mLastUpdateDate = Calendar.getInstance().getTimeInMillis();
        }

        StringBuffer sb = new StringBuffer();
        String time = MCStringBundleUtil.timeToString(activity, mLastUpdateDate);
        if (time != null && time.trim().length() > 0) {
            sb.append(resource.getString("mc_forum_update_time")).append(time);
        }

        pullToRefreshListView.updateRefreshTime(sb.toString());
    }

    private void endUpdateText() {
        mLastUpdateDate = Calendar.getInstance().getTimeInMillis();
        SharedPreferencesDB.getInstance(activity).updateListLastUpdateDate(
                getClass().getName(), mLastUpdateDate);

        StringBuffer sb = new StringBuffer();
        String time = sb
                .append(resource.getString("mc_forum_refresh"))
                .append("\n")
                .append(MCStringBundleUtil.resolveString(
                        resource.getStringId("mc_forum_last_update"),
                        MCStringBundleUtil.timeToString(activity, mLastUpdateDate), activity))
                .toString();

        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.onBottomRefreshComplete(3, time);
    }

    @Override
    public void loadDataByNet() {
        // The source is switched to the network before the refresh starts, so the task started by
        // that refresh fetches remotely.
        isLocal = false;
        // Null until initViews has run, so a call before the view exists does nothing.
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled AsyncTask does not reach onPostExecute, so a late result cannot touch the
        // destroyed fragment's views.
        if (getBoardListTask != null) {
            getBoardListTask.cancel(true);
        }

        if (adView != null) {
            adView.free();
        }
    }

    /**
     * The source is read from isLocal when doInBackground runs, not from the execute arguments.
     */
    private class GetBoardListTask extends
            AsyncTask<Boolean, Void, List<List<BoardModel>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<List<BoardModel>> doInBackground(Boolean... params) {
            if (isLocal) {
                list = boardService.getBoardListByLocal();
            } else {
                list = boardService.getBoardListByNet();
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<List<BoardModel>> result) {
            // Refresh indicators are stopped first, whether the load succeeded, failed or came
            // back empty.
            pullToRefreshListView.onRefreshComplete(true);
            pullToRefreshListView.onBottomRefreshComplete(3);

            // A null or empty result is reported as having no boards, and the list already on
            // screen stays.
            if (result != null && !result.isEmpty()) {
                // An error is signalled by the first board of the first group carrying a non-empty
                // error code, and such a result is not shown; e.g. code "-1" shows the JSON error
                // message, while a code like "5" becomes the toast text itself.
                if (result.get(0) != null && result.get(0).size() > 0
                        && result.get(0).get(0) != null && !StringUtil.isEmpty(result.get(0).get(0).getErrorCode())) {
                    if (result.get(0).get(0).getErrorCode().equals("-1")) {
                        Toast.makeText(activity, resource.getString("mc_forum_json_error"),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, result.get(0).get(0).getErrorCode(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only a result without an error code replaces the data; the fragment field
                    // and the adapter both point at it before the redraw.
                    list = result;
                    adapter.setList(result);
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(activity, getString(resource.getStringId("mc_forum_no_board")), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
