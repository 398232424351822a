/*
 * Turns plaza actions (search results, app tiles, the personal, settings and about buttons, and
 * the back key) into screen launches. For a search hit, onSearchItemClick picks a builder by the
 * result's numeric type; most builders wrap the hit in a one-item model list, store it in the
 * application's data cache and return an intent that points the detail screen at that list. App
 * tiles are routed by action code or by matching their name against resource strings. Some
 * launches are gated by LoginInterceptor and proceed only when it returns true. The back-key
 * handler keeps one ActivityObserver across calls.
 */
package com.pelmevex.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.ebusiness.activity.EBusinessDetailActivity;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenDisplayDetailModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.gallery.activity.GalleryDetail1Activity;
import com.pelmevex.info.activity.InfoDetail1Activity;
import com.pelmevex.music.activity.MusicDetail1Activity;
import com.pelmevex.video.activity.VideoDetail1Activity;
import com.brasanix.base.activity.AboutActivity;
import com.brasanix.base.activity.SettingActivity;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.person.activity.UserFragmentActivity;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.base.person.activity.UserTopicFragmentActivity;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.game.activity.GameCenterActivity;
import com.brasanix.lowest.base.delegate.PlazaDelegate;
import com.brasanix.lowest.module.plaza.model.PlazaAppModel;
import com.brasanix.lowest.module.plaza.model.SearchModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callback set for the plaza module. Every handler expects a Context, and the search builders and
 * onPlazaBackPressed cast it to Activity.
 */
public class PlazaSearchConfigImpl implements PlazaDelegate, IntentConstant,
		FinalConstant {

	public String TAG = "PlazaSearchConfigImpl";

	/**
	 * Values matched against SearchModel.getBaikeType() in onSearchItemClick. Types with no
	 * constant here launch nothing.
	 */
	private final int SEARCH_GALLERY = 2;
	private final int SEARCH_INFO = 3;
	private final int SEARCH_MUSIC = 4;
	private final int SEARCH_VIDEO = 5;
	private final int SEARCH_ENCYCL = 7;
	private final int SEARCH_EBUSINESS = 16;

	/**
	 * Created on the first intercepted back press and reused on later ones.
	 */
	private ActivityObserver activityObserver;
	private ArrayList<Object> data = new ArrayList<Object>();

	/**
	 * Dispatches on the result type. An unmatched type, or the encyclopedia type (whose builder
	 * returns null), leaves intent null, so no activity starts.
	 */
	@Override
	public void onSearchItemClick(Context context, SearchModel searchModel) {

		Intent intent = null;
		switch (searchModel.getBaikeType()) {
		case SEARCH_GALLERY: // 相册
			intent = getGalleryIntent(context, searchModel);
			break;
		case SEARCH_INFO: // 资讯
			intent = getInfoIntent(context, searchModel);
			break;
		case SEARCH_MUSIC: // 音乐
			intent = getMusicIntent(context, searchModel);
			break;
		case SEARCH_VIDEO: // 视频
			intent = getVideoIntent(context, searchModel);
			break;
		case SEARCH_ENCYCL: // 百科
			intent = getEncyclIntent(context, searchModel);
			break;
		case SEARCH_EBUSINESS: // 商品
			intent = getEBusinessIntent(context, searchModel);
			break;
		}

		if (intent != null) {
			context.startActivity(intent);
		}

	}

	/**
	 * Builds a fresh UserServiceImpl on each call and returns its logged-in user id.
	 */
	@Override
	public long getUserId(Context context) {
		UserService userService = new UserServiceImpl(context);
		return userService.getLoginUserId();
	}

	@Override
	public void onAppItemClick(Context context, PlazaAppModel paAppModel) {
		// Action 5 is checked before any name test. With action 5 and a nativeCat other than 1,
		// nothing starts, because the name branches are only reached when the action is not 5.
		if(paAppModel.getModelAction() == 5){
			if(paAppModel.getNativeCat() == 1){
				// 游戏中心
				Intent i =new Intent(context, GameCenterActivity.class);
				context.startActivity(i);
			}
		}
		

		else if (paAppModel.getModelName().equals(
				MCResource.getInstance(context).getString(
						"mc_forum_surround_topic"))) {
			Intent intent = new Intent(context,
					UserTopicFragmentActivity.class);
			intent.putExtra("topicType", 1);
			context.startActivity(intent);
		} else if (paAppModel.getModelName().equals(
				MCResource.getInstance(context).getString(
						"mc_forum_surround_user"))) {
			// The map carries the same userType as the intent extra. It is handed to the login
			// interceptor so the target and its argument are known if a login dialog is shown.
			HashMap<String, Serializable> param = new HashMap<String, Serializable>();
			param.put("userType", 1);
			// The user list starts only when the interceptor returns true. Otherwise this handler
			// does nothing more.
			if (LoginInterceptor.doInterceptorByDialog(context,
					MCResource.getInstance(context),
					UserFragmentActivity.class, param)) {
				Intent intent = new Intent(context,
						UserFragmentActivity.class);
				intent.putExtra("userType", 1);
				context.startActivity(intent);
			}
		} else if (paAppModel.getModelName().equals(
				MCResource.getInstance(context).getString(
						"mc_forum_recommend_users"))) {
			// Same flow as the branch above, with userType 2 instead of 1.
			HashMap<String, Serializable> param = new HashMap<String, Serializable>();
			param.put("userType", 2);
			if (LoginInterceptor.doInterceptorByDialog(context,
					MCResource.getInstance(context),
					UserFragmentActivity.class, param)) {
				Intent intent = new Intent(context,
						UserFragmentActivity.class);
				intent.putExtra("userType", 2);
				context.startActivity(intent);
			}
		}
	}

	@Override
	public boolean onPlazaBackPressed(Context context) {
		// Stays false unless the application controls back handling and the current screen is not
		// a popup.
		boolean isInterceptBack = false;
		if (AutogenApplication.getInstance().isControlBack()
				&& !AutogenApplication.getInstance().isPopupActivity()) {
			Activity activity = (Activity) context;
			if (activityObserver == null) {
				activityObserver = new ActivityObserver(activity);
			}
			// The result comes from the application's activity observable, which is notified with
			// this activity's observer. That return value decides whether the back press is
			// consumed.
			isInterceptBack = ((AutogenApplication) activity.getApplication())
					.getActivityObservable().notifyActivityDestory(
							activityObserver);
		}
		return isInterceptBack;
	}

	/**
	 * 获取图集intent
	 */
	private Intent getGalleryIntent(Context context, SearchModel searchModel) {
		// Module id 0 with detail display 1 is the same setup used by the info, music and video
		// builders.
		AutogenModuleModel moduleModel = new AutogenModuleModel();
		moduleModel.setModuleId(0);
		moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
		moduleModel.getDisplayDetail().setDetailDisplay(1);
		AutogenApplication autogenApplication = (AutogenApplication) ((Activity) context)
				.getApplication();

		List<GalleryModel> galleryModelList = new ArrayList<GalleryModel>();
		GalleryModel galleryModel = new GalleryModel();
		galleryModel.setBoardId(searchModel.getBoardId());
		galleryModel.setTopicId(searchModel.getTopicId());
		// Base URL and picture path are joined with no separator. For example, "base/" + "a.jpg"
		// gives "base/a.jpg", so the base must end with one if the path needs it.
		galleryModel.setUrl(searchModel.getBaseUrl() + searchModel.getPicPath());
		galleryModel.setRatio(searchModel.getRatio());
		galleryModel.setTitle(searchModel.getTitle());
		galleryModelList.add(galleryModel);
		// The cache entry is keyed by module id 0 and board -10. The intent below carries the same
		// pair through the autogenModuleModel extra and the boardId extra, so the two must change
		// together.
		autogenApplication.getAutogenDataCache()
				.setGalleryList(moduleModel.getModuleId(), -10l,
						galleryModelList);

		Intent intent = new Intent(context, GalleryDetail1Activity.class);
		intent.putExtra("boardId", -10l);
		// Position 0 selects the only item in the single-element list just cached.
		intent.putExtra("detailPosition", 0);
		intent.putExtra("autogenModuleModel", moduleModel);

		return intent;
	}

	/**
	 * 资讯
	 */
	private Intent getInfoIntent(Context context, SearchModel searchModel) {
		AutogenModuleModel moduleModel = new AutogenModuleModel();
		moduleModel.setModuleId(0);
		moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
		moduleModel.getDisplayDetail().setDetailDisplay(1);
		AutogenApplication autogenApplication = (AutogenApplication) ((Activity) context)
				.getApplication();

		List<InfoTopicModel> infoTopicList = new ArrayList<InfoTopicModel>();
		InfoTopicModel infoTopicModel = new InfoTopicModel();
		infoTopicModel.setBoardId(searchModel.getBoardId());
		infoTopicModel.setTopicId(searchModel.getTopicId());
		infoTopicModel.setTitle(searchModel.getTitle());
		infoTopicModel.setContentAbbreviated(searchModel.getSummary());
		// Unlike gallery and music, base URL and image path are stored in separate fields rather
		// than joined here.
		infoTopicModel.setBaseUrl(searchModel.getBaseUrl());
		infoTopicModel.setImageUrl(searchModel.getPicPath());
		infoTopicModel.setSourceType(searchModel.getSourceType());
		infoTopicList.add(infoTopicModel);
		// Stored under the same module 0 and board -10 pair that the intent below carries.
		autogenApplication.getAutogenDataCache().setInfoTopicList(
				moduleModel.getModuleId(), -10l, infoTopicList);

		Intent intent = new Intent(context, InfoDetail1Activity.class);
		intent.putExtra("boardId", -10l);
		intent.putExtra("detailPosition", 0);
		intent.putExtra("autogenModuleModel", moduleModel);

		return intent;
	}

	/**
	 * 音乐
	 */
	private Intent getMusicIntent(Context context, SearchModel searchModel) {
		AutogenModuleModel moduleModel = new AutogenModuleModel();
		moduleModel.setModuleId(0);
		moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
		moduleModel.getDisplayDetail().setDetailDisplay(1);
		AutogenApplication autogenApplication = (AutogenApplication) ((Activity) context)
				.getApplication();

		List<MusicModel> musicModelList = new ArrayList<MusicModel>();
		MusicModel musicModel = new MusicModel();
		musicModel.setBoardId(searchModel.getBoardId());
		musicModel.setTopicId(searchModel.getTopicId());
		musicModel.setSong(searchModel.getTitle());
		musicModel.setSinger(searchModel.getSinger());
		musicModel.setImageUrl(searchModel.getBaseUrl()
				+ searchModel.getPicPath());
		musicModelList.add(musicModel);
		// Music goes into the cache's play list, which takes no module or board key, unlike the
		// other media types. The boardId extra is still -10.
		autogenApplication.getAutogenDataCache().getPlayList()
				.setMusicList(musicModelList);

		Intent intent = new Intent(context, MusicDetail1Activity.class);
		intent.putExtra("boardId", -10l);
		intent.putExtra("detailPosition", 0);
		intent.putExtra("autogenModuleModel", moduleModel);

		return intent;
	}

	/**
	 * 视频
	 */
	private Intent getVideoIntent(Context context, SearchModel searchModel) {
		AutogenModuleModel moduleModel = new AutogenModuleModel();
		moduleModel.setModuleId(0);
		moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
		moduleModel.getDisplayDetail().setDetailDisplay(1);
		AutogenApplication autogenApplication = (AutogenApplication) ((Activity) context)
				.getApplication();

		List<VideoModel> videoModelList = new ArrayList<VideoModel>();
		VideoModel videoModel = new VideoModel();
		videoModel.setBoardId(searchModel.getBoardId());
		// The search hit's topic id becomes the video id.
		videoModel.setVideoId(searchModel.getTopicId());
		videoModel.setVideoName(searchModel.getTitle());
		videoModelList.add(videoModel);
		// Keyed by module 0 and board -10, like the gallery and info entries.
		autogenApplication.getAutogenDataCache().setVideoList(
				moduleModel.getModuleId(), -10l, videoModelList);

		Intent intent = new Intent(context, VideoDetail1Activity.class);
		intent.putExtra("boardId", -10l);
		intent.putExtra("detailPosition", 0);
		intent.putExtra("autogenModuleModel", moduleModel);

		return intent;
	}

	/**
	 * 百科
	 */
	private Intent getEncyclIntent(Context context, SearchModel searchModel) {
		// Always returns null, so encyclopedia results start nothing in onSearchItemClick.
		return null;
	}

	private Intent getEBusinessIntent(Context context, SearchModel searchModel) {
		// Nothing is cached here. The goods model is passed to the detail screen directly as an
		// intent extra.
		GoodsModel goodsModel = new GoodsModel();
		goodsModel.setNumIid(searchModel.getNumIid());
		goodsModel.setBoardId(searchModel.getBoardId());
		goodsModel.setTopicId(searchModel.getTopicId());
		goodsModel.setClickUrl(searchModel.getClickUrl());
		goodsModel.setTitle(searchModel.getTitle());
		goodsModel.setFavor(searchModel.isFavor());
		goodsModel.setPicPath(searchModel.getBaseUrl()
				+ searchModel.getPicPath());
		// The flag is always set to true for goods opened from search.
		goodsModel.setQureyDetail(true);
		Intent intent = new Intent(context, EBusinessDetailActivity.class);
		intent.putExtra("goodsModel", goodsModel);

		return intent;
	}

	@Override
	public void onPersonalClick(Context context) {

		MCLogUtil.i(TAG, "onPersonalClick");
		// The profile opens only when the interceptor returns true. It is called with no resource
		// or target, unlike the dialog variant used for app tiles.
		if (LoginInterceptor.doInterceptor(context, null, null)) {
			Intent intent = new Intent(context, UserHomeFragmentActivity.class);
			// A new UserServiceImpl is built to read the logged-in id at launch time.
			intent.putExtra("userId",
					new UserServiceImpl(context).getLoginUserId());
			context.startActivity(intent);
		}
	}

	@Override
	public void onSetClick(Context context) {

		// Settings open without a login check, unlike the personal page.
		MCLogUtil.i(TAG, "onSetClick");
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onAboutClick(Context context) {

		// The about screen needs no login check.
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

}
