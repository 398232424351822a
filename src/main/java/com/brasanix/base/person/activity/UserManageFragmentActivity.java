/*
 * Hosts one management or report fragment chosen by the intent's manageType and sets the screen
 * title from the same value. initData reads the ids and models for the chosen action, plus the
 * logged-in user's id. initViews builds the argument bundle for that fragment, adds it and commits
 * the transaction begun in initData. The back button, key presses and activity results are handed
 * to the fragment, which decides whether the screen closes.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.person.activity.fragment.AnnounceApplyManageFragment;
import com.brasanix.base.person.activity.fragment.BannedShieldedManageFragment;
import com.brasanix.base.person.activity.fragment.ForumManageFragment;
import com.brasanix.base.person.activity.fragment.ModeratorManageFragment;
import com.brasanix.base.person.activity.fragment.Report1Fragment;
import com.brasanix.base.person.activity.fragment.ReportManageFragment;
import com.brasanix.base.person.activity.fragment.UserBannedFragment;
import com.brasanix.base.person.activity.fragment.UserShieldedFragment;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;

public class UserManageFragmentActivity extends BaseFragmentActivity {
    
    private static final String TAG = "UserManageFragmentActivity";

    private Button backBtn;
    private TextView titleText;
    /**
     * Set in initViews and then used by the back button, key and result handlers.
     */
    private BaseFragment fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    
    private int fragmentLayoutId;
    private int manageType;
    private int reportTopicType;
    private long reportUserId;
    private long reportTopicId;
    private long bannedShieldedUserId;
    private long boardId;
    private long currentUserId;
    private ReplyModel replyModel;
    private TopicModel topicModel;
    

    @Override
    protected void initData() {
        
        Intent intent = getIntent();
        
        if (intent != null) {
            // -1 when the intent has no type; other missing extras fall back to 1 for
            // reportTopicType and 0 for the ids.
            manageType = intent.getIntExtra("manageType", -1);
            reportTopicType = intent.getIntExtra("reportTopicType", 1);
            reportUserId = intent.getLongExtra("reportUserId", 0l);
            reportTopicId = intent.getLongExtra("reportTopicId", 0l);
            boardId = intent.getLongExtra("boardId", 0l);
            this.bannedShieldedUserId = intent.getLongExtra("bannedShieldedUserId", 0l);
            topicModel = (TopicModel) intent.getSerializableExtra("topicModel");
            replyModel =  (ReplyModel) intent.getSerializableExtra("replyModel");
        }
        
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        
        // The logged-in user's id goes to the ban and shield fragments as userId, separate from
        // the id of the user being acted on.
        currentUserId = new UserServiceImpl(this).getLoginUserId();
        
    }

    @Override
    protected void initViews() {
        
        setContentView(resource.getLayoutId("mc_forum_user_manage_fragment_activity"));
        
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        titleText = (TextView) findViewById(resource.getViewId("mc_forum_topic_title_text"));
        
        fragmentLayoutId = resource.getViewId("mc_forum_fragment");
        
        Bundle bundle = new Bundle();
        // Put for every type; cases 8 to 11 put it again with the same value.
        bundle.putInt("manageType", manageType);
        
        sharedPreferencesDB.getForumStyle();
        switch (manageType) {
            // Cases 1 and 2 both use Report1Fragment: a user report carries reportUserId, and a
            // post report carries reportTopicType and reportTopicId.
            case 1:
                bundle.putLong("reportUserId", reportUserId);
                fragment = new Report1Fragment();
                break;
            case 2:
                bundle.putInt("reportTopicType", reportTopicType);
                bundle.putLong("reportTopicId", reportTopicId);
                fragment = new Report1Fragment();
                break;
            case 3:
                fragment = new UserBannedFragment();
                // Passes a fixed bannedType of 4 together with the board, the acting user and the
                // user to ban.
                bundle.putInt("bannedType", 4);
                bundle.putLong("userId", currentUserId);
                bundle.putLong("boardId", boardId);
                bundle.putLong("bannedUserId", bannedShieldedUserId);
                // The reply model takes priority; the topic model is sent only when no reply model
                // came, and it may itself be null.
                if(replyModel != null){
                    bundle.putSerializable("replyModel", replyModel);
                }
                else{
                    bundle.putSerializable("topicModel", topicModel);
                }
                break;
            case 4:
                fragment = new UserShieldedFragment();
                // Same layout of arguments as the ban case, with a fixed shieldedType of 1 and the
                // user to shield.
                bundle.putInt("shieldedType", 1);
                bundle.putLong("userId", currentUserId);
                bundle.putLong("boardId", boardId);
                bundle.putLong("shieldedUserId", bannedShieldedUserId);
                if(replyModel != null){
                    MCLogUtil.e(TAG, "replyModel="+replyModel);
                    bundle.putSerializable("replyModel", replyModel);
                }
                else{
                    bundle.putSerializable("topicModel", topicModel);
                }
                break;
            case 6:
            	// ForumManageFragment, ModeratorManageFragment and AnnounceApplyManageFragment
            	// receive only manageType.
            	fragment = new ForumManageFragment();
            	break;
            case 7:
                fragment = new ModeratorManageFragment();
                break;
            case 8:
                fragment = new ReportManageFragment();
                bundle.putInt("manageType", 8);
                break;
            case 9:
                fragment = new ReportManageFragment();
                bundle.putInt("manageType", 9);
                break;
            case 10:
                // Types 10 and 11 share BannedShieldedManageFragment with the same boardId and
                // differ only in the manageType they pass.
                fragment = new BannedShieldedManageFragment();
                bundle.putInt("manageType", 10);
                bundle.putLong("boardId", boardId);
                break;
            case 11:
                fragment = new BannedShieldedManageFragment();
                bundle.putInt("manageType", 11);
                bundle.putLong("boardId", boardId);
                break;
            case 12:
                fragment = new AnnounceApplyManageFragment();
                break;
        }
        
        fragment.setArguments(bundle);
        // add, unlike replace, leaves anything already in the container in place and puts this
        // fragment on top.
        fragmentTransaction.add(fragmentLayoutId, fragment);
        
        fragmentTransaction.commit();
        
        if (manageType != -1) {

            // Each type from 1 to 12 has its own title string; any other value keeps the title
            // from the layout.
            switch (manageType) {
                case 1:
                    titleText.setText(resource.getString("mc_forum_report_user_str"));
                    break;
                case 2:
                    titleText.setText(resource.getString("mc_forum_report_post_str"));
                    break;
                case 3:
                    titleText.setText(resource.getString("mc_forum_banned_str"));
                    break;
                case 4:
                    titleText.setText(resource.getString("mc_forum_shielded_str"));
                    break;
                case 5:
                    titleText.setText(resource.getString("mc_forum_moderator_setting"));
                    break;
                case 6:
                    titleText.setText(resource.getString("mc_forum_manage"));
                    break;
                case 7:
                    titleText.setText(resource.getString("mc_forum_moderator_manage"));
                    break;
                case 8:
                    titleText.setText(resource.getString("mc_forum_report_user_manage"));
                    break;
                case 9:
                    titleText.setText(resource.getString("mc_forum_report_topic_manage"));
                    break;
                case 10:
                    titleText.setText(resource.getString("mc_forum_banned_user_manage"));
                    break;
                case 11:
                    titleText.setText(resource.getString("mc_forum_shielded_user_manage"));
                    break;
                case 12:
                    titleText.setText(resource.getString("mc_forum_announce"));
                    break;

            }
        }
        
    }

    @Override
    protected void initWidgetActions() {
     
        backBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // The fragment decides whether Back may close the screen; when clickBackBtn
                // returns false the screen stays open.
                if (fragment.clickBackBtn()) {
                    finish();
                }
                
            }
        });
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Every key press goes to the fragment, and only its return value tells the system whether
        // the key was handled.
        return fragment.onKeyDown(keyCode, event);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        MCLogUtil.e(TAG, "requestCode="+requestCode+" resultCode="+resultCode);
        

        // Forwarded so the fragment can act on results of activities started from this screen;
        // skipped when no fragment exists.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        
    }

}
