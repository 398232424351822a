package com.pelmevex.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelmevex.activity.fragment.BaseChannelFragment;
import com.pelmevex.music.activity.MusicListActivity;
import com.pelmevex.music.activity.fragment.adapter.MusicChannel1FragmentAdapter;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;

/**
 * Music channel screen: one row per board of the module; tapping a row opens the music list at
 * that board.
 */
public class MusicChannel1Fragment extends BaseChannelFragment {

    private PullToRefreshListView mPullRefreshListView;
    private MusicChannel1FragmentAdapter musicChannel1FragmentAdapter;

    @Override
    protected void initData() {
        super.initData();
        // The channel activity puts its page position into the arguments.
        int listViewPositon = args.getInt("position", 0);
        // Built here and set in initViews, which relies on it already existing.
        musicChannel1FragmentAdapter = new MusicChannel1FragmentAdapter(activity, boardList,
                listViewPositon);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the caller of initViews gets the view and attaches
        // it.
        View view = inflater.inflate(mcResource.getLayoutId("music_channel1_fragment"), container, false);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource.getViewId("mc_forum_list_content"));
        // The adapter shows the boardList that the base class prepared.
        mPullRefreshListView.setAdapter(musicChannel1FragmentAdapter);
        // A plain list of boards: no refresh header and no paging footer.
        mPullRefreshListView.removePullToRefreshLayout();
        mPullRefreshListView.removeFooterLayout();
        return view;
    }

    @Override
    protected void initWidgetActions() {
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position goes on unchanged as the board index for the music list screen.
                startListActivity(MusicListActivity.class, position);
            }
        });
    }

}
