/*
 * A tab container that builds a bottom navigation bar from the application's module configuration
 * and opens one tab per module. onCreate either shows a single module passed in the launching
 * intent with the navigation bars hidden, or calls loadNavigateView to fill the main bar and a
 * "more" sub bar and then clicks a default button. Each navigation click goes through
 * OnTabItemClickListener, which builds the module's intent, adds a tab and switches to it, then
 * calls selectTab to update button states. The isSubNavState and isMoreBtn flags are shared by the
 * open/close animations, the More button, selectTab and the back key. The top bar listener is
 * registered with a shared delegate in onCreate and onResume and cleared in onPause.
 */
package com.melvenia.pelmevex;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate.OnAutogenTopBarReverseListener;
import com.pelmevex.activity.helper.HomeBackBtnHelper;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.melvenia.pelmevex.helper.NavigationIconHelper;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.widget.leadview.LeadView;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主页的tab容器
 */
public class HomeActivity extends TabActivity implements ConfigConstant,
		IntentConstant, FinalConstant {
	/**
	 * Log tag for this class, taken from the runtime class name so a subclass logs under its own
	 * name.
	 */
	public String ACTIVITY_TAG = this.getClass().getSimpleName();

	private TabHost myTabHost;
	private MCResource mcResource;
	private AutogenApplication application;
	private ActivityObserver activityObserver;
	/**
	 * Navigation entries from the application, one per bar position; each value list holds one
	 * module for a single button, more than one for a second-level entry, or none.
	 */
	private Map.Entry<Integer, List<AutogenModuleModel>>[] moduleMap;
	private TopBarRelativeLayout topBar;
	private LinearLayout homeNavigate, subNavigate;
	private LayoutInflater inflater;
	/**
	 * The most recently built tab intent and tag, written both by onCreate and by every tab click.
	 */
	private Intent tabIntent = null;
	private String tabTag = null;
	private LeadView leadView;
	/**
	 * True only once the sub bar's open animation has ended, and false again after a close; it
	 * stays false for the 300 ms while the bar slides in.
	 */
	private boolean isSubNavState = false;
	/**
	 * Set when the first type 1 module is seen, so only one More button is ever added to the main
	 * bar.
	 */
	private boolean isMoreBtn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mcResource = MCResource.getInstance(getApplicationContext());
		setContentView(mcResource.getLayoutId("home_activity"));
		application = (AutogenApplication) getApplication();
		// The observer is registered and told about the creation, then told again about
		// destruction in onBackPressed and about saved state in onSaveInstanceState.
		activityObserver = new ActivityObserver(this);
		application.getActivityObservable().registerObserver(activityObserver);
		application.getActivityObservable().notifyActivityCreate(
				activityObserver, savedInstanceState);
		myTabHost = (TabHost) this.getTabHost();
		topBar = (TopBarRelativeLayout) findViewById(mcResource
				.getViewId("mc_forum_top_bar"));
		leadView = (LeadView) findViewById(mcResource.getViewId("leadview"));
		leadView.initViews();
		homeNavigate = (LinearLayout) findViewById(mcResource
				.getViewId("navigate"));
		subNavigate = (LinearLayout) findViewById(mcResource
				.getViewId("subnavigate"));
		inflater = LayoutInflater.from(this);
		setOnAutogenTopBarReverseListener();

		// The label is always created, but it is added to the layout only when the stored power-by
		// flag is false; otherwise it has no layout params and the later margin change is skipped.
		TextView bottomBar = new TextView(getApplicationContext());
		if (!SharedPreferencesDB.getInstance(getApplicationContext())
				.getPayStatePowerBy()) {
			RelativeLayout.LayoutParams bottomBarLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Placed 50 dip above the bottom, which keeps it over the navigation bar, and 5 dip
			// from the right edge.
			bottomBarLp.bottomMargin = MCPhoneUtil.getRawSize(
					getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 50F);
			bottomBarLp.rightMargin = MCPhoneUtil.getRawSize(
					getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 5F);
			// Added to the top bar's parent, which therefore must be a RelativeLayout or the cast
			// fails; text size 8 is in sp, the TextView default unit.
			bottomBar.setText(mcResource.getString("mc_forum_power_by"));
			bottomBar.setTextColor(Color.BLACK);
			bottomBar.setTextSize(8F);
			((RelativeLayout) topBar.getParent()).addView(bottomBar,
					bottomBarLp);
		}

		// In this branch both navigation bars are hidden and only the module passed in the intent
		// under "autogenModuleModel" is shown; with no such extra no tab is added.
		if (!application.isControlBack()) {
			homeNavigate.setVisibility(View.GONE);
			subNavigate.setVisibility(View.GONE);
			AutogenModuleModel currentModeulModel = (AutogenModuleModel) getIntent()
					.getSerializableExtra("autogenModuleModel");
			if (currentModeulModel != null) {
				// For example, module type 3 with id 42 gives the tag "TAB3MODULEID42"; the same
				// format is used on tab clicks.
				tabTag = "TAB" + currentModeulModel.getModuleType()
						+ "MODULEID" + currentModeulModel.getModuleId();
				// A listOrBoard of 2 opens a channel page; 1 and every other value open a list
				// page.
				if (currentModeulModel.getListOrBoard() == 1) {
					tabIntent = NavigationIconHelper.dispatchListPage(this,
							application, topBar, currentModeulModel);
				} else if (currentModeulModel.getListOrBoard() == 2) {
					tabIntent = NavigationIconHelper.dispatchChannelPage(this,
							application, topBar, currentModeulModel);
				} else {
					tabIntent = NavigationIconHelper.dispatchListPage(this,
							application, topBar, currentModeulModel);
				}
				if (tabIntent != null) {
					tabIntent.putExtra("autogenModuleModel", currentModeulModel);
					myTabHost.addTab(buildTabSpec(tabTag, tabIntent));
					myTabHost.setCurrentTabByTag(tabTag);
				}
			}
			// With the navigation bar hidden the power-by label moves down from 50 dip to 5 dip
			// above the bottom.
			RelativeLayout.LayoutParams bottomBarLp2 = (RelativeLayout.LayoutParams) bottomBar
					.getLayoutParams();
			if (bottomBarLp2 != null) {
				bottomBarLp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bottomBarLp2.bottomMargin = MCPhoneUtil.getRawSize(
						getApplicationContext(),
						TypedValue.COMPLEX_UNIT_DIP, 5F);
				bottomBar.setLayoutParams(bottomBarLp2);
			}

		} else {

			// Here the full navigation is built, and loadNavigateView ends by clicking a default
			// button, which opens the first tab.
			MCForumHelper.prepareToLaunchForum(getApplicationContext());
			loadNavigateView();
		}

		// An empty or missing module list only shows a toast here; onBackPressed and
		// dispatchKeyEvent check the same list to decide how back behaves.
		ArrayList<AutogenModuleModel> moduleList = (ArrayList<AutogenModuleModel>) application
				.getConfigModel().getModuleList();
		if (moduleList == null || moduleList.isEmpty()) {
			Toast.makeText(getApplicationContext(),
					mcResource.getString("mc_forum_moulde_failed"),
					Toast.LENGTH_SHORT).show();
		}

		// Lets the shared helper route a back button press to this activity's back handling.
		HomeBackBtnHelper.getInstance().setBackPressListener(
				new HomeBackBtnHelper.BackPressListener() {

					@Override
					public void onBackBtnClick() {
						onBackPressed();
					}
				});
	}

	/**
	 * Registers a listener with the delegate singleton that restyles the top bar for a module and
	 * updates its music download count; onPause clears it and onResume registers it again.
	 */
	private void setOnAutogenTopBarReverseListener() {
		OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = new OnAutogenTopBarReverseListener() {

			@Override
			public void handleTopBarTitle(AutogenModuleModel moduleModel) {
				MCLogUtil.i(ACTIVITY_TAG, moduleModel.getModuleName() + "");
				// Only listOrBoard 1 counts as a list here, unlike tab dispatch, where any value
				// other than 2 also opens a list page.
				boolean isList = moduleModel.getListOrBoard() == 1;
				TopBarHelper.dealTopBar(topBar, moduleModel, true,
						isList);
				// The top bar's back button is rebound on every title change so it always goes
				// through this activity's onBackPressed.
				topBar.setOnBackBtnListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
			}

			@Override
			public void updateTopBarMusicBtnNum(int downloadNum) {
				if (topBar != null) {
					topBar.updateTopBarMusicDownloadNum(downloadNum);
				}
			}
		};
		AutogenTopBarDelegate.getInstance().setOnAutogenTopBarReverseListener(
				onAutogenTopBarReverseListener);
	}

	/**
	 * Builds the bars in two passes so that every type 0 button comes before the More button,
	 * which selectTab relies on by treating the last main bar child as More.
	 */
	private void loadNavigateView() {
		moduleMap = application.getModuleList();

		Button moreNavigateBtn = null;
		if (moduleMap != null) {
			for (int i = 0, len = moduleMap.length; i < len; i++) {
				MCLogUtil.i(ACTIVITY_TAG, "导航位置：" + i);
				List<AutogenModuleModel> mModuleList = moduleMap[i].getValue();
				// Only entries with exactly one module get a button; entries with several modules
				// or none are only logged.
				if (mModuleList.size() == 1) {
					AutogenModuleModel moduleModel = mModuleList.get(0);
					// Type 0 modules go straight into the main bar; module type 12 is left out in
					// both passes.
					if (moduleModel.getType() == 0
							&& moduleModel.getModuleType() != 12) {
						RelativeLayout homeNavigateItem = (RelativeLayout) inflater
								.inflate(
										mcResource
												.getLayoutId("home_navigate_item"),
										null);
						Button navigateBtn = (Button) homeNavigateItem
								.findViewById(mcResource
										.getViewId("navigate_btn"));
						navigateBtn
								.setBackgroundResource(NavigationIconHelper
										.getTabImageResId(mcResource,
												moduleModel));
						navigateBtn.setText(moduleModel.getModuleName());
						navigateBtn.setOnClickListener(new OnTabItemClickListener(
								navigateBtn, moduleModel, null));
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1);
						homeNavigate.addView(homeNavigateItem, lp);
					}
				} else if (mModuleList.size() > 1) {
					MCLogUtil.i(ACTIVITY_TAG, "二级导航");

				} else {
					MCLogUtil.i(ACTIVITY_TAG, "无模块");
				}
			}

			// Second pass: type 1 modules go into the sub bar, and the first one found also
			// creates the single More button that toggles that bar.
			for (int i = 0, len = moduleMap.length; i < len; i++) {
				MCLogUtil.i(ACTIVITY_TAG, "导航位置：" + i);
				List<AutogenModuleModel> mModuleList = moduleMap[i].getValue();
				if (mModuleList.size() == 1) {
					AutogenModuleModel moduleModel = mModuleList.get(0);
					if (moduleModel.getType() == 1
							&& moduleModel.getModuleType() != 12) {

						// The first type 1 module adds the More button and its own sub item; later
						// ones only add sub items, and every sub item holds the same More button
						// so selectTab can restyle it.
						if (!isMoreBtn) {
							isMoreBtn = true;
							RelativeLayout homeNavigateItem = (RelativeLayout) inflater
									.inflate(
											mcResource
													.getLayoutId("home_navigate_item"),
											null);
							moreNavigateBtn = (Button) homeNavigateItem
									.findViewById(mcResource
											.getViewId("navigate_btn"));
							moreNavigateBtn
									.setBackgroundResource(mcResource
											.getDrawableId("mc_forum_main_bar_button19"));
							moreNavigateBtn.setText(mcResource
									.getString("mc_forum_menu_more_name"));
							moreNavigateBtn
									.setOnClickListener(new OnMoreClickListener());
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 1);
							homeNavigate.addView(homeNavigateItem, lp);

							RelativeLayout subNavigateItem = (RelativeLayout) inflater
									.inflate(
											mcResource
													.getLayoutId("home_navigate_item"),
											null);
							Button subNavigateBtn = (Button) subNavigateItem
									.findViewById(mcResource
											.getViewId("navigate_btn"));
							subNavigateBtn
									.setBackgroundResource(NavigationIconHelper
											.getTabImageResId(mcResource,
													moduleModel));
							subNavigateBtn
									.setText(moduleModel.getModuleName());
							subNavigateBtn
									.setOnClickListener(new OnTabItemClickListener(
											subNavigateBtn, moduleModel,
											moreNavigateBtn));
							LinearLayout.LayoutParams sublp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 1);
							subNavigate.addView(subNavigateItem, sublp);
						} else {
							RelativeLayout subNavigateItem = (RelativeLayout) inflater
									.inflate(
											mcResource
													.getLayoutId("home_navigate_item"),
											null);
							Button subNavigateBtn = (Button) subNavigateItem
									.findViewById(mcResource
											.getViewId("navigate_btn"));
							subNavigateBtn
									.setBackgroundResource(NavigationIconHelper
											.getTabImageResId(mcResource,
													moduleModel));
							subNavigateBtn
									.setText(moduleModel.getModuleName());
							subNavigateBtn
									.setOnClickListener(new OnTabItemClickListener(
											subNavigateBtn, moduleModel,
											moreNavigateBtn));
							LinearLayout.LayoutParams sublp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 1);
							subNavigate.addView(subNavigateItem, sublp);
						}
					}
				}
			}

			// Default selection: if the first entry's first module has type 17 and there are at
			// least two main buttons, the second button is clicked; otherwise the first one is.
			if (homeNavigate.getChildCount() > 0) {
				try {
					List<AutogenModuleModel> mModuleList = moduleMap[0]
							.getValue();
					// An exception here, for example from an empty first module list, is swallowed
					// and the code falls through to the first button.
					if (mModuleList.get(0).getModuleType() == 17
							&& homeNavigate.getChildCount() >= 2) {
						Button secondBtn = (Button) homeNavigate.getChildAt(1)
								.findViewById(
										mcResource.getViewId("navigate_btn"));
						secondBtn.performClick();
						secondBtn.setSelected(true);
						return;
					}
				} catch (Exception e) {

				}
				// performClick runs OnTabItemClickListener, which opens the tab; setSelected
				// afterwards marks the button as chosen.
				Button firstBtn = (Button) homeNavigate.getChildAt(0)
						.findViewById(mcResource.getViewId("navigate_btn"));
				firstBtn.performClick();
				firstBtn.setSelected(true);
			}

		}
	}

	/**
	 * Does nothing unless the sub bar is open; with animation the flag clears only when the 300 ms
	 * slide ends, without animation it clears at once.
	 */
	private void closeSubNav(boolean isAnim) {
		if (isSubNavState) {
			if (isAnim) {
				int height = PhoneUtil.getRawSize(getApplicationContext(),
						TypedValue.COMPLEX_UNIT_DIP, 55F);
				TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
						height);
				animation.setDuration(300);
				animation.setFillAfter(true);
				animation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isSubNavState = false;
					}
				});
				subNavigate.startAnimation(animation);
			} else {
				isSubNavState = false;
			}
			// Visibility is set to GONE right away, whether or not the slide is running.
			subNavigate.setVisibility(View.GONE);
			int len = subNavigate.getChildCount();
			// Sub bar buttons are made unclickable while the bar is closed; each item's first
			// child is expected to be the Button.
			for (int i = 0; i < len; i++) {
				RelativeLayout relativeLayout = (RelativeLayout) subNavigate
						.getChildAt(i);
				if (relativeLayout == null) {
					continue;
				}
				Button btn = (Button) relativeLayout.getChildAt(0);
				btn.setClickable(false);
			}
		}
	}

	/**
	 * Slides the sub bar up from 55 dip below over 300 ms and makes its buttons clickable; the
	 * open flag is set only when the animation ends.
	 */
	private void openSubNav() {
		int height = PhoneUtil.getRawSize(getApplicationContext(),
				TypedValue.COMPLEX_UNIT_DIP, 55F);
		TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isSubNavState = true;
			}
		});
		subNavigate.startAnimation(animation);
		subNavigate.setVisibility(View.VISIBLE);
		int len = subNavigate.getChildCount();
		for (int i = 0; i < len; i++) {
			RelativeLayout relativeLayout = (RelativeLayout) subNavigate
					.getChildAt(i);
			if (relativeLayout == null) {
				continue;
			}
			Button btn = (Button) relativeLayout.getChildAt(0);
			btn.setClickable(true);
		}
	}

	/**
	 * Toggles the sub bar; during the opening animation isSubNavState is still false, so a second
	 * tap starts another open animation.
	 */
	private class OnMoreClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (!isSubNavState) {
				openSubNav();
			} else {
				closeSubNav(true);
			}
		}

	}

	/**
	 * Holds the button that was clicked, its module and the More button, which is null for main
	 * bar items and set for sub bar items.
	 */
	private class OnTabItemClickListener implements OnClickListener {

		private AutogenModuleModel moduleModel;
		private Button tabBtn;
		private Button moreBtn;

		public OnTabItemClickListener(Button tabBtn,
				AutogenModuleModel moduleModel, Button moreBtn) {
			this.moduleModel = moduleModel;
			this.tabBtn = tabBtn;
			this.moreBtn = moreBtn;
		}

		@Override
		public void onClick(View v) {
			// Any tab click first closes the sub bar, which is a no-op when it is already closed.
			closeSubNav(true);
			tabTag = "TAB" + moduleModel.getModuleType() + "MODULEID"
					+ moduleModel.getModuleId();
			if (moduleModel.getListOrBoard() == 1) {
				tabIntent = NavigationIconHelper.dispatchListPage(
						HomeActivity.this, application, topBar, moduleModel);
			} else if (moduleModel.getListOrBoard() == 2) {
				tabIntent = NavigationIconHelper.dispatchChannelPage(
						HomeActivity.this, application, topBar, moduleModel);
			} else {
				tabIntent = NavigationIconHelper.dispatchListPage(
						HomeActivity.this, application, topBar, moduleModel);
			}

			if (tabIntent != null) {
				tabIntent.putExtra("autogenModuleModel", moduleModel);
				myTabHost.addTab(buildTabSpec(tabTag, tabIntent));
				myTabHost.setCurrentTabByTag(tabTag);
				// Button states change only when an intent was built; a null intent leaves the
				// current tab and selection as they were.
				selectTab(tabBtn, moreBtn);
			}
		}
	}

	/**
	 * Clears selection on every main and sub button, then selects the clicked one; for a sub item
	 * the More button takes that item's background, so the main bar shows the chosen module's
	 * icon.
	 */
	private void selectTab(Button btn, Button moreBtn) {
		int len = homeNavigate.getChildCount();
		for (int i = 0; i < len; i++) {
			Button tabBtn = (Button) homeNavigate.getChildAt(i).findViewById(
					mcResource.getViewId("navigate_btn"));
			tabBtn.setSelected(false);
			// When a main bar item is chosen and a More button exists, the last main button, which
			// is the More button, gets its own More icon back in place of any copied sub item
			// icon.
			if (isMoreBtn && moreBtn == null && i == len - 1) {
				tabBtn.setBackgroundResource(mcResource
						.getDrawableId("mc_forum_main_bar_button19"));
			}
		}

		len = subNavigate.getChildCount();
		for (int i = 0; i < len; i++) {
			Button tabBtn = (Button) subNavigate.getChildAt(i).findViewById(
					mcResource.getViewId("navigate_btn"));
			tabBtn.setSelected(false);
		}

		if (moreBtn != null) {
			moreBtn.setBackgroundDrawable(btn.getBackground());
			moreBtn.setSelected(true);
		}

		btn.setSelected(true);
	}

	/**
	 * Tabs have no indicator; switching is driven by the custom navigation buttons and
	 * setCurrentTabByTag.
	 */
	protected TabHost.TabSpec buildTabSpec(String tag, Intent content) {
		return myTabHost.newTabSpec(tag).setIndicator(null, null)
				.setContent(content);
	}

	/**
	 * Counts boards with a non-zero id; for ids 0, 5 and 7 the result is 2, and a null list gives
	 * 0.
	 */
	protected int getBoardSize(AutogenModuleModel moduleModel) {
		List<BoardModel> boardList = application.getBoardModel().getBoardList(
				moduleModel);
		int size = 0;
		if (boardList != null) {
			for (int i = 0, len = boardList.size(); i < len; i++) {
				if (boardList.get(i).getBoardId() != 0) {
					size++;
				}
			}
		}
		return size;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener must be registered again before changeDownNum, which reads it from the
		// delegate and does nothing when it is null after onPause.
		setOnAutogenTopBarReverseListener();
		changeDownNum();
		AutogenConfigModel autogenConfigModel = application.getConfigModel();
		// When weather is enabled, only the first cached weather entry is shown on the top bar.
		if (autogenConfigModel.isWeather()
				&& !application.getAutogenDataCache().getWeatherList()
						.isEmpty()) {
			topBar.addTopBarWeatherBtn((WeatherModel) application
					.getAutogenDataCache().getWeatherList().get(0));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While paused, the delegate holds no listener from this activity.
		AutogenTopBarDelegate.getInstance()
				.setOnAutogenTopBarReverseListener(null);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every activity started from here uses the forward transition, and finish and back use
		// the reverse one.
		this.overridePendingTransition(mcResource.getAnimId("next_in"),
				mcResource.getAnimId("prev_out"));
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(mcResource.getAnimId("prev_in"),
				mcResource.getAnimId("next_out"));
	}

	@Override
	public void onBackPressed() {
		// With no modules the observable gets the destroy notice and can veto the back action by
		// returning true; with modules back always proceeds.
		ArrayList<AutogenModuleModel> moduleList = (ArrayList<AutogenModuleModel>) application
				.getConfigModel().getModuleList();
		if (moduleList == null || moduleList.isEmpty()) {
			boolean isInterceptBack = application.getActivityObservable()
					.notifyActivityDestory(activityObserver);
			if (!isInterceptBack) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

		// Applied even when the back action was vetoed.
		this.overridePendingTransition(mcResource.getAnimId("prev_in"),
				mcResource.getAnimId("next_out"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards the saved state to the observer after the framework has written its own.
		application.getActivityObservable().notifyActivitySaveInstanceState(
				activityObserver, outState);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatch;
		// Only the first key-down of a back press is handled, so held-key repeats pass through
		// unchanged.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// back key first closes the open sub navigation
			if (isSubNavState) {
				closeSubNav(true);
				dispatch = true;
			} else {
				ArrayList<AutogenModuleModel> moduleList = (ArrayList<AutogenModuleModel>) application
						.getConfigModel().getModuleList();
				// With no modules, the back key exits the application, and the event is still
				// passed on to the default dispatch.
				if (moduleList == null || moduleList.isEmpty()) {
					application.exitApplication();
				}
				dispatch = super.dispatchKeyEvent(event);
			}
		} else {
			dispatch = super.dispatchKeyEvent(event);
		}
		return dispatch;
	}

	/**
	 * Pushes the stored music download count to the top bar through the delegate's listener.
	 */
	private void changeDownNum() {
		OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = 
			AutogenTopBarDelegate.getInstance().getOnAutogenTopBarReverseListener();
		if (onAutogenTopBarReverseListener != null) {
			// Fully qualified because the imported SharedPreferencesDB is a different class with
			// the same simple name.
			com.pelmevex.android.base.db.SharedPreferencesDB sharedPreferencesDB = com.pelmevex.android.base.db.SharedPreferencesDB
					.getInstance(this);
			int num = sharedPreferencesDB.getMusicDownNum();
			onAutogenTopBarReverseListener.updateTopBarMusicBtnNum(num);
		}
	}

}
