/*
 * Form for banning a user, built on a base fragment that supplies the inputs and the board
 * selection. The arguments fix the ban type, the acting user, the target user, the board, and an
 * optional topic or reply. On submit the fragment checks the reason, the time and the boards, then
 * shows a confirm dialog. Confirming starts BannedShieldedAsyncTask, and its delegate marks the
 * topic or reply as banned or not. The activity finishes without waiting for the result.
 */
package com.brasanix.base.person.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.task.BannedShieldedAsyncTask;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserBoardInfoModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserManageService;
import com.brasanix.forum.android.service.impl.UserManageServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.Date;
import java.util.List;

public class UserBannedFragment extends BaseBannedShieldedDetails1Fragment {

	private long bannedUserId;

	private String bannedTimeStr;

	private String bannedReasonStr;

	private TopicModel topicModel;

	private ReplyModel replyModel;

	private int type;

	private UserManageService userManageService;

	private Date bannedDate;

	private BannedShieldedAsyncTask bannedShieldedAsyncTask;

	private String reason;

	@Override
	protected void initData() {
		super.initData();
		userManageService = new UserManageServiceImpl(activity);
		Bundle bundle = getArguments();
		type = bundle.getInt("bannedType");
		currentUserId = bundle.getLong("userId");
		bannedUserId = bundle.getLong("bannedUserId");
		// A value of -1 means boards are picked from a list; any other value limits the ban to
		// that one board and hides the board picker.
		boardId = bundle.getLong("boardId", 0);
		topicModel = (TopicModel) bundle.getSerializable("topicModel");
		replyModel = (ReplyModel) bundle.getSerializable("replyModel");

		sureStr = getString(resource
				.getStringId("mc_forum_sure_banned_user_str"));

	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.initViews(inflater, container, savedInstanceState);

		// Type 4 relabels the shared form with ban-specific texts.
		if (type == 4) {
			reasonEdit.setHint(resource
					.getString("mc_forum_select_banned_reason_str"));
			selectBoardText.setText(resource
					.getString("mc_forum_select_banned_board_str"));
			boardTitleText.setText(resource
					.getString("mc_forum_banned_board_str"));
			timeBtn.setText(resource.getString("mc_forum_banned_time"));
			detailDescriptionEdit.setHint(resource
					.getString("mc_forum_banned_tip_detail_content_str"));
		}

		if (boardId == -1) {
			boardBox.setVisibility(View.VISIBLE);
			boardTitleText.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			boardDetailText.setVisibility(View.VISIBLE);
		} else {
			boardBox.setVisibility(View.GONE);
			boardTitleText.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			boardDetailText.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bannedTimeStr = timeText.getText().toString().trim();
				bannedReasonStr = reasonEdit.getText().toString().trim();
				// For the reason "Spam" and the detail "ads", the result is "[Spam]ads".
				reason = "[" + bannedReasonStr + "]"
						+ detailDescriptionEdit.getText().toString().trim();
				// A null date means no valid time was chosen, and submission is refused.
				bannedDate = convertDate(bannedTimeStr);
				if (StringUtil.isEmpty(bannedReasonStr)) {
					warnMessageByStr(resource
							.getString("mc_forum_select_banned_reason_str"));
				} else if (bannedDate == null) {
					warnMessageByStr(resource
							.getString("mc_forum_select_banned_time_str"));
				} else if (selectBoardList.size() <= 0 && boardId == -1) {
					warnMessageByStr(resource
							.getString("mc_forum_banned_not_board"));
				} else {
					post();
				}

			}
		});

	}

	/**
	 * Preselects each board the user is already banned in: every board matching a banned entry is
	 * selected and counted. If the count equals the number of entries, board 0 is selected too.
	 * For example, two entries, both banned and both found, give a count of 2, so the first board
	 * is also selected.
	 */
	@Override
	public List<BoardModel> getBoardInfo(UserInfoModel userInfoModel,
			List<BoardModel> boardList) {
		if (userInfoModel == null || boardList == null || boardList.size() <= 0) {
			return boardList;
		}

		int count = 0;
		List<UserBoardInfoModel> userBoardInfoList = userInfoModel
				.getUserBoardInfoList();
		if (userBoardInfoList != null && userBoardInfoList.size() > 0) {
			for (int i = 0; i < userBoardInfoList.size(); i++) {
				if (userBoardInfoList.get(i).getIsBanned() == 1) {
					for (int j = 0; j < boardList.size(); j++) {
						if (boardList.get(j).getBoardId() == userBoardInfoList
								.get(i).getBoardId()) {
							boardList.get(j).setSelected(true);
							count++;
						}
					}
				}
			}
			if (count == userBoardInfoList.size()) {
				boardList.get(0).setSelected(true);
			}
		}
		return boardList;
	}

	@Override
	public UserInfoModel getUserInfoModel() {
		// Loads the per-board info of the user being banned, not of the current user.
		return userService.getUserBoardInfoList(bannedUserId);
	}

	private void post() {
		new AlertDialog.Builder(activity)
				.setTitle(sureStr)
				.setNegativeButton(
						resource.getString("mc_forum_dialog_cancel"), null)
				.setPositiveButton(
						resource.getString("mc_forum_dialog_confirm"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The multi-board form passes selectBoardList with the activity.
								// The single-board form passes only boardId, with the application
								// context.
								if (boardId == -1) {
									bannedShieldedAsyncTask = new BannedShieldedAsyncTask(
											activity,
											userManageService,
											type,
											currentUserId,
											bannedUserId,
											boardId,
											selectBoardList,
											bannedDate, reason);
								} else {
									bannedShieldedAsyncTask = new BannedShieldedAsyncTask(
											activity.getApplicationContext(),
											userManageService, type,
											currentUserId, bannedUserId,
											boardId, bannedDate, reason);
								}

								bannedShieldedAsyncTask
										.setTaskExecuteDelegate(new TaskExecuteDelegate() {

											@Override
											public void onPreExecute() {
											}

											// Topic takes precedence over reply, and only the
											// model passed in the arguments is updated.
											@Override
											public void executeSuccess() {
												if (topicModel != null) {
													topicModel
															.setBannedUser(true);
												} else if (replyModel != null) {
													replyModel
															.setBannedUser(true);
												}
											}

											@Override
											public void executeFail() {
												if (topicModel != null) {
													topicModel
															.setBannedUser(false);
												} else if (replyModel != null) {
													replyModel
															.setBannedUser(false);
												}
											}
										});
								bannedShieldedAsyncTask.execute();
								// Finishes right after execute, so the task's result arrives after
								// the screen has closed.
								activity.finish();
							}

						}).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels only when the activity is not finishing, so a task started just before finish()
		// keeps running.
		if (bannedShieldedAsyncTask != null && !activity.isFinishing())
			bannedShieldedAsyncTask.cancel(true);
	}
}
