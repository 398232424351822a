/*
 * Shows a user's favorites as one tab per enabled content kind. initData reads the user id and
 * nickname from the launching intent and picks a list fragment class per kind. initViews then adds
 * a tab and a sub-nav entry for each kind whose flag the base class set from the module config.
 * Whenever the base adapter fetches a fragment, sendParams gives it arguments. Topic lists get the
 * user id, nickname and topic type 4. The other lists get a module model with a module type and a
 * board id, plus the user id.
 */
package com.pelmevex.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelmevex.activity.ebusiness.activity.fragemnt.EBusinessList1Fragment;
import com.pelmevex.android.base.model.AutogenDisplayDetailModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.gallery.activity.fragment.GalleryList1Fragment;
import com.pelmevex.info.activity.fragment.InfoList1Fragment;
import com.pelmevex.music.activity.fragment.MusicList1Fragment;
import com.pelmevex.video.activity.fragment.VideoList1Fragment;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.topic.list.activity.fragment.TopicList1Fragment;
import com.brasanix.forum.android.model.BoardModel;

public class AutogenPersonalFavorActivity extends BasePersonalActivity implements MCConstant{
	
	/**
	 * Fragment classes for each tab, set in initData and passed to addTab in initViews; the
	 * adapter builds the fragments from them.
	 */
	private Class<?> infoTab = null;
	private Class<?> galleryTab = null;
	private Class<?> forumTab = null;
	private Class<?> videoTab = null;
	private Class<?> musicTab = null;
	private Class<?> ebusinessTab = null;
	/**
	 * Tab labels read from string resources in initViews; each label serves as both the tab id and
	 * the sub-nav entry text.
	 */
	private String infoFavor;
	private String galleryFavor;
	private String forumFavor;
	private String videoFavor;
	private String musicFavor;
	private String ebusinessFavor;
	/**
	 * Whose favorites are listed; userId stays 0 and userNickname null when the intent lacks those
	 * extras.
	 */
	private long userId = 0;
	/**
	 * Raised by the info, gallery, music, video and forum branches below, and checked to decide
	 * whether the tab strip is shown.
	 */
	private int count = 0;
	private String userNickname;
	
	@Override
	protected void initData() {
		// The base initData reads the module config and sets the isInfo to isEbusiness flags that
		// initViews tests, so it must run first.
		super.initData();
		userId = getIntent().getLongExtra("userId", 0);
		userNickname = getIntent().getStringExtra("nickname");
		
		infoTab = InfoList1Fragment.class;
		galleryTab = GalleryList1Fragment.class ;
		forumTab = TopicList1Fragment.class;
		videoTab = VideoList1Fragment.class ;
		musicTab = MusicList1Fragment.class ;
		ebusinessTab = EBusinessList1Fragment.class ;
		
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		infoFavor = getResources().getString(mcResource.getStringId("mc_forum_favor_info"));
		galleryFavor = getResources().getString(mcResource.getStringId("mc_forum_favor_gallery"));
		forumFavor = getResources().getString(mcResource.getStringId("mc_forum_favor_forum"));
		videoFavor = getResources().getString(mcResource.getStringId("mc_forum_favor_video"));
		musicFavor = getResources().getString(mcResource.getStringId("mc_forum_favor_music"));
		ebusinessFavor = getResources().getString(mcResource.getStringId("mc_forum_favor_ebusiness"));
		
		// Each branch adds the same label to subList and as a tab, so sub-nav index i and tab
		// index i name the same page. The sub-nav click handler switches tabs by that index, so
		// both must be added together and in this order.
		if(isInfo){
			subList.add(infoFavor);
			addTab(infoFavor, infoTab);
			count++;
		}
		if(isGallery){
			subList.add(galleryFavor);
			addTab(galleryFavor, galleryTab);
			count++;
		}
		if(isMusic){
			subList.add(musicFavor);
			addTab(musicFavor, musicTab);
			count++;
		}
		if(isVideo){
			subList.add(videoFavor);
			addTab(videoFavor, videoTab);
			count++;
		}
		if(isForum){
			subList.add(forumFavor);
			addTab(forumFavor, forumTab);
			count++;
		}
		if(isEbusiness){
			subList.add(ebusinessFavor);
			addTab(ebusinessFavor, ebusinessTab);
		}
		// With zero or one counted tab the tab strip is hidden; for example, only isForum set
		// gives count 1 and a single page with no strip.
		if(count <= 1){
			tabWidget.setVisibility(View.GONE);
		}
		// With no kind enabled the sub-nav is hidden rather than built from an empty list.
		if(subList.isEmpty()){
			subNavView.setVisibility(View.GONE);
		}else{
			initSubNavView(subList);
		}
	}
	
	@Override
	protected void setTitleText() {
		titleText.setText(getResources().getString(mcResource.getStringId("mc_forum_personal_favor")));
	}

	@Override
	protected void sendParams(Fragment fragment) {
		// Runs from the adapter's getItem on every fetch, so these arguments are rebuilt each
		// time, whether the fragment is new or cached.
		if(fragment instanceof TopicList1Fragment){
			TopicList1Fragment userFavoriteTopicFragment = (TopicList1Fragment) fragment;
			
			Bundle bundle = new Bundle();
			bundle.putLong("userId", userId);
			bundle.putString("nickname", userNickname);
			// Topic lists take the user directly; this screen passes topicType 4, where the
			// publish screen passes 2.
			bundle.putInt("topicType", 4);
			userFavoriteTopicFragment.setArguments(bundle);
		} else if(fragment instanceof GalleryList1Fragment){
			GalleryList1Fragment galleryListFragment = (GalleryList1Fragment) fragment;
			AutogenModuleModel moduleModel = new AutogenModuleModel();
			moduleModel.setModuleId(0);
			moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			moduleModel.getDisplayDetail().setDetailDisplay(1);
			moduleModel.setModuleType(2);
			BoardModel boardModel = new BoardModel();
			boardModel.setBoardId(-12L);
			Bundle bundle = new Bundle();
			bundle.putSerializable("boardModel", boardModel);
			bundle.putSerializable("configModel", moduleModel);
			// These lists take the user under the key user_id, not the userId key the topic list
			// uses.
			bundle.putLong("user_id", userId);
			galleryListFragment.setArguments(bundle);
		} else if (fragment instanceof InfoList1Fragment) {
			InfoList1Fragment infoListFragment = (InfoList1Fragment) fragment;
			AutogenModuleModel moduleModel = new AutogenModuleModel();
			moduleModel.setModuleId(0);
			moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			moduleModel.getDisplayDetail().setDetailDisplay(1);
			moduleModel.setModuleType(3);
			BoardModel boardModel = new BoardModel();
			boardModel.setBoardId(-12L);
			Bundle bundle = new Bundle();
			bundle.putSerializable("boardModel", boardModel);
			bundle.putSerializable("configModel", moduleModel);
			bundle.putLong("user_id", userId);
			infoListFragment.setArguments(bundle);
		}else if (fragment instanceof MusicList1Fragment) {
			MusicList1Fragment musicListFragment = (MusicList1Fragment) fragment;
			AutogenModuleModel moduleModel = new AutogenModuleModel();
			moduleModel.setModuleId(0);
			moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			moduleModel.getDisplayDetail().setDetailDisplay(1);
			moduleModel.setModuleType(4);
			BoardModel boardModel = new BoardModel();
			boardModel.setBoardId(-12L);
			Bundle bundle = new Bundle();
			bundle.putSerializable("boardModel", boardModel);
			bundle.putSerializable("configModel", moduleModel);
			bundle.putLong("user_id", userId);
			musicListFragment.setArguments(bundle);
			
		}else if (fragment instanceof VideoList1Fragment) {
			VideoList1Fragment videoListFragment = (VideoList1Fragment) fragment;
			AutogenModuleModel moduleModel = new AutogenModuleModel();
			moduleModel.setModuleId(0);
			moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			moduleModel.getDisplayDetail().setDetailDisplay(1);
			moduleModel.setModuleType(5);
			BoardModel boardModel = new BoardModel();
			boardModel.setBoardId(-12L);
			Bundle bundle = new Bundle();
			bundle.putSerializable("boardModel", boardModel);
			bundle.putSerializable("configModel", moduleModel);
			bundle.putLong("user_id", userId);
			videoListFragment.setArguments(bundle);
			
		}else if (fragment instanceof EBusinessList1Fragment) {
			EBusinessList1Fragment ebusinessFragment = (EBusinessList1Fragment) fragment;
			AutogenModuleModel moduleModel = new AutogenModuleModel();
			moduleModel.setModuleId(0);
			moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			moduleModel.getDisplayDetail().setDetailDisplay(1);
			moduleModel.setModuleType(16);
			BoardModel boardModel = new BoardModel();
			boardModel.setBoardId(-4L);
			Bundle bundle = new Bundle();
			bundle.putSerializable("boardModel", boardModel);
			bundle.putSerializable("configModel", moduleModel);
			bundle.putLong("user_id", userId);
			ebusinessFragment.setArguments(bundle);
			
		}
	}

}
