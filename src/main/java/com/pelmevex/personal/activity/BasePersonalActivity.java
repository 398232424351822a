/*
 * Base for personal screens that page through fragments under a TabHost, a ViewPager and a
 * scrolling sub-nav strip. initData scans the configured modules to set one flag per content kind
 * and collect gallery board-list keys. initViews binds the layout, sets up the tab host and
 * adapter and calls setTitleText. Subclasses then add their tabs and call initSubNavView. The
 * adapter caches one fragment per position and calls the subclass's sendParams on every fetch. It
 * also keeps tab host, pager and sub-nav on the same index.
 */
package com.pelmevex.personal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.service.ConfigService;
import com.pelmevex.android.service.impl.ConfigServiceImpl;
import com.brasanix.base.activity.adapter.TabsAdapter;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.lowest.android.ui.widget.MCTabBarScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePersonalActivity extends BaseFragmentActivity{

	protected ViewPager viewPager;
	protected TabHost mTabHost;
	protected ImageButton backBtn;
	protected TextView titleText;
	protected PersonalFragmentAdapter mTabsAdapter;
	protected TabWidget tabWidget;
	protected LayoutInflater inflater;
	protected ConfigService configService;
	
	/**
	 * Set by getModuleIds from the configured module types; package-private so the subclasses in
	 * this package can read them.
	 */
	boolean isGallery = false;
	boolean isInfo = false;
	boolean isMusic = false;
	boolean isVideo = false;
	boolean isForum = false;
	boolean isEbusiness = false;
	/**
	 * Board list keys of the gallery (type 2) modules, in config order; stays null if there is
	 * none.
	 */
	protected List<String> galleryModuleIdList=null;
	/**
	 * Sub-nav height in dp, converted to pixels in initSubNavView.
	 */
	private int SUB_HEIGHT = 34;
	private int currentPosition = 0;
	/**
	 * Most sub-nav entries visible at once.
	 */
	private int subNavVisiableCount = 3;
	protected MCTabBarScrollView subNavView;
	protected List<String> subList = new ArrayList<String>();
	
	@Override
	protected void initData() {
		inflater = LayoutInflater.from(this);
		configService = new ConfigServiceImpl(this);
		// Must run here, before initViews, because subclasses read the flags while adding tabs.
		getModuleIds();
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("personal_base_activity"));
		
		backBtn = (ImageButton) findViewById(mcResource.getViewId("back_btn"));
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		titleText = (TextView) findViewById(mcResource.getViewId("title_text"));
		
		// setup has to run before any tab is added through the adapter.
		mTabHost.setup();
		viewPager = (ViewPager) findViewById(mcResource.getViewId("personal_pager"));
		mTabsAdapter = new PersonalFragmentAdapter(this, mTabHost, viewPager);
		subNavView = (MCTabBarScrollView) findViewById(mcResource.getViewId("subnav"));
		
		// Subclasses fill titleText here; they add their tabs only after this method returns.
		setTitleText();
	}

	protected void initSubNavView(List<String> subList) {
		subNavView.setTabBoxView(mcResource.getDrawable("mc_forum_tab_style1_bg"),
				(int) PhoneUtil.dip2px(BasePersonalActivity.this, SUB_HEIGHT),
				PhoneUtil.getDisplayWidth(BasePersonalActivity.this));
		subNavView.setArrowView(mcResource.getDrawable("mc_forum_tab_style1_glide"),
				(int) PhoneUtil.dip2px(BasePersonalActivity.this, 3), 0);
		subNavView.setArrowWidthRatio(0.6f);
		subNavView.setContainArrow(true);
		// Visible count is min(size, 3): five entries show 3 at a time, two entries show 2.
		subNavView.init(BasePersonalActivity.this, subList,
				subList.size() >= 3 ? subNavVisiableCount : subList.size(), new MCTabBarScrollView.ClickSubNavListener() {
					@Override
					public void onClickSubNav(View v, int position, TextView view) {
						// Setting the tab host's tab fires the adapter's onTabChanged, which moves
						// the pager, so the page follows the click.
						if (viewPager != null) {
							currentPosition = position;
							mTabHost.setCurrentTab(currentPosition);
							view.setTextColor(mcResource.getColor("mc_forum_tabbar_press_color"));
						}
					}

					@Override
					public void initTextView(TextView view) {
						if (view != null && view.getTag() != null) {
							view.setTextColor(mcResource.getColor("mc_forum_tabbar_normal_color"));
						}
					}
				});
		// The first highlight goes to currentPosition, 0 until a click changes it.
		if (subList != null  && !subList.isEmpty() ) {
			subNavView.selectCurrentTab(currentPosition);
		}
		// A single entry needs no sub-nav, so it is hidden.
		if(subList!=null && subList.size()==1){
			subNavView.setVisibility(View.GONE);
		}
	}
	// module types: 1 forum, 2 gallery, 3 info, 4 music, 5 video, 16 e-business
	private void getModuleIds() {
		List<AutogenModuleModel> moduleModelList = application.getConfigModel().getModuleList();
		if(null != moduleModelList){
			int size = moduleModelList.size();
			for (int i = 0; i < size; i++) {
			    AutogenModuleModel moduleModel = moduleModelList.get(i);
			    // Types other than these are ignored; several gallery modules each add their own
			    // key.
			    switch (moduleModel.getModuleType()) {
				case 1:
					isForum = true;
					break;
				case 2:
					if(null == galleryModuleIdList){
						galleryModuleIdList = new ArrayList<String>();
					}
					galleryModuleIdList.add(moduleModel.getBoardListKey());
					isGallery = true;
					break;
				case 3:
					isInfo = true;
					break;
				case 4:
					isMusic = true;
					break;
				case 5:
					isVideo = true;
					break;
				case 16:
					isEbusiness = true;
					break;
				}
			}
		}
	}
	@Override
	protected void initActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BasePersonalActivity.this.finish();
			}
		});
	}
	
	protected View createTabView(String string) {
		View v = inflater.inflate(mcResource.getLayoutId("personal_tabs_item"), null);
		TextView textView = (TextView) v.findViewById(mcResource.getViewId("personal_tab_text"));
		textView.setText(string);
		// Runs the subclass hook once for each tab created, before that tab is added.
		showTab(tabWidget);
		return v;
	}

	protected void showTab(TabWidget tabWidget) {
		
	}

	protected void addTab(String Tag, Class<?> object) {
		// The label doubles as the tab id. No arguments are passed here; sendParams supplies them
		// when the adapter fetches the fragment.
		mTabsAdapter.addTab(mTabHost.newTabSpec(Tag).setIndicator(createTabView(Tag)), object, null);
	}
	
	protected abstract void setTitleText();
	
	protected abstract void sendParams(Fragment fragment);
	
	/**
	 * Keeps one fragment per page position and ties tab host, pager and sub-nav together, so
	 * switching any of them updates the others.
	 */
	public class PersonalFragmentAdapter extends TabsAdapter {

		private Map<Integer, Fragment> map = new HashMap<Integer, Fragment>();
		
		public PersonalFragmentAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
			super(activity, tabHost, pager);
		}

		@Override
		public Fragment getItem(int position) {
			// The first fetch for a position takes the fragment from TabsAdapter and caches it.
			// Later fetches reuse it until destroyItem drops it. Either way sendParams runs before
			// the fragment is returned.
			Fragment fragment = null;
			if(map.get(position) == null){
				fragment = super.getItem(position);
				map.put(position, fragment);
			} else {
				fragment = map.get(position);
			}
			sendParams(fragment);
			return fragment;
		}
		
		@Override
		public void onTabChanged(String tabId) {
			// A tab change moves the pager to the same index.
			int position = mTabHost.getCurrentTab();
			viewPager.setCurrentItem(position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			TabWidget widget = mTabHost.getTabWidget();
			// Descendant focus is blocked while the tab switches, so child views of the tab widget
			// cannot take focus. The earlier setting is restored afterwards.
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			// The sub-nav highlight follows swipes as well as clicks.
			subNavView.selectCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Dropping the cache entry makes the next getItem for this position ask TabsAdapter
			// again instead of reusing the destroyed fragment.
			if(map.get(position) != null){
				Fragment fragment = map.get(position);
				map.remove(position);
			}
		}
	}
}
