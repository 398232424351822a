/*
 * Message screen that reports its lifecycle to the application's activity observable and hides the
 * inherited back button. onCreate registers an ActivityObserver and forwards the create event,
 * onSaveInstanceState forwards the saved state, and onDestroy unregisters the observer.
 */
package com.pelmevex.personal.activity;

import android.os.Bundle;
import android.view.View;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.observable.ActivityObserver;
import com.brasanix.base.msg.activity.MessageFragmentActivity;

public class AutogenMessageFragmentActivity extends MessageFragmentActivity {
	private AutogenApplication application;
	private ActivityObserver activityObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (AutogenApplication) getApplication();
		activityObserver = new ActivityObserver(this);
		application.getActivityObservable().registerObserver(activityObserver);
		application.getActivityObservable().notifyActivityCreate(activityObserver,
				savedInstanceState);
		backBtn.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		// A true result means an observer consumed the back press, so the default handling
		// (normally finishing the screen) is skipped.
		boolean isInterceptBack = application.getActivityObservable()
				.notifyActivityDestory(activityObserver);
		if(!isInterceptBack){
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
	
}
