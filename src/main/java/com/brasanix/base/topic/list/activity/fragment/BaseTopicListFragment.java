/*
 * Shared base for topic-list fragments. Each list click handler stores a showState code and calls
 * loadDataByNet, which the subclass implements to reload using that code. The manage handlers open
 * UserManageFragmentActivity for the current boardId, passing a manageType extra.
 */
package com.brasanix.base.topic.list.activity.fragment;

import android.content.Intent;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.person.activity.UserManageFragmentActivity;

public abstract class BaseTopicListFragment extends BaseFragment {

	/**
	 * Starts at -1. TopicList1Fragment's loadData maps 1, 2, 3 and 5 to board list queries and
	 * treats any other value like 1.
	 */
	protected int showState = -1;
	protected long boardId=0l;
	
	public void allPostsClick(){
		showState = 1;
		loadDataByNet();
	}
	
	public void postsTimeClick(){
		showState = 5;
		loadDataByNet();
	}
	
	public void essencePostsClick(){
		showState = 2;
		loadDataByNet();
	}
	
	public void hotPostsClick(){
		showState = 3;
		loadDataByNet();
	}
	
	public void reportManageClick() {
		Intent intent = new Intent(activity, UserManageFragmentActivity.class);
		intent.putExtra("boardId",boardId);
		intent.putExtra("manageType",9);//举报管理
		activity.startActivity(intent);
	}

	public void bannedManageClick() {
		Intent intent = new Intent(activity, UserManageFragmentActivity.class);
		intent.putExtra("boardId",boardId);
		intent.putExtra("manageType",10);//禁言管理
		activity.startActivity(intent);
	}
	
	public void shieldedManageClick() {
		Intent intent = new Intent(activity, UserManageFragmentActivity.class);
		intent.putExtra("boardId",boardId);
		intent.putExtra("manageType",11);//屏蔽管理
		activity.startActivity(intent);
	}
}
