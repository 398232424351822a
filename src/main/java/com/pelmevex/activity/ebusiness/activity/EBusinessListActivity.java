/*
 * Pages between boards with a ViewPager, one list fragment per board, and the fragment style comes
 * from the module's display setting. EBusinessListAdapter builds fragments lazily and caches them
 * by position until the pager destroys them. On each page change the activity updates the
 * sub-navigation and top bar title and records currentPosition. It then recycles the fall-wall
 * images of the neighbouring pages and, after short delays, loads images and data for the current
 * page. boardList, moduleModel, currentPosition, handler and listActivityAdapter are inherited
 * fields shared with the base class.
 */
package com.pelmevex.activity.ebusiness.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseListActivity;
import com.pelmevex.activity.ebusiness.activity.fragemnt.EBusinessList1Fragment;
import com.pelmevex.activity.ebusiness.activity.fragemnt.EBusinessList2Fragment;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.gallery.activity.delegate.FallWallDelegate;
import com.pelmevex.widget.AutogenViewPager;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;

import java.util.HashMap;
import java.util.Map;

public class EBusinessListActivity extends BaseListActivity {

	private AutogenViewPager fragmentViewPager;

	@Override
	protected void initViews() {

		setContentView(mcResource.getLayoutId("base_list_activity"));
		fragmentViewPager = (AutogenViewPager) findViewById(mcResource.getViewId("fragment_pager"));
		listActivityAdapter = new EBusinessListAdapter(getSupportFragmentManager());
		fragmentViewPager.setAdapter(listActivityAdapter);
		// The first selection waits one second on the handler, then syncs the sub-navigation, the
		// pager and the data to currentPosition.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onSelectedSubNavItem(currentPosition);
				fragmentViewPager.setCurrentItem(currentPosition);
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
				changeTopBarName(boardList.get(position).getBoardName());
				// currentPosition is updated before onImageDeal and loadCurrentFragmentData,
				// because loadFallWall reads it later and the data load may read it too.
				currentPosition = position;
				onImageDeal(position);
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
	protected void startChannelActivity() {
		// 频道置空
	}

	@Override
	protected void selectListFragment(int position) {
		fragmentViewPager.setCurrentItem(position);
	}

	@Override
	protected ViewPager getCurrentViewPager() {
		return fragmentViewPager;
	}

	private class EBusinessListAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps each pager position to its live fragment; an entry exists only between getItem and
		 * destroyItem, and the neighbour lookups read from this map.
		 */
		private Map<Integer, BaseListFragment> fragmentMap = new HashMap<Integer, BaseListFragment>();

		public EBusinessListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseListFragment getItem(int position) {
			BaseListFragment baseListFragment = null;
			if (fragmentMap.get(position) == null) {
				// 新建
				int listStyle = moduleModel.getDisplayList().getListDisplay();
				// Display style 2 gives EBusinessList2Fragment; 1 and any other value give
				// EBusinessList1Fragment.
				switch (listStyle) {
				case 1:
					baseListFragment = new EBusinessList1Fragment();
					break;
				case 2:
					baseListFragment = new EBusinessList2Fragment();
					break;
				default:
					baseListFragment = new EBusinessList1Fragment();
					break;
				}
				Bundle b = getBundle(position);

				b.putInt("position", position);
				b.putSerializable("configModel", moduleModel);
				// If boardList has no entry at this position, the lookup throws and the fragment
				// is created without a boardModel.
				try {
					b.putSerializable("boardModel", boardList.get(position));
				} catch (Exception e) {

				}
				baseListFragment.setArguments(b);
				fragmentMap.put(position, baseListFragment);
			} else {
				baseListFragment = fragmentMap.get(position);
			}
			return baseListFragment;
		}

		@Override
		public int getCount() {
			// When getBoardSize() is 1 or less, the pager still shows a single page.
			if (getBoardSize() > 1) {
				return boardList.size();
			}
			return 1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
			// keeping the old fragments.
			return POSITION_NONE;
		}

		public FallWallDelegate getLeftItem(int position) {
			BaseListFragment baseListFragment = null;
			// For position 3 this reads the fragment at 2, and it returns null when that fragment
			// is not alive in the map.
			int index = position - 1;
			baseListFragment = fragmentMap.get(index);
			if (baseListFragment == null) {
				return null;
			}
			// The cast requires every list fragment built by getItem to implement
			// FallWallDelegate.
			return (FallWallDelegate) baseListFragment;
		}

		public FallWallDelegate getRightItem(int position) {
			BaseListFragment baseListFragment = null;
			int index = position + 1;
			baseListFragment = fragmentMap.get(index);
			if (baseListFragment == null) {
				return null;
			}
			return (FallWallDelegate) baseListFragment;
		}

	}

	private void onImageDeal(int position) {
		recycleFallWall(position);

		// Loading waits 300 ms after the neighbours' images are recycled, and then uses
		// currentPosition as it stands at that moment.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadFallWall();
			}
		}, 300);
	}

	@Override
	protected int getActivityDialogPattern() {
		return 1;
	}

	private void recycleFallWall(int position) {
		EBusinessListAdapter myListActivityAdapter = (EBusinessListAdapter) listActivityAdapter;
		FallWallDelegate leftItem = myListActivityAdapter.getLeftItem(position);
		if (leftItem != null) {
			leftItem.recycleImageFallWall(position - 1);
		}
		FallWallDelegate rightItem = myListActivityAdapter.getRightItem(position);
		if (rightItem != null) {
			rightItem.recycleImageFallWall(position + 1);
		}
	}

	private void loadFallWall() {
		// getItem returns the cached fragment for currentPosition, or builds and caches a new one
		// if the map has none.
		FallWallDelegate leftItem = (FallWallDelegate) listActivityAdapter.getItem(currentPosition);
		if (leftItem != null) {
			leftItem.loadImageFallWall(currentPosition);
		}
	}

}
