package com.pelmevex.gallery.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmevex.activity.fragment.BaseChannelFragment;
import com.pelmevex.gallery.activity.GalleryListActivity;
import com.pelmevex.gallery.activity.fragment.adapter.GalleryChannel1FragmentAdapter;

/**
 * Gallery channel screen: the module's boards as a grid of preview cells; tapping a cell opens
 * the gallery list at that board.
 */
public class GalleryChannel1Fragment extends BaseChannelFragment {

	private GridView gridView;
	private GalleryChannel1FragmentAdapter gridAdapter;

	@Override
	protected void initData() {
		super.initData();
		// Built from the base fragment's boardList in initData, before initViews sets it on the
		// grid.
		gridAdapter = new GalleryChannel1FragmentAdapter(activity, boardList);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				mcResource.getLayoutId("gallery_channel1_fragment"), container, false);
		// The id string must match the layout's view id exactly as written there.
		gridView = (GridView) view.findViewById(mcResource.getViewId("gird_view"));
		gridView.setAdapter(gridAdapter);
		return view;
	}

	@Override
	protected void initWidgetActions() {
		// Set here, after initViews has created the grid.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is the board's index among the list pages.
				startListActivity(GalleryListActivity.class, position);
			}
		});
	}

}
