/*
 * Wraps the inherited game center screen so it reports its lifecycle to the application's activity
 * observable and shows the module's own top bar. onCreate registers one observer and announces
 * creation, and onDestroy unregisters that same observer. Back presses from the system key or the
 * custom bar's button both pass through onBackPressed, where the observable may intercept them.
 * onResume sets the sliding menu's touch mode from the current page and lets an optional listener
 * update the title.
 */
package com.pelmevex.game.activity;

import android.os.Bundle;
import android.view.View;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.game.activity.GameCenterActivity;

public class AutogenGameCenterActivity extends GameCenterActivity {
	private MCResource resource;
	private ActivityObserver activityObserver;
	private AutogenApplication application;
	private AutogenModuleModel moduleModel;
	
	protected TopBarRelativeLayout topBarRelativeLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// resource must be set before handleTopBarRelativeLayout, which uses it to look up the top
		// bar view.
		resource = MCResource.getInstance(this);
		application = (AutogenApplication) getApplication();
		activityObserver = new ActivityObserver(this);
		application.getActivityObservable().registerObserver(activityObserver);
		application.getActivityObservable().notifyActivityCreate(activityObserver,savedInstanceState);
		
		// The intent must carry the module model under this key: its name is used on the next
		// line, and handleTopBarRelativeLayout passes it to TopBarHelper.
		moduleModel = (AutogenModuleModel) getIntent().getSerializableExtra(
				"autogenModuleModel");
		titleText.setText(moduleModel.getModuleName());
		
		// The inherited bar is always hidden; the custom bar is shown only for popup activities.
		topbar.setVisibility(View.GONE);
		handleTopBarRelativeLayout();
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		// Replaces the inherited page listener so a swipe keeps the tab bar, currentPosition and
		// the loaded fragment data in step with the pager.
		gameListViewPager.setOnPageChangeListener(new OnMCPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				
				tabBarView.selectCurrentTab(position);
				currentPosition = position;
				loadCurrentFragmentData();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
        if (gameListViewPager != null) {
        	// Rechecked on each resume: touch mode 1 on page 0, mode 0 on any other page, and
        	// nothing when no listener or menu is set.
        	SlidingMenuControler.SlidingMenuControlerListener listener = SlidingMenuControler.getInstance().getListener();
    		if (listener != null && listener.getSlidingMenu() != null) {
    			if (gameListViewPager.getCurrentItem() == 0) {
    				listener.getSlidingMenu().setTouchModeAbove(1);
    			} else {
    				listener.getSlidingMenu().setTouchModeAbove(0);
    			}
    		}
        }
        
        handleTopBarTitle();
	}
	
	@Override
	public void onBackPressed() {
		// The observable decides only when the application controls back and this is not a popup;
		// a true return swallows the press, otherwise default back runs.
		if(application.isControlBack() && !application.isPopupActivity()){
			boolean isInterceptBack =  application.getActivityObservable().notifyActivityDestory(activityObserver);
			if(!isInterceptBack){
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.getActivityObservable().unregisterObserver(activityObserver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		application.getActivityObservable().notifyActivitySaveInstanceState(activityObserver, outState);
	}
	
	protected void handleTopBarRelativeLayout() {
		if (topBarRelativeLayout == null) {
			topBarRelativeLayout = (TopBarRelativeLayout) findViewById(resource
					.getViewId("mc_forum_top_bar"));
		}
		// isRoot is the inverse of isPopupActivity: a root screen hides the custom bar, a popup
		// shows it and lets TopBarHelper configure it.
		boolean isRoot = (application.isPopupActivity()) ? false : true;
		if (isRoot) {
			topBarRelativeLayout.setVisibility(View.GONE);
		} else {
			topBarRelativeLayout.setVisibility(View.VISIBLE);
			TopBarHelper.dealTopBar(topBarRelativeLayout, moduleModel, isRoot, false);
		}
		
		// Routed through onBackPressed so the observable's interception applies to this button
		// too.
		topBarRelativeLayout.setOnBackBtnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	private void handleTopBarTitle() {
		// With no reverse listener registered, the title stays as onCreate set it.
		AutogenTopBarDelegate.OnAutogenTopBarReverseListener autogenTopBarReverseListener = AutogenTopBarDelegate
				.getInstance().getOnAutogenTopBarReverseListener();
		if (autogenTopBarReverseListener != null) {
			autogenTopBarReverseListener.handleTopBarTitle(moduleModel);
		}
	}
}
