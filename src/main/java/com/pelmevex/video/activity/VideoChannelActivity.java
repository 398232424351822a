/*
 * Shows the video channel screen on top of the base channel pager activity. It supplies a pager
 * adapter and renames the top bar from boardList whenever a page is selected.
 */
package com.pelmevex.video.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseChannelPagerActivity;
import com.pelmevex.activity.fragment.BaseChannelFragment;
import com.pelmevex.video.activity.fragment.VideoChannel1Fragment;
import com.brasanix.forum.android.model.BoardModel;

import java.util.HashMap;
import java.util.Map;

public class VideoChannelActivity extends BaseChannelPagerActivity {

	private FragmentStatePagerAdapter channelActivityAdapter;

	@Override
	protected void initActions() {
		super.initActions();
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The page index is used directly as the boardList index. The adapter below has
				// exactly one page, so only boardList.get(0) is ever read here.
				changeTopBarName(((BoardModel) boardList.get(position)).getBoardName());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected FragmentStatePagerAdapter getChannelPagerAdapter() {
		// Each call builds a new adapter with an empty fragment cache.
		channelActivityAdapter = new VideoChannelActivityAdapter(
				getSupportFragmentManager());
		return channelActivityAdapter;
	}

	private class VideoChannelActivityAdapter extends
			FragmentStatePagerAdapter {

		protected Map<Integer, BaseChannelFragment> fragmentMap;

		public VideoChannelActivityAdapter(FragmentManager fm) {
			super(fm);
			fragmentMap = new HashMap<Integer, BaseChannelFragment>();
		}

		@Override
		public BaseChannelFragment getItem(int position) {
			BaseChannelFragment fragment;
			// Fragments are cached by position. On a miss, one is built with getBundle(position)
			// as its arguments. Both the style 2 branch and the default branch create
			// VideoChannel1Fragment, so the display style does not change the type.
			if (fragmentMap.get(position) == null) {
				int listStyle = moduleModel.getDisplayBoard()
						.getBoardDisplay();
				switch (listStyle) {
				case 2:
					fragment = new VideoChannel1Fragment();
					break;
				default:
					fragment = new VideoChannel1Fragment();
				}
				fragment.setArguments(getBundle(position));
				fragmentMap.put(position, fragment);
			} else {
				fragment = fragmentMap.get(position);
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// The pager always has one page, whatever the size of boardList.
			return 1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Dropping the cache entry means a later getItem for this position builds a new
			// fragment instead of returning the destroyed one.
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page be rebuilt on notifyDataSetChanged.
			return POSITION_NONE;
		}
	}

}
