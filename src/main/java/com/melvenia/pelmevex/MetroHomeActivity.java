/*
 * Builds a tile-style home screen from the app configuration's module list and routes tile clicks
 * to user, register and share actions. initData loads and filters the modules and creates the
 * MetroViewHelper with the click delegate. initViews needs both to be set, so it must run after
 * initData. The helper lays the tiles into the content box and reports clicks back through the
 * delegate.
 */
package com.melvenia.pelmevex;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.activity.task.RegisterTask;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.melvenia.pelmevex.helper.MetroViewHelper;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.forum.android.service.impl.UserServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class MetroHomeActivity extends BaseFragmentActivity {
    public String TAG = "MetroHomeActivity";
    
    /**
     * Filtered copy of the configured modules. It stays null when the configuration has no
     * modules, and is passed to the layout helper as is.
     */
    private ArrayList<AutogenModuleModel> moduleList;
    private RelativeLayout contentBox;
    private MetroViewHelper metroHelper;
    
    @Override
    protected void initData() {
        moduleList = getModuleList();
        MCForumHelper.prepareToLaunchForum(getApplicationContext());
        metroHelper = new MetroViewHelper(this);
        metroHelper.setMetroDelegate(delegate);
    }

    @Override
    protected void initViews() {
        setContentView(mcResource.getLayoutId("metro_home_activity"));
        contentBox = (RelativeLayout) findViewById(mcResource.getViewId("content_box"));
        metroHelper.createMetroLayout(contentBox, moduleList);
    }

    @Override
    protected void initActions() {
    }
    
    /**
     * Reads the tile's Integer tag as a position. Position 0 opens the logged-in user's home page,
     * 2 runs a RegisterTask and 3 shares app info. Any other position, or a missing or non-Integer
     * tag, does nothing.
     */
    private MetroViewHelper.MetroViewDelegate delegate = new MetroViewHelper.MetroViewDelegate() {
        @Override
        public void onOptItemClick(View v) {
            if(v.getTag() != null && v.getTag() instanceof Integer) {
                int position = (Integer) v.getTag();
                if(position == 0){
                    // The user page opens only when the interceptor returns true. The register
                    // branch uses the two-argument overload with the same rule.
                    if (LoginInterceptor.doInterceptor(MetroHomeActivity.this, null, null)) {
                        Intent intent = new Intent(MetroHomeActivity.this, UserHomeFragmentActivity.class);
                        intent.putExtra("userId", new UserServiceImpl(v.getContext()).getLoginUserId());
                        startActivity(intent);
                    }
                }else if(position == 2){
                    if (LoginInterceptor.doInterceptor(MetroHomeActivity.this, null)) {
                        // The task goes to addAsyncTask once started, so the base activity holds a
                        // reference to it.
                        addAsyncTask(new RegisterTask(v).execute());
                    }
                }else if(position == 3){
                    AutogenShareHelper.getInstance().shareAppInfo(MetroHomeActivity.this);
                }
            }
        }
    };
    
    /**
     * Works on a clone because removing entries must not shrink the shared configuration list. An
     * ArrayList clone is shallow, so the module objects themselves are still shared. A null or
     * empty configuration shows an error and returns null.
     */
    private ArrayList<AutogenModuleModel> getModuleList() {
        ArrayList<AutogenModuleModel> list = null;
        List<AutogenModuleModel> moduleList = application.getConfigModel().getModuleList();
        if (moduleList != null && !moduleList.isEmpty()) {
            list = (ArrayList<AutogenModuleModel>) ((ArrayList<AutogenModuleModel>)moduleList).clone();
            for (int z = 0; z < list.size(); z++) {
                AutogenModuleModel autogenModuleModel = list.get(z);
                // status 2: module removed; type 12 only turns the weather on
                if (autogenModuleModel != null
                        && (autogenModuleModel.getModuleStatus() == 2
                        || autogenModuleModel.getModuleType() == 12)) {
                    list.remove(autogenModuleModel);
                    // Removal shifts later items left, so the index steps back to recheck the same
                    // slot. Example: with [A,B,C] and A removed at z=0, B moves to 0, z becomes
                    // -1, and the loop's z++ tests B at 0.
                    z--;
                }
            }
        } else {
            showMessage(mcResource.getString("mc_forum_moulde_failed"));
        }
        return list;
    }
    
    @Override
    public void onBackPressed() {
        // The activity observable can claim the back press. The default back handling runs only
        // when it returns false.
        boolean isInterceptBack = application.getActivityObservable().notifyActivityDestory(activityObserver);
        if (!isInterceptBack) {
            super.onBackPressed();
        }
    }
}
