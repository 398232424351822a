/*
 * Supplies the channel pager with a single page whose fragment is built lazily and cached by
 * position.
 */
package com.pelmevex.info.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseChannelPagerActivity;
import com.pelmevex.activity.fragment.BaseChannelFragment;
import com.pelmevex.info.activity.fragment.InfoChannel1Fragment;

import java.util.HashMap;
import java.util.Map;

public class InfoChannelActivity extends BaseChannelPagerActivity {

	private FragmentStatePagerAdapter infoChannelAdapter;

	@Override
	protected FragmentStatePagerAdapter getChannelPagerAdapter() {
		infoChannelAdapter = new InfoChannelAdapter(getSupportFragmentManager());
		return infoChannelAdapter;
	}

	/**
	 * 信息适配器
	 * 
	 */
	private class InfoChannelAdapter extends FragmentStatePagerAdapter {

		/**
		 * Repeated getItem calls for a live page return the same instance; destroyItem drops the
		 * entry so the next request builds a fresh fragment with fresh arguments.
		 */
		protected Map<Integer, BaseChannelFragment> fragmentMap = new HashMap<Integer, BaseChannelFragment>();

		public InfoChannelAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseChannelFragment getItem(int position) {
			BaseChannelFragment fragment = null;
			if (fragmentMap.get(position) == null) {
				int listStyle = moduleModel.getDisplayBoard()
						.getBoardDisplay();
				// Board display style 2 and every other style both produce InfoChannel1Fragment.
				switch (listStyle) {
				case 2:
					fragment = new InfoChannel1Fragment();
					break;
				default:
					fragment = new InfoChannel1Fragment();
					break;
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
			// The pager always has exactly one channel page, at position 0.
			return 1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed and rebuild it when the
			// data set is reported changed.
			return FragmentStatePagerAdapter.POSITION_NONE;
		}

	}

}
