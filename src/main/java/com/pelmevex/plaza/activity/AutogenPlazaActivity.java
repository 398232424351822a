/*
 * Hosts the plaza screen inside the module framework. onCreate registers an observer with the
 * application's shared activity observable and reports creation to it. It then reads the module
 * model from the intent, hides the inherited top bar box and sets up the module's own top bar.
 * onResume sets the sliding menu's touch mode when a sliding menu listener exists, and lets a
 * registered delegate listener set the title from the module model. onDestroy undoes the
 * registration made in onCreate.
 */
package com.pelmevex.plaza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.plaza.activity.PlazaActivity;

public class AutogenPlazaActivity extends PlazaActivity {
	public String TAG = "AutogenPlazaActivity";
	private AutogenModuleModel moduleModel;
	protected TopBarRelativeLayout topBarRelativeLayout;
	private RelativeLayout topBarBox;
	private ActivityObserver activityObserver;
	private AutogenApplication application;
	private MCResource resource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resource helper must be set before any findViewById below, because view ids are
		// resolved by name through it.
		resource = MCResource.getInstance(this);
		application = (AutogenApplication) getApplication();
		activityObserver = new ActivityObserver(this);
		application.getActivityObservable()
				.registerObserver(activityObserver);
		application.getActivityObservable().notifyActivityCreate(
				activityObserver, savedInstanceState);
		// getSerializableExtra returns null when the extra is absent, so moduleModel is then null
		// and is passed on as such to TopBarHelper and the title listener.
		moduleModel = (AutogenModuleModel) getIntent().getSerializableExtra(
				"autogenModuleModel");
		topBarBox = (RelativeLayout) findViewById(resource.getViewId("mc_plaza_top_bar_layout"));
		// The inherited top bar box stays hidden; handleTopBarRelativeLayout decides whether the
		// module's own bar is shown instead.
		topBarBox.setVisibility(View.GONE);
		handleTopBarRelativeLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MCLogUtil.e(TAG, "AutogenPlazaActivity onResume");
		if (SlidingMenuControler.getInstance().getListener() != null) {
			SlidingMenuControler.getInstance().getListener().getSlidingMenu()
					.setTouchModeAbove(1);
		}
		handleTopBarTitle();
	}

	@Override
	protected void onDestroy() {
		// application is assigned before activityObserver in onCreate, so a non-null observer
		// means application is set as well.
		if (activityObserver != null) {
			application.getActivityObservable().unregisterObserver(
					activityObserver);
		}
		super.onDestroy();
	}

	protected void handleTopBarRelativeLayout() {
		// The view is looked up only while the protected field is still null, so a bar assigned
		// earlier is kept.
		if (topBarRelativeLayout == null) {
			topBarRelativeLayout = (TopBarRelativeLayout) findViewById(resource
					.getViewId("mc_forum_top_bar"));
		}
		topBarRelativeLayout.setOnBackBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// A root screen (not a popup) hides the bar entirely; a popup shows it, and the back
		// button routes through onBackPressed. dealTopBar only runs in the popup branch, where
		// isRoot is always false.
		boolean isRoot = !application.isPopupActivity();

		if (isRoot) {
			topBarRelativeLayout.setVisibility(View.GONE);
		} else {
			topBarRelativeLayout.setVisibility(View.VISIBLE);
			TopBarHelper.dealTopBar(topBarRelativeLayout, moduleModel, isRoot,
					false);
		}

	}

	/**
	 * 处理topBar标题
	 */
	private void handleTopBarTitle() {
		AutogenTopBarDelegate.OnAutogenTopBarReverseListener autogenTopBarReverseListener = AutogenTopBarDelegate
				.getInstance().getOnAutogenTopBarReverseListener();
		if (autogenTopBarReverseListener != null) {
			autogenTopBarReverseListener.handleTopBarTitle(moduleModel);
		}
	}

	/**
	 * 修改finish动画
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first, so the prev_in/next_out pair set
		// afterwards replaces the default exit animation for that finish.
		super.onBackPressed();
		overridePendingTransition(resource.getAnimId("prev_in"),
				resource.getAnimId("next_out"));
	}

}
