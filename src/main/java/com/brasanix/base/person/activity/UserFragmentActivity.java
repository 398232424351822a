/*
 * Shows a list of users in a User1Fragment and titles the screen by the kind of list. initData
 * reads userType and userId from the intent and begins a fragment transaction. initViews packs
 * both values into the fragment's arguments, commits that transaction and picks the title.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.person.activity.fragment.User1Fragment;

/**
 * 主要用来切换好友列表界面的相关Fragment
 */
public class UserFragmentActivity extends BaseFragmentActivity {

    private Button backBtn;
    private TextView titleText;
    private BaseFragment fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private int fragmentLayoutId;
    private int userType;
    private long userId;

    @Override
    protected void initData() {

        Intent intent = getIntent();

        if (intent != null) {
            // -1 means no type was given; that skips the title switch below, but the value still
            // goes to the fragment.
            userType = intent.getIntExtra("userType", -1);
            userId = intent.getLongExtra("userId", 0l);
        }

        fragmentManager = getSupportFragmentManager();
        // Begun here and committed in initViews, so initData has to run before initViews.
        fragmentTransaction = fragmentManager.beginTransaction();

    }

    @Override
    protected void initViews() {

        setContentView(resource
                .getLayoutId("mc_forum_user_fragment_activity"));

        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        titleText = (TextView) findViewById(resource
                .getViewId("mc_forum_user_title_text"));

        fragmentLayoutId = resource.getViewId("mc_forum_fragment");

        Bundle bundle = new Bundle();
        bundle.putInt("userType", userType);
        bundle.putLong("userId", userId);
        // Both branches create User1Fragment, so every style value gives the same fragment.
        switch (sharedPreferencesDB.getForumStyle()) {
        case 1:
            fragment = new User1Fragment();
            break;
        default:
            fragment = new User1Fragment();
        }
        fragment.setArguments(bundle);
        // replace removes any fragment already in the container before this one is shown.
        fragmentTransaction.replace(fragmentLayoutId, fragment);
        fragmentTransaction.commit();

        if (userType != -1) {

            // Each value from 1 to 4 picks its own title string; any other value keeps the title
            // from the layout.
            switch (userType) {
            case 1:
                titleText.setText(resource.getString("mc_forum_surround_user"));
                break;
            case 2:
                titleText
                        .setText(resource.getString("mc_forum_recommend_users"));
                break;
            case 3:
                titleText.setText(resource.getString("mc_forum_user_fan"));
                break;
            case 4:
                titleText.setText(resource.getString("mc_forum_user_follow"));
                break;
            default:
                break;
            }
        }

    }

    @Override
    protected void initWidgetActions() {

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

}
