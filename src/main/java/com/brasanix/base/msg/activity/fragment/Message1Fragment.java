package com.brasanix.base.msg.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.base.msg.activity.fragment.adapter.Message1FragmentAdapter;

/**
 * The message list in the first style: the @me and comment rows, then one row per chat user.
 */
public class Message1Fragment extends BaseMessageFragment {

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class builds the view first. The adapter then goes on mPullRefreshListView,
		// which that call must already have set.
		view = super.initViews(inflater, container, savedInstanceState);
		adapter = new Message1FragmentAdapter(activity, userMsgList, mHandler,
				asyncTaskLoaderImage);
		mPullRefreshListView.setAdapter(adapter);
		return view;
	}
}
