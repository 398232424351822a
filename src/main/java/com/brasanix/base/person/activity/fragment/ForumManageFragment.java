/*
 * A menu of six text views, each of which opens UserManageFragmentActivity with its own integer
 * manageType extra. initViews looks the views up by resource name, and initWidgetActions then
 * gives each one a click listener, so it relies on initViews having run. Nothing is loaded in
 * initData.
 */
package com.brasanix.base.person.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.person.activity.UserManageFragmentActivity;

/***
 * 不同类型的版块管理者的管理功能入口
 *         版主权限，其他管理权限
 */
public class ForumManageFragment extends BaseFragment {

    private TextView moderatorManager; // 版主管理

    private TextView reportTopicManage; // 举报帖子管理

    private TextView bannedUserManage; // 禁言用户管理

    private TextView shieldedUserManage; // 屏蔽用户管理

    private TextView reportUserManage; // 举报用户管理

    private TextView announceApplyManage; //通告申请管理

    protected void initData() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null root, the layout parameters of the layout's root element are not applied
        // from a parent.
        view = inflater.inflate(
                resource.getLayoutId("mc_forum_forum_manage_fragment"), null);
        moderatorManager = (TextView) view.findViewById(resource
                .getViewId("mc_forum_board_manage_text"));
        reportTopicManage = (TextView) view.findViewById(resource
                .getViewId("mc_forum_report_topic_manage_text"));
        bannedUserManage = (TextView) view.findViewById(resource
                .getViewId("mc_forum_banned_user_manage_text"));
        shieldedUserManage = (TextView) view.findViewById(resource
                .getViewId("mc_forum_shielded_user_manage_text"));
        reportUserManage = (TextView) view.findViewById(resource
                .getViewId("mc_forum_report_user_manage_text"));
        announceApplyManage = (TextView) view.findViewById(resource
                .getViewId("mc_forum_announce_text"));
        return view;
    }

    @Override
    protected void initWidgetActions() {

        // The six listeners differ only in the manageType they send: 7 here, then 8, 9, 10, 11 and
        // 12 below.
        moderatorManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built on the hosting activity and started from it, so the new
                // screen opens on that activity's task.
                Intent intent = new Intent(activity,
                        UserManageFragmentActivity.class);
                intent.putExtra("manageType", 7);
                activity.startActivity(intent);
            }
        });

        reportUserManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        UserManageFragmentActivity.class);
                intent.putExtra("manageType", 8);
                activity.startActivity(intent);
            }
        });

        reportTopicManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        UserManageFragmentActivity.class);
                intent.putExtra("manageType", 9);
                activity.startActivity(intent);
            }
        });

        // 10 is one of the two values that BannedShieldedManageFragment.initData turns into a
        // service type (type 4).
        bannedUserManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        UserManageFragmentActivity.class);
                intent.putExtra("manageType", 10);
                activity.startActivity(intent);
            }
        });

        // 11 is the other value that BannedShieldedManageFragment.initData maps, in this case to
        // type 1.
        shieldedUserManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        UserManageFragmentActivity.class);
                intent.putExtra("manageType", 11);
                activity.startActivity(intent);
            }
        });

        // 12 is sent here, a value that none of the shown fragments map to a type.
        announceApplyManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        UserManageFragmentActivity.class);
                intent.putExtra("manageType", 12);
                activity.startActivity(intent);
            }
        });

    }

}
