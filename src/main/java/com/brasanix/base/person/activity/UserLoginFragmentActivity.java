/*
 * Hosts the login fragment and keeps a static set of live instances, so that opening a new login
 * screen closes any earlier one. The target activity class and its parameters from the intent are
 * passed on as the fragment's arguments.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.person.activity.fragment.UserLogin1Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class UserLoginFragmentActivity extends BaseFragmentActivity {

    /**
     * Shared by all instances; created lazily in onCreate, and each instance removes itself in
     * onDestroy.
     */
    private static Set<UserLoginFragmentActivity> loginActSets;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	private int fragmentLayoutId;

	private Class<?> goToActivityClass;
	private HashMap<String, Serializable> goParam;	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(loginActSets == null) {
            loginActSets = new HashSet<UserLoginFragmentActivity>();
        }
        // Runs before this instance is added, so only earlier login screens are finished.
        finishAll();
        loginActSets.add(this);
    }

    @Override
	protected void initData() {

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		Intent intent = getIntent();
		if (intent != null) {
			goToActivityClass = (Class<?>) intent.getSerializableExtra("goToActivityClass");
			// Unchecked cast; goParam may be null even when a class is given, and it is forwarded
			// as is.
			goParam = (HashMap<String, Serializable>) intent.getSerializableExtra("goParam");
		}
	}

	@Override
	protected void initViews() {

		setContentView(resource
				.getLayoutId("mc_forum_user_login_fragment_activity"));


		fragmentLayoutId = resource.getViewId("mc_forum_fragment");

		BaseFragment fragment = null;
		Bundle bundle = new Bundle();
		switch (sharedPreferencesDB.getForumStyle()) {
		case 1:
			fragment = new UserLogin1Fragment();
			break;
		default:
			fragment = new UserLogin1Fragment();
		}
		// Without a target class the fragment gets no arguments at all, so goParam on its own is
		// never forwarded.
		if(goToActivityClass != null) {
			bundle.putSerializable("goToActivityClass", goToActivityClass);
			bundle.putSerializable("goParam", goParam);
			fragment.setArguments(bundle);
		}
		fragmentTransaction.replace(fragmentLayoutId, fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void initWidgetActions() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// finish only asks an activity to close; each instance leaves the set here, when it is
		// actually destroyed.
		loginActSets.remove(this);
	}
	
	public static void finishAll() {
        if(loginActSets != null) {
            for(UserLoginFragmentActivity act:loginActSets){
                if(act != null){
                    act.finish();
                }
            }
        }
        
    }

}
