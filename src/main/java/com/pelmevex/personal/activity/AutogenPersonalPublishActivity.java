/*
 * Shows what a user has published, with a forum tab and a gallery tab on the base tabbed screen.
 * The forum tab needs a forum module. The gallery tab also needs isHasGallery to find a board with
 * permission 1 among the gallery modules' boards. sendParams hands the topic list the user and
 * topic type 2, and the gallery list a module model with board id -13L. showTab hides the strip
 * and retitles the screen when only one kind is configured.
 */
package com.pelmevex.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabWidget;

import com.pelmevex.android.base.model.AutogenBoardModel;
import com.pelmevex.android.base.model.AutogenDisplayDetailModel;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.gallery.activity.fragment.GalleryList1Fragment;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.topic.list.activity.fragment.TopicList1Fragment;
import com.brasanix.forum.android.model.BoardModel;

import java.util.ArrayList;
import java.util.Map;

public class AutogenPersonalPublishActivity extends BasePersonalActivity implements MCConstant{
	/**
	 * Whose posts are listed; 0 and null when the intent lacks the extras.
	 */
	private long userId = 0;
	private String forumPublish;
	private String galleryPublish;
	
	private Class<?> forumTab = null;
	private Class<?> galleryTab = null;
	private String userNickname;
	
	
	@Override
	protected void initData() {
		super.initData();
		userId = getIntent().getLongExtra("userId", 0);
		userNickname = getIntent().getStringExtra("nickname");
		
		forumTab = TopicList1Fragment.class;
		galleryTab = GalleryList1Fragment.class;
		
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		forumPublish = getResources().getString(mcResource.getStringId("mc_forum_publish_forum"));
		galleryPublish = getResources().getString(mcResource.getStringId("mc_forum_publish_gallery"));
		
		// isHasGallery only runs when isGallery is true, which is exactly when galleryModuleIdList
		// has been created.
		if(isForum){
			subList.add(forumPublish);
			addTab(forumPublish, forumTab);
		}
		if(isGallery && isHasGallery()){
			subList.add(galleryPublish);
			addTab(galleryPublish, galleryTab);
		}
		
		// With neither module type configured, both the tab strip and the sub-nav are hidden.
		if(isForum || isGallery){
			initSubNavView(subList);
		} else {
			tabWidget.setVisibility(View.GONE);
			subNavView.setVisibility(View.GONE);
		} 
	}
	
	
	
	@Override
	protected void setTitleText() {
		titleText.setText(getResources().getString(mcResource.getStringId("mc_forum_personal_publish")));
	}

	@Override
	protected void sendParams(Fragment fragment) {
		if(fragment instanceof TopicList1Fragment){
			TopicList1Fragment userFavoriteTopicFragment = (TopicList1Fragment) fragment;
			Bundle bundle = new Bundle();
			bundle.putLong("userId", userId);
			bundle.putString("nickname", userNickname);
			// topicType 2 here against 4 on the favorites screen; the gallery branch uses board id
			// -13L where favorites uses -12L.
			bundle.putInt("topicType", 2);
			userFavoriteTopicFragment.setArguments(bundle);
		}else if(fragment instanceof GalleryList1Fragment){
			GalleryList1Fragment galleryListFragment = (GalleryList1Fragment) fragment;
			AutogenModuleModel moduleModel = new AutogenModuleModel();
			moduleModel.setModuleId(0);
			moduleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			moduleModel.getDisplayDetail().setDetailDisplay(1);
			moduleModel.setModuleType(2);
			BoardModel boardModel = new BoardModel();
			boardModel.setBoardId(-13L);
			Bundle bundle = new Bundle();
			bundle.putSerializable("boardModel", boardModel);
			bundle.putSerializable("configModel", moduleModel);
			bundle.putLong("user_id", userId);
			galleryListFragment.setArguments(bundle);
		}
	}

	/**
	 * The base createTabView calls this once per added tab. That happens after the base initViews
	 * has run setTitleText, so the titles set here replace the generic one. With a single kind the
	 * strip is hidden and the title names that kind.
	 */
	@Override
	protected void showTab(TabWidget tabWidget) {
		super.showTab(tabWidget);
		if(isGallery && !isForum){
			tabWidget.setVisibility(View.GONE);
			titleText.setText(getResources().getString(mcResource.getStringId("mc_forum_publish_gallery")));
		} else if(!isGallery && isForum) {
			tabWidget.setVisibility(View.GONE);
			titleText.setText(getResources().getString(mcResource.getStringId("mc_forum_publish_forum")));
		} else if(!isGallery && !isForum) {
			tabWidget.setVisibility(View.GONE);
		}
	}
	
	/** Whether any board of the gallery modules grants permission (value 1). */
	private boolean isHasGallery() {
		AutogenBoardModel autogenBoardModel = application.getBoardModel();
		Map<String, ArrayList<BoardModel>> boardMaps = autogenBoardModel.getBoardMaps();
		
		boolean isHasGallery = false;
		// The scan covers every board of every gallery module, and the result can only go from
		// false to true.
		int len = galleryModuleIdList.size();
		for (int i = 0; i < len; i++) {
			// A module key with no entry in the board map is skipped.
			ArrayList<BoardModel> boardList = boardMaps.get(galleryModuleIdList.get(i));
			if(boardList != null){
				int size = boardList.size();
				for (int j = 0; j < size; j++) {
					BoardModel boardModel = boardList.get(j);
					if(boardModel.getPermission() == 1){
						isHasGallery = true;
					}
				}
			}
		}
		return isHasGallery;
	}

}
