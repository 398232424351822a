/*
 * Personal "my comments" screen that shows one list tab per enabled content type. initData reads
 * the user id and nickname from the intent and chooses a fragment class for each type. initViews
 * adds a label and tab for each enabled flag, hiding the tab widget or the sub-navigation when
 * there is little to show. sendParams fills each created fragment's arguments according to its
 * class, so every list is scoped to this user.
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

public class AutogenPersonalCommentActivity extends BasePersonalActivity
		implements MCConstant {
	private String infoComment;
	private String galleryComment;
	private String forumComment;
	private String musicComment;
	private String videoComment;
	private String ebusinessFavor;
	private long userId = 0;
	private String userNickname;
	private Class<?> infoTab = null;
	private Class<?> galleryTab = null;
	private Class<?> forumTab = null;
	private Class<?> videoTab = null;
	private Class<?> musicTab = null;
	private Class<?> ebusinessTab = null;
	private int count = 0;

	@Override
	protected void initData() {
		super.initData();
		// Missing extras leave userId at 0 and userNickname null, and both are passed on unchanged
		// to the fragments.
		userId = getIntent().getLongExtra("userId", 0);
		userNickname = getIntent().getStringExtra("nickname");
		infoTab = InfoList1Fragment.class;
		galleryTab = GalleryList1Fragment.class;
		forumTab = TopicList1Fragment.class;
		videoTab = VideoList1Fragment.class;
		musicTab = MusicList1Fragment.class;
		ebusinessTab = EBusinessList1Fragment.class;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Labels are looked up by resource name through mcResource rather than by generated ids.
		infoComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_info"));
		galleryComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_gallery"));
		forumComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_forum"));
		musicComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_music"));
		videoComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_video"));
		ebusinessFavor = getResources().getString(
				mcResource.getStringId("mc_forum_comment_ebusiness"));
		// Tabs and sub-navigation labels are added in a fixed order: info, gallery, music, video,
		// forum, then ebusiness.
		if (isInfo) {
			subList.add(infoComment);
			addTab(infoComment, infoTab);
			count++;
		}
		if (isGallery) {
			subList.add(galleryComment);
			addTab(galleryComment, galleryTab);
			count++;
		}
		if (isMusic) {
			subList.add(musicComment);
			addTab(musicComment, musicTab);
			count++;
		}
		if (isVideo) {
			subList.add(videoComment);
			addTab(videoComment, videoTab);
			count++;
		}
		if (isForum) {
			subList.add(forumComment);
			addTab(forumComment, forumTab);
			count++;
		}
		if (isEbusiness) {
			subList.add(ebusinessFavor);
			addTab(ebusinessFavor, ebusinessTab);
		}
		// Example: when only music is enabled, count is 1 and the tab strip is hidden, leaving a
		// single list.
		if (count <= 1) {
			tabWidget.setVisibility(View.GONE);
		}

		// With no enabled type the sub-navigation is hidden instead of being built from an empty
		// list.
		if (subList.isEmpty()) {
			subNavView.setVisibility(View.GONE);
		} else {
			initSubNavView(subList);
		}
	}

	@Override
	protected void setTitleText() {
		titleText.setText(this.getResources().getString(
				mcResource.getStringId("mc_forum_personal_comment")));
	}

	@Override
	protected void sendParams(Fragment fragment) {

		// The forum list gets the user under the key "userId" along with the nickname. Every other
		// list receives "user_id", a "configModel" and a "boardModel".
		if (fragment instanceof TopicList1Fragment) {
			TopicList1Fragment userFavoriteTopicFragment = (TopicList1Fragment) fragment;
			Bundle b = new Bundle();
			b.putLong("userId", userId);
			b.putString("nickname", userNickname);
			b.putInt("topicType", 3);// 我评论的
			userFavoriteTopicFragment.setArguments(b);
		} else if (fragment instanceof GalleryList1Fragment) {
			GalleryList1Fragment galleryListFragment = (GalleryList1Fragment) fragment;
			AutogenModuleModel autogenModuleModel = new AutogenModuleModel();
			// Each module list gets a config with module id 0, detail display 1 and a per-type
			// module type byte, here 2.
			autogenModuleModel.setModuleId(0);
			autogenModuleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			autogenModuleModel.getDisplayDetail().setDetailDisplay(1);
			autogenModuleModel.setModuleType((byte) 2);
			BoardModel model = new BoardModel();
			// Board id -11 is shared by the info, gallery, music and video lists; the ebusiness
			// list uses -5.
			model.setBoardId(-11);
			Bundle b = new Bundle();
			b.putSerializable("boardModel", model);
			b.putSerializable("configModel", autogenModuleModel);
			b.putLong("user_id", userId);
			galleryListFragment.setArguments(b);
		} else if (fragment instanceof InfoList1Fragment) {
			InfoList1Fragment infoListFragment = (InfoList1Fragment) fragment;
			AutogenModuleModel autogenModuleModel = new AutogenModuleModel();
			autogenModuleModel.setModuleId(0);
			autogenModuleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			autogenModuleModel.getDisplayDetail().setDetailDisplay(1);
			autogenModuleModel.setModuleType((byte) 3);// 资讯模板
			BoardModel model = new BoardModel();
			model.setBoardId(-11);
			Bundle b = new Bundle();
			b.putSerializable("boardModel", model);
			b.putSerializable("configModel", autogenModuleModel);
			b.putLong("user_id", userId);
			infoListFragment.setArguments(b);
		} else if (fragment instanceof MusicList1Fragment) {
			MusicList1Fragment musicListFragment = (MusicList1Fragment) fragment;
			AutogenModuleModel autogenModuleModel = new AutogenModuleModel();
			autogenModuleModel.setModuleId(0);
			autogenModuleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			autogenModuleModel.getDisplayDetail().setDetailDisplay(1);
			autogenModuleModel.setModuleType((byte) 4);// 音乐模板
			BoardModel model = new BoardModel();
			model.setBoardId(-11);
			Bundle b = new Bundle();
			b.putSerializable("boardModel", model);
			b.putSerializable("configModel", autogenModuleModel);
			b.putLong("user_id", userId);
			musicListFragment.setArguments(b);
		} else if (fragment instanceof VideoList1Fragment) {
			VideoList1Fragment videoListFragment = (VideoList1Fragment) fragment;
			AutogenModuleModel autogenModuleModel = new AutogenModuleModel();
			autogenModuleModel.setModuleId(0);
			autogenModuleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			autogenModuleModel.getDisplayDetail().setDetailDisplay(1);
			autogenModuleModel.setModuleType((byte) 5);// 视频模板
			BoardModel model = new BoardModel();
			model.setBoardId(-11);
			Bundle b = new Bundle();
			b.putSerializable("boardModel", model);
			b.putSerializable("configModel", autogenModuleModel);
			b.putLong("user_id", userId);
			videoListFragment.setArguments(b);
		} else if (fragment instanceof EBusinessList1Fragment) {
			EBusinessList1Fragment ebusinessFragment = (EBusinessList1Fragment) fragment;
			AutogenModuleModel autogenModuleModel = new AutogenModuleModel();
			autogenModuleModel.setModuleId(0);
			autogenModuleModel.setDisplayDetail(new AutogenDisplayDetailModel());
			autogenModuleModel.getDisplayDetail().setDetailDisplay(1);
			// Module type 16 pairs with board id -5 below; other types use 3, 4 and 5 with board
			// id -11.
			autogenModuleModel.setModuleType((byte) 16);
			BoardModel model = new BoardModel();
			model.setBoardId(-5);
			Bundle b = new Bundle();
			b.putSerializable("boardModel", model);
			b.putSerializable("configModel", autogenModuleModel);
			b.putLong("user_id", userId);
			// A fragment of any other class gets no arguments from this method.
			ebusinessFragment.setArguments(b);
		}

	}
}
