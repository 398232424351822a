/*
 * Hosts the message screen and forwards its lifecycle to an ActivityObserver registered with the
 * application's activity observable, from creation and state saving through back presses until it
 * is unregistered in onDestroy. It reads a module model from the launching intent and, on each
 * resume, hands it to the top-bar listener to set the title. Each resume also sets the sliding
 * menu's above-content touch mode to 1 when a menu is present.
 */
package com.pelmevex.message.activity;

import android.os.Bundle;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.base.msg.activity.MessageFragmentActivity;

/**
 * 消息页容器
 */
public class AutogenHomeMessageActivity extends MessageFragmentActivity {
	/**
	 * Null when the launching intent has no "autogenModuleModel" extra; it is still passed to the
	 * top-bar listener.
	 */
	private AutogenModuleModel moduleModel;

	private AutogenApplication application;
	private ActivityObserver activityObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (AutogenApplication) getApplication();
		activityObserver = new ActivityObserver(this);
		// Registration pairs with the unregister call in onDestroy, so each activity instance's
		// observer stays registered for exactly that instance's lifetime.
		application.getActivityObservable().registerObserver(activityObserver);
		application.getActivityObservable().notifyActivityCreate(
				activityObserver, savedInstanceState);

		moduleModel = (AutogenModuleModel) getIntent().getSerializableExtra(
				"autogenModuleModel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		handleTopBarTitle();
		SlidingMenuControler.SlidingMenuControlerListener slidingMenuControler = SlidingMenuControler
				.getInstance().getListener();
		// The listener or its menu may be missing; the touch mode is then left as it was.
		if (slidingMenuControler != null
				&& slidingMenuControler.getSlidingMenu() != null) {
			slidingMenuControler.getSlidingMenu().setTouchModeAbove(1);
		}
	}

	@Override
	public void onBackPressed() {
		// The observable gets to veto the back press only when the application controls back
		// handling and this is not a popup activity; a true result from notifyActivityDestory
		// swallows the press.
		if (application.isControlBack() && !application.isPopupActivity()) {
			boolean isInterceptBack = application.getActivityObservable()
					.notifyActivityDestory(activityObserver);
			if (!isInterceptBack) {
				super.onBackPressed();
			}
		} else {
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
		application.getActivityObservable().notifyActivitySaveInstanceState(
				activityObserver, outState);
	}

	/**
	 * 处理TopBarName
	 */
	private void handleTopBarTitle() {
		AutogenTopBarDelegate.OnAutogenTopBarReverseListener autogenTopBarReverseListener = AutogenTopBarDelegate
				.getInstance().getOnAutogenTopBarReverseListener();
		// Without a registered listener, the title is left unchanged.
		if (autogenTopBarReverseListener != null) {
			autogenTopBarReverseListener.handleTopBarTitle(moduleModel);
		}
	}

}
