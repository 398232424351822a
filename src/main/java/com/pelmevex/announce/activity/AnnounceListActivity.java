/*
 * Hosts one announcement list fragment per board in a pager and keeps it in step with the
 * sub-navigation inherited from BaseListActivity. Swiping a page reports the new index through
 * onSelectedSubNavItem, while tab clicks and selectListFragment move the pager. The adapter is
 * stored in the inherited listActivityAdapter field, and page arguments come from the inherited
 * getBundle.
 */
package com.pelmevex.announce.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseListActivity;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.announce.activity.fragment.AnnounceList1Fragment;
import com.pelmevex.widget.AutogenViewPager;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;

import java.util.HashMap;
import java.util.Map;

public class AnnounceListActivity extends BaseListActivity {

	private AutogenViewPager fragmentViewPager;
	
	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("base_list_activity"));
		fragmentViewPager = (AutogenViewPager)findViewById(mcResource.getViewId("fragment_pager"));
		
		// Assigned to the inherited field so the base class can reach the adapter.
		listActivityAdapter = new AnnounceListActivityAdapter(getSupportFragmentManager());
		fragmentViewPager.setAdapter(listActivityAdapter);
        // currentPosition is inherited and decides the first page shown.
        fragmentViewPager.setCurrentItem(currentPosition); 
	}
	
	@Override
	protected void initActions() {
		super.initActions();
		fragmentViewPager.setOnPageChangeListener(new OnMCPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				onSelectedSubNavItem(position);
			}
		});
	}
	
	/**
	 * The state adapter drops off-screen fragments, and fragmentMap caches only those that still
	 * exist, because destroyItem removes entries.
	 */
	private class AnnounceListActivityAdapter extends FragmentStatePagerAdapter{
        private Map<Integer, BaseListFragment> fragmentMap = new HashMap<Integer, BaseListFragment>();
        
		public AnnounceListActivityAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseListFragment getItem(int position) {
			BaseListFragment fragment;
			if(fragmentMap.get(position) == null){
				int listStyle = moduleModel.getDisplayList().getListDisplay();
				switch (listStyle) {
				case 1:
					fragment = new AnnounceList1Fragment();
					break;
				default:
					// Both branches create an AnnounceList1Fragment, so the list style does not
					// change the page type.
					fragment = new AnnounceList1Fragment();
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
			// When getBoardSize() is 1 or less, exactly one page is shown; otherwise there is one
			// page per boardList entry, for example 3 boards give 3 pages.
			return getBoardSize() > 1 ? boardList.size() : 1;
		}
		
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // Removing the entry first makes a later getItem for this position build a fresh
	        // fragment instead of returning a destroyed one.
	        fragmentMap.remove(position);
	        super.destroyItem(container, position, object);
	    }
	    
		// 更新适配器内容
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
			// and the map removal in destroyItem ensures the recreated pages are new fragments.
			return POSITION_NONE;
		}
	}

	@Override
	protected void onClickSubNavItem(int position) {
		// Guards against a call made before initViews has created the pager.
		if(fragmentViewPager != null){
			fragmentViewPager.setCurrentItem(position);
		}
	}

	@Override
	protected void startChannelActivity() {
	}

	@Override
	protected void selectListFragment(int position) {
		fragmentViewPager.setCurrentItem(position);
	}

	@Override
	protected ViewPager getCurrentViewPager() {
		return fragmentViewPager;
	}

}
