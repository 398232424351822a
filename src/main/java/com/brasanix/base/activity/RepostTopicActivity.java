/*
 * Reposts an existing topic as a new post on a chosen board, based on the ordinary publish screen.
 * initData takes the board and the source TopicModel from the Intent. initViews renders the
 * original content, including a text version of any poll, under a "repost//@nickname:" header, and
 * pre-fills the title. The publish button's listener is replaced: it checks the title, board and
 * post permission, uploads audio if there is any, and then uploadAudioSucc builds the repost JSON
 * and starts the inherited PublishAsyncTask. Images are loaded asynchronously and set on the UI
 * thread through mHandler.
 */
package com.brasanix.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.utils.MCFaceUtil;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.PostsDetail1AudioHolder;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

/**
 * @category 转贴
 */
public class RepostTopicActivity extends PublishTopicActivity {

	private PostsService postsService;
	private String boardName;
	private TextView postsTimeText;
	private TextView boardNameText;
	private TextView nameText;
	private LinearLayout postsRepostBox;
	private LinearLayout postsRepostContentLayout;
	private LayoutInflater inflater;

	/**
	 * Must be present in the Intent: initViews and uploadAudioSucc read it without a null check.
	 */
	private TopicModel topicModel;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			boardName = intent.getStringExtra("boardName");
			boardId = intent.getLongExtra("repostBoardId", 0);
			topicModel = (TopicModel) intent.getSerializableExtra("topicModel");

		}
		// A board name equal to the posts-detail label is cleared, so such a source is treated as
		// having no board name.
		if (boardName != null
				&& boardName.toString().trim()
						.equals(resource.getString("mc_forum_posts_detail").toString().trim()))
			boardName = null;
		// Reposts use draft slot 0.
		draftId = 0;
		postsService = new PostsServiceImpl(this);
	}

	@Override
	protected void initViews() {
		super.initViews();

		inflater = this.getLayoutInflater();

		titleLabelText.setText(resource
				.getStringId("mc_forum_posts_repost"));

		postsRepostBox = (LinearLayout) findViewById(resource
				.getViewId("mc_forum_posts_repost_box"));
		postsRepostContentLayout = (LinearLayout) findViewById(resource
				.getViewId("mc_forum_posts_repost_content_layout"));

		postsRepostBox.setVisibility(View.VISIBLE);
		contentTransparentLayout.setVisibility(View.GONE);

		postsTimeText = (TextView) findViewById(resource
				.getViewId("mc_forum_posts_repost_time"));
		boardNameText = (TextView) findViewById(resource
				.getViewId("mc_forum_posts_repost_board_name"));
		nameText = (TextView) findViewById(resource
				.getViewId("mc_forum_posts_repost_name"));
		nameText.setText(getResources().getString(
				resource.getStringId("mc_forum_posts_repost"))
				+ "//@" + topicModel.getUserNickName() + ":");

		String pollContent = "";
		// Requires the topic to have at least one content item. Only the first item is checked for
		// a poll.
		if (topicModel.getTopicContentList().get(0).getPollTopicModel() != null) {
			List<PollItemModel> pollList = topicModel.getTopicContentList()
					.get(0).getPollTopicModel().getPooList();
			for (int i = 0; i < pollList.size(); i++) {
				PollItemModel itemModel = pollList.get(i);
					// Numbers the options from 1, one per line, so options "A" and "B" give
					// "1.A\n2.B\n".
					pollContent	+= (i + 1)+ "."
						+ itemModel.getPollName()+"\n";

			}
			TopicContentModel pollContentModel = new TopicContentModel();
			pollContentModel.setType(0);
			pollContentModel.setInfor(pollContent);
			// The poll text is appended to the source model's own list as a type-0 text item, so
			// it is rendered after the original content.
			topicModel.getTopicContentList().add(pollContentModel);

		}

		updatePostsDetailView(topicModel.getTopicContentList(),
				postsRepostContentLayout);

		// The board label is shown only with a non-empty name, a positive board id and a name
		// other than the posts-detail label; otherwise it is hidden.
		if (!StringUtil.isEmpty(boardName) && boardId > 0
				&& !boardName.trim().equals(resource.getString("mc_forum_posts_detail")))
			boardNameText.setText(boardName);
		else {
			boardNameText.setVisibility(View.GONE);
		}
		postsTimeText.setText(DateUtil.getFormatTimeByYear(topicModel
				.getCreateDate()));
		// Pre-fills the title as the repost mark followed by the original title.
		titleEdit.setText(getResources().getString(
				resource.getStringId("mc_forum_posts_repost_mark"))
				+ topicModel.getTitle());
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();

		publishBtn.setEnabled(true);
		// Replaces the inherited click handling with repost-specific checks; the button is enabled
		// up front, unlike the reply flow.
		publishBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!checkTitle()) {
					return;
				}

				// A board id of 0 or less means no board is chosen, so the user is asked to select
				// one.
				if (boardId <= 0) {
					Toast.makeText(
									RepostTopicActivity.this,
									getResources()
											.getString(
													resource.getStringId("mc_forum_publish_select_board")),
									Toast.LENGTH_LONG).show();
					return;
				}

				if (permService.getPermission("post", boardId)) {
					if (hasAudio) {
						if (uploadAudioFileAsyncTask != null) {
							uploadAudioFileAsyncTask.cancel(true);
						}
						uploadAudioFileAsyncTask = new UploadAudioFileAsyncTask();
						uploadAudioFileAsyncTask.execute();
					} else {
						uploadAudioSucc();
					}
				} else {
					warnMessageByStr(resource.getString("mc_forum_permission_cannot_post_toipc"));
				}
			}
		});
	}

	/**
	 * Runs when there is no audio, or after the audio upload finishes. The original author is
	 * added to mentionedFriends on every call before the JSON is built, and the current time in
	 * milliseconds is passed along with the repost data.
	 */
	@Override
	protected void uploadAudioSucc() {
		UserInfoModel userModel = new UserInfoModel();
		userModel.setUserId(topicModel.getUserId());
		userModel.setNickname(topicModel.getUserNickName());
		mentionedFriends.add(userModel);
		String content = postsService.createRepostTopicJson(topicModel,
				boardName, System.currentTimeMillis(), boardId,
				getContentEditText().getText().toString(), "\u00df", "\u00e1",
				mentionedFriends, audioPath, audioDuration);

		// Only the user's own text is checked for pictures; if it has any, the board's upload
		// permission is needed as well.
		if (postsService.isContainsPic(getContentEditText().getText()
				.toString(), "\u00df", "\u00e1", audioPath, audioDuration)) {

			if (permService.getPermission("upload", boardId)) {
				// The inherited task is given the board, the title, the JSON and the visibility id
				// in that order.
				new PublishAsyncTask().execute("" + boardId, title, content, ""
						+ selectVisibleId);

			} else {
				warnMessageByStr(resource.getString("mc_forum_permission_cannot_upload_pic"));
			}
		} else {
			new PublishAsyncTask().execute("" + boardId, title, content, ""
					+ selectVisibleId);
		}

	}

	/**
	 * Rebuilds the exit dialog so that confirming runs exitSaveEvent. The cancel button has an
	 * empty handler, so the dialog just closes.
	 */
	@Override
	protected void initExitAlertDialog() {
		// 重新实例化alert
		exitAlertDialog = new AlertDialog.Builder(this).setTitle(resource
				.getStringId("mc_forum_dialog_tip")).setMessage(resource
						.getStringId("mc_forum_warn_photo_title"));
		// 增加确定按钮
		exitAlertDialog.setPositiveButton(
				resource.getStringId("mc_forum_dialog_confirm"), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						exitSaveEvent();
					}
				});
		// 增加取消按钮
		exitAlertDialog.setNegativeButton(
				resource.getStringId("mc_forum_dialog_cancel"), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
	}

	/**
	 * Rebuilds the layout from the content list: type 0 becomes text with face markup, type 1
	 * becomes an image and type 5 becomes an audio row. Any other type adds nothing. A null or
	 * empty list leaves the layout untouched. The same layout is returned.
	 */
	private LinearLayout updatePostsDetailView(
			List<TopicContentModel> topicContentModelList,
			LinearLayout topicContentLayout) {

		if (topicContentModelList != null && topicContentModelList.size() > 0) {

			topicContentLayout.setVisibility(View.VISIBLE);
			topicContentLayout.removeAllViews();

			int size = topicContentModelList.size();
			for (int i = 0; i < size; i++) {
				TopicContentModel topicContent = topicContentModelList.get(i);

				View view = null;
				if (topicContent.getType() == 0) {
					view = inflater.inflate(resource.getLayoutId("mc_forum_reposts_topic_text_item"),
							null);

					TextView topicInfoText = (TextView) view
							.findViewById(resource
									.getViewId("mc_forum_topic_info_text"));
					topicInfoText.setText(topicContent.getInfor());
					MCFaceUtil.setStrToFace(topicInfoText,
							topicContent.getInfor(), this);
				} else if (topicContent.getType() == 1) {

					view = inflater.inflate(resource.getLayoutId("mc_forum_topic1_img_item"),
							null);

					final ImageView topicInfoImg = (ImageView) view
							.findViewById(resource
									.getViewId("mc_forum_topic_info_img"));
					// The full URL is the base URL plus the item's path; an empty path clears the
					// image instead of loading.
					String imageUrl = topicContent.getBaseUrl()
							+ topicContent.getInfor();
					if (!StringUtil.isEmpty(topicContent.getInfor())) {
						updateTopicContentImage(imageUrl, topicInfoImg);
					} else {
						topicInfoImg.setImageDrawable(null);
					}
				} else if (topicContent.getType() == 5) {
					SoundModel soundModel = topicContent.getSoundModel();
					view = getSoundView(soundModel);
				}
				if (view != null) {
					topicContentLayout.addView(view);
				}
			}

			topicContentLayout.setVisibility(View.VISIBLE);
		}

		return topicContentLayout;
	}

	private void updateTopicContentImage(String imgUrl,
			final ImageView imageView) {
		// Images are fetched only when the picture-mode preference is on; otherwise the view is
		// left as inflated.
		if (SharedPreferencesDB.getInstance(this).getPicModeFlag()) {
			// A 320x480 variant of the URL is requested.
			AsyncTaskLoaderImage.getInstance(this).loadAsync(
					AsyncTaskLoaderImage.formatUrl(imgUrl, "320x480"),
					new AsyncTaskLoaderImage.BitmapImageCallback() {
						@Override
						public void onImageLoaded(final Bitmap image, String url) {

							// The callback's thread is not assumed, so the bitmap is set via
							// mHandler; a null bitmap leaves the view unchanged.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (image != null) {
										imageView.setImageBitmap(image);
									}
								}
							});
						}

					});
		}
	}

	/**
	 * Shows only the audio duration with a trailing double quote, so a sound time of 12 reads 12".
	 */
	protected View getSoundView(SoundModel soundModel) {
		View view = inflater.inflate(resource.getLayoutId("mc_forum_topic1_audio_item"),
				null);

		PostsDetail1AudioHolder holder = new PostsDetail1AudioHolder();
		holder.setAudioLayout((LinearLayout) view.findViewById(resource
				.getViewId("mc_forum_audio_layout")));

		holder.setTimeText((TextView) view.findViewById(resource
				.getViewId("mc_forum_topic_time_text")));
		holder.getTimeText().setText(soundModel.getSoundTime() + "\"");

		return view;
	}
}
