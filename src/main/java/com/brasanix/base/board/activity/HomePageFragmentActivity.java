/*
 * Runs the forum home screen: three swipeable tabs (board list, new topics, hot topics) shown in a
 * ViewPager under a scrollable tab bar, plus a publish popup and an optional sign button. initData
 * builds the tab titles and reads the launch flags, initViews inflates the layout, sizes the tab
 * bar, attaches the pager adapter and schedules the first data load, and initWidgetActions wires
 * every listener. Tab taps and page swipes both update currentPosition and call
 * loadCurrentFragmentData, which asks each tab to load from the network only the first time it is
 * shown. tabCount must be set before initViews runs, because the arrow width divides by it.
 */
package com.brasanix.base.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.PublishAnnounceActivity;
import com.brasanix.base.activity.PublishPollTopicActivity;
import com.brasanix.base.activity.PublishTopicActivity;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.task.PlugSignAsyncTask;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.view.MCTabBarScrollView;
import com.brasanix.base.board.activity.fragment.BoardList1Fragment;
import com.brasanix.base.topic.list.activity.fragment.TopicList1Fragment;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragmentActivity extends BaseFragmentActivity {

    protected MCTabBarScrollView mcTabBarScrollView;
    protected ViewPager          viewPager;
    protected RelativeLayout     transparentLayout;
    protected RelativeLayout     publishTypeBox;
    protected TextView           publishTopic;
    protected TextView           publishPoll;
    protected TextView           publishAnnounce;
    protected TextView           titleText;
    protected Button             publishBtn;
    protected Button             signBtn;
    private List<String>         modules;
    /**
     * Number of pages. It is the pager count, the tab bar count and the divisor for the indicator
     * width, and it must stay equal to the size of modules so every tab has a title.
     */
    private int                  tabCount               = 0;
    /**
     * Positions whose fragment has already been asked to load. Swiping 0 → 1 → 0 loads page 0 once
     * and page 1 once.
     */
    private List<Integer>        positionList;
    /**
     * Cache of created fragments keyed by pager position. It is created in the adapter
     * constructor, so it is null until the adapter exists.
     */
    private Map<Integer, BaseFragment>       fragmentMap;
    private HomePageFragmentAdapter          adapter;
    /**
     * Set from the "push" intent extra; when true, the stored push message list is cleared at
     * startup.
     */
    private boolean                          isPush      = false;
    /**
     * Set from the "isSign" intent extra; only when true is the sign button made visible.
     */
    private boolean                          isSign      = false;
    /**
     * Mirrors whether the publish popup is open. Change it only through showPublishTypeBox so the
     * popup, the overlay and this flag stay in step.
     */
    private boolean                          isShowPublishTypeBox = false;
    private UserService                      userService;
    /**
     * Page currently shown. Tab clicks and page selection write it, and the delayed first load
     * reads it.
     */
    private int currentPosition = 0;
    /**
     * Holds only the most recently started sign task, which is the one cancelled in onDestroy.
     */
    private PlugSignAsyncTask plugSignAsyncTask;

    @Override
    protected void initData() {
        // The list order fixes the tab titles and must match the adapter positions: 0 board list,
        // 1 new topics, 2 hot topics.
        modules = new ArrayList<String>();
        modules.add(resource.getString("mc_forum_board"));
        modules.add(resource.getString("mc_forum_new_topic"));
        modules.add(resource.getString("mc_forum_hot_topic"));

        userService = new UserServiceImpl(this);
        Intent intent = getIntent();
        if (intent != null) {
            isSign = intent.getBooleanExtra("isSign", false);
            isPush = intent.getBooleanExtra("push", false);
        }
        if (isPush) {
            SharedPreferencesDB.getInstance(this).setPushMsgListJson("");
        }
        // Fixed at 3 to match the three titles added above.
        tabCount = 3;
        positionList = new ArrayList<Integer>();
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_home_page_fragment_activity"));
   
        titleText = (TextView) this.findViewById(resource.getViewId("mc_forum_user_list_title_btn"));
        publishBtn = (Button) findViewById(resource.getViewId("mc_forum_publish_btn"));
        signBtn = (Button) findViewById(resource.getViewId("mc_forum_sign_btn"));
        mcTabBarScrollView = (MCTabBarScrollView) findViewById(resource.getViewId("subnav_scrollview"));

        // Every forum style gets the same look here: the tab background 34dp high across the full
        // display width, and a 3dp arrow one tab wide. On a 1080px-wide display the arrow is 1080
        // / 3 = 360px.
        switch (sharedPreferencesDB.getForumStyle()) {
            case 1:
                mcTabBarScrollView.setTabBoxView(getResources().getDrawable(
                        resource.getDrawableId("mc_forum_tab_style1_bg")),
                        MCPhoneUtil.getRawSize(this, TypedValue.COMPLEX_UNIT_DIP, 34),
                        MCPhoneUtil.getDisplayWidth(this));
                mcTabBarScrollView.setArrowView(getResources().getDrawable(
                        resource.getDrawableId("mc_forum_tab_style1_glide")), MCPhoneUtil.getRawSize(
                        this, TypedValue.COMPLEX_UNIT_DIP, 3), MCPhoneUtil.getDisplayWidth(this) / tabCount);
                mcTabBarScrollView.setContainArrow(true);
                break;
            default:
                mcTabBarScrollView.setTabBoxView(getResources().getDrawable(
                        resource.getDrawableId("mc_forum_tab_style1_bg")),
                        MCPhoneUtil.getRawSize(this, TypedValue.COMPLEX_UNIT_DIP, 34),
                        MCPhoneUtil.getDisplayWidth(this));
                mcTabBarScrollView.setArrowView(getResources().getDrawable(
                        resource.getDrawableId("mc_forum_tab_style1_glide")), MCPhoneUtil.getRawSize(
                        this, TypedValue.COMPLEX_UNIT_DIP, 3), MCPhoneUtil.getDisplayWidth(this) / tabCount);
                mcTabBarScrollView.setContainArrow(true);
                break;

        }
        viewPager = (ViewPager) findViewById(resource.getViewId("mc_forum_pager"));
        // Creating the adapter also creates fragmentMap, so nothing may read the map before this
        // line.
        adapter = new HomePageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        //加载数据
        mHandler.postDelayed(new Runnable(){

            @Override
            public void run() {
                loadCurrentFragmentData();
            }
        }, 1000);
        
        transparentLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_transparent_box"));
        publishTypeBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_publish_type_box"));
        publishTopic = (TextView) findViewById(resource.getViewId("mc_forum_publish_text"));
        publishPoll = (TextView) findViewById(resource.getViewId("mc_forum_publish_vote_text"));
        publishAnnounce = (TextView) findViewById(resource.getViewId("mc_forum_publish_announce_text"));
        // Otherwise the sign button keeps the visibility set in the layout.
        if(isSign){
            signBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initWidgetActions() {
        // A failed app_name lookup is ignored, and a null or empty result falls back to the
        // generic home title.
        String title = null;
        try {
            title = getString(resource.getStringId("app_name"));
        } catch (Exception e) {
        }
        if(StringUtil.isEmpty(title)){
            title = getString(resource.getStringId("mc_forum_home_title"));
        }
        titleText.setText(title);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rest runs only when the login check returns true; otherwise the interceptor
                // handles the not-logged-in case.
                if (LoginInterceptor.doInterceptorByDialog(HomePageFragmentActivity.this, resource,
                        null, null)) {
                    // role 8 and above may publish announcements
                    if (userService.getRoleNum() >= 8) {
                        findViewById(resource.getViewId("mc_forum_line_image2"))
                        .setVisibility(View.VISIBLE);
                        publishAnnounce.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(resource.getViewId("mc_forum_line_image2"))
                        .setVisibility(View.GONE);
                        publishAnnounce.setVisibility(View.GONE);
                    }

                    // Visit permission is checked before post permission, and a missing visit
                    // right stops here with its own warning.
                    if (!permService.getPermission("visit", -1)) {
                        warnMessageByStr(resource
                                .getString("mc_forum_permission_cannot_visit_forum"));
                        return;
                    }

                    if (!permService.getPermission("post", -1)) {
                        warnMessageByStr(resource
                                .getString("mc_forum_permission_cannot_post_toipc"));
                    } else {
                        // A second press on the publish button closes the popup it opened.
                        if (!isShowPublishTypeBox) {
                            showPublishTypeBox(true);
                        } else {
                            showPublishTypeBox(false);
                        }

                    }

                }
            }
        });
        
        signBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
               if(LoginInterceptor.doInterceptorByDialog(HomePageFragmentActivity.this, resource, null, null)){
                   // Each tap starts a new task and replaces the field, so only the latest task
                   // can be cancelled later.
                   plugSignAsyncTask = new PlugSignAsyncTask(HomePageFragmentActivity.this,signBtn );
                   plugSignAsyncTask.execute();
               }
            }
        });

        publishTopic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                Intent intent = new Intent(HomePageFragmentActivity.this, PublishTopicActivity.class);
                startActivity(intent);
            }
        });

        publishPoll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                Intent intent = new Intent(HomePageFragmentActivity.this,
                        PublishPollTopicActivity.class);
                startActivity(intent);
            }
        });

        publishAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                Intent intent = new Intent(HomePageFragmentActivity.this,
                        PublishAnnounceActivity.class);
                startActivity(intent);
            }
        });

        viewPager.setOnPageChangeListener(new OnMCPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The superclass handler runs first, then the local state is updated.
                super.onPageSelected(position);
                // Assigned before loading because loadCurrentFragmentData reads currentPosition
                // rather than taking the position as an argument.
                currentPosition = position;
                mcTabBarScrollView.selectCurrentTab(position);
                loadCurrentFragmentData();
            }
        });
        
        transparentLayout.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the visible overlay closes the popup. Returning false leaves the
                // event unconsumed, so the view's own touch handling still runs.
                if(transparentLayout.getVisibility() == View.VISIBLE){
                    showPublishTypeBox(false);
                }
                return false;
            }
            
        });
        // The tab bar receives the titles and the count. Tapped tabs are styled at 15sp and move
        // the pager, and every tab starts at 14sp with the default colour.
        mcTabBarScrollView.init(getApplicationContext(), modules, tabCount,
                new MCTabBarScrollView.ClickSubNavListener() {
                    @Override
                    public void onClickSubNav(View v, int position, TextView tv) {
                        switch (sharedPreferencesDB.getForumStyle()) {
                            case 1:
                                tv.setTextColor(getResources().getColorStateList(
                                        resource.getColorId("mc_forum_tabbar_normal_color")));
                                break;
                            default:
                                tv.setTextColor(getResources().getColorStateList(
                                        resource.getColorId("mc_forum_tabbar_normal_color")));
                                break;
                        }
                        tv.setTextSize(15);
                        currentPosition = position;
                        // Changing the page fires onPageSelected, which loads the new page's data.
                        // Tapping the tab that is already shown changes no page, so it loads
                        // nothing new.
                        viewPager.setCurrentItem(position);
                    }

                    @Override
                    public void initTextView(TextView tv) {
                        switch (sharedPreferencesDB.getForumStyle()) {
                            case 1:
                                tv.setTextColor(getResources().getColorStateList(
                                        resource.getColorId("mc_forum_tabbar1_color")));
                                break;
                            default:
                                tv.setTextColor(getResources().getColorStateList(
                                        resource.getColorId("mc_forum_tabbar1_color")));
                                break;
                        }
                        tv.setTextSize(14);
                    }
                });
    }

    /**
     * Does nothing when the requested state equals the current one. Otherwise the popup and the
     * transparent overlay are shown or hidden together, so the overlay is never left covering the
     * screen alone.
     */
    private void showPublishTypeBox(boolean isShowPublishTypeBox) {
        if(this.isShowPublishTypeBox != isShowPublishTypeBox){
            this.isShowPublishTypeBox = isShowPublishTypeBox;
            if(isShowPublishTypeBox){
                publishTypeBox.setVisibility(View.VISIBLE);
                transparentLayout.setVisibility(View.VISIBLE);
    
            }else{
                publishTypeBox.setVisibility(View.GONE);
                transparentLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Each position calls loadDataByNet at most once for the life of this activity. The position
     * is recorded before the load call, so a load that fails is not retried when the page is shown
     * again.
     */
    private void loadCurrentFragmentData(){
        // Goes through the pager adapter's own instances, so this is the same instance the pager displays.
        BaseFragment baseFragment = (BaseFragment) adapter.instantiateItem(viewPager, currentPosition);
        if(!positionList.contains(currentPosition)){
            positionList.add(currentPosition);
            baseFragment.loadDataByNet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user is no longer logged in on return, an open publish popup is closed so its
        // options do not stay on screen.
        if(!userService.isLogin()){
            if(isShowPublishTypeBox){
                showPublishTypeBox(false);
            }
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Passing true lets the task's running thread be interrupted, not just stop its result
    	// from being delivered.
    	if(plugSignAsyncTask!=null){
    		plugSignAsyncTask.cancel(true);
    	}
    }

    @Override
    protected int getActivityDialogPattern() {
        return 0;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the publish popup is visible, Back only closes it and consumes the key. The null
        // check covers a key press before initViews has found the view.
        if (keyCode == KeyEvent.KEYCODE_BACK && publishTypeBox != null
                && publishTypeBox.getVisibility() == View.VISIBLE) {
            showPublishTypeBox(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds each tab's fragment on demand and keeps it in fragmentMap, so asking again for the
     * same position returns the same object.
     */
    private class HomePageFragmentAdapter extends FragmentStatePagerAdapter {

        public HomePageFragmentAdapter(FragmentManager fm) {
            super(fm);
            // Each new adapter replaces the cache with an empty map, which drops every fragment
            // created before.
            fragmentMap = new HashMap<Integer, BaseFragment>();
        }

        @Override
        public int getCount() {
            // Positions asked for run from 0 to tabCount - 1, which is 0 to 2 here.
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            if (fragmentMap.get(position) == null) {
                // Each fragment gets its position as "tabType". Positions 1 and 2 build the same
                // fragment class and differ only in this argument.
                Bundle bundle = new Bundle();
                bundle.putInt("tabType", position);
                // Each forum style builds the same fragment class for a given position.
                if (position == 0) {
                    switch (sharedPreferencesDB.getForumStyle()) {
                        case 1:
                            fragment = new BoardList1Fragment();
                            break;
                        default:
                            fragment = new BoardList1Fragment();
                            break;
                    }
                }
                if (position == 1) {
                    switch (sharedPreferencesDB.getForumStyle()) {
                        case 1:
                            fragment = new TopicList1Fragment();
                            break;
                        default:
                            fragment = new TopicList1Fragment();
                            break;
                    }
                }
                if (position == 2) {
                    switch (sharedPreferencesDB.getForumStyle()) {
                        case 1:
                            fragment = new TopicList1Fragment();
                            break;
                        default:
                            fragment = new TopicList1Fragment();
                            break;
                    }
                }
                // Every position from 0 to 2 assigns a fragment above. A position outside that
                // range would leave fragment null and make this call throw NullPointerException.
                fragment.setArguments(bundle);
                // Cached so that later calls for this position return the stored instance and skip
                // the construction above.
                fragmentMap.put(position, fragment);
            } else {
                fragment = (BaseFragment) fragmentMap.get(position);
            }
            return fragment;
        }
    }

}
