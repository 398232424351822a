/*
 * Hosts the app's home screen: a sliding side menu that lists the enabled modules and the user's
 * profile, over a TabHost that shows the chosen module's page. Setup runs in three steps: initData
 * creates the shared module list and sliding helper, initViews builds the menu and fills the list
 * from the config, and initActions wires clicks and opens the first module. A module click updates
 * the selection flags, closes the menu, and 300 ms later builds an Intent through
 * NavigationIconHelper and adds it as a tab. onResume and onPause register and clear the top bar
 * listener on the shared AutogenTopBarDelegate. onResume also refreshes the profile, first from
 * the local store and then from a background UserInfoTask.
 */
package com.melvenia.pelmevex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelmevex.activity.BaseTabActivity;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.melvenia.pelmevex.adapter.ModuleListAdapter;
import com.melvenia.pelmevex.helper.NavigationIconHelper;
import com.brasanix.base.activity.SettingActivity;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.view.MCLevelView;
import com.brasanix.base.activity.widget.slader.SlidingMenu;
import com.brasanix.base.activity.widget.slader.helper.SlidingHelper;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.db.UserJsonDBUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SlidingHomeActivity extends BaseTabActivity implements
        ConfigConstant, IntentConstant, FinalConstant,
        SlidingMenuControler.SlidingMenuControlerListener {



    /**
     * Module实体类的集合泛型类
     */
    private List<AutogenModuleModel> autogenModuleModels;
    /** 标签 */
    public String ACTIVITY_TAG = getClass().getSimpleName();

    /**
     * Tag and Intent of the tab most recently built by setModuleSelect; both are overwritten on
     * every module selection.
     */
    private Intent tabIntent = null;
    private String tabTag = null;

    /** View */
    /** 主面板 */
    private TabHost myTabHost;
    private SlidingMenu menu;
    private SlidingHelper slidingHelper;
    private RelativeLayout leftMenu;
    private ListView moduleList;
    private ImageView headImg;
    private TextView userSexText;
    private TextView userNameText;
    private LinearLayout userInfoBox;
    private LinearLayout levelBox;
    private TextView userInfoText;
    private Button setBtn;

    private ModuleListAdapter moduleListAdapter;
    private TopBarRelativeLayout topBar;

    private UserService userService;

    @Override
    protected void initData() {
        // Must run before initViews, which hands this list to the adapter and uses slidingHelper
        // for the behind view.
        autogenModuleModels = new ArrayList<AutogenModuleModel>();
        slidingHelper = new SlidingHelper(this);
        slidingHelper.onCreate(savedInstanceState);

        // Registers this activity with the SlidingMenuControler singleton, which delivers
        // onPostsView callbacks here.
        SlidingMenuControler.getInstance().setListener(this);

        userService = new UserServiceImpl(this);
    }

    @Override
    protected void initViews() {
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mcResource.getLayoutId("sliding_home_activity"));
        menu = getSlidingMenu();
        menu.setTouchModeAbove(1);
        menu.setBehindOffsetRes(mcResource.getDimenId("mc_autogen_sliding_above_offset"));
        menu.setShadowWidth(40);
        menu.setFadeEnabled(false);
        menu.attachToActivity(this, 0);

        // The menu layout is inflated without a parent; its views are looked up here, before it is
        // attached as the behind view and menu.
        leftMenu = (RelativeLayout) inflater.inflate(
                mcResource.getLayoutId("sliding_menu_home_activity"), null);
        moduleList = (ListView) leftMenu
                .findViewById(mcResource.getViewId("module_list"));
        headImg = (ImageView) leftMenu.findViewById(mcResource.getViewId("head_img"));
        userInfoBox = (LinearLayout) leftMenu.findViewById(mcResource.getViewId("user_info_layout"));
        userNameText = (TextView) leftMenu.findViewById(mcResource.getViewId("user_name_text"));
        userSexText = (TextView) leftMenu.findViewById(mcResource.getViewId("user_sex_text"));
        userInfoText = (TextView) leftMenu.findViewById(mcResource.getViewId("default_user_info_text"));
        setBtn = (Button) leftMenu.findViewById(mcResource.getViewId("set_btn"));
        moduleListAdapter = new ModuleListAdapter(this, autogenModuleModels,
                moduleListListener);
        moduleList.setAdapter(moduleListAdapter);
        slidingHelper.setBehindContentView(leftMenu, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        menu.setMenu(leftMenu);
        // The menu starts open; initActions posts a delayed showContent that slides it closed
        // after 1.5 seconds.
        menu.showMenu();

        myTabHost = getTabHost();
        topBar = (TopBarRelativeLayout) findViewById(mcResource.getViewId("mc_forum_top_bar"));
        levelBox = (LinearLayout) findViewById(mcResource.getViewId("level_layout"));

        setOnAutogenTopBarReverseListener();
        // The small text label is added only when getPayStatePowerBy returns false. It goes in the
        // bottom-right corner with 5 dp margins, and the top bar's parent must be a RelativeLayout
        // for the cast to succeed.
        boolean isUsePowerBy = SharedPreferencesDB.getInstance(getApplicationContext())
                .getPayStatePowerBy();
        if (!isUsePowerBy) {
            TextView bottomBar = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams bottomBarLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomBarLp.bottomMargin = MCPhoneUtil.getRawSize(getApplicationContext(),
                    TypedValue.COMPLEX_UNIT_DIP, 5);
            bottomBarLp.rightMargin = MCPhoneUtil.getRawSize(getApplicationContext(),
                    TypedValue.COMPLEX_UNIT_DIP, 5);
            bottomBar.setText(mcResource.getString("mc_forum_power_by"));
            bottomBar.setTextColor(0xff000000);
            // setTextSize(float) takes scaled pixels, so this is 8 sp.
            bottomBar.setTextSize(8);
            ((RelativeLayout) topBar.getParent()).addView(bottomBar, bottomBarLp);
        }
        MCForumHelper.prepareToLaunchForum(this);

        List<AutogenModuleModel> modelsTemp = application.getConfigModel()
                .getModuleList();
        /** 判断论坛数据是否为空 */
        if (modelsTemp != null && !modelsTemp.isEmpty()) {
            List<AutogenModuleModel> models = new ArrayList<AutogenModuleModel>();
            for (AutogenModuleModel model : modelsTemp) {
                // Keeps only modules whose status is 1 and whose type is not 12. For example,
                // modules of types 17, 3 and 12, all with status 1, leave the list [17, 3].
                if (model.getModuleType() != 12 && model.getModuleStatus() == 1) {
                    models.add(model);
                }
            }
            autogenModuleModels.addAll(models);
            if (!autogenModuleModels.isEmpty()) {
                // Marks the first kept module as selected so the list has a highlighted entry; the
                // onModuleClick call in initActions then resets the flags for the module actually
                // opened.
                autogenModuleModels.get(0).setSelected(true);
            }
            // Clears only the temporary list; its entries were already copied into
            // autogenModuleModels.
            models.clear();
        }
        moduleListAdapter.setAutogenModuleModels(autogenModuleModels);
    }

    @Override
    protected void initActions() {
        menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            public void onClosed() {
                MCLogUtil.e(ACTIVITY_TAG, "onClosed");
            }
        });
        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            public void onOpened() {
                MCLogUtil.e(ACTIVITY_TAG, "onOpened");

            }
        });
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginInterceptor.doInterceptor(SlidingHomeActivity.this, null, null)) {
                    Intent intent = new Intent(SlidingHomeActivity.this, UserHomeFragmentActivity.class);
                    intent.putExtra("userId", new UserServiceImpl(view.getContext()).getLoginUserId());
                    startActivity(intent);
                }
            }
        });

        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SlidingHomeActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        // With no modules left after filtering, only a failure message is shown and no tab is ever
        // added.
        if (autogenModuleModels == null || autogenModuleModels.isEmpty()) {

            showMessage(mcResource.getString("mc_forum_moulde_failed"));

        } else {
            // 首个模块需要登录时，默认打开第二个模块
            if (autogenModuleModels.get(0) != null && autogenModuleModels.size() > 1 &&
                    autogenModuleModels.get(0).getModuleType() == 17) {
                // With the example list [17, 3], the first module is type 17 and there is a second
                // one, so position 1 (type 3) opens. A single type-17 module still goes through
                // position 0 and its login check.
                moduleListListener.onModuleClick(1);
            } else {
                moduleListListener.onModuleClick(0);
            }
        }


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                menu.showContent(true);
            }
        }, 1500);

    }

    private ModuleListAdapter.ModuleListListener moduleListListener = new ModuleListAdapter.ModuleListListener() {

        @Override
        public void onModuleClick(final int position) {

            // The clicked model is kept in moduleModel because the delayed runnable below reads
            // that field when it runs 300 ms later. It therefore uses whichever module was stored
            // last.
            moduleModel = autogenModuleModels.get(position);
            if (moduleModel.getModuleType() == 17) {
                // For type-17 modules, the click is dropped, with selection and menu left
                // unchanged, unless LoginInterceptor.doInterceptor returns true.
                if (!LoginInterceptor.doInterceptor(SlidingHomeActivity.this, null)) return;
            }
            // Exactly one model ends up selected: the one at position.
            for (int i = 0; i < autogenModuleModels.size(); i++) {
                if (position == i) {
                    autogenModuleModels.get(i).setSelected(true);
                } else {
                    autogenModuleModels.get(i).setSelected(false);
                }
            }
            moduleListAdapter.notifyDataSetChanged();
            // The content is shown first; the tab switch waits 300 ms.
            menu.showContent();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setModuleSelect(moduleModel);
                }
            },300);


        }
    };
    
    private void setModuleSelect(AutogenModuleModel moduleModel) {
    	 // The tag joins the type and id. For example, type 3 with id 45 gives "TAB3MODULEID45".
    	 tabTag = "TAB" + moduleModel.getModuleType() + "MODULEID"
                 + moduleModel.getModuleId();
         // 根据动态导航类型和看帖回帖的样式来进入到相应的主页面
         if (moduleModel.getListOrBoard() == 1) {
             tabIntent = NavigationIconHelper.dispatchListPage(this,
                     application, topBar, moduleModel);
         } else if (moduleModel.getListOrBoard() == 2) {
             tabIntent = NavigationIconHelper.dispatchChannelPage(this,
                     application, topBar, moduleModel);
         } else {
             tabIntent = NavigationIconHelper.dispatchListPage(this,
                     application, topBar, moduleModel);
         }

         // A null Intent from the dispatcher leaves the current tab unchanged. Otherwise a tab is
         // added on every selection and then shown by its tag.
         if (tabIntent != null) {
             tabIntent.putExtra("autogenModuleModel", moduleModel);
             myTabHost.addTab(buildTabSpec(tabTag, tabIntent));
             myTabHost.setCurrentTabByTag(tabTag);
         }
    	
    }
    /**
     * @Description: 给topBar设置不同的监听
     */
    private void setOnAutogenTopBarReverseListener() {
        AutogenTopBarDelegate.getInstance()
                .setOnAutogenTopBarReverseListener(
                        new AutogenTopBarDelegate.OnAutogenTopBarReverseListener() {

                            @Override
                            public void handleTopBarTitle(AutogenModuleModel moduleModel) {
                                MCLogUtil.i(ACTIVITY_TAG, "" + moduleModel.getModuleName());
                                boolean isListPage = moduleModel.getListOrBoard() == 1 ? true : false;
                                TopBarHelper.dealTopBar(topBar, moduleModel, true, isListPage);
                            }

                            @Override
                            public void updateTopBarMusicBtnNum(int downloadNum) {
                                // Guards against the callback arriving before initViews has set
                                // topBar.
                                if (topBar != null) {
                                    topBar.updateTopBarMusicDownloadNum(downloadNum);
                                }
                            }
                        });
    }

    /**
     * The tab is given a null label and a null icon as its indicator; only the Intent content
     * matters.
     */
    protected TabHost.TabSpec buildTabSpec(String tag, final Intent content) {
        return myTabHost.newTabSpec(tag).setIndicator(null, null)
                .setContent(content);
    }


    /**
     * @Description: 获取模块下版块数量
     */
    protected int getBoardSize(AutogenModuleModel moduleModel) {
        // Counts the boards in the module whose id is not 0, and returns 0 when the board list is
        // null. For example, ids [0, 5, 7] give 2.
        int result = 0;
        List<BoardModel> boardList = application.getBoardModel().getBoardList(moduleModel);
        if (boardList != null) {
            int len = boardList.size();
            for (int i = 0; i < len; i++) {
                if (boardList.get(i).getBoardId() != 0) result++;
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume because onPause clears it. This must come before
        // changeDownNum, which does nothing when no listener is set.
        setOnAutogenTopBarReverseListener();
        changeDownNum();
        AutogenConfigModel autogenConfigModel = application.getConfigModel();
        // The weather button is added only when the config enables weather and the cache holds at
        // least one entry; the first entry is used.
        if (autogenConfigModel.isWeather() && !application.getAutogenDataCache().getWeatherList().isEmpty()) {
            topBar.addTopBarWeatherBtn((WeatherModel) application.getAutogenDataCache().getWeatherList().get(0));
        }

        if (userService.isLogin()) {
            userInfoBox.setVisibility(View.VISIBLE);
            userInfoText.setVisibility(View.GONE);
            // The avatar is cleared first so an older image does not stay up while the new one
            // loads.
            headImg.setImageBitmap(null);
            // Cached personal info is shown at once, then UserInfoTask fetches fresh data and
            // calls updateUserInfo again with the result.
            UserInfoModel userInfoModel = UserJsonDBUtil.getInstance(this).getPersonalInfo();
            updateUserInfo(userInfoModel);
            addAsyncTask(new UserInfoTask().execute());
        } else {
            headImg.setImageBitmap(null);
            userInfoText.setVisibility(View.VISIBLE);
            userInfoBox.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches this activity from the shared delegate while paused, so its callbacks no longer
        // reach this topBar.
        AutogenTopBarDelegate.getInstance().setOnAutogenTopBarReverseListener(null);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from this activity, including the avatar and settings clicks, uses the
        // next_in/prev_out animations.
        super.startActivity(intent);
        overridePendingTransition(mcResource.getAnimId("next_in"),mcResource.getAnimId("prev_out"));
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the reverse pair so leaving looks like going back.
        overridePendingTransition(mcResource.getAnimId("prev_in"), mcResource.getAnimId("next_out"));
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Only the first Back key-down is handled here; repeats and key-ups go straight to super.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
    			&& event.getRepeatCount() == 0) {
    		// When the menu is hidden, Back opens it and returns without calling super, so the
    		// activity stays. Pressing Back again with the menu open goes on to exit.
    		if(!getSlidingMenu().isMenuShowing()) {
    			getSlidingMenu().showMenu();
    			return false;
    		}
    		// Observers may veto the exit; otherwise exitApplication runs and the event still
    		// falls through to super.
    		boolean isInterceptBack = application.getActivityObservable().notifyActivityDestory(activityObserver);
            if (isInterceptBack) return false;
            application.exitApplication();
    	}
    	return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets registered observers store their own state in the same Bundle.
        application.getActivityObservable().notifyActivitySaveInstanceState(activityObserver, outState);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        // The menu belongs to slidingHelper, so this is valid only after initData has created the
        // helper.
        return slidingHelper.getSlidingMenu();
    }

    @Override
    public void onPostsView(ViewPager viewPager) {
        // Registers a ViewPager shown by a page as full-size above content of the sliding helper.
        slidingHelper.registerAboveContentView(viewPager,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void updateUserInfo(UserInfoModel userInfoModel) {

        // A null result or one with a non-empty error code leaves the current profile views
        // unchanged.
        if (userInfoModel != null && StringUtil.isEmpty(userInfoModel.getErrorCode())) {

            // Emptied before a new MCLevelView is built with levelBox as its container.
            levelBox.removeAllViews();
            new MCLevelView(this, userInfoModel.getLevel(), levelBox, 1);

            userNameText.setText(userInfoModel.getNickname());
            // A gender of 0 shows the woman label; any other value shows the man label.
            userSexText.setText(userInfoModel.getGender() == 0 ?
                    mcResource.getString("mc_forum_user_gender_woman") :
                    mcResource.getString("mc_forum_user_gender_man"));
            // Asks for the icon URL with the "100x100" size string.
            String iconUrl = AsyncTaskLoaderImage.formatUrl(userInfoModel.getIcon(), "100x100");
            AsyncTaskLoaderImage.getInstance(SlidingHomeActivity.this).loadAsync(iconUrl,
                    new AsyncTaskLoaderImage.BitmapImageCallback() {

                        @Override
                        public void onImageLoaded(final Bitmap bitmap, String imageUrl) {

                            // The loader callback is posted to handler before touching headImg.
                            // Null or recycled bitmaps are skipped, leaving the avatar that
                            // onResume cleared.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        headImg.setImageBitmap(bitmap);
                                    }
                                }
                            });

                        }
                    });
        }
    }

    private void changeDownNum() {
        AutogenTopBarDelegate.OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = AutogenTopBarDelegate.getInstance().getOnAutogenTopBarReverseListener();
        if (onAutogenTopBarReverseListener != null) {
            // Reads the download count from the pelmevex preferences store, not the forum one
            // imported above.
            int num = com.pelmevex.android.base.db.SharedPreferencesDB.getInstance(this).getMusicDownNum();
            // Pushes the stored count into the listener that onResume registered; if the listener
            // is null, no update happens.
            onAutogenTopBarReverseListener.updateTopBarMusicBtnNum(num);
        }
    }

    /**
     * Fetches the logged-in user off the main thread and hands the result to updateUserInfo, which
     * ignores null or errored results.
     */
    class UserInfoTask extends AsyncTask<Void, Void, UserInfoModel> {

        @Override
        protected UserInfoModel doInBackground(Void... params) {
            // Uses the application context for its own UserServiceImpl, separate from the
            // activity's userService field.
            UserService userService = new UserServiceImpl(getApplicationContext());
            return userService.getUser();
        }

        @Override
        protected void onPostExecute(UserInfoModel result) {
            // onPostExecute runs on the main thread, so updateUserInfo can update the views
            // directly.
            updateUserInfo(result);
        }
    }
}
