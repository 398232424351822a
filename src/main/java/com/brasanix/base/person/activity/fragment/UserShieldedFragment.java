/*
 * Collects the details of a shield action against one user, checks them and, after a confirmation
 * dialog, starts a BannedShieldedAsyncTask and closes the activity. initData reads the fragment
 * arguments first. initViews then adapts labels and board visibility from the type and boardId it
 * stored. The submit listener set in initWidgetActions validates input and hands off to post. A
 * boardId of -1 selects the multi-board path, where the user's picked boards are sent; any other
 * value sends that single board, and on task success or failure the passed topic or reply model
 * gets its shielded-user flag set to match.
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
import com.brasanix.forum.android.service.impl.UserManageServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.Date;
import java.util.List;

public class UserShieldedFragment extends BaseBannedShieldedDetails1Fragment {
	
	private static final String TAG =  "UserShieldedFragment";
	
	private long shieldedUserId;
	private String shieldedTimeStr;
	private String shieldedReasonStr;
	private String reason;
	private Date shieldedDate;
	/**
	 * Non-null only inside the confirm handler, from its creation until execute has been called.
	 */
	private BannedShieldedAsyncTask bannedShieldedAsyncTask;
	private TopicModel topicModel;

	private ReplyModel replyModel;
	/**
	 * Shield type from the arguments; value 1 switches the detail labels to shielding wording, and
	 * the value is passed to the task unchanged.
	 */
	private int type;
	
	@Override
	protected void initData() {
        super.initData();
        
        userManageService = new UserManageServiceImpl(activity);
        
        // The arguments must have been set, since getArguments returns null otherwise and the
        // reads below would throw.
        Bundle bundle = getArguments();
        type = bundle.getInt("shieldedType");
        currentUserId = bundle.getLong("userId");
        shieldedUserId = bundle.getLong("shieldedUserId");
        // Read as a long with default 0 and narrowed to int; -1 is the value that later turns on
        // board selection and the multi-board task.
        boardId = (int) bundle.getLong("boardId", 0);
        
        // Either model may be absent; the task callbacks update the topic first and fall back to
        // the reply only when there is no topic.
        topicModel = (TopicModel) bundle.getSerializable("topicModel");
        replyModel = (ReplyModel) bundle.getSerializable("replyModel");

		// Used as the title of the confirmation dialog in post.
		sureStr = getString(resource.getStringId("mc_forum_sure_shielded_user_str"));
	}


	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        super.initViews(inflater, container, savedInstanceState);
        
        // Only type 1 relabels; other types keep the texts the base class set.
        if (type == 1) {
            reasonEdit.setHint(getString(resource.getStringId("mc_forum_select_shielded_reason_str")));
            selectBoardText.setText(getString(resource.getStringId("mc_forum_select_shielded_board_str")));
            boardTitleText.setText(getString(resource.getStringId("mc_forum_shielded_board_str")));
            timeBtn.setText(getString(resource.getStringId("mc_forum_shielded_time")));
            detailDescriptionEdit.setHint(getString(resource.getStringId("mc_forum_shielded_tip_detail_content_str")));
        }
        
        // The board picker views show only for boardId -1; with a fixed board they are hidden and
        // the task receives that board instead of a list.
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
                 // The fields are refreshed on every tap, so the confirm handler in post uses the
                 // values from the latest submit.
                 shieldedTimeStr = timeText.getText().toString().trim();
                 shieldedReasonStr = reasonEdit.getText().toString().trim();
                 // A reason of Spam with detail ads gives [Spam]ads; an empty detail still leaves
                 // [Spam].
                 reason = "["+ shieldedReasonStr +"]" + detailDescriptionEdit.getText().toString().trim();
                 shieldedDate = convertDate(shieldedTimeStr);
                 
                 // Checks run in this order and only the first failure is shown: missing reason,
                 // then a null result from convertDate, then, on the multi-board path only, no
                 // selected board.
                 if(StringUtil.isEmpty(shieldedReasonStr)) {
                 	warnMessageByStr(resource.getString("mc_forum_select_shielded_reason_str"));
                 } else if(shieldedDate == null) {
                 	warnMessageByStr(resource.getString("mc_forum_select_shielded_time_str"));
                 } else if(selectBoardList.size() <= 0 && boardId == -1) {
                 	warnMessageByStr(resource.getString("mc_forum_shielded_not_board"));
                 } else {
                 	post();
                 }
                 
             }
         });

	}
	
	

    /**
     * Marks as selected each board in boardList whose id matches an entry of the user's board info
     * flagged isShielded 1, and returns the same list. count adds one per match; if it equals the
     * number of info entries, boardList[0] is selected too. For example, two shielded entries each
     * matching one board give count 2, so the first board is also selected. Null or empty inputs
     * return boardList unchanged.
     */
    @Override
    public List<BoardModel> getBoardInfo(UserInfoModel userInfoModel, List<BoardModel> boardList) {
        if (userInfoModel != null && boardList != null && boardList.size() > 0) {
            int count = 0;
            List<UserBoardInfoModel> userBoardInfoList = userInfoModel.getUserBoardInfoList();
            if (userBoardInfoList != null && userBoardInfoList.size() > 0) {
                for (int i = 0; i < userBoardInfoList.size(); i++) {
                    if (userBoardInfoList.get(i).getIsShielded() == 1) {
                        for (int j = 0; j < boardList.size(); j++) {
                            if (boardList.get(j).getBoardId() == userBoardInfoList.get(i).getBoardId()) {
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
        }
        return boardList;
    }

	/**
	 * Looks up board info for shieldedUserId, the user being acted on, not for currentUserId.
	 */
	@Override
	public UserInfoModel getUserInfoModel() {
		return userService.getUserBoardInfoList(shieldedUserId);
	}
	
    /**
     * Cancel only closes the dialog; Confirm builds and starts the task and then finishes the
     * activity.
     */
    private void post() {
        new AlertDialog.Builder(activity)
            .setTitle(sureStr)
            .setNegativeButton(resource.getString("mc_forum_dialog_cancel"), null)
            .setPositiveButton(resource.getString("mc_forum_dialog_confirm"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	
                	// The multi-board constructor also takes selectBoardList; the single-board one
                	// relies on boardId alone.
                	if (boardId == -1) {
                		bannedShieldedAsyncTask = new BannedShieldedAsyncTask(
                                activity.getApplicationContext(), userManageService, type, currentUserId,
                                shieldedUserId, boardId, selectBoardList, shieldedDate, reason);
                	} else {
                		bannedShieldedAsyncTask = new BannedShieldedAsyncTask(
                                activity.getApplicationContext(), userManageService, type, currentUserId,
                                shieldedUserId, boardId, shieldedDate, reason);
                	}
                	
                	bannedShieldedAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
						
						@Override
						public void executeSuccess() {
							MCLogUtil.e(TAG, "executeSuccess");
							
							// Only one model is updated: topicModel wins when both were passed.
							if(topicModel != null) {
								topicModel.setShieldedUser(true);
								MCLogUtil.e(TAG, "111");
							} else if(replyModel != null) {
								replyModel.setShieldedUser(true);
								MCLogUtil.e(TAG, "222");
								MCLogUtil.e(TAG, "replyModel="+replyModel);
							}								
						}
						
						@Override
						public void executeFail() {
							// A failure sets the same model's flag back to false.
							if(topicModel != null) {
								topicModel.setShieldedUser(false);
							} else if(replyModel != null) {
								replyModel.setShieldedUser(false);
							}									
						}
						
						@Override
						public void onPreExecute() {
						}
					});
                    bannedShieldedAsyncTask.execute();
                    bannedShieldedAsyncTask = null;

                	// The activity closes without waiting, so the delegate callbacks run after
                	// this screen is gone and touch only the passed models and the log.
                	activity.finish();
                }
            }).show();
    }
    
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a task still held here; a submitted task is released so it can complete after the screen closes.
		if (bannedShieldedAsyncTask != null)
			bannedShieldedAsyncTask.cancel(true);
	}

}
