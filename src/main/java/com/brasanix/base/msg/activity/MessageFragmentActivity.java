/*
 * Hosts the message list fragment, showing or hiding the back button and top bar according to
 * intent extras. initData reads "hideTopBar" and "pattern" from the inherited intent; both keep
 * their defaults, false and 0, when it is null. initViews applies them before committing the
 * fragment into the mc_forum_fragment container. The same pattern is returned as the dialog
 * pattern, and both the back button and the back key can route through MCForumHelper.setBack.
 */
package com.brasanix.base.msg.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.msg.activity.fragment.Message1Fragment;
import com.brasanix.forum.android.util.MCLogUtil;

public class MessageFragmentActivity extends BaseFragmentActivity {

    private BaseFragment fragment = null;

    private RelativeLayout topBarLayout; // mc_forum_top_bar_box
    public Button backBtn; // mc_forum_back_btn

    private boolean isHideTopBarLayout;
    private int pattern;
    
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private int fragmentLayoutId;

    @Override
    protected void initData() {
        if (intent != null) {
            isHideTopBarLayout = intent.getBooleanExtra("hideTopBar", false);
            pattern = intent.getIntExtra("pattern", 0);
        }
        MCLogUtil.e("MessageFragmentActivity", "pattern="+pattern);
        fragmentManager = this.getSupportFragmentManager();
    }

    @Override
    protected void initViews() {
        setContentView(resource
                .getLayoutId("mc_forum_message_fragment_activity"));
        backBtn = (Button) findViewById(resource
                .getViewId("mc_forum_back_btn"));
        topBarLayout = (RelativeLayout) this.findViewById(this.resource
                .getViewId("mc_forum_top_bar_box"));

        // With pattern 0, the default when the extra is missing, the back button is gone; any
        // other value, for example 1, shows it.
        if(pattern==0){
            backBtn.setVisibility(View.GONE);
        }else{
            backBtn.setVisibility(View.VISIBLE);
        }
        // The top bar is only ever hidden here; when the extra is false it keeps the visibility
        // set in the layout.
        if (isHideTopBarLayout) {
            topBarLayout.setVisibility(View.GONE);
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentLayoutId = resource.getViewId("mc_forum_fragment");

        // Both branches build a Message1Fragment, so the stored style does not change which
        // fragment is shown.
        switch (sharedPreferencesDB.getForumStyle()) {
        case 1:
            fragment = new Message1Fragment();
            break;
        default:
            fragment = new Message1Fragment();
            break;
        }
        
        fragmentTransaction.replace(fragmentLayoutId, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // setBack runs only when the inherited clickBackBtn() returns true; otherwise the
                // click has no effect here.
                if(clickBackBtn()){
                    MCForumHelper.setBack(MessageFragmentActivity.this);
                }
                
            }
        });
    }
    
    @Override
    protected int getActivityDialogPattern() {
        return pattern;
    }

    @Override
    public void onBackPressed() {
        // When MCForumHelper.isHasSuperStratum() is true, the back key goes to setBack instead of
        // the default handling that finishes the activity.
        if (MCForumHelper.isHasSuperStratum()) {
            MCForumHelper.setBack(this);
        } else {
            super.onBackPressed();
        }
    }
}
