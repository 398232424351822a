/*
 * Maps a module's numeric type to what the home screen needs for it: a drawable for its icon and
 * an Intent for the page that hosts it. getTabImageResId is shared by both list adapters and the
 * metro layout. dispatchListPage and dispatchChannelPage pick different activities for some types,
 * and both also set the visibility of the top bar passed in. Type 9 is handed to
 * CustomNavigationIconHelper, and type 17 goes through LoginInterceptor first. getBoardSize counts
 * a module's boards that have a non-zero id.
 */
package com.melvenia.pelmevex.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.ebusiness.activity.EBusinessActivity;
import com.pelmevex.activity.helper.CustomNavigationIconHelper;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.announce.activity.AnnounceListActivity;
import com.pelmevex.custom.activity.CustomActivity;
import com.pelmevex.forum.activity.AutogenHomeTopicFragmentActivity;
import com.pelmevex.gallery.activity.GalleryChannelActivity;
import com.pelmevex.gallery.activity.GalleryListActivity;
import com.pelmevex.game.activity.AutogenGameCenterActivity;
import com.pelmevex.info.activity.InfoChannelActivity;
import com.pelmevex.info.activity.InfoListActivity;
import com.pelmevex.message.activity.AutogenHomeMessageActivity;
import com.pelmevex.music.activity.MusicChannelActivity;
import com.pelmevex.music.activity.MusicListActivity;
import com.pelmevex.video.activity.VideoChannelActivity;
import com.pelmevex.video.activity.VideoListActivity;
import com.pelmevex.webview.activity.AutogenWebviewActivity;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class NavigationIconHelper implements ConfigConstant {
	
	/**
	 * A non-empty moduleIcon on the model is used as the drawable name for every type. Only when
	 * it is empty does the type choose a built-in default name, and types 1 and 8 share the same
	 * default.
	 */
	public static int getTabImageResId(MCResource resource, AutogenModuleModel moduleModel) {
		int resId = 0;
		switch (moduleModel.getModuleType()) {
		// 论坛模块
		case 1:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button2"
					: moduleModel.getModuleIcon());
			break;
		// 相册模块
		case 2:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button6"
					: moduleModel.getModuleIcon());
			break;
		// 文章模块
		case 3:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button15"
					: moduleModel.getModuleIcon());
			break;
		// 音乐模块
		case 4:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button16"
					: moduleModel.getModuleIcon());
			break;
		// 影音模块
		case 5:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button14"
					: moduleModel.getModuleIcon());
			break;
		// 公告模块
		case 6:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button13"
					: moduleModel.getModuleIcon());
			break;
		case 7:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button9"
					: moduleModel.getModuleIcon());
			break;
		case 8:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button2"
					: moduleModel.getModuleIcon());
			break;
		case 9:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button5"
					: moduleModel.getModuleIcon());
			break;
		case 10:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button10"
					: moduleModel.getModuleIcon());
			break;
		case 17:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button4"
					: moduleModel.getModuleIcon());
			break;
		case 18:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button12"
					: moduleModel.getModuleIcon());
			break;
		case 21:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button7"
					: moduleModel.getModuleIcon());
			break;
		case 1000:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button11"
					: moduleModel.getModuleIcon());
			break;
		case 1001:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button8"
					: moduleModel.getModuleIcon());
			break;
		// Any type without a case falls back to the same default name as type 3, so every module
		// gets a drawable lookup.
		default:
			resId = resource.getDrawableId(StringUtil.isEmpty(moduleModel.getModuleIcon()) ? "mc_forum_main_bar_button15"
					: moduleModel.getModuleIcon());
			break;

		}
		return resId;
	}

	/**
	 * Returns the Intent for a module's list page. It returns null for any type without a case,
	 * such as 7, 8 and 21, and for type 17 when the login check fails, so callers must handle
	 * null. The top bar is set only in some cases: types 1 and 9 leave it as it was, 13 hides it,
	 * and the other handled types show it. topBar must therefore be non-null for those types.
	 */
	public static Intent dispatchListPage(Context context, AutogenApplication application,
			TopBarRelativeLayout topBar, AutogenModuleModel moduleModel) {
		Intent tabIntent = null;
		switch (moduleModel.getModuleType()) {
		// 论坛模块
		case 1:
			tabIntent = new Intent(context, AutogenHomeTopicFragmentActivity.class);
			break;
		// 相册模块
		case 2:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, GalleryListActivity.class);
			break;
		// 文章模块
		case 3:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, InfoListActivity.class);
			break;
		// 音乐模块
		case 4:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, MusicListActivity.class);
			break;
		// 影音模块
		case 5:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, VideoListActivity.class);
			break;
		// 公告模块
		case 6:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, AnnounceListActivity.class);
			break;
		// 广场模块
		case 9:
			tabIntent = initPlazaActivity(context,application);
			break;
		case 10:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, InfoListActivity.class);
			break;
		case 13:
			tabIntent = new Intent(context, CustomActivity.class);
			topBar.setVisibility(View.GONE);
			break;
		case 16:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, EBusinessActivity.class);
			break;
		case 17:
			// When doInterceptor returns false, this case returns null and leaves the top bar
			// unchanged.
			if (LoginInterceptor.doInterceptor(context, null)) {
				topBar.setVisibility(View.VISIBLE);
				tabIntent = new Intent(context, AutogenHomeMessageActivity.class);
				// The extra only travels with the Intent to the message page. This method itself
				// still makes the passed top bar visible.
				tabIntent.putExtra("hideTopBar", true);
			}
			break;
		case 18:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, AutogenGameCenterActivity.class);
			break;
		case 1000:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, AutogenWebviewActivity.class);
			break;
		// Types 1000 and 1001 open the same activity, and no extras are added here for either.
		case 1001:
			topBar.setVisibility(View.VISIBLE);
			tabIntent = new Intent(context, AutogenWebviewActivity.class);
			break;
		default:
			break;

		}
		return tabIntent;
	}

	/**
	 * Same contract as dispatchListPage: it returns null for unhandled types and for a refused
	 * login. Here, though, types 2 to 5 open channel pages instead of list pages, and type 21 is
	 * handled. The top bar is shown before the switch, so it ends visible for every type except
	 * 13, including unknown types and a refused login.
	 */
	public static Intent dispatchChannelPage(Context context, AutogenApplication application,
			TopBarRelativeLayout topBar, AutogenModuleModel moduleModel) {
		topBar.setVisibility(View.VISIBLE);
		Intent tabIntent = null;
		switch (moduleModel.getModuleType()) {
		// 论坛模块
		case 1:
			tabIntent = new Intent(context, AutogenHomeTopicFragmentActivity.class);
			break;
		// 相册模块
		case 2:
			tabIntent = new Intent(context, GalleryChannelActivity.class);
			break;
		// 文章模块
		case 3:
			tabIntent = new Intent(context, InfoChannelActivity.class);
			break;
		// 音乐模块
		case 4:
			tabIntent = new Intent(context, MusicChannelActivity.class);
			break;
		// 影音模块
		case 5:
			tabIntent = new Intent(context, VideoChannelActivity.class);
			break;
		// 公告模块
		case 6:
			tabIntent = new Intent(context, AnnounceListActivity.class);
			break;
		// 广场模块
		case 9:
			// The plaza intent is built here and returned from this
			// method.
			tabIntent = initPlazaActivity(context,application);
			break;
		case 10:
			tabIntent = new Intent(context, InfoListActivity.class);
			break;
		case 13:
			tabIntent = new Intent(context, CustomActivity.class);
			// Hiding after the show at the top of the method means type 13 ends with the bar gone.
			topBar.setVisibility(View.GONE);
			break;
		case 16:
			tabIntent = new Intent(context, EBusinessActivity.class);
			break;
		case 17:
			if (LoginInterceptor.doInterceptor(context, null)) {
				tabIntent = new Intent(context, AutogenHomeMessageActivity.class);
				tabIntent.putExtra("hideTopBar", true);
			}
			break;
		case 18:
			tabIntent = new Intent(context, AutogenGameCenterActivity.class);
			break;
		// Type 21 opens the game center like type 18. dispatchListPage has no case for 21 and
		// returns null for it.
		case 21:
			tabIntent = new Intent(context, AutogenGameCenterActivity.class);
			break;
		case 1000:
			tabIntent = new Intent(context, AutogenWebviewActivity.class);
			break;
		case 1001:
			tabIntent = new Intent(context, AutogenWebviewActivity.class);
			break;
		default:
			break;

		}
		return tabIntent;
	}

	/**
	 * Both dispatch methods go through this wrapper for type 9, so they get the same plaza Intent
	 * from CustomNavigationIconHelper.
	 */
	private static Intent initPlazaActivity(Context context, AutogenApplication application) {
		return CustomNavigationIconHelper.initPlazaActivity(context, application);
	}

	/**
	 * Counts boards whose id is non-zero, skipping entries with id 0. A null board list gives 0,
	 * while a null application or board model would throw a NullPointerException.
	 */
	public static int getBoardSize(AutogenApplication application, AutogenModuleModel moduleModel) {
		List<BoardModel> boardList = application.getBoardModel().getBoardList(moduleModel);
		int boardSize = 0;
		if (boardList != null) {
			int boardListLen = boardList.size();
			for (int i = 0; i < boardListLen; i++) {
				if (boardList.get(i).getBoardId() != 0) {
					boardSize++;
				}
			}
		}
		return boardSize;
	}
}
