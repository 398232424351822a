/*
 * Lets a moderator choose which boards a user moderates. UserBoardListTask loads the user's
 * boards, and grid taps flip each board's isModerator flag in place. SetModeratorTask then sends
 * the selected board ids together with the topic and reply ids from the intent. boardList stays
 * null until a load succeeds, and the save button does nothing while it is null. Both tasks share
 * loadBoardDialog, and the activity closes after any save attempt with
 * MODERATOR_MANAGE_RESULT_CODE as its result.
 */
package com.brasanix.base.person.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.person.activity.adapter.ModeratorBoardAdapter;
import com.brasanix.base.person.activity.fragment.ModeratorManageFragment;
import com.brasanix.forum.android.model.UserBoardInfoModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.ModeratorService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ModeratorServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class ModeratorSettingActivity extends BaseFragmentActivity {
	private Button backBtn;
	private Button saveBtn;
	private GridView gridView;
	
	/**
	 * Set only by a successful UserBoardListTask; grid taps change its entries and getBoardIds
	 * reads them.
	 */
	private List<UserBoardInfoModel> boardList;
	
	private long userId;
	private long topicId;
	private long replyPostsId;
	
	private ModeratorBoardAdapter adapter;
	private ModeratorService moderatorService;
	private UserService userService;
	private ProgressDialog loadBoardDialog;
	
	private SetModeratorTask moderatorTask;
	private UserBoardListTask userBoardListTask;
	
	@Override
	protected void initData() {
		adapter = new ModeratorBoardAdapter(ModeratorSettingActivity.this);
		moderatorService = new ModeratorServiceImpl(ModeratorSettingActivity.this);
		userService = new UserServiceImpl(ModeratorSettingActivity.this);
		Intent intent = getIntent();
		if(intent != null){
			// Each id defaults to 0 when the intent lacks it, and all three are sent unchanged to
			// setModerator.
			userId = intent.getLongExtra("userId", 0);
			topicId = intent.getLongExtra("topicId", 0);
			replyPostsId = intent.getLongExtra("replyPostsId", 0);
		}
	}

	@Override
	protected void initViews() {
		setContentView(resource.getLayoutId("mc_forum_moderator_setting_activity"));
		backBtn = (Button)findViewById(resource.getViewId("mc_forum_back_btn"));
		saveBtn = (Button)findViewById(resource.getViewId("mc_forum_save_btn"));
		gridView = (GridView)findViewById(resource.getViewId("mc_forum_board_view"));
		
		loadBoardDialog = new ProgressDialog(ModeratorSettingActivity.this);
		
		gridView.setAdapter(adapter);
		
		// Any earlier load is cancelled before a new one starts, so only one task fills the
		// adapter.
		if(userBoardListTask != null){
    		userBoardListTask.cancel(true);
    	}
		userBoardListTask = new UserBoardListTask();
		userBoardListTask.execute(userId);
		
	}
	/**
	 * get boardId string (ids of the selected boards, comma separated)
	 */
	private String getBoardIds(){
		// Selected boards are those with isModerator equal to 1. Boards 3 (1), 5 (0) and 8 (1)
		// give "3,8,", and the final comma is cut to leave "3,8". With none selected, an empty
		// string is returned.
		String boardIds = "";
		for(int i = 0; i < boardList.size(); i ++){
			UserBoardInfoModel boardModel = boardList.get(i);
			if(boardModel.getIsModerator() == 1){
				boardIds += boardModel.getBoardId() + ",";
			}
		}
		return boardIds.length() > 0 ? boardIds.substring(0, boardIds.length() - 1) : boardIds;
	}

	@Override
	protected void initWidgetActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ModeratorSettingActivity.this.finish();
			}
		});
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Null means the board load has not finished or has failed, so there is nothing to
				// save.
				if(boardList == null){
					return;
				}
				if(moderatorTask != null){
					moderatorTask.cancel(true);
				}
				moderatorTask = new SetModeratorTask();
				moderatorTask.execute();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the tapped cell's icon is switched, without refreshing the adapter. The
				// flag change on the model is what getBoardIds later reads, and any value other
				// than 0 counts as selected and is reset to 0.
				UserBoardInfoModel boardModel = boardList.get(position);
				ImageView selectImg = (ImageView)view.findViewById(resource.getViewId("mc_forum_select_btn"));
				if(boardModel.getIsModerator() == 0){
					boardModel.setIsModerator(1);
					selectImg.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_h"));
				}else{
					selectImg.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_n"));
					boardModel.setIsModerator(0);
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(userBoardListTask != null){
			userBoardListTask.cancel(true);
		}
		if(moderatorTask != null){
			moderatorTask.cancel(true);
		}
	}

	private class SetModeratorTask extends AsyncTask<Long, Void, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadBoardDialog.setMessage(getResources().getString(resource.getStringId("mc_forum_loading_moderator")));
			loadBoardDialog.show();
		}

		@Override
		protected String doInBackground(Long... params) {
			
			// getBoardIds runs here on the background thread and reads the flags set by grid taps.
			return moderatorService.setModerator(userId,getBoardIds(),
					topicId, replyPostsId);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(loadBoardDialog != null && loadBoardDialog.isShowing()){
				loadBoardDialog.dismiss();
			}
			// A null result means success; any other string is an error code shown through
			// MCForumErrorUtil.
			if(result != null){
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(ModeratorSettingActivity.this, result));
			}else{
				warnMessageByStr(resource.getString("mc_forum_moderator_succ"));
			}
			// The result code is set after a failure as well as after a success, and the activity
			// finishes in both cases.
			ModeratorSettingActivity.this.setResult(ModeratorManageFragment.MODERATOR_MANAGE_RESULT_CODE);
			ModeratorSettingActivity.this.finish();
		}
	}
	
    private class UserBoardListTask extends AsyncTask<Long, Void, UserInfoModel>{
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		loadBoardDialog.setMessage(getResources().getString(resource.getStringId("mc_forum_loading_board")));
    		loadBoardDialog.show();
    	}

    	@Override
    	protected UserInfoModel doInBackground(Long... params) {
			return userService.getUserBoardInfoList(params[0]);
    	}
    	
    	@Override
    	protected void onPostExecute(UserInfoModel result) {
    		super.onPostExecute(result);
    		if(loadBoardDialog != null && loadBoardDialog.isShowing()){
    			loadBoardDialog.dismiss();
    		}
    		// A null result leaves boardList null and shows no message, so saving stays disabled.
    		if(result != null){
    			if(!StringUtil.isEmpty(result.getErrorCode())){
    				warnMessageByStr(MCForumErrorUtil.convertErrorCode(ModeratorSettingActivity.this, result.getErrorCode()));
    			}else{
    				boardList = result.getUserBoardInfoList();
    				adapter.setBoardList(result.getUserBoardInfoList());
    				adapter.notifyDataSetChanged();
    			}
    		}
    	}
    }
}
