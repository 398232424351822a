/*
 * Music channel pager whose adapter supplies one channel fragment per board position, creating
 * each lazily and caching it until the pager destroys it. Selecting a page renames the top bar
 * after that board. On every resume the top bar's music button shows the download count stored in
 * SharedPreferencesDB. Starting a download opens the download screen and resets that count to
 * zero.
 */
package com.pelmevex.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseChannelPagerActivity;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.fragment.BaseChannelFragment;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.music.activity.fragment.MusicChannel1Fragment;
import com.brasanix.forum.android.model.BoardModel;

import java.util.HashMap;
import java.util.Map;

public class MusicChannelActivity extends BaseChannelPagerActivity {
	private FragmentStatePagerAdapter channelActivityAdapter;

	@Override
	protected void initActions() {
		super.initActions();
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int pos) {
				// The page index is used directly to index boardList, so the list must hold a
				// BoardModel at every pager position.
				changeTopBarName(((BoardModel) boardList.get(pos)).getBoardName());
			}
		});
	}

	@Override
	protected FragmentStatePagerAdapter getChannelPagerAdapter() {
		channelActivityAdapter = new MusicChannelActivityAdapter(
				getSupportFragmentManager());
		return channelActivityAdapter;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume so the badge reflects downloads counted while away, and shows zero
		// after startMusicDownload cleared the count.
		changeDownNum();
	}

	@Override
	protected void startMusicDownload() {
		super.startMusicDownload();
		Intent intent = new Intent(this, MusicDownloadActivity.class);
		startActivity(intent);
		// The count is cleared after the download screen is launched, so returning here triggers
		// onResume to show the reset value.
		SharedPreferencesDB.getInstance(this).clearMusicDownNum();
	}

	/**
	 * 更新顶部栏的下载数
	 */
	private void changeDownNum() {
		AutogenTopBarDelegate.OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = AutogenTopBarDelegate
				.getInstance().getOnAutogenTopBarReverseListener();
		if (onAutogenTopBarReverseListener != null) {
			int num = SharedPreferencesDB.getInstance(this).getMusicDownNum();
			onAutogenTopBarReverseListener.updateTopBarMusicBtnNum(num);
		}
	}

	private class MusicChannelActivityAdapter extends
			FragmentStatePagerAdapter {

		/**
		 * Keyed by pager position; the entry is removed in destroyItem, so a destroyed page gets a
		 * fresh fragment on the next getItem.
		 */
		protected Map<Integer, BaseChannelFragment> fragmentMap = new HashMap<Integer, BaseChannelFragment>();

		public MusicChannelActivityAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseChannelFragment getItem(int pos) {
			BaseChannelFragment musicChannelFragment;
			if (fragmentMap.get(pos) == null) {
				// Both branches build a MusicChannel1Fragment, whatever the board display style
				// is.
				int listStyle = moduleModel.getDisplayBoard()
						.getBoardDisplay();
				switch (listStyle) {
				case 2:
					musicChannelFragment = new MusicChannel1Fragment();
					break;
				default:
					musicChannelFragment = new MusicChannel1Fragment();
					break;
				}

				// The base class supplies the page's arguments, and the page index is added under
				// "position".
				Bundle bundle = getBundle(pos);
				bundle.putInt("position", pos);
				musicChannelFragment.setArguments(bundle);
				fragmentMap.put(pos, musicChannelFragment);
			} else {
				musicChannelFragment = fragmentMap.get(pos);
			}
			return musicChannelFragment;
		}

		@Override
		public int getCount() {
			// A single page, so only position 0 is ever requested or selected.
			return 1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cache entry is removed before the superclass destroys the fragment, so the map
			// never hands back a destroyed instance.
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every item as changed when the data set changes,
			// so pages are destroyed and rebuilt through getItem.
			return POSITION_NONE;
		}

	}

}
