/*
 * Hosts module pages as tabs, with the module chosen from a pop-up menu instead of a tab bar.
 * initViews keeps only the configured modules that are not type 12 and have status 1, preselects
 * the first, and binds them to the pop-up through PopAdapter. initActions then opens an initial
 * module. Each pick marks one model selected, adds a tab whose intent comes from
 * NavigationIconHelper, and switches to it. A top-bar listener is registered on the shared
 * AutogenTopBarDelegate singleton in initViews and onResume and cleared in onPause. The back key
 * closes the pop-up first and otherwise exits the application.
 */
package com.melvenia.pelmevex;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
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
import com.melvenia.pelmevex.adapter.PopAdapter;
import com.melvenia.pelmevex.helper.NavigationIconHelper;
import com.melvenia.pelmevex.widget.PopWindowWidget;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class PopMenuHomeActivity extends BaseTabActivity {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    public String ACTIVITY_TAG = this.getClass().getSimpleName();
    
    /** 导航条 */
    private TopBarRelativeLayout topBar;
    private TabHost myTabHost;
    private Button popOpenBtn;
    private PopWindowWidget popWidget;
    
    private List<AutogenModuleModel> autogenModuleModels;
    
    private PopAdapter popAdapter;
    
    /**
     * Hold the latest selection's tag and intent; each call to setModuleSelect overwrites both.
     */
    private String tabTag = null;
    private Intent tabIntent = null;
    
    @Override
    protected void initData() {
        // Created empty here so initActions can test emptiness even when the configuration has no
        // modules.
        autogenModuleModels = new ArrayList<AutogenModuleModel>();
    }

    @Override
    protected void initViews() {
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 启动导航栏(增加自定义导航条)
        setContentView(mcResource.getLayoutId("pop_menu_home_activity"));
        
        myTabHost = (TabHost) getTabHost();
        topBar = (TopBarRelativeLayout) findViewById(mcResource.getViewId("mc_forum_top_bar"));
        popOpenBtn = (Button) findViewById(mcResource.getViewId("pop_open_btn"));
        popWidget = (PopWindowWidget) findViewById(mcResource.getViewId("pop_widget"));
        setOnAutogenTopBarReverseListener();
        // When this preference is false, a small 8sp black label is pinned bottom-right with 5dp
        // margins inside the top bar's parent. That parent must be a RelativeLayout for the cast.
        if (!SharedPreferencesDB.getInstance(getApplicationContext()).getPayStatePowerBy()) {
            TextView bottomBar = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams bottomBarLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomBarLp.bottomMargin = MCPhoneUtil.getRawSize(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 5);
            bottomBarLp.rightMargin = MCPhoneUtil.getRawSize(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 5);
            bottomBar.setText(mcResource.getString("mc_forum_power_by"));
            bottomBar.setTextColor(Color.BLACK);
            bottomBar.setTextSize(8);
            ((RelativeLayout) (topBar.getParent())).addView(bottomBar, bottomBarLp);
        }
        
        // The adapter is built only when the configuration has modules. Otherwise popWidget keeps
        // no adapter and initActions shows the failure message.
        MCForumHelper.prepareToLaunchForum(this);
        List<AutogenModuleModel> modelsTemp = application.getConfigModel().getModuleList();
        if (modelsTemp != null && !modelsTemp.isEmpty()) {
            List<AutogenModuleModel> models = new ArrayList<AutogenModuleModel>();
            for (AutogenModuleModel model : modelsTemp) {
                // skip type 12 modules, keep only status 1 modules
                if (model.getModuleType() != 12 
                        && model.getModuleStatus() == 1) {
                    models.add(model);
                    
                }
            }
            autogenModuleModels.addAll(models);
            if (!autogenModuleModels.isEmpty()) {
                // Preselecting the first model lets the pop-up show a highlight before any click.
                autogenModuleModels.get(0).setSelected(true);
            }
            
            // Clearing the temporary list does not affect autogenModuleModels, which already holds
            // its own references.
            models.clear();
            popAdapter = new PopAdapter(this, autogenModuleModels);
            popWidget.setAdapter(popAdapter);
            popWidget.notifyDataChange();
            
        }
    }

    @Override
    protected void initActions() {
        popOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopBox();
            }
        });
        // Setting a listener makes the widget clickable, so taps on the pop-up are consumed
        // instead of reaching views beneath it.
        popWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        popWidget.setOnPopWidgetListener(popListener);
         // Picks the initial page. If the first module is type 17 and a second exists, the second
         // opens at position 1, e.g. [17,5] opens index 1 with no login prompt. A lone type 17
         // module goes through the login check.
         if (autogenModuleModels != null && !autogenModuleModels.isEmpty()) {
             if (autogenModuleModels.get(0) != null && autogenModuleModels.size() > 1 
                     && autogenModuleModels.get(0).getModuleType() == 17) {
                 popListener.onItemClick(null, autogenModuleModels.get(1), 1);
             } else {
                 popListener.onItemClick(null, autogenModuleModels.get(0), 0);
             }
             
        } else {
            showMessage(mcResource.getString("mc_forum_moulde_failed"));
        }
    }
    
    private PopWindowWidget.PopWindowWidgetListener popListener = new PopWindowWidget.PopWindowWidgetListener() {
        
        @Override
        public void onItemClick(View v, Object object, int position) {
            // Ignores objects that are not module models. Type 17 needs the login interceptor to
            // pass; other types go through directly. position must index autogenModuleModels, so
            // the adapter order has to match that list.
            if (object instanceof AutogenModuleModel) {
                AutogenModuleModel model = (AutogenModuleModel) object;
                // 登陆拦截
                if (!(model.getModuleType() == 17)
                        || LoginInterceptor.doInterceptor(PopMenuHomeActivity.this, null)) {
                    MCLogUtil.e(ACTIVITY_TAG, "" + model.getModuleName());
                    hidePopBox();
                    for (int i = 0; i < autogenModuleModels.size(); i++) {
                        AutogenModuleModel m = autogenModuleModels.get(i);
                        // Exactly one model ends up selected, e.g. three models and position 1
                        // give false, true, false.
                        if (i == position) {
                            m.setSelected(true);
                        } else {
                            m.setSelected(false);
                        }
                    }
                    popWidget.notifyDataChange();
                    setModuleSelect(autogenModuleModels.get(position));
                }
            }
        }
        
        @Override
        public void onCloseClick(View v) {
            hidePopBox();
        }
    };
    
    /**
     * The pop-up and the open button are shown alternately. dispatchKeyEvent reads the button
     * being GONE as "pop-up is open".
     */
    private void showPopBox() {
        popWidget.show();
        popOpenBtn.setVisibility(View.GONE);
    }
    
    private void hidePopBox() {
        popWidget.hide();
        popOpenBtn.setVisibility(View.VISIBLE);
    }
    
    private void setModuleSelect(AutogenModuleModel moduleModel) {
        // The tag combines type and id, e.g. type 3 with id 7 gives "TAB3MODULEID7", so different
        // modules get distinct tags.
        tabTag = "TAB" + moduleModel.getModuleType() + "MODULEID" + moduleModel.getModuleId();
        // A value of 2 opens a channel page; 1 and any other value open a list page.
        if (moduleModel.getListOrBoard() == 1) {
            tabIntent = NavigationIconHelper.dispatchListPage(this, application, topBar, moduleModel);
        } else if (moduleModel.getListOrBoard() == 2) {
            tabIntent = NavigationIconHelper.dispatchChannelPage(this, application, topBar, moduleModel);
        } else {
            tabIntent = NavigationIconHelper.dispatchListPage(this, application, topBar, moduleModel);
        }

        // With a null intent the visible tab is left unchanged, though tabTag has already been
        // updated.
        if (tabIntent != null) {
            tabIntent.putExtra("autogenModuleModel", moduleModel);
            myTabHost.addTab(buildTabSpec(tabTag, tabIntent));
            myTabHost.setCurrentTabByTag(tabTag);
        }
    }

    /**
     * 创建TabSpec的快捷方式,设置显示的标题与内容
     * @param tag
     * 标记内容属于哪个标签页 
     * @param content
     * 内容页面对应的intent
     * @return
     */
    protected TabHost.TabSpec buildTabSpec(String tag, Intent content) {
        // Both indicator arguments are null, so the tab gets no label or icon; the pop-up menu is
        // the only way to switch.
        return myTabHost.newTabSpec(tag)
                .setIndicator(null, null)
                .setContent(content);
    }
    
    /**
     * The listener is stored on a singleton, so it replaces whatever listener another screen
     * registered.
     */
    private void setOnAutogenTopBarReverseListener() {
        AutogenTopBarDelegate.getInstance().setOnAutogenTopBarReverseListener(
                new AutogenTopBarDelegate.OnAutogenTopBarReverseListener() {
            @Override
            public void handleTopBarTitle(AutogenModuleModel moduleModel) {
                MCLogUtil.i(ACTIVITY_TAG, "" + moduleModel.getModuleName());
                boolean isList = false;
                // The top bar is drawn in list mode only for value 1, matching setModuleSelect's
                // list-page choice.
                if (moduleModel.getListOrBoard() == 1) {
                    isList = true;
                } else {
                    isList = false;
                }
                TopBarHelper.dealTopBar(topBar, moduleModel, true, isList);
            }
            
            //更新音乐下载数量
            @Override
            public void updateTopBarMusicBtnNum(int downloadNum) {
                // Guards against an update that arrives before initViews has found the top bar.
                if (topBar != null) {
                    topBar.updateTopBarMusicDownloadNum(downloadNum);
                }
            }
        });
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is handled here. Repeats, key-ups and other
        // keys go to super.
        int keyCode = event.getKeyCode();
        
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // An open pop-up is closed and the event is consumed without further dispatch.
                if(popOpenBtn.getVisibility() == View.GONE) {
                    hidePopBox();
                    return false;
                } else {
                   // If the observable intercepts, the event is dropped. If not, the app exits and
                   // the event still reaches super.
                   boolean isInterceptBack = application.getActivityObservable().notifyActivityDestory(activityObserver);
                    if (!isInterceptBack) {
                        application.exitApplication();
                    }else{
                        return false;
                    }
                }
                
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered again because onPause cleared it or another screen may have
        // replaced it. changeDownNum relies on this having run first.
        setOnAutogenTopBarReverseListener();
        changeDownNum();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops the delegate from calling into this activity while it is
        // paused.
        AutogenTopBarDelegate.getInstance().setOnAutogenTopBarReverseListener(null);
    }

    private void changeDownNum() {
        // Reads back the listener registered in onResume. The count comes from the base package's
        // SharedPreferencesDB, not from the one imported at the top of the file.
        AutogenTopBarDelegate.OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = 
            AutogenTopBarDelegate.getInstance().getOnAutogenTopBarReverseListener();
        if(onAutogenTopBarReverseListener != null){
            int num = com.pelmevex.android.base.db.SharedPreferencesDB.getInstance(this).getMusicDownNum();
            onAutogenTopBarReverseListener.updateTopBarMusicBtnNum(num);
        }
    }
}
