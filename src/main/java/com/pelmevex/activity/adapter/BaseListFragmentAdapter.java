/*
 * Adds one step that list adapters share: opening the detail screen for a tapped item. It first
 * checks read permission on the board, then picks a detail activity from the module type and that
 * module's detail display value.
 */
package com.pelmevex.activity.adapter;

import android.content.Context;
import android.content.Intent;

import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.announce.activity.AnnounceDetailActivity;
import com.pelmevex.info.activity.InfoDetail1Activity;
import com.pelmevex.music.activity.MusicDetail1Activity;
import com.pelmevex.video.activity.VideoDetail1Activity;

public abstract class BaseListFragmentAdapter extends BaseAutogenAdapter{

	public BaseListFragmentAdapter(Context context) {
		super(context);
	}

	/**
	 * Without read permission on boardId, only a message is shown. Otherwise the switch picks a
	 * target: types 3, 5 and 10 open a screen only when the display value is 1, type 4 when it is
	 * 1 or 2, type 6 always, and any other type falls back to InfoDetail1Activity.
	 */
	protected void startDetailActivity(AutogenModuleModel moduleModel, long boardId, int detailPosition) {
		// 设置阅读帖子权限
		if (!PermissionHelper.getInstance(context).hasPermission(
				"read", boardId)) {
			showMsg("user_no_permission");
		} else {
			Intent intent = null;
			switch (moduleModel.getModuleType()) {
			case 3:
				if(moduleModel.getDisplayDetail().getDetailDisplay() == 1)
					intent = new Intent(context, InfoDetail1Activity.class);
				break;
			case 4:
				if(moduleModel.getDisplayDetail().getDetailDisplay() == 1)
					intent = new Intent(context, MusicDetail1Activity.class);
				else if(moduleModel.getDisplayDetail().getDetailDisplay() == 2)
					intent = new Intent(context, MusicDetail1Activity.class);
				break;
			case 5:
				if(moduleModel.getDisplayDetail().getDetailDisplay() == 1)
					intent = new Intent(context, VideoDetail1Activity.class);
				break;
			case 6:
				intent = new Intent(context, AnnounceDetailActivity.class);
				break;
			case 10:
				if(moduleModel.getDisplayDetail().getDetailDisplay() == 1)
					intent = new Intent(context, InfoDetail1Activity.class);
				break;
			default:
				intent = new Intent(context, InfoDetail1Activity.class);
				break;
			}
			// A null intent means the type's display value matched no branch, so nothing is
			// started. The extras carry the board id, the item position and the whole module model
			// to the detail screen.
			if (intent != null) {
				intent.putExtra("boardId", boardId);
				intent.putExtra("detailPosition", detailPosition);
				intent.putExtra("autogenModuleModel", moduleModel);
				context.startActivity(intent);
			}
		}
	}
}
