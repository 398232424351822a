/*
 * Shared base for the app's fragments. onCreate caches the activity, application, inflater,
 * resources, a handler and a single toast. onCreateView then always runs the subclass hooks in a
 * fixed order: initData, initViews, initWidgetActions. Subclasses register their async loads with
 * addAsyncTask. When the view is destroyed, onDestroyView cancels them, frees the ad view and
 * recycles ads under adTag.
 */
package com.pelmevex.activity.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.AutogenAdConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.helper.PermissionHelper;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.module.ad.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements IntentConstant, FinalConstant, AutogenAdConstant {
    protected Activity                   activity;
    protected LayoutInflater             inflater;
    /**
     * Set to the concrete subclass's simple name in onCreate and used as the log tag.
     */
    protected String                     FRAGMENT_TAG;
    protected Toast                      toast;
    protected Handler                    mHandler;
    protected AdView                     adView       = null;
    protected String                     adTag        = null;
    protected AutogenApplication         application;
    /**
     * Created lazily by addAsyncTask; it stays null until the first task is registered.
     */
    protected List<AsyncTask<?, ?, ?>>   loadDataAsyncTasks;
    protected MCResource                 mcResource;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Caches everything subclasses use in their hooks; getActivity() is read here, after attach,
     * so activity and application are not null when onCreateView runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        this.application = (AutogenApplication) activity.getApplication();
        FRAGMENT_TAG = getClass().getSimpleName();
        mHandler = new Handler();
        inflater = LayoutInflater.from(activity);
        mcResource = MCResource.getInstance(activity);
        // A single Toast is kept and its text replaced, so repeated calls to showMessage update
        // one toast rather than queueing several.
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before initViews, so arguments read in the data step are ready when the
        // views are built, and listeners attach only after the views exist.
        initData();
        View v = initViews(inflater, container, savedInstanceState);
        initWidgetActions();
        return v;
    }

    abstract protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    abstract protected void initWidgetActions();

    abstract protected void initData();

    public void showMessage(String message) {
        toast.setText(message);
        toast.show();
    }

    /**
     * Cancels each registered task with interruption allowed, then empties the list so the same
     * tasks are not cancelled again; does nothing if no task was ever added.
     */
    protected void clearAsyncTask() {
        if (loadDataAsyncTasks != null) {
            for (int i = 0, count = loadDataAsyncTasks.size(); i < count; i++) {
                loadDataAsyncTasks.get(i).cancel(true);
            }
            loadDataAsyncTasks.clear();
        }
    }

    /**
     * Tasks added here are cancelled only by clearAsyncTask, which onDestroyView calls.
     */
    protected void addAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        if (loadDataAsyncTasks == null) {
            loadDataAsyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();
        }
        loadDataAsyncTasks.add(asyncTask);
    }

    /**
     * Cleanup is tied to the view, not the fragment, so a fragment whose view is rebuilt starts
     * again with no pending loads and no live ads.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MCLogUtil.i(FRAGMENT_TAG, "onDestroyView");
        clearAsyncTask();
        if (adView != null) {
            adView.free();
        }

        if (adTag != null) {
            AdManager.getInstance().recyclAdByTag(adTag);
        }

    }

    /**
     * Checks permName against boardId using the helper bound to the current activity.
     */
    protected boolean hasPermission(String permName, long boardId) {
        return PermissionHelper.getInstance(getActivity()).hasPermission(permName, boardId);
    }
}
