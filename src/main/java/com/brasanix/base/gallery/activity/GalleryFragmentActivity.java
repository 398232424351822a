/*
 * Hosts the picture gallery by placing a Gallery1Fragment into the mc_forum_fragment container.
 * initData must run before initViews, because initViews uses the fragmentManager it stores. Every
 * forum style value currently selects the same fragment class.
 */
package com.brasanix.base.gallery.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.gallery.activity.fragment.Gallery1Fragment;

public class GalleryFragmentActivity extends BaseFragmentActivity {

	private int fragmentLayoutId;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void initData() {

		fragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void initViews() {

		// The layout has to be set before the container id is looked up and the replace is
		// committed, or the target view would not exist.
		setContentView(resource.getLayoutId("mc_forum_gallery_fragment_activity"));
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentLayoutId = resource.getViewId("mc_forum_fragment");
		BaseFragment baseFragment = null;
		// Both the style-1 branch and the default branch build a Gallery1Fragment, so the choice
		// does not depend on the stored style yet.
		switch (sharedPreferencesDB.getForumStyle()) {
		case 1:
			baseFragment = new Gallery1Fragment();
			break;
		default:
			baseFragment = new Gallery1Fragment();
			break;
		}
		// replace drops any fragment already in the container, so the gallery is never stacked on
		// top of a previous one.
		fragmentTransaction.replace(fragmentLayoutId, baseFragment);
		fragmentTransaction.commit();

	}

	@Override
	protected void initWidgetActions() {

	}

	@Override
	protected int getActivityDialogPattern() {
		return 0;
	}

}
