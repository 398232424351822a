/*
 * Base for gallery list fragments that opens the image detail screen for a tapped item. The switch
 * maps both display mode 1 and every other mode to GalleryDetail1Activity. Board id, item position
 * and the module model go in as extras. The screen opens only with "read" permission on the board;
 * otherwise a no-permission message is shown.
 */
package com.pelmevex.gallery.activity.fragment;

import android.content.Intent;

import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.gallery.activity.GalleryDetail1Activity;

public abstract class BaseGalleryListFragment extends BaseListFragment {
	
	protected void startDetailActivity(int position, long boardId) {
    	Intent intent;
    	switch(moduleModel.getDisplayDetail().getDetailDisplay()) {
    	case 1:
    		intent = new Intent(activity, GalleryDetail1Activity.class);
    		break;
    	default:
    		intent = new Intent(activity, GalleryDetail1Activity.class);
    		break;
    	}
    	intent.putExtra("boardId", boardId);
    	intent.putExtra("detailPosition", position);
    	intent.putExtra("autogenModuleModel", moduleModel);
    	if (PermissionHelper.getInstance(activity).hasPermission("read", boardId)) {
			activity.startActivity(intent);
		} else {
			//无权限
			showMessage(mcResource.getString("user_no_permission"));
		}
    }

}
