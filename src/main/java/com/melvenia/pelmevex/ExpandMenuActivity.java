/*
 * Hosts a tab-based home screen whose tabs are module pages picked from an animated expanding
 * button menu. initViews relies on initData having created the module list; it fills that list
 * from the application config, flags the first entry and builds one menu button per module.
 * initActions wires the menu and opens the first module. Each selection asks NavigationIconHelper
 * for an Intent, adds it as a tab and switches to it. A top-bar listener on the
 * AutogenTopBarDelegate singleton is set on resume and cleared on pause, and Back either collapses
 * the menu or may exit the application.
 */
package com.melvenia.pelmevex;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelmevex.activity.BaseTabActivity;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.melvenia.pelmevex.helper.NavigationIconHelper;
import com.melvenia.pelmevex.widget.ExpandMenuWidget;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.widget.animmenu.AnimButtonItem;
import com.brasanix.base.activity.widget.animmenu.BaseAnimButtonMenu;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ExpandMenuActivity extends BaseTabActivity {

    private TabHost myTabHost;
    private TopBarRelativeLayout topBar;
    private ExpandMenuWidget expandMenu;
    private View coverView;
    /**
     * Used as the log tag when the delegate reports a module title.
     */
    public String ACTIVITY_TAG = getClass().getSimpleName();
    /**
     * Filtered modules in config order; position i matches the i-th menu button, so a menu index
     * is used directly as a list index.
     */
    private List<AutogenModuleModel> autogenModuleModels;
    private Button popOpenBtn;
    /**
     * Tag and intent of the most recent selection, overwritten each time setModuleSelect runs.
     */
    private String tabTag = null;
    private Intent tabIntent = null;

    @Override
    protected void initData() {
        autogenModuleModels = new ArrayList<AutogenModuleModel>();
    }

    @Override
    protected void initViews() {
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(mcResource.getLayoutId("expand_menu_home_activity"));
        myTabHost = this.getTabHost();
        topBar = ((TopBarRelativeLayout) findViewById(mcResource.getViewId("mc_forum_top_bar")));
        popOpenBtn = (Button) findViewById(mcResource.getViewId("pop_open_btn"));
        expandMenu = (ExpandMenuWidget) findViewById(mcResource.getViewId("expand_widget"));
        coverView = findViewById(mcResource.getViewId("cover_view"));
        // Registers here as well as in onResume, so the top bar can be updated during startup.
        setOnAutogenTopBarReverseListener();
        // When the flag is false, a small black label is added at the bottom right of the top
        // bar's parent, which must be a RelativeLayout or the cast fails.
        if (!SharedPreferencesDB.getInstance(getApplicationContext()).getPayStatePowerBy()) {
            TextView bottomBar = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams bottomBarLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomBarLp.bottomMargin = MCPhoneUtil.getRawSize(getApplicationContext(), 1, 5);
            bottomBarLp.rightMargin = MCPhoneUtil.getRawSize(getApplicationContext(), 1, 5);
            bottomBar.setText(mcResource.getString("mc_forum_power_by"));
            bottomBar.setTextColor(Color.BLACK);
            bottomBar.setTextSize(8);
            ((RelativeLayout) topBar.getParent()).addView(bottomBar, bottomBarLp);
        }
        MCForumHelper.prepareToLaunchForum(this);

        List<AutogenModuleModel> modelsTemp = application
                .getConfigModel().getModuleList();
        // A null or empty config leaves the menu without items, and initActions then shows the
        // failure message.
        if (modelsTemp != null && !modelsTemp.isEmpty()) {
            List<AutogenModuleModel> models = new ArrayList<AutogenModuleModel>();
            for (AutogenModuleModel model : modelsTemp) {
                //排除类型 12 的模块，只保留状态为 1 的模块
                if (model.getModuleType() != 12 &&
                        model.getModuleStatus() == 1) {
                    // For example, a module of type 12 is dropped even with status 1, and a type 3
                    // module with status 0 is dropped too.
                    models.add(model);
                }
            }
            autogenModuleModels.addAll(models);
            if (!autogenModuleModels.isEmpty()) {
                // Keeps the flag in step with initActions, which opens this same first module.
                autogenModuleModels.get(0).setSelected(true);
            }
            // Only the temporary list is emptied; autogenModuleModels still holds the same module
            // objects.
            models.clear();

            expandMenu.setCoverView(coverView);
            // Buttons are built from autogenModuleModels in order, keeping menu and list indexes
            // aligned.
            expandMenu.addAllItems(
                    initAnimButtonItemList(), popOpenBtn);

        }
    }

    @Override
    protected void initActions() {
        expandMenu.setAnimButtonMenuListener(new BaseAnimButtonMenu.AnimButtonMenuListener() {
            @Override
            public void didSelectedItem(AnimButtonItem item, final int index) {
                // The switch runs on the handler 300 ms after the tap, not inside the menu
                // callback.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        setModuleSelect(autogenModuleModels.get(index));
                    }
                }, 300);
            }
        });

        // Null check and empty check both lead to the failure message instead of an index error.
        if (autogenModuleModels != null && !autogenModuleModels.isEmpty()) {
            //默认选择第一个模块
            setModuleSelect(autogenModuleModels.get(0));
        } else {
            showMessage(mcResource.getString("mc_forum_moulde_failed"));
        }
    }

    private void setModuleSelect(AutogenModuleModel moduleModel) {
        // For example, type 3 with ID 42 gives "TAB3MODULEID42".
        tabTag = "TAB" + moduleModel.getModuleType() + "MODULEID"
                + moduleModel.getModuleId();
        // A value of 1 dispatches to a list page and 2 to a channel page; any other value is
        // treated as a list.
        if (moduleModel.getListOrBoard() == 1) {
            tabIntent = NavigationIconHelper.dispatchListPage(this,
                    application, topBar,
                    moduleModel);
        } else if (moduleModel.getListOrBoard() == 2) {
            tabIntent = NavigationIconHelper.dispatchChannelPage(this,
                    application, topBar,
                    moduleModel);
        } else {
            //其他类型按照列表处理
            tabIntent = NavigationIconHelper.dispatchListPage(this,
                    application, topBar, moduleModel);
        }
        // A null intent leaves everything unchanged: no tab is added and the current tab stays.
        if (tabIntent != null) {
            // Passed under the key "autogenModuleModel" so the started page receives the module.
            tabIntent.putExtra("autogenModuleModel",
                    moduleModel);
            myTabHost.addTab(buildTabSpec(tabTag, tabIntent));
            myTabHost.setCurrentTabByTag(tabTag);
        }
    }

    protected TabHost.TabSpec buildTabSpec(String tag, final Intent content) {
        // Tabs get no label or icon; they are reached only through setCurrentTabByTag.
        return myTabHost.newTabSpec(tag).
                setIndicator(null, null).setContent(content);
    }

    private void setOnAutogenTopBarReverseListener() {
        AutogenTopBarDelegate.getInstance()
                .setOnAutogenTopBarReverseListener(
                        new AutogenTopBarDelegate.OnAutogenTopBarReverseListener() {
                            @Override
                            public void handleTopBarTitle(
                                    AutogenModuleModel moduleModel) {

                                MCLogUtil.i(ACTIVITY_TAG, "" + moduleModel.getModuleName());

                                // Here only value 1 counts as a list page, so 2 and any other
                                // value are passed as false.
                                boolean isListPage = moduleModel.getListOrBoard() == 1;

                                TopBarHelper.dealTopBar(topBar, moduleModel, true, isListPage);
                            }

                            @Override
                            public void updateTopBarMusicBtnNum(int downloadNum) {
                                // Guards calls that arrive before initViews has found the top bar.
                                if (topBar != null) {
                                    topBar.updateTopBarMusicDownloadNum(downloadNum);
                                }
                            }
                        });
    }

    private List<AnimButtonItem> initAnimButtonItemList() {
        List<AnimButtonItem> resultList = new ArrayList<AnimButtonItem>();
        AnimButtonItem otherItem;
        for (int i = 0; i < autogenModuleModels.size(); i++) {
            // One button per module, with a background chosen by NavigationIconHelper for that
            // module.
            otherItem = new AnimButtonItem(ExpandMenuActivity.this, null);
            otherItem.setBackgroundResource(NavigationIconHelper.getTabImageResId(mcResource,
                    autogenModuleModels.get(i)));
            resultList.add(otherItem);
        }
        return resultList;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first Back ACTION_DOWN is handled here; repeats and ACTION_UP go straight to
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // While the menu is open, Back collapses it by clicking the toggle button and returns
            // false.
            if (expandMenu.isExpand()) {
                popOpenBtn.performClick();
                return false;
            }
            // If an observer intercepts, stop; otherwise exit the application and still pass the
            // event to super.
            boolean isInterceptBack = application.getActivityObservable().notifyActivityDestory(activityObserver);
            if (isInterceptBack) return false;
            application.exitApplication();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cleared the singleton's listener, so it is restored on every resume.
        setOnAutogenTopBarReverseListener();
        changeDownNum();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the delegate holds no listener from this activity.
        AutogenTopBarDelegate.getInstance().setOnAutogenTopBarReverseListener(null);
    }

    private void changeDownNum() {
        // After onResume this is the listener just set here, so the count goes to this top bar.
        AutogenTopBarDelegate.OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = AutogenTopBarDelegate.getInstance()
                .getOnAutogenTopBarReverseListener();
        if (null != onAutogenTopBarReverseListener) {
            // A different SharedPreferencesDB class from the imported one, named in full to avoid
            // the clash.
            int num = com.pelmevex.android.base.db.SharedPreferencesDB.getInstance(this).getMusicDownNum();
            onAutogenTopBarReverseListener.updateTopBarMusicBtnNum(num);
        }
    }

}
