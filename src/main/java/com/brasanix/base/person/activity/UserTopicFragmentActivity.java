/*
 * Shows a topic list for a user inside a fragment container and sets the screen title. initData
 * reads the topic type, user id and nickname from the launching Intent and begins a fragment
 * transaction. initViews then builds the fragment arguments, commits the replacement and picks the
 * title. initViews relies on initData having run first, because it uses that transaction and those
 * extras.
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
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.topic.list.activity.fragment.BaseTopicListFragment;
import com.brasanix.base.topic.list.activity.fragment.TopicList1Fragment;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

public class UserTopicFragmentActivity extends BaseFragmentActivity implements
        MCConstant {

    // fragmentManager
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    // BaseTopicListFragment
    private BaseTopicListFragment fragment;

    private UserService userService;
    // UI
    private Button backBtn;
    private TextView titleText;
    private int fragmentLayoutId;

    private int topicType;
    private long userId;
    private String userNickName = "";

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave topicType at -1 and userId at 0, and the nickname may come back
            // null.
            topicType = intent.getIntExtra("topicType", -1);
            userId = intent.getLongExtra("userId", 0);
            userNickName = intent.getStringExtra("nickname");
        }
        fragmentManager = getSupportFragmentManager();
        // The transaction begun here is committed in initViews.
        fragmentTransaction = fragmentManager.beginTransaction();

        userService = new UserServiceImpl(this);
    }

    @Override
    protected void initViews() {
        setContentView(resource
                .getLayoutId("mc_forum_user_topic_fragment_activity"));
        backBtn = (Button) findViewById(resource
                .getViewId("mc_forum_back_btn"));
        titleText = (TextView) findViewById(resource
                .getViewId("mc_forum_topic_title_text"));
        fragmentLayoutId = resource.getViewId("mc_forum_fragment");

        Bundle bundle = new Bundle();
        bundle.putInt("topicType", topicType);
        bundle.putLong("userId", userId);

        // Both branches create TopicList1Fragment, so the stored forum style does not change the
        // result.
        switch (sharedPreferencesDB.getForumStyle()) {

            case 1:
                fragment = new TopicList1Fragment();
                break;
            default:
                // 找话题列表
                fragment = new TopicList1Fragment();
                break;

        }
        // Only topicType and userId reach the fragment; the nickname is used only for the title.
        fragment.setArguments(bundle);

        // 开始执行替换碎片
        fragmentTransaction.replace(fragmentLayoutId, fragment);
        fragmentTransaction.commit();

        // With topicType -1 the title keeps its layout text.
        if (topicType != -1) {
            // The own user, or a missing nickname, gets a type-based title. For example, the login
            // user with type 2 gets the "mc_forum_user_publish_topic" string. Types outside 1–4
            // leave the title unchanged.
            if(userId == userService.getLoginUserId() || StringUtil.isEmpty(userNickName)){
                switch (topicType) {
                    case 1:
                        titleText.setText(resource.getString("mc_forum_find_surround"));
                        break;
                    case 2:
                        titleText.setText(resource.getString("mc_forum_user_publish_topic"));
                        break;
                    case 3:
                        titleText.setText(resource.getString("mc_forum_user_reply_topic"));
                        break;
                    case 4:
                        titleText.setText(resource.getString("mc_forum_user_favorite"));
                        break;
                }
            }else{
                // Another user with a known nickname sees that nickname as the title.
                titleText.setText(userNickName);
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
