/*
 * Shows a video channel's board list as a plain list and opens the video list screen for whichever
 * row is tapped. The adapter is built in initData from the shared boardList, so initData has to
 * run before initViews, which hands that adapter to the list.
 */
package com.pelmevex.video.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelmevex.activity.fragment.BaseChannelFragment;
import com.pelmevex.video.activity.VideoListActivity;
import com.pelmevex.video.activity.fragment.adapter.VideoChannel1FragmentAdapter;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;

public class VideoChannel1Fragment extends BaseChannelFragment {
    
    private PullToRefreshListView   mPullRefreshListView;
    private VideoChannel1FragmentAdapter videoChannel1FragmentAdapter;

    @Override
    protected void initData() {
        super.initData();
        // The adapter is given the boardList field held by the base class, so rows follow whatever
        // that list contains.
        videoChannel1FragmentAdapter = new VideoChannel1FragmentAdapter(activity, boardList);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mcResource.getLayoutId("video_channel1_fragment"), container, false);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource.getViewId("mc_forum_list_content"));
        mPullRefreshListView.setAdapter(videoChannel1FragmentAdapter);
        // Removing the pull-to-refresh header and the footer makes the widget act as an ordinary
        // list with no pull gesture and no load-more row.
        mPullRefreshListView.removePullToRefreshLayout();
        mPullRefreshListView.removeFooterLayout();
        return view;
    }

    @Override
    protected void initWidgetActions() {
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                    int position, long id) {
                // The raw click position is passed straight through as the index of the tapped
                // board when starting VideoListActivity.
                startListActivity(VideoListActivity.class, position);
            }
        });
    }

}
