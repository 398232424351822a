/*
 * Sends a reply to a forum topic from the shared publish screen and returns to the caller once the
 * reply succeeds. initData reads the board, topic and target from the launching Intent. The
 * publish button path then runs publicTopic for validation and permission checks, and either
 * uploads audio first or goes straight to uploadAudioSucc. uploadAudioSucc builds the reply JSON
 * and starts ReplyAsyncTask, whose result decides between finishing with RESULT_OK and keeping the
 * text as a draft. A static delegate, shared by every instance, is notified on success.
 */
package com.brasanix.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.delegate.ReplyRetrunDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.TopicDraftModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 回复一个帖子
 */
public class ReplyTopicActivity extends BasePublishWithSelectBoardActivity implements
        MCConstant {

	private PostsService postsService;

	private long boardId;
	private String boardName;
	private long topicId;
	/**
	 * Stays -1 when the Intent lacks the extra; it is passed unchanged as the fifth task parameter
	 * to replyTopic.
	 */
	private long toReplyId = -1;
	private long pageFrom;
	private ReplyAsyncTask replyAsyncTask;
	private boolean isQuoteTopic = true;

	/**
	 * Static, so one registered delegate is seen by every instance until replaced through
	 * setReplyRetrunDelegate.
	 */
	private static ReplyRetrunDelegate replyRetrunDelegate;

	/**
	 * Set once a failed reply has been saved as a draft, so exitCheckChanged reports no unsaved
	 * changes and leaving skips the exit check.
	 */
	private boolean isClosed = false;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			boardId = intent.getLongExtra("boardId", 0);
			boardName = intent.getStringExtra("boardName");
			topicId = intent.getLongExtra("topicId", 0);
			toReplyId = intent.getLongExtra("toReplyId", -1);
			pageFrom = intent.getLongExtra("pageFrom", 0);
			isQuoteTopic = intent.getBooleanExtra("isQuoteTopic", true);
			postsUserList = (ArrayList<UserInfoModel>) intent
					.getSerializableExtra("postsUserList");
			// The users carried over from the post are added to userInfoModels so they are
			// available as mention candidates.
			if (postsUserList != null)
				userInfoModels.addAll(postsUserList);
		}

		// Draft slot 3 is used for replies, and the same number is put into the audio temp file
		// name template.
		draftId = 3;
		audioTempFileName = audioTempFileName.replace("{0}", "3");
		postsService = new PostsServiceImpl(this);
	}

	@Override
	protected void initViews() {
		// The layout is set before the inherited setup runs; the reply screen then hides the
		// visibility selector and the top box.
		setContentView(resource.getLayoutId("mc_forum_publish_topic_activity"));
		super.initViews();
		setVisible.setVisibility(View.GONE);
		titleLabelText.setText(resource
				.getStringId("mc_forum_warn_photo_reply_topic"));
		publicTopBox.setVisibility(View.GONE);

	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
	}

	@Override
	protected boolean publicTopic() {
		super.publicTopic();
		boolean publish = true;
		String content = contentEdit.getText().toString();
		// An empty text is allowed only with audio; the length check rejects 7001 characters but
		// accepts 7000.
		if (StringUtil.isEmpty(content) && !hasAudio) {
			publish = false;
			warnMessageById("mc_forum_publish_min_length_error");
		} else if (!StringUtil.isEmpty(content) && content.length() > 7000) {
			publish = false;
			warnMessageById("mc_forum_publish_max_length_error");
		} else {
			canPublishTopic = true;
			if (permService.getPermission("reply", boardId)) {
				// If location is not yet resolved, publishing is refused without a warning
				// message.
				if (locationComplete) {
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
					publish = false;
				}

			} else {
				publish = false;
				warnMessageByStr(resource.getString("mc_forum_permission_cannot_reply_topic"));
			}
		}

		return publish;
	}

	@Override
	protected void uploadAudioSucc() {
		super.uploadAudioSucc();
		String content = contentEdit.getText().toString();
		String contentStr = null;

		contentStr = postsService.createPublishTopicJson(content.trim(), "\u00df",
				"\u00e1", mentionedFriends, audioPath, audioDuration);

		if (postsService.isContainsPic(content.trim(), "\u00df", "\u00e1",
				audioPath, audioDuration)) {
			if (permService.getPermission("upload", boardId)) {
				// Any earlier reply task is cancelled so only one request is in flight.
				if (replyAsyncTask != null) {
					replyAsyncTask.cancel(true);
				}
				replyAsyncTask = new ReplyAsyncTask();
				// The order of these strings must match the indices read in doInBackground: board,
				// topic, content, empty title, reply target, quote flag, page, visibility.
				replyAsyncTask.execute("" + boardId, "" + topicId, contentStr,
						"", "" + toReplyId, Boolean.toString(isQuoteTopic),
						"" + pageFrom, "" + selectVisibleId);
			} else {
				warnMessageByStr(resource.getString("mc_forum_permission_cannot_upload_pic"));
			}
		} else {
			if (replyAsyncTask != null) {
				replyAsyncTask.cancel(true);
			}
			replyAsyncTask = new ReplyAsyncTask();
			replyAsyncTask.execute("" + boardId, "" + topicId, contentStr, "",
					"" + toReplyId, Boolean.toString(isQuoteTopic),
					"" + pageFrom, "" + selectVisibleId);
		}
	}

	@Override
	protected boolean exitCheckChanged() {
		if (isClosed) {
			return false;
		}
		return super.exitCheckChanged();
	}

	/**
	 * Runs the reply request off the UI thread, with the publish button disabled and a progress
	 * dialog shown while it is pending.
	 */
	class ReplyAsyncTask extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			InputMethodManager immTitleEdit = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			immTitleEdit.hideSoftInputFromWindow(
					contentEdit.getWindowToken(), 0);
			try {
				// A failure to show the dialog is ignored so the publishing state below is still
				// set.
				showProgressDialog("mc_forum_warn_reply", this);
			} catch (Exception e) {
			}
			publishIng = true;
			publishBtn.setEnabled(false);
		};

		@Override
		protected String doInBackground(String... params) {
			long boardId = Long.parseLong(params[0]);
			long topicId = Long.parseLong(params[1]);
			String rContent = params[2];
			String rTitle = params[3];
			long toReplyId = Long.parseLong(params[4]);
			// The Boolean constructor yields true only for the text "true" in any case, which
			// Boolean.toString in the caller produces.
			boolean isQuote = new Boolean(params[5]);
			long pageFrom = Long.parseLong(params[6]);
			int selectVisibleId = Integer.parseInt(params[7]);
			return postsService.replyTopic(boardId, topicId, rContent, rTitle,
					toReplyId, isQuote, pageFrom, longitude, latitude, locationStr,
					requireLocation, selectVisibleId);
		}

		@Override
		protected void onPostExecute(String result) {
			publishBtn.setEnabled(true);
			publishIng = false;
			try {
				hideProgressDialog();
			} catch (Exception e) {
			}

			// A null result means success. A non-empty string is an error code that is shown and
			// keeps the text as a draft. An empty string only re-enables the button.
			if (result != null) {
				if (!result.equals("")) {
					String errorMsg = MCForumErrorUtil.convertErrorCode(
							ReplyTopicActivity.this, result)
							+ "\n"
							+ getString(resource
									.getStringId("mc_forum_warn_publish_fail"));
					warnMessageByStr(errorMsg);

					saveAsDraft(draftId, new TopicDraftModel());
					isClosed = true;
				}
			} else {
				// The getter returns the same static field that is used on the next line.
				if (getReplyRetrunDelegate() != null) {
					replyRetrunDelegate.replyReturn();
				}
				warnMessageById("mc_forum_reply_succ");
				deleteDraft(draftId);
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	public static ReplyRetrunDelegate getReplyRetrunDelegate() {
		return replyRetrunDelegate;
	}

	public static void setReplyRetrunDelegate(
			ReplyRetrunDelegate replyRetrunDelegate) {
		ReplyTopicActivity.replyRetrunDelegate = replyRetrunDelegate;
	}

	/**
	 * A reply keeps no extra fields in its draft, so the model is returned as given.
	 */
	@Override
	protected TopicDraftModel saveOtherDataToDraft(TopicDraftModel tpd) {
		return tpd;
	}

	@Override
	protected void restoreOtherViewFromDraft(TopicDraftModel tpd) {
	}

	@Override
	protected void updateBoardList(List<BoardModel> boardModelList) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending reply when the screen is destroyed, so the completion handler is not
		// run against it.
		if (replyAsyncTask != null) {
			replyAsyncTask.cancel(true);
		}
	}
}
