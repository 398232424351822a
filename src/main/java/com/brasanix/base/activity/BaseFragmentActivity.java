/*
 * Acts as the base for the forum's fragment activities. onCreate first sets up shared state: the
 * intent, preferences, the forum key, resource lookup, a main-thread Handler, the receiver and the
 * services. It then calls the subclass hooks initData, initViews, initWidgetActions and onTheme in
 * that order, so each hook may rely on every field set before it. onResume and onPause register
 * and unregister the broadcast receiver, and they track whether the application is in the
 * foreground by checking whether the top task's activity belongs to this package; permissions are
 * fetched on each return to the foreground. The class also offers toast, progress dialog, keyboard
 * and dip helpers.
 */
package com.brasanix.base.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brasanix.base.activity.application.ForumApplication;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.helper.MCForumObserverHelper;
import com.brasanix.base.activity.receiver.HeartBeatReceiver;
import com.brasanix.base.activity.receiver.MCForumReceiver;
import com.brasanix.base.activity.receiver.PopNoticeReceiver;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements
        MCConstant {

    protected String appKey;
    protected AsyncTaskLoaderImage asyncTaskLoaderImage;
    protected ProgressDialog myDialog;
    protected Intent intent;
    protected FragmentManager fragmentManager;

    /**
     * Resolves resource ids by name. It is set in onCreate before any hook runs.
     */
    protected MCResource resource;
    protected SharedPreferencesDB sharedPreferencesDB;
    /**
     * Created in onCreate on the main thread, so Runnables posted to it run on the main thread.
     */
    protected Handler mHandler;
    private InputMethodManager imm;
    private MCForumReceiver forumReceiver;
    protected HeartBeatReceiver heartBeatReceiver;
    protected PopNoticeReceiver popNoticeReceiver = null;

    protected ObserverHelper observerHelper;

    protected PermService permService;

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initWidgetActions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        sharedPreferencesDB = SharedPreferencesDB.getInstance(getApplicationContext());
        appKey = sharedPreferencesDB.getForumKey();
        resource = MCResource.getInstance(this);
        mHandler = new Handler();

        // Activities are added to ForumApplication only under this condition, and onDestroy
        // removes them under the same one, which keeps adds and removes paired.
        if (MCForumHelper.logoutApp() && ForumApplication.getInstance() != null) {
            ForumApplication.getInstance().addAcitvity(this);
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must come before setContentView, which subclasses call in initViews later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        asyncTaskLoaderImage = AsyncTaskLoaderImage.getInstance(getApplicationContext());
        forumReceiver = new MCForumReceiver(this);
        permService = new PermServiceImpl(this);
        observerHelper = ObserverHelper.getInstance();
        // Order matters: initData runs before views exist, initViews binds them, and
        // initWidgetActions then attaches listeners to the bound views.
        initData();
        initViews();
        initWidgetActions();
        onTheme();
    }

    /**
     * A subclass that returns 0 lets MCForumObserverHelper decide the back press; the default of 1
     * takes the plain back path.
     */
    protected int getActivityDialogPattern() {
        return 1;
    }

    /**
     * Returns false after closing a showing progress dialog, so the caller treats the press as
     * used. Returns true when no dialog is showing, including when none was ever created.
     */
    public boolean clickBackBtn() {
        if (myDialog != null && myDialog.isShowing()) {
            hideProgressDialog();
            return false;
        }
        return true;
    }

    public void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); // 取消所有的通知
        notificationManager.cancelAll();
    }

    protected void onTheme() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the activity is resumed; onPause unregisters it.
        forumReceiver.regBroadcastReceiver();
        // Fires only when this package owns the top task and the config still marks the
        // application hidden, that is, on a return to the foreground. The permission fetch runs on
        // its own thread, and the flag makes later resumes skip it until onPause clears the flag.
        if (isAction()
                && !MCForumHelper.getForumConfig().getApplicationVisible()) {
            new Thread() {
                @Override
                public void run() {
                    permService.getPerm();
                }
            }.start();
            MCForumHelper.getForumConfig().setApplicationVisible(true);
        }
    }

    /**
     * Returns true when the top activity of the most recent running task belongs to this
     * application's package, and false when the task list is null or empty.
     */
    private boolean isAction() {

        ActivityManager am = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(
                    getApplicationContext().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        forumReceiver.unregBroadcastReceiver();
        // While the user moves between this app's own activities, the top task is still ours and
        // the flag stays set; it is cleared only when another package is on top.
        if (!isAction()) {
            MCForumHelper.getForumConfig().setApplicationVisible(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // With pattern 0, the back press goes ahead only if onActivityDestory returns false.
        if (getActivityDialogPattern() == 0) {
            boolean isInterceptBack = MCForumObserverHelper
                    .getInstance(this).onActivityDestory();
            if (!isInterceptBack) {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
            MCForumHelper.setAnimation(this, false);
        }

    }

    @Override
    public void finish() {
        super.finish();
        MCForumHelper.setAnimation(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MCForumHelper.logoutApp() && ForumApplication.getInstance() != null) {
            ForumApplication.getInstance().remove(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * The argument is a resource name, resolved to a string id through resource and shown as a
     * short toast.
     */
    protected void warnMessageById(String warnMessId) {
        Toast.makeText(this, resource.getStringId(warnMessId),
                Toast.LENGTH_SHORT).show();
    }

    protected void warnMessageByStr(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a new dialog on each call, replacing myDialog. The key listener returns true for
     * every key, so the dialog does none of its own key handling. Back closes the dialog and
     * cancels the task if it has not finished; with a null task, back only closes the dialog.
     */
    protected void showProgressDialog(String messageId, final AsyncTask task) {
        myDialog = new ProgressDialog(this);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(getResources().getString(resource.getStringId("mc_forum_dialog_tip")));
        myDialog.setMessage(getResources().getString(resource.getStringId(messageId)));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideProgressDialog();
                    if (task != null
                            && task.getStatus() != AsyncTask.Status.FINISHED) {
                        task.cancel(true);
                    }
                }
                return true;
            }

        });
        myDialog.show();
    }

    /**
     * cancel leaves myDialog set, and clickBackBtn then sees it as not showing.
     */
    protected void hideProgressDialog() {
        if (myDialog != null) {
            myDialog.cancel();
        }
    }

    /**
     * Needs a focused view for its window token; with no focus, nothing happens.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showSoftKeyboard() {
        if (getCurrentFocus() != null)
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Requests focus first, so the keyboard opens for this view.
     */
    public void showSoftKeyboard(View view) {
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Converts a dip value to raw pixels for this activity's display through MCPhoneUtil.
     */
    protected int dip2px(int dip) {
        return MCPhoneUtil.getRawSize(this, TypedValue.COMPLEX_UNIT_DIP, dip);
    }


}
