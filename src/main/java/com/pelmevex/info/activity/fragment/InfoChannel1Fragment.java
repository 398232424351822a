/*
 * Shows the module's boards in a grid and opens InfoListActivity at the tapped board's position.
 * initData builds the grid adapter from boardList, initViews attaches it to the inflated grid, and
 * initWidgetActions wires taps to startListActivity.
 */
package com.pelmevex.info.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmevex.activity.fragment.BaseChannelFragment;
import com.pelmevex.info.activity.InfoListActivity;
import com.pelmevex.info.activity.fragment.adapter.InfoChannel1FragmentAdapter;

public class InfoChannel1Fragment extends BaseChannelFragment {

    private GridView gridView;
    private InfoChannel1FragmentAdapter gridAdapter;

    @Override
    protected void initData() {
        super.initData();
        gridAdapter = new InfoChannel1FragmentAdapter(activity, boardList);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                mcResource.getLayoutId("gallery_channel1_fragment"), container,
                false);
        gridView = (GridView) view.findViewById(mcResource
                .getViewId("gird_view"));
        // gridAdapter must already exist here, so initData has to run before initViews.
        gridView.setAdapter(gridAdapter);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                    View view, int position, long id) {
                // The grid position is handed on unchanged as the board index for the list screen.
                startListActivity(InfoListActivity.class, position);

            }
        });
    }

}
