/*
 * Shows one list fragment per board in a view pager and highlights the title of the track the
 * player is on. initData gets the shared player controller and play list, and initViews sets up
 * the pager and loads the current page's data one second later. A page change updates the sub
 * navigation, the top bar title, the highlight and the page data. onResume installs the player
 * listener and refreshes the top bar download count. The highlight is drawn only when the play
 * list's current list view position equals the shown page index; otherwise all visible titles are
 * reset.
 */
package com.pelmevex.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseListActivity;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.music.activity.fragment.MusicList1Fragment;
import com.pelmevex.music.activity.fragment.adapter.holder.MusicListFragmentAdapterHolder;
import com.pelmevex.music.support.MusicPlayerHelper;
import com.pelmevex.music.support.PlayList;
import com.pelmevex.music.support.PlayerController;
import com.pelmevex.widget.AutogenViewPager;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListActivity extends BaseListActivity {

	private AutogenViewPager fragmentViewPager;
	private PlayerController playerController;
	private PlayList playList;
	/**
	 * Set on resume so that the first progress callback after it redraws the highlight once; a
	 * track change also clears it.
	 */
	boolean isUpdateItem = true;

	@Override
	protected void initData() {
		super.initData();
		playerController = MusicPlayerHelper.getInstance()
				.getIntentPlayerController(getApplicationContext());
		playList = application.getAutogenDataCache().getPlayList();
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("base_list_activity"));
		fragmentViewPager = (AutogenViewPager) findViewById(mcResource
				.getViewId("fragment_pager"));
		listActivityAdapter = new MusicListActivityAdapter(
				getSupportFragmentManager());
		fragmentViewPager.setAdapter(listActivityAdapter);
		fragmentViewPager.setCurrentItem(currentPosition);
		
		// Data for the starting page is loaded one second after the views are built, through the
		// handler, rather than at once.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadCurrentFragmentData();
			}
		}, 1000);

	}

	@Override
	protected void initActions() {
		super.initActions();
		fragmentViewPager
				.setOnPageChangeListener(new OnMCPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						super.onPageSelected(position);
						onSelectedSubNavItem(position);
						// The board name is read from boardList at the same index the adapter uses
						// for its fragments, so page i shows board i's title.
						changeTopBarName(((BoardModel) boardList.get(position)).getBoardName());
						updateItemView();
						loadCurrentFragmentData();
					}
				});
	}

	@Override
	protected void onClickSubNavItem(int position) {
		if (fragmentViewPager != null) {
			fragmentViewPager.setCurrentItem(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isUpdateItem = true;
		playerController.setListener(palyerControllerListener);
		changeDownNum();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private PalyerControllerListener palyerControllerListener = new PalyerControllerListener() {
		@Override
		public void onMusicStart() {
			MCLogUtil.i(ACTIVITY_TAG, "----onMusicStart------");
			updateItemView();
		}

		@Override
		public void onMusicProgress(int currentPosition, int duration) {
			// 只在首次进度回调时更新一次列表
			if (isUpdateItem) {
				MCLogUtil.i(ACTIVITY_TAG, "----onMusicProgress------");
				updateItemView();
				isUpdateItem = false;
			}
		}

		@Override
		public void onMusicPause() {
			MCLogUtil.i(ACTIVITY_TAG, "----onMusicPause------");
			updateItemView();
		}

		@Override
		public void onMusicStop() {
			MCLogUtil.i(ACTIVITY_TAG, "----onMusicStop------");
			updateItemView();
		}

		@Override
		public void onMusicStreamError() {
			MCLogUtil.i(ACTIVITY_TAG, "----onMusicStreamError------");
			updateItemView();
		}

		@Override
		public void onMusicChanged(MusicModel musicModel) {
			MCLogUtil.i(ACTIVITY_TAG, "----onMusicChanged------");
			updateItemView();
			isUpdateItem = false;
		}

		@Override
		public void deleteNotification() {
		}

		@Override
		public void sendNotification(PlayList curPlayList) {
		}

	};

	private void updateItemView() {
		// Only the page whose index matches the play list's current list view position gets a
		// highlight; any other page just has its titles reset.
		if (playList.getCurrentListViewPosition() != currentPosition) {
			restoreItemView();
		} else {
			BaseListFragment baseListFragment = (BaseListFragment) listActivityAdapter
					.getItem(currentPosition);
			// getItem returns the cached fragment or creates a new one; a fragment whose list view
			// is not available yet is skipped.
			if (baseListFragment != null
					&& baseListFragment.getMusicListView() != null) {
				List<Integer> stateList = playList.getmPlayStateList();
				// The highlighted row is the first index of 1 in the play state list plus 3,
				// turned into a child index by subtracting the first visible position. E.g. states
				// [0, 0, 1] give 2 + 3 = 5, and with first visible position 3 the child at index 2
				// is highlighted. If no entry is 1, indexOf gives -1 and the row index is 2.
				int itemIndex = stateList.indexOf(1) + 3;
				int visiblePosition = baseListFragment.getMusicListView()
						.getFirstVisiblePosition();
				int viewCount = baseListFragment.getMusicListView()
						.getChildCount();
				for (int i = 0, len = viewCount; i < len; i++) {
					View view = baseListFragment.getMusicListView()
							.getChildAt(i);
					// Only laid-out children are recolored; a child whose tag is null keeps its
					// color.
					MusicListFragmentAdapterHolder viewHolder = (MusicListFragmentAdapterHolder) view
							.getTag();
					if (itemIndex - visiblePosition == i) {
						if (viewHolder != null) {
							viewHolder.getTitle().setTextColor(
									this.getResources()
											.getColorStateList(
													mcResource
															.getColorId("mc_forum_text_hight_color")));
						}
					} else {
						if (viewHolder != null) {
							viewHolder
									.getTitle()
									.setTextColor(
											this.getResources()
													.getColorStateList(
															mcResource
																	.getColorId("mc_forum_text_apparent_color")));
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the normal title color on every laid-out row of the current page's fragment, used when
	 * the playing list belongs to another page.
	 */
	private void restoreItemView() {
		BaseListFragment baseListFragment = (BaseListFragment) listActivityAdapter
				.getItem(currentPosition);
		if (baseListFragment != null
				&& baseListFragment.getMusicListView() != null) {
			int viewCount = baseListFragment.getMusicListView().getChildCount();
			for (int i = 0, len = viewCount; i < len; i++) {
				View view = baseListFragment.getMusicListView().getChildAt(i);
				MusicListFragmentAdapterHolder viewHolder = (MusicListFragmentAdapterHolder) view
						.getTag();
				if (viewHolder != null) {
					viewHolder.getTitle().setTextColor(
							this.getResources().getColorStateList(
									mcResource.getColorId("mc_forum_text_apparent_color")));
				}
			}
		}
	}

	@Override
	protected void startChannelActivity() {
		Intent intent = new Intent(MusicListActivity.this, MusicChannelActivity.class);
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

	/**
	 * Opens the download screen and then clears the stored download count that changeDownNum shows
	 * on the top bar.
	 */
	@Override
	protected void startMusicDownload() {
		super.startMusicDownload();
		Intent intent = new Intent(this, MusicDownloadActivity.class);
		startActivity(intent);
		SharedPreferencesDB.getInstance(this).clearMusicDownNum();
	}

	/**
	 * Pushes the stored download count to the top bar listener when one is registered; with no
	 * listener nothing is updated.
	 */
	private void changeDownNum() {
		AutogenTopBarDelegate.OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = AutogenTopBarDelegate
				.getInstance().getOnAutogenTopBarReverseListener();
		if (onAutogenTopBarReverseListener != null) {
			int num = SharedPreferencesDB.getInstance(this)
					.getMusicDownNum();
			onAutogenTopBarReverseListener.updateTopBarMusicBtnNum(num);
		}
	}

	/**
	 * Caches fragments by page index in fragmentMap so that getItem, which updateItemView also
	 * calls, returns the instance already built for that page; destroyItem drops the entry, so the
	 * next request builds a fresh fragment.
	 */
	public class MusicListActivityAdapter extends FragmentStatePagerAdapter {

		private Map<Integer, BaseListFragment> fragmentMap = new HashMap<Integer, BaseListFragment>();

		public MusicListActivityAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseListFragment getItem(int position) {
			BaseListFragment fragment;
			if (fragmentMap.get(position) == null) {
				// Both list style 1 and the default create MusicList1Fragment; the bundle from
				// getBundle also gets the page index under "position".
				int listStyle = moduleModel.getDisplayList().getListDisplay();
				switch (listStyle) {
				case 1:
					fragment = new MusicList1Fragment();
					break;
				default:
					fragment = new MusicList1Fragment();
					break;
				}
				Bundle bundle = getBundle(position);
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
			// No board list gives zero pages.
			return (boardList == null) ? 0 : boardList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
			// adapter's data set is reported as changed.
			return POSITION_NONE;
		}
	}

}
