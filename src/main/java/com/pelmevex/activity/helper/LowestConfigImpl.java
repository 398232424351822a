/*
 * Supplies the LowestConfig hooks: access credentials, forum and user ids read from the
 * SharedPreferencesDB captured at construction, a BDLocation rebuilt from the user's stored
 * location, and click handlers that start activities. Search results are routed by their type
 * number to builders that copy SearchModel fields into a one-item list, store that list in the
 * AutogenApplication data cache, and return an intent pointing at position 0 of it; the switch
 * then starts the intent. Several handlers cast the given Context to Activity, so they need an
 * activity context. Plaza app clicks match module names against localized strings and may pass a
 * login check first.
 */
package com.pelmevex.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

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
import com.baidu.location.BDLocation;
import com.brasanix.base.activity.AboutActivity;
import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.SettingActivity;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.person.activity.UserFragmentActivity;
import com.brasanix.base.plaza.activity.helper.PlazaConfig;
import com.pelmevex.personal.activity.AutogenUserHomeFragmentActivity;
import com.brasanix.base.person.activity.UserTopicFragmentActivity;
import com.brasanix.forum.android.db.LocationDBUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.LocationModel;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.game.activity.GameCenterActivity;
import com.brasanix.lowest.base.config.LowestConfig;
import com.brasanix.lowest.module.game.model.WebGameModel;
import com.brasanix.lowest.module.plaza.model.PlazaAppModel;
import com.brasanix.lowest.module.plaza.model.SearchModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LowestConfigImpl extends LowestConfig implements IntentConstant,
		FinalConstant {

	/**
	 * Holds the application context rather than the one passed in, so later lookups such as the
	 * location database do not depend on the caller's lifetime.
	 */
	private Context context;

	public LowestConfigImpl(Context context) {
		this.context = context.getApplicationContext();
		sharedDB = SharedPreferencesDB.getInstance(context
				.getApplicationContext());
	}
	
	/**
	 * Field initializers run before the constructor body whatever their position in the class, so
	 * this null is assigned first and the constructor's assignment is the one that stays.
	 */
	private SharedPreferencesDB sharedDB = null;

	@Override
	public String getAccessSecret() {
		return sharedDB.getAccessSecret();
	}

	@Override
	public String getAccessToken() {
		return sharedDB.getAccessToken();
	}

	@Override
	public String getChannelNum() {
		// String concatenation turns the stored channel id into its text form; getForumId below
		// does the same.
		return sharedDB.getChannelId() + "";
	}

	@Override
	public String getForumKey() {
		return sharedDB.getForumKey();
	}

	@Override
	public String getForumId() {
		return sharedDB.getForumId() + "";
	}

	@Override
	public String getSDKVersion() {
		return "10312";
	}

	@Override
	public BDLocation getLocation() {
		// The stored location is looked up by the user id from shared preferences, and only
		// latitude, longitude and address text are copied into a fresh BDLocation; other
		// BDLocation fields keep their defaults.
		LocationModel locationModel = LocationDBUtil.getInstance(context)
				.getLocationInfo(sharedDB.getUserId());
		BDLocation bdLocation = new BDLocation();
		bdLocation.setLatitude(locationModel.getLatitude());
		bdLocation.setLongitude(locationModel.getLongitude());
		bdLocation.setAddrStr(locationModel.getAddrStr());
		return bdLocation;
	}

	@Override
	public long getUserId() {
		return sharedDB.getUserId();
	}

	/**
	 * The context argument is not used; the id always comes from the preferences store captured at
	 * construction.
	 */
	@Override
	public long getUserId(Context context) {
		return sharedDB.getUserId();
	}

	@Override
	public void onAboutClick(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onAppItemClick(Context context, PlazaAppModel paAppModel) {

		if (paAppModel.getModelAction() == 5) {// 原生应用打开
			// Only native category 1 is handled here; any other category under this action starts
			// nothing.
			if (paAppModel.getNativeCat() == 1) {
				Intent i = new Intent(context, GameCenterActivity.class);
				context.startActivity(i);
			}
		} else if (paAppModel.getModelName().equals(
				MCResource.getInstance(context).getString(
						"mc_forum_surround_topic"))) {
			// Module names are compared with text from MCResource, so matching follows the current
			// resource strings; a name matching none of the three keys starts nothing.
			Intent intent = new Intent(context, UserTopicFragmentActivity.class);
			intent.putExtra("topicType", 1);
			context.startActivity(intent);

		} else if (paAppModel.getModelName().equals(
				MCResource.getInstance(context).getString(
						"mc_forum_surround_user"))) {

			// The same userType value goes to the login interceptor, together with the target
			// class, and into the intent that is started only when the interceptor returns true.
			HashMap<String, Serializable> param2 = new HashMap<String, Serializable>();
			param2.put("userType", 1);
			if (LoginInterceptor.doInterceptorByDialog(context,
					MCResource.getInstance(context),
					UserFragmentActivity.class, param2)) {
				Intent intent = new Intent(context, UserFragmentActivity.class);
				intent.putExtra("userType", 1);
				context.startActivity(intent);
			}

		} else if (paAppModel.getModelName().equals(
				MCResource.getInstance(context).getString(
						"mc_forum_recommend_users"))) {

			HashMap<String, Serializable> param1 = new HashMap<String, Serializable>();
			param1.put("userType", 2);
			if (LoginInterceptor.doInterceptorByDialog(context,
					MCResource.getInstance(context),
					UserFragmentActivity.class, param1)) {
				Intent intent = new Intent(context, UserFragmentActivity.class);
				intent.putExtra("userType", 2);
				context.startActivity(intent);
			}

		}

	}

	@Override
	public void onPersonalClick(Context context) {
		// The personal page opens only when the login check passes, and its userId extra comes
		// from UserServiceImpl rather than from the preferences store.
		if (LoginInterceptor.doInterceptor(context, null, null)) {
			Intent intent = new Intent(context, AutogenUserHomeFragmentActivity.class);
			intent.putExtra("userId",
					(new UserServiceImpl(context).getLoginUserId()));
			context.startActivity(intent);
		}
	}

	/**
	 * Created on the first intercepted back press and reused afterwards, so it stays bound to the
	 * activity it was first built with.
	 */
	private ActivityObserver activityObserver;

	@Override
	public boolean onPlazaBackPressed(Context context) {
		boolean isInterceptBack = false;
		// Back is offered to the activity observable only when the application controls back and
		// no popup activity is active; otherwise the method returns false and the press is not
		// intercepted.
		if (AutogenApplication.getInstance().isControlBack()
				&& !AutogenApplication.getInstance().isPopupActivity()) {
			// The context must be an Activity here, or the cast fails.
			Activity activity = (Activity) context;
			if (activityObserver == null)
				activityObserver = new ActivityObserver(activity);
			isInterceptBack = ((AutogenApplication) activity.getApplication())
					.getActivityObservable().notifyActivityDestory(
							activityObserver);
		}
		return isInterceptBack;

	}

	/**
	 * These are constant variables (final, initialized with constants), which is what lets them
	 * serve as case labels in the switch below.
	 */
	private final int SEARCH_FORUM = 1;
	private final int SEARCH_GALLERY = 2;
	private final int SEARCH_INFO = 3;
	private final int SEARCH_MUSIC = 4;
	private final int SEARCH_VIDEO = 5;
	private final int SEARCH_ENCYCL = 7;
	private final int SEARCH_EBUSINESS = 16;

	@Override
	public void onSearchItemClick(Context context, SearchModel searchModel) {
		Intent intent = null;
		// Type numbers without a case here, such as 6 or 8, leave intent null, and the forum case
		// hands the result to PlazaConfig without setting it, so in both situations nothing is
		// started below.
		switch (searchModel.getBaikeType()) {
		case SEARCH_FORUM:
			new PlazaConfig().onSearchItemClick(context, searchModel);
			break;
		case SEARCH_MUSIC:
			intent = getMusicIntent(context, searchModel);
			break;
		case SEARCH_GALLERY:
			intent = getGalleryIntent(context, searchModel);
			break;
		case SEARCH_VIDEO:
			intent = getVideoIntent(context, searchModel);
			break;
		case SEARCH_INFO:
			intent = getInfoIntent(context, searchModel);
			break;
		case SEARCH_EBUSINESS:
			intent = getEBusinessIntent(context, searchModel);
			break;
		case SEARCH_ENCYCL:
			intent = getEncyclIntent(context, searchModel);
			break;
		}
		if (intent != null)
			context.startActivity(intent);
	}

	@Override
	public void onSetClick(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Builds a module with id 0 and detail display 1, writes the result as the only song of the
	 * cached play list, and targets it by detailPosition 0; the context must be an Activity
	 * because the application is reached through it.
	 */
	private Intent getMusicIntent(Context context, SearchModel searchModel) {
		AutogenModuleModel module = new AutogenModuleModel();
		module.setModuleId(0);
		AutogenDisplayDetailModel displayDetail = new AutogenDisplayDetailModel();
		displayDetail.setDetailDisplay(1);
		module.setDisplayDetail(displayDetail);
		AutogenApplication autogenApplication = ((AutogenApplication) ((Activity) context)
				.getApplication());
		List<MusicModel> musicList = new ArrayList<MusicModel>();
		MusicModel musicModel = new MusicModel();
		musicModel.setBoardId(searchModel.getBoardId());
		musicModel.setTopicId(searchModel.getTopicId());
		musicModel.setSong(searchModel.getTitle());
		musicModel.setSinger(searchModel.getSinger());
		// The image address is the base URL followed directly by the picture path, so base "B/"
		// and path "p.jpg" give "B/p.jpg" with no separator added.
		musicModel.setImageUrl(searchModel.getBaseUrl() + searchModel.getPicPath());
		musicList.add(musicModel);
		// This replaces the whole cached play list, so whatever list was playing before is gone
		// after a search click.
		autogenApplication.getAutogenDataCache().getPlayList()
				.setMusicList(musicList);
		Intent intent = new Intent(context, MusicDetail1Activity.class);
		// The detail screen gets boardId -10L and position 0, which index the one-item list just
		// stored.
		intent.putExtra("boardId", -10L);
		intent.putExtra("detailPosition", 0);
		intent.putExtra("autogenModuleModel", module);
		return intent;
	}

	private Intent getGalleryIntent(Context context, SearchModel searchModel) {
		AutogenModuleModel module = new AutogenModuleModel();
		module.setModuleId(0);
		AutogenDisplayDetailModel displayDetail = new AutogenDisplayDetailModel();
		displayDetail.setDetailDisplay(1);
		module.setDisplayDetail(displayDetail);
		AutogenApplication autogenApplication = ((AutogenApplication) ((Activity) context)
				.getApplication());
		List<GalleryModel> galleryList = new ArrayList<GalleryModel>();
		GalleryModel galleryModel = new GalleryModel();
		galleryModel.setBoardId(searchModel.getBoardId());
		galleryModel.setTopicId(searchModel.getTopicId());
		galleryModel.setUrl(searchModel.getBaseUrl() + searchModel.getPicPath());
		galleryModel.setRatio(searchModel.getRatio());
		galleryModel.setTitle(searchModel.getTitle());
		galleryList.add(galleryModel);
		// The gallery list is cached under module id 0 and board -10L, the same pair that goes
		// into the intent's module and boardId extras.
		autogenApplication.getAutogenDataCache().setGalleryList(
				module.getModuleId(), -10L, galleryList);
		Intent intent = new Intent(context, GalleryDetail1Activity.class);
		intent.putExtra("boardId", -10L);
		intent.putExtra("detailPosition", 0);
		intent.putExtra("autogenModuleModel", module);
		return intent;
	}

	private Intent getInfoIntent(Context context, SearchModel searchModel) {
		AutogenModuleModel module = new AutogenModuleModel();
		module.setModuleId(0);
		AutogenDisplayDetailModel displayDetail = new AutogenDisplayDetailModel();
		displayDetail.setDetailDisplay(1);
		module.setDisplayDetail(displayDetail);
		AutogenApplication autogenApplication = ((AutogenApplication) ((Activity) context)
				.getApplication());
		List<InfoTopicModel> infoList = new ArrayList<InfoTopicModel>();
		InfoTopicModel infoTopicModel = new InfoTopicModel();
		infoTopicModel.setBoardId(searchModel.getBoardId());
		infoTopicModel.setTopicId(searchModel.getTopicId());
		infoTopicModel.setTitle(searchModel.getTitle());
		infoTopicModel.setContentAbbreviated(searchModel.getSummary());
		// Unlike the music and gallery builders, the base URL and picture path are stored
		// separately here instead of being joined.
		infoTopicModel.setBaseUrl(searchModel.getBaseUrl());
		infoTopicModel.setImageUrl(searchModel.getPicPath());
		infoTopicModel.setSourceType(searchModel.getSourceType());
		infoList.add(infoTopicModel);
		autogenApplication.getAutogenDataCache().setInfoTopicList(
				module.getModuleId(), -10L, infoList);
		Intent intent = new Intent(context, InfoDetail1Activity.class);
		intent.putExtra("boardId", -10L);
		intent.putExtra("detailPosition", 0);
		intent.putExtra("autogenModuleModel", module);
		return intent;
	}

	private Intent getVideoIntent(Context context, SearchModel searchModel) {
		AutogenModuleModel module = new AutogenModuleModel();
		module.setModuleId(0);
		AutogenDisplayDetailModel displayDetail = new AutogenDisplayDetailModel();
		displayDetail.setDetailDisplay(1);
		module.setDisplayDetail(displayDetail);
		AutogenApplication autogenApplication = ((AutogenApplication) ((Activity) context)
				.getApplication());
		List<VideoModel> videoList = new ArrayList<VideoModel>();
		VideoModel videoModel = new VideoModel();
		videoModel.setBoardId(searchModel.getBoardId());
		// The search result's topic id becomes the video id; no image or other video fields are
		// copied.
		videoModel.setVideoId(searchModel.getTopicId());
		videoModel.setVideoName(searchModel.getTitle());
		videoList.add(videoModel);
		autogenApplication.getAutogenDataCache().setVideoList(
				module.getModuleId(), -10L, videoList);
		Intent intent = new Intent(context, VideoDetail1Activity.class);
		intent.putExtra("boardId", -10L);
		intent.putExtra("detailPosition", 0);
		intent.putExtra("autogenModuleModel", module);
		return intent;
	}

	private Intent getEncyclIntent(Context context, SearchModel searchModel) {
		return null;
	}

	/**
	 * Nothing is written to the data cache here; the goods model itself travels in the intent,
	 * with query-detail set to true.
	 */
	private Intent getEBusinessIntent(Context context, SearchModel searchModel) {
		GoodsModel goodsModel = new GoodsModel();
		goodsModel.setNumIid(searchModel.getNumIid());
		goodsModel.setBoardId(searchModel.getBoardId());
		goodsModel.setTopicId(searchModel.getTopicId());
		goodsModel.setClickUrl(searchModel.getClickUrl());
		goodsModel.setTitle(searchModel.getTitle());
		goodsModel.setFavor(searchModel.isFavor());
		goodsModel.setPicPath(searchModel.getBaseUrl() + searchModel.getPicPath());
		goodsModel.setQureyDetail(true);
		Intent intent = new Intent(context, EBusinessDetailActivity.class);
		intent.putExtra("goodsModel", goodsModel);
		return intent;
	}

	@Override
	public void clickScreenShotImg(View imgView, String[] screenShotUrl) {
		// A null array starts nothing; otherwise every URL goes into the preview list and the
		// first one is the image shown initially.
		if (screenShotUrl != null) {
			Intent intent = new Intent(imgView.getContext(),
					ImagePreviewFragmentActivity.class);
			intent.putExtra("richImageList", parseRichModels(screenShotUrl));
			intent.putExtra("imageUrl", screenShotUrl[0]);
			intent.putExtra("image_source_type", 1);
			imgView.getContext().startActivity(intent);
		}
	}

	/**
	 * Wraps each URL in a RichImageModel in array order, so an array of n URLs yields a list of n
	 * models.
	 */
	public ArrayList<RichImageModel> parseRichModels(String[] screenShotUrl) {
		ArrayList<RichImageModel> list = new ArrayList<RichImageModel>();

		for (int i = 0; i < screenShotUrl.length; i++) {
			RichImageModel richImageModel = new RichImageModel();
			richImageModel.setImageUrl(screenShotUrl[i]);
			list.add(richImageModel);
		}
		return list;
	}

	@Override
	public boolean isLogin(View v) {
		// Delegates to the login interceptor using the view's context and returns its result.
		return LoginInterceptor.doInterceptor(v.getContext(), null);
	}

	@Override
	public void shareWebGame(View v, WebGameModel webGameModel) {
		// Sharing runs through the shared AutogenShareHelper instance with the view's context.
		AutogenShareHelper.getInstance().shareGame(v.getContext(), webGameModel);
	}
}
