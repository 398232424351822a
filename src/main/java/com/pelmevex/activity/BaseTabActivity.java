/*
 * Common base for tab-host screens. onCreate fixes the setup order and applies the forward
 * transition: no title bar, shared objects, then the subclass's initData, initViews and
 * initActions. The screen registers with the application's activity observable on create, reports
 * saved state to it, and unregisters on destroy. On destroy it also cancels tracked AsyncTasks and
 * frees any ad view or ad tag. One reused Toast shows messages, and startActivity and finish add
 * matching slide animations.
 */
package com.pelmevex.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.module.ad.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本Activity抽象类 Activity中通用的东西放入到此类
 */
public abstract class BaseTabActivity extends TabActivity implements FinalConstant, IntentConstant, ConfigConstant{
	
	protected AutogenApplication application;
	protected String ACTIVITY_TAG;
	protected Handler handler;
	protected MCResource mcResource;
	protected Bundle savedInstanceState;
	protected List<AsyncTask<?, ?, ?>> loadDataAsyncTasks;
	protected ActivityObserver activityObserver;
	protected AutogenModuleModel moduleModel;
	protected ArrayList<BoardModel> boardList;
	protected Toast toast;	
	protected LayoutInflater inflater;
	
	protected AdView adView = null;
	protected String adTag = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// Created once with empty text; showMessage only swaps the text, so each message updates
		// this same toast.
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
		loadDataAsyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();
		// Must come before any content view is set, because requestWindowFeature is refused after
		// that.
		initBaseViews();
		initBaseData(savedInstanceState);
		// initBaseData runs first so subclass init methods can use application, mcResource and
		// inflater.
		initData();
		initViews();
		initActions();
		overridePendingTransition(mcResource.getAnimId("next_in"), mcResource.getAnimId("prev_out"));
	}
	
	protected void initBaseData(Bundle savedInstanceState){
		application = (AutogenApplication)getApplication();
		mcResource = MCResource.getInstance(getApplicationContext());
		handler = new Handler();
		ACTIVITY_TAG = this.getClass().getSimpleName();
		inflater = LayoutInflater.from(this);
		
		activityObserver = new ActivityObserver(this);
		application.getActivityObservable().registerObserver(activityObserver);
		application.getActivityObservable().notifyActivityCreate(activityObserver, savedInstanceState);
	}
	
	protected void initBaseViews(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}	
	
	public void showMessage(String message) {
		toast.setText(message);
		toast.show();
	}
	
	/**
	 * Cancels every task added through addAsyncTask, with interruption allowed, then empties the
	 * list so a task is cancelled only once.
	 */
	protected void clearAsyncTask() {
		int size = loadDataAsyncTasks.size();
		for (int i = 0; i < size; i++) {
			loadDataAsyncTasks.get(i).cancel(true);
		}
		loadDataAsyncTasks.clear();
	}
	
	protected void addAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
		loadDataAsyncTasks.add(asyncTask);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearAsyncTask();
		// Pairs with the registerObserver call in initBaseData, so the observable does not keep
		// finished screens.
		application.getActivityObservable().unregisterObserver(activityObserver);
		if(adView != null){
			adView.free();
		}
		if(adTag != null){
        	AdManager.getInstance().recyclAdByTag(adTag);
        }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		application.getActivityObservable().notifyActivitySaveInstanceState(activityObserver, outState);
	}
	
	/**
	 * Base value 0; subclasses override it to choose another pattern.
	 */
	protected int getActivityDialogPattern() {
		return 0;
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(mcResource.getAnimId("next_in"), mcResource.getAnimId("prev_out"));
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(mcResource.getAnimId("prev_in"), mcResource.getAnimId("next_out"));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {		
		return super.dispatchKeyEvent(event);
	}
	
	protected abstract void initData();
	protected abstract void initViews();
	protected abstract void initActions();
}
