/*
 * Draws a user level as small icons inside a LinearLayout supplied by the caller. The constructor
 * splits the level into icon counts with countLevel. When loadType is 1 it lays them out in one
 * line; any other value wraps them into rows of three. Every icon is a fresh ImageView built by
 * getLeveItemView.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class MCLevelView {

	private LinearLayout levelBox;
	
	private Context context;
	
	private MCResource resource;
	
	public MCLevelView(Context context, int level, LinearLayout levelBox, int loadType) {
		this.resource = MCResource.getInstance(context);
		this.levelBox = levelBox;
		this.context = context;
		if(loadType == 1){
			updateView(countLevel(level));
		}else{
			updateWrapView(countLevel(level));
		}
	}
	
	/**
	 * Levels of 64 and up give a single crown and nothing else. Below that, each 16 counts as a
	 * sun, each remaining 4 as a moon, and each remaining 1 as a star. Example: 37 gives 2 suns
	 * with remainder 5, so 1 moon and 1 star.
	 */
	private MCLevel countLevel(int level){
		MCLevel levelInfo = new MCLevel();
		if (level / 64 > 0) {
			levelInfo.crown = 1;
		} else {
			levelInfo.sun = level / 16;
			int sun_mod = level % 16;
			levelInfo.moon = sun_mod / 4;
			levelInfo.star = sun_mod % 4;
		}
		return levelInfo;
	}
	
	private void updateView(MCLevel levelInfo) {
		List<View> list = new ArrayList<View>();
		for (int i = 0; i < levelInfo.crown; i++) {
			list.add(getLeveItemView("mc_forum_icons_level_4"));
			levelBox.addView(getLeveItemView("mc_forum_icons_level_4"));
		}

		for (int i = 0; i < levelInfo.sun; i++) {
			levelBox.addView(getLeveItemView("mc_forum_icons_level_1"));
			list.add(getLeveItemView("mc_forum_icons_level_1"));
		}

		for (int i = 0; i < levelInfo.moon; i++) {
			levelBox.addView(getLeveItemView("mc_forum_icons_level_3"));
			list.add(getLeveItemView("mc_forum_icons_level_3"));
		}

		for (int i = 0; i < levelInfo.star; i++) {
			levelBox.addView(getLeveItemView("mc_forum_icons_level_2"));
			list.add(getLeveItemView("mc_forum_icons_level_2"));
		}
		// This is reachable only below 64, where each count is at most 3. When more than six icons
		// show, the row is rebuilt from the first five copies in list plus a level_5 icon.
		// Example: 63 gives 3+3+3 = 9, so the row shows 3 suns, 2 moons, then level_5. The views
		// in list were never attached, so adding them here is allowed.
		if((levelInfo.moon + levelInfo.star + levelInfo.sun) > 6){
			levelBox.removeAllViews();
			for(int i=0; i<5; i++){
				levelBox.addView(list.get(i));
			}
			levelBox.addView(getLeveItemView("mc_forum_icons_level_5"));
		}
	}
	
	private void updateWrapView(MCLevel levelInfo){
		List<View> list = new ArrayList<View>();
		for (int i = 0; i < levelInfo.sun; i++) {
			list.add(getLeveItemView("mc_forum_icons_level_1"));
		}

		for (int i = 0; i < levelInfo.moon; i++) {
			list.add(getLeveItemView("mc_forum_icons_level_3"));
		}

		for (int i = 0; i < levelInfo.star; i++) {
			list.add(getLeveItemView("mc_forum_icons_level_2"));
		}
		
		for (int i = 0; i < levelInfo.crown; i++) {
			list.add(getLeveItemView("mc_forum_icons_level_4"));
		}
		
		// Computes the ceiling of size / 3. Example: 7 icons give 3 rows holding 3, 3 and 1 icons.
		int time = 0;
		if(list.size() % 3 == 0){
			time = list.size() / 3;
		}else{
			time = list.size() / 3 + 1;
		}
		for(int i=0; i<time; i++){
			LinearLayout layout = new LinearLayout(this.context);
			for(int j=i*3; j<i*3 + 3; j++){
				if(j >= list.size()){
					break;
				}
				View view = list.get(j);
				layout.addView(view);
			}
			levelBox.addView(layout);
		}
	}
	
	private View getLeveItemView(String drawableId){
		ImageView levelImg = new ImageView(context);
		int dip = PhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 9);
		levelImg.setLayoutParams(new LinearLayout.LayoutParams(dip, dip));
		levelImg.setImageResource(resource
				.getDrawableId(drawableId));
		return levelImg;
	}
	
	private class MCLevel {
		int crown;

		int sun;

		int moon;

		int star;
	}
}
