/*
 * Root activity for these screens. onCreate fixes the order: window feature, base data
 * (application, resources, handler, observer registration), then the subclass's initData,
 * initViews and initActions, and finally the swipe thresholds taken from the screen width. It
 * keeps a list of async tasks cancelled on destroy and registers a broadcast receiver only while
 * resumed. It also tells the application whether this package's activity is on top, fetching
 * permissions when the app returns to the front. getActivityDialogPattern and isSmoothAble decide
 * whether back presses go to the activity observable and whether horizontal swipes close the
 * screen.
 */
package com.pelmevex.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.base.activity.receiver.MCForumReceiver;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.module.ad.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements
        FinalConstant, IntentConstant, ConfigConstant {

    protected AutogenApplication application;
    protected Handler handler;
    protected MCResource mcResource;
    /**
     * Set to the runtime class's simple name in initBaseData.
     */
    protected String ACTIVITY_TAG;
    protected InputMethodManager imm;
    protected AutogenModuleModel moduleModel;
    /**
     * Tasks added through addAsyncTask; all are cancelled and dropped in onDestroy.
     */
    protected List<AsyncTask<?, ?, ?>> loadDataAsyncTasks;
    protected LayoutInflater inflater;
    /**
     * One toast reused by showMessage, so a new message replaces the shown text instead of
     * queueing another toast.
     */
    protected Toast toast;
    protected ArrayList<BoardModel> boardList;
    protected Bundle savedInstanceState;
    protected ActivityObserver activityObserver;
    protected AdView adView = null;
    protected String adTag = null;

    private MCForumReceiver forumReceiver = new MCForumReceiver(this);

    /**
     * Screen width in pixels; startX and startY hold the point of the latest ACTION_DOWN.
     */
    private int screenWidth = 0;
    private float startX = 0;
    private float startY = 0;

    /**
     * Minimum horizontal travel for a closing swipe: a third of the screen width, for example 1080
     * / 3 = 360 pixels.
     */
    private float splitExit = 0;
    /**
     * Edge band width, given as 20 dp and converted to pixels in onCreate; swipes starting inside
     * it at the left or right edge count as edge swipes.
     */
    private float splitStartBound = 20;

    /**
     * Distance a move must exceed before it counts as a drag.
     */
    private int mTouchSlop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Kept so subclasses can read restored state after creation.
        this.savedInstanceState = savedInstanceState;
        this.toast = Toast.makeText(getApplicationContext(), "",
                Toast.LENGTH_SHORT);
        loadDataAsyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The window feature is requested first because it has to come before any content view is
        // set in initViews.
        initBaseViews();
        // Base data comes before initData because subclasses use application and mcResource there.
        initBaseData(savedInstanceState);
        initData();
        initViews();
        initActions();

        overridePendingTransition(mcResource.getAnimId("next_in"),
                mcResource.getAnimId("prev_out"));

        screenWidth = PhoneUtil.getDisplayWidth(getApplicationContext());
        // Integer division of the width, so any remainder is dropped.
        splitExit = screenWidth / 3;
        splitStartBound = PhoneUtil.dip2px(getApplicationContext(),
                splitStartBound);

        mTouchSlop = ViewConfiguration.getTouchSlop();
    }

    protected void initBaseData(Bundle savedInstanceState) {
        application = (AutogenApplication) getApplication();
        mcResource = MCResource.getInstance(getApplicationContext());
        handler = new Handler();
        ACTIVITY_TAG = getClass().getSimpleName();
        inflater = LayoutInflater.from(this);

        activityObserver = new ActivityObserver(this);
        // Registration here is undone in onDestroy; the observable is also told about creation
        // with any saved state.
        application.getActivityObservable().registerObserver(activityObserver);
        application.getActivityObservable().notifyActivityCreate(
                activityObserver, savedInstanceState);

    }

    protected void initBaseViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initActions();

    public void showMessage(String str) {
        toast.setText(str);
        toast.show();
    }

    protected void clearAsyncTask() {
        int size = loadDataAsyncTasks.size();
        // Each task is cancelled with interruption allowed, then the list is emptied.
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
        forumReceiver.regBroadcastReceiver();
        // Runs on a new thread each resume. When this package is on top and the application is
        // marked invisible, permissions are fetched and the app is marked visible, so the fetch
        // happens once per return to the foreground.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAction() && !application.isApplicationVisible()) {
                    PermService permService = new PermServiceImpl(
                            getApplicationContext());
                    permService.getPerm();
                    application.setApplicationVisible(true);
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        forumReceiver.unregBroadcastReceiver();
        // If another package is on top after pausing, the app is marked invisible so the next
        // resume fetches permissions again.
        if (!isAction()) {
            application.setApplicationVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearAsyncTask();
        if (adView != null) {
            adView.free();
        }
        if (adTag != null) {
            AdManager.getInstance().recyclAdByTag(adTag);
        }
        application.getActivityObservable().unregisterObserver(activityObserver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        application.getActivityObservable().notifyActivitySaveInstanceState(
                activityObserver, outState);
    }

    /**
     * Default 0; a nonzero value sends back presses straight to the system and allows swipe
     * handling.
     */
    protected int getActivityDialogPattern() {
        return 0;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(mcResource.getAnimId("next_in"),
                mcResource.getAnimId("prev_out"));
    }

    @Override
    public void onBackPressed() {
        // With no module or a nonzero pattern, back works normally with the reverse transition.
        // Otherwise the observable is asked and the activity stays open if it intercepts.
        if (moduleModel == null
                || getActivityDialogPattern() != 0) {
            super.onBackPressed();
            overridePendingTransition(mcResource.getAnimId("prev_in"),
                    mcResource.getAnimId("next_out"));
        } else {
            boolean isInterceptBack = application.getActivityObservable()
                    .notifyActivityDestory(activityObserver);
            if (!isInterceptBack) {
                super.onBackPressed();
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(mcResource.getAnimId("prev_in"),
                mcResource.getAnimId("next_out"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipe logic runs only for a nonzero pattern with isSmoothAble true; the base defaults
        // always take the plain dispatch path.
        if ((getActivityDialogPattern() == 0 || !isSmoothAble())) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Strips the pointer-index bits so only the action code is compared.
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {

            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:

                break;

            case MotionEvent.ACTION_MOVE:
                float disX = ev.getX() - startX;
                float disY = ev.getY() - startY;

                // A move stops being dispatched to children once horizontal travel exceeds both
                // the slop and the vertical travel, and swiping is full-screen or began in an edge
                // band. For example, with width 1080 and a 40-pixel band, the start must be below
                // 40 or above 1040.
                if (Math.abs(disX) > mTouchSlop
                        && Math.abs(disX) > Math.abs(disY)
                        && (isSmoothFull() // 局部滑动或者全面滑动
                                || startX < splitStartBound
                                || startX > screenWidth - splitStartBound)) {// 滑动区域
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:

                break;

            case MotionEvent.ACTION_OUTSIDE:

                break;
            }

            // Every event not stopped by the move check goes through onTouchUpDo, not only up
            // events.
            return onTouchUpDo(ev);

        }
    }

    private boolean onTouchUpDo(MotionEvent ev) {
        float disX = ev.getX() - startX;
        float disY = ev.getY() - startY;
        // Example: a swipe starting at 10 and now at 420 on a 1080-wide screen gives disX 410,
        // which is more than 360, so leftBoundSmooth runs.
        if (disX > 0) {// 向右滑动
            if ((startX < splitStartBound || isSmoothFull())
                    && Math.abs(disX) > mTouchSlop
                    && Math.abs(disX) > Math.abs(disY)
                    && Math.abs(disX) > splitExit) {

                leftBoundSmooth();

                return false;
            }

        } else {// 向左滑动
            // A disX of 0 also lands here but cannot pass the slop check.
            if ((startX > screenWidth - splitStartBound || isSmoothFull())
                    && Math.abs(disX) > mTouchSlop
                    && Math.abs(disX) > Math.abs(disY)
                    && Math.abs(disX) > splitExit) {

                rightBoundSmooth();
                return false;
            }

        }

        // Events below the thresholds are dispatched normally.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Activity 滑出preActivity 左边伸出,当前acitivity消失
     */
    protected void leftBoundSmooth() {

        finish();
        // Replaces the transition set by finish() with a slide out to the right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    /**
     * Activity 伸出PreActivity右边，PrevActivity不消失
     */
    protected void rightBoundSmooth() {

    }

    protected boolean isSmoothFull() {
        return false;
    }

    /**
     * Default false turns swipe handling off; subclasses override it to turn it on.
     */
    protected boolean isSmoothAble() {
        return false;
    }

    /**
     * True when the first running task's top activity belongs to this app's package, false when
     * the list is null or empty.
     */
    private boolean isAction() {
        ActivityManager am = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(
                    getApplicationContext().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    protected void showSoftKeyboard(View view) {
        // Focus is requested first so the keyboard attaches to this view.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showSoftKeyboard() {
        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftKeyboard() {
        // Uses the window token of the view that currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
