/*
 * Login screen listing the platform login options from PlatFormResourceConstant, with an about
 * button and a login/register button. An optional target activity class and its parameters, read
 * from the arguments, go both to the list adapter and to LoginActivity as extras, so the target
 * travels with every login path.
 */
package com.brasanix.base.person.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brasanix.base.activity.AboutActivity;
import com.brasanix.base.activity.constant.PlatFormResourceConstant;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.person.activity.LoginActivity;
import com.brasanix.base.person.activity.fragment.adapter.PlatformLoginListAdapter;

import java.io.Serializable;
import java.util.HashMap;

public class UserLogin1Fragment extends BaseFragment {

	private ListView loginList;

	private Button loginRegBtn;

	private Button aboutBtn;

	private PlatformLoginListAdapter adapter;

	private HashMap<String, Serializable> goParam;

	private Class<?> goToActivityClass;

	@Override
	protected void initData() {
		// Without arguments both stay null, the adapter gets nulls, and the login intent carries
		// no extras.
		if (args != null) {
			goToActivityClass = (Class<?>) args
					.getSerializable("goToActivityClass");
			goParam = (HashMap) args.getSerializable("goParam");
		}
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				resource.getLayoutId("mc_forum_user_login1_fragment"),
				container, false);
		aboutBtn = (Button) view.findViewById(resource.getViewId("mc_forum_about"));
		loginList = (ListView) view.findViewById(resource.getViewId("mc_forum_login_list"));
		loginRegBtn = (Button) view.findViewById(resource
				.getViewId("mc_forum_login_regist_btn"));
		adapter = new PlatformLoginListAdapter(
				activity,
				PlatFormResourceConstant.getMCResourceConstant()
						.getLoginModelList(), goToActivityClass, goParam);
		loginList.setAdapter(adapter);

		if (MCForumHelper.isCopyright(activity)) {
			view.findViewById(
					resource.getViewId("mc_forum_user_brasanix_login_warn_text"))
					.setVisibility(View.GONE);
		}

		return view;

	}

	@Override
	protected void initWidgetActions() {

		aboutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, AboutActivity.class);
				startActivity(intent);

			}
		});
		loginRegBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, LoginActivity.class);
				// Extras are added only when a target was given; the class travels under the key
				// "tag".
				if (goToActivityClass != null) {
					intent.putExtra("tag", goToActivityClass);
					intent.putExtra("goParam", goParam);
				}

				startActivity(intent);
			}
		});

	}

}
