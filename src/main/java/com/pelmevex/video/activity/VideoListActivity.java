/*
 * Video list screen: a pager with one list fragment per board in boardList, kept in step with the
 * sub-navigation and the top bar. initViews installs the adapter at currentPosition and posts a
 * data load for the current fragment 1000 ms later through the handler. After that, each selected
 * page updates the sub-nav highlight and the top bar name, then loads that page's data. Sub-nav
 * clicks and selectListFragment move the pager, and the channel entry opens VideoChannelActivity
 * with the same module model.
 */
package com.pelmevex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseListActivity;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.video.activity.fragment.VideoList1Fragment;
import com.pelmevex.widget.AutogenViewPager;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;
import com.brasanix.forum.android.model.BoardModel;

import java.util.HashMap;
import java.util.Map;

public class VideoListActivity extends BaseListActivity {
	private AutogenViewPager fragmentViewPager;

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initViews() {

		setContentView(mcResource.getLayoutId("base_list_activity"));
		fragmentViewPager = (AutogenViewPager) findViewById(mcResource
				.getViewId("fragment_pager"));
		// listActivityAdapter is an inherited field, so base class code that reads it sees this
		// adapter.
		listActivityAdapter = new VideoListActivityAdapter(
				getSupportFragmentManager());
		fragmentViewPager.setAdapter(listActivityAdapter);
		fragmentViewPager.setCurrentItem(currentPosition);
		handler.postDelayed(new Runnable() {
			public void run() {
				loadCurrentFragmentData();
			}

		}, 1000);
	}

	@Override
	protected void initActions() {
		super.initActions();
		fragmentViewPager.setOnPageChangeListener(new OnMCPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				onSelectedSubNavItem(position);
				// Pager position equals the boardList index, because getCount is boardList.size().
				changeTopBarName(((BoardModel) boardList.get(position)).getBoardName());
				loadCurrentFragmentData();
			}
		});
	}

	@Override
	protected void onClickSubNavItem(int position) {
		// Ignored while the pager has not been created yet.
		if (fragmentViewPager != null) {
			fragmentViewPager.setCurrentItem(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void startChannelActivity() {
		Intent intent = new Intent();
		intent.setClass(this, VideoChannelActivity.class);
		// The channel screen reads this extra as its module model.
		intent.putExtra("autogenModuleModel", moduleModel);
		startActivity(intent);
	}

	@Override
	protected void selectListFragment(int position) {
		fragmentViewPager.setCurrentItem(position);
	}

	@Override
	protected ViewPager getCurrentViewPager() {
		return fragmentViewPager;
	}

	private class VideoListActivityAdapter extends
			FragmentStatePagerAdapter {
		private Map<Integer, BaseListFragment> fragmentMap;

		public VideoListActivityAdapter(FragmentManager fm) {
			super(fm);
			fragmentMap = new HashMap<Integer, BaseListFragment>();
		}

		@Override
		public BaseListFragment getItem(int position) {
			BaseListFragment fragment;
			if (fragmentMap.get(position) == null) {
				// Style 2 uses the same list fragment as the default style.
				fragment = null;
				int listStyle = moduleModel.getDisplayList().getListDisplay();
				switch (listStyle) {
				case 1:
					fragment = new VideoList1Fragment();
					break;
				case 2:
					fragment = new VideoList1Fragment();
					break;
				default:
					fragment = new VideoList1Fragment();
				}
				Bundle bundle = getBundle(position);
				// The base bundle gains the page index so the fragment knows its own position.
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
				fragmentMap.put(position, fragment);
			} else {
				fragment = fragmentMap.get(position);
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// A null boardList yields an empty pager rather than failing.
			return boardList == null ? 0 : boardList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the entry forces a fresh fragment the next time this position is needed.
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
