/*
 * Base fragment that builds shared helpers in onCreateView and then drives subclasses through a
 * fixed setup order: initData, initViews, initWidgetActions, and finally onTheme styling the
 * returned view. A spinner progress dialog can be tied to an AsyncTask so that the back key closes
 * the dialog and cancels the task. Back presses routed through onKeyDown close a visible dialog
 * first and otherwise call MCForumHelper.setBack. onStop always calls the unregBroadcastReceiver
 * hook.
 */
package com.brasanix.base.activity.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;

public abstract class BaseFragment extends Fragment {
    protected View view;
    protected Activity activity;
    protected int pageSize = 20;
    protected String appKey;
    protected Handler mHandler;
    protected SharedPreferencesDB sharedPreferencesDB;
    protected ObserverHelper observerHelper;
    protected PermService permService;
    protected Bundle args;
    protected MCResource resource;
    protected AsyncTaskLoaderImage asyncTaskLoaderImage;
    protected ProgressDialog myDialog;
    private InputMethodManager imm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        args = getArguments();
        observerHelper = ObserverHelper.getInstance();
        sharedPreferencesDB = SharedPreferencesDB.getInstance(activity);
        permService = new PermServiceImpl(activity);
        appKey = sharedPreferencesDB.getForumKey();
        resource = MCResource.getInstance(getActivity().getApplicationContext());
        mHandler = new Handler();
        asyncTaskLoaderImage = AsyncTaskLoaderImage.getInstance(getActivity().getApplicationContext());
        // initData runs before initViews, so it can use every field set above, but view is still
        // null at that point.
        initData();
        view = initViews(inflater, container, savedInstanceState);
        // imm is only assigned here, after initViews, so the keyboard helpers below fail if they
        // are called before onCreateView has run.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initWidgetActions();
        // onTheme looks up views inside view, so it has to come after initViews has returned it.
        onTheme();
        return view;
    }

    protected abstract void initData();

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    
    protected abstract void initWidgetActions();

    /**
     * messageId is a string resource name resolved through MCResource, not text to show; task may
     * be null when there is nothing to cancel.
     */
    protected void showProgressDialog(String messageId, final AsyncTask task) {
        myDialog = new ProgressDialog(getActivity());
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(getResources().getString(resource.getStringId("mc_forum_dialog_tip")));
        myDialog.setMessage(getResources().getString(resource.getStringId(messageId)));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        // The listener returns true for every key, so the dialog consumes all key events; on back
        // it closes itself and interrupts the task if it has not finished.
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideProgressDialog();
                    if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                        task.cancel(true);
                    }
                }
                return true;
            }
        });
        myDialog.show();
    }

    /**
     * Does nothing when no dialog has been created; cancel also fires any cancel listener set on
     * the dialog.
     */
    protected void hideProgressDialog() {
        if (myDialog != null) {
            myDialog.cancel();
        }
    }

    public void loadDataByNet() {

    };

    /**
     * Returns false when a showing dialog was just closed, meaning the back press is used up; true
     * tells onKeyDown to go on and leave.
     */
    public boolean clickBackBtn() {
        if (myDialog != null && myDialog.isShowing()) {
            hideProgressDialog();
            return false;
        }
        return true;
    }

    /**
     * Any failure, such as a layout without these three ids making findViewById return null, is
     * swallowed so the fragment still shows, just unstyled.
     */
    protected void onTheme() {
        try {
            view.findViewById(resource.getViewId("mc_forum_top_bar_box")).setBackgroundDrawable(
                    resource.getDrawable("mc_forum_top_bar_bg"));
            view.findViewById(resource.getViewId("mc_forum_back_btn")).setBackgroundDrawable(
                    resource.getDrawable("mc_forum_top_bar_button1"));
            ((TextView) view.findViewById(resource.getViewId("mc_forum_title_text"))).setTextColor(resource
                    .getColor("mc_forum_tool_bar_normal_color"));
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * The int id from getStringId is passed straight to the Toast overload that takes a string
     * resource id.
     */
    protected void warnMessageById(String warnMessId) {
        Toast.makeText(activity, resource.getStringId(warnMessId), Toast.LENGTH_SHORT).show();
    }

    protected void warnMessageByStr(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The focused view supplies the window token; with nothing focused there is no window to hide
     * the keyboard from, so nothing happens.
     */
    public void hideSoftKeyboard() {
        // get a View from an Activity hosting the fragment
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showSoftKeyboard(View view) {
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Every back press is reported as handled whether or not setBack runs; other keys return false
     * so the caller can process them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (clickBackBtn()) {
                MCForumHelper.setBack(activity);
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void onStop(){
        super.onStop();
        // Subclasses that register receivers override unregBroadcastReceiver, which runs on every
        // stop.
        unregBroadcastReceiver();
    }
  
    @Override
    public void onPause(){
        super.onPause();
    }
    
    @Override
    public void onResume(){
        super.onResume();
    }
    
    protected void unregBroadcastReceiver(){
        
    }
}
