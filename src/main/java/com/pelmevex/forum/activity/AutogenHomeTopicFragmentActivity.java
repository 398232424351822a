/*
 * Runs a topic home page for one module while keeping the application's activity observable
 * informed of its lifecycle. onCreate registers an observer and reports creation, back presses and
 * saved state are reported through that same observer, and onDestroy unregisters it. The module
 * model passed in the intent sets the title and drives the top bar, which is shown only for a
 * popup activity. While resumed, the activity is the PublishHelper listener, so a publish click
 * raised there is forwarded to this activity's publish button.
 */
package com.pelmevex.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.base.board.activity.HomePageFragmentActivity;

public class AutogenHomeTopicFragmentActivity extends HomePageFragmentActivity {
    private AutogenApplication application;
    protected TopBarRelativeLayout topBarRelativeLayout;
    private ActivityObserver activityObserver;
    private AutogenModuleModel moduleModel;
    private RelativeLayout topBarBox;
    /**
     * Forwards publish requests made through PublishHelper to this activity's own publish button,
     * so both paths run the same click handling.
     */
    private PublishHelper.PublishClickListener publishListener = new PublishHelper.PublishClickListener() {
        
        @Override
        public void onPublishClick(View v) {
            publishBtn.performClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (AutogenApplication) getApplication();
        activityObserver = new ActivityObserver(this);
        application.getActivityObservable().registerObserver(activityObserver);
        application.getActivityObservable().notifyActivityCreate(activityObserver, savedInstanceState);

        Intent intent = getIntent();
        // The intent must carry an AutogenModuleModel under this key; without it moduleModel is
        // null and the next line throws.
        moduleModel = (AutogenModuleModel) intent.getSerializableExtra("autogenModuleModel");
        titleText.setText(moduleModel.getModuleName());
        
        // A missing extra defaults to false, which leaves the publish button visible.
        Boolean isHidePublish = intent.getBooleanExtra("isHidePublish",false);
        if(isHidePublish){
            publishBtn.setVisibility(View.GONE);
        }

        topBarBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_top_bar_box"));
        // This outer box is hidden whether or not the activity is a popup; only
        // topBarRelativeLayout is configured below.
        topBarBox.setVisibility(View.GONE);

        handleTopBarRelativeLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (viewPager != null) {
            SlidingMenuControler.SlidingMenuControlerListener listener = SlidingMenuControler.getInstance().getListener();
            if (listener != null && listener.getSlidingMenu() != null) {
                // Touch mode 1 is set only while the pager is on its first page and 0 on any other
                // page; the whole step is skipped when there is no pager, listener or sliding
                // menu.
                if (viewPager.getCurrentItem() == 0) {
                    listener.getSlidingMenu().setTouchModeAbove(1);
                } else {
                    listener.getSlidingMenu().setTouchModeAbove(0);
                }
            }
        }
        handleTopBarTitle();
        // Registered on resume and cleared on pause, so only the foreground instance receives
        // publish clicks; the singleton holds one listener, so the last resumed activity wins.
        PublishHelper.getInstance().setPublishListener(publishListener);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        PublishHelper.getInstance().setPublishListener(null);
    }

    @Override
    public void onBackPressed() {
        // Default back handling applies when the application does not control back or this is a
        // popup activity; otherwise observers may consume the press by returning true from
        // notifyActivityDestory.
        if (!application.isControlBack() || application.isPopupActivity()) {
            super.onBackPressed();
            return;
        }
        boolean isInterceptBack = application.getActivityObservable().notifyActivityDestory(activityObserver);
        if (isInterceptBack)
            return;
        super.onBackPressed();
    }

    @Override
    protected int getActivityDialogPattern() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.getActivityObservable().unregisterObserver(activityObserver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        application.getActivityObservable().notifyActivitySaveInstanceState(activityObserver, outState);
    }

    protected void handleTopBarRelativeLayout() {
        if (topBarRelativeLayout == null)
            topBarRelativeLayout = (TopBarRelativeLayout) findViewById(resource
                    .getViewId("mc_forum_top_bar"));

        // isRoot is true for any non-popup activity, which hides the top bar; popups show it and
        // let TopBarHelper fill it from the module model.
        boolean isRoot = false;
        if (!application.isPopupActivity())
            isRoot = true;

        if (isRoot) {
            topBarRelativeLayout.setVisibility(View.GONE);
        } else {
            topBarRelativeLayout.setVisibility(View.VISIBLE);
            TopBarHelper.dealTopBar(topBarRelativeLayout, moduleModel, isRoot, false);
        }

        // The bar's back button goes through onBackPressed so the observer interception there also
        // applies to it.
        topBarRelativeLayout.setOnBackBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    
    private void handleTopBarTitle(){
        // Lets a registered reverse listener set the top bar title from the module model on each
        // resume; with none registered nothing happens.
        AutogenTopBarDelegate.OnAutogenTopBarReverseListener autogenTopBarReverseListener = AutogenTopBarDelegate.getInstance().getOnAutogenTopBarReverseListener();
        if(autogenTopBarReverseListener != null){
            autogenTopBarReverseListener.handleTopBarTitle(moduleModel);
        }
    }
}
