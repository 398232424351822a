/*
 * Supplies recycled row views for a message list whose model data is held by the base adapter,
 * with two row layouts, each paired with its own view holder. For each layout, a passed-in view is
 * reused when its tag already holds that layout's holder type; otherwise the layout is inflated,
 * tagged with a new holder, and the base adapter initializes it. The per-position background hooks
 * are empty overrides here.
 */
package com.brasanix.base.msg.activity.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.msg.activity.fragment.adapter.holder.Message1FragmentAdapter1Holder;
import com.brasanix.base.msg.activity.fragment.adapter.holder.Message1FragmentAdapter2Holder;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.List;

public class Message1FragmentAdapter extends BaseMessageFragmentAdapter implements
		MCConstant{

	/**
	 * Passes all dependencies to the base adapter, which keeps the user list, handler and image
	 * loader.
	 */
	public Message1FragmentAdapter(Context context,
			List<UserInfoModel> userMsgList, Handler mHandler,
			AsyncTaskLoaderImage asyncTaskLoaderImage) {
		super(context, userMsgList, mHandler, asyncTaskLoaderImage);
	}

	@Override
	protected View getItem1ConvertView(View convertView) {
		
		Message1FragmentAdapter1Holder message1FragmentAdapter1Holder = null;
		// The tag type is checked because the list may pass back a row built for the other layout;
		// casting that one would fail.
		if (convertView != null&&convertView.getTag()instanceof Message1FragmentAdapter1Holder) {
			message1FragmentAdapter1Holder = (Message1FragmentAdapter1Holder)convertView.getTag();
		} else {
			// The layout is looked up by its resource name through the base adapter's resource
			// helper.
			convertView = inflater.inflate(resource.getLayoutId("mc_forum_message1_fragment_item1"), null);
			message1FragmentAdapter1Holder = new Message1FragmentAdapter1Holder();
			convertView.setTag(message1FragmentAdapter1Holder);
			// The holder is tagged before initialization, so a later call can reuse this view and
			// skip inflation.
			initMessage1FragmentAdapter1Holder(convertView,message1FragmentAdapter1Holder);
		}
		
		return convertView;
	}

	@Override
	protected View getItem2ConvertView(View convertView) {
		Message1FragmentAdapter2Holder message1FragmentAdapter2Holder2 = null;
		if (convertView != null&&convertView.getTag()instanceof Message1FragmentAdapter2Holder) {
			message1FragmentAdapter2Holder2 = (Message1FragmentAdapter2Holder)convertView.getTag();
		} else {
			convertView = inflater.inflate(resource.getLayoutId("mc_forum_message1_fragment_item2"), null);
			message1FragmentAdapter2Holder2 = new Message1FragmentAdapter2Holder();
			convertView.setTag(message1FragmentAdapter2Holder2);
			initMessage1FragmentAdapter2Holder(convertView, message1FragmentAdapter2Holder2);
		}
		return convertView;
	}

	/**
	 * The hooks for positions 0 to 3 change nothing, so rows keep the backgrounds of their
	 * inflated layouts.
	 */
	@Override
	protected void setBackgRoundPosition0(View convertView,
			Message1FragmentAdapter1Holder message1FragmentAdapter1Holder) {
		
	}

	@Override
	protected void setBackgRoundPosition1(View convertView,
			Message1FragmentAdapter1Holder message1FragmentAdapter1Holder) {
		
	}

	@Override
	protected void setBackgRoundPosition2(View convertView,
			Message1FragmentAdapter2Holder message1FragmentAdapter2Holder2) {
		
	}

	@Override
	protected void setBackgRoundPosition3(View convertView,
			Message1FragmentAdapter2Holder message1FragmentAdapter2Holder2) {
		
	}

	

}
