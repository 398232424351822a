/*
 * Builds an abstract form fragment for picking a reason, one or more boards and an end time, then
 * turns the chosen time label into a date for subclasses that submit the form. initData must run
 * before initViews, because initViews uses the role number, the board adapter and the time labels
 * that initData creates. Board lists come from local storage, the network, the moderator service
 * or the subclass's getBoardInfo. Every board source feeds boardList, which backs the adapter and
 * the click handler. Selections are tracked both by each BoardModel's selected flag and by
 * selectBoardList, and a board whose id equals TOTAL stands for all boards.
 */
package com.brasanix.base.person.activity.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.wheel.OnWheelChangedListener;
import com.brasanix.base.activity.widget.wheel.OnWheelScrollListener;
import com.brasanix.base.activity.widget.wheel.WheelListAdapter;
import com.brasanix.base.activity.widget.wheel.WheelView;
import com.brasanix.base.board.activity.fragment.adapter.BoardList1Adapter;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.ModeratorService;
import com.brasanix.forum.android.service.UserManageService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.service.impl.ModeratorServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseBannedShieldedDetails1Fragment extends BaseFragment {
	
	protected ListView reasonListview;
	protected ListView boardListView;
	private ArrayAdapter<String> adapter;
	protected EditText reasonEdit;
	protected ImageButton reasonImgBtn;
	protected List<BoardModel> boardList;
	private BoardList1Adapter boardListAdapter;
	protected ImageButton boardImgBtn;
	protected LinearLayout transparentBox;
	protected Button timeBtn;
	protected LinearLayout wheelBox;
	protected Button removeBtn;
	protected EditText detailDescriptionEdit;
	protected Button submitBtn;
	/**
	 * Four reason labels shown in the reason drop-down; tapping one copies its text into
	 * reasonEdit.
	 */
	private String[] content;
	/**
	 * End-time labels in a fixed order; convertDate maps index 0 to 1 day, 1 to 3 days, 2 to 7
	 * days, 3 to 1 month and 4 to 3 months, so reordering breaks that mapping.
	 */
	private String[] endTimeStr;

	/**
	 * Board id reserved for the all-boards entry, so a real board with id 0 would be treated the
	 * same way.
	 */
	protected final long TOTAL = 0;
	
	protected TextView timeText;
	protected TextView boardTitleText;
	protected TextView boardDetailText;
	
	protected TextView selectBoardText;

	protected String sureStr = "";
	
	protected ScrollView scrollView;
	
	protected RelativeLayout boardBox;
	
	/**
	 * Defaults to 0; only a negative value makes initWidgetActions start the user-info load, so
	 * subclasses must set it before then.
	 */
	protected long boardId;
	
	private ProgressDialog loadBoardDialog;
	/**
	 * Boards currently chosen; kept in step with each model's selected flag by the board click
	 * handler.
	 */
	protected List<BoardModel> selectBoardList;
	
	private GetBoardListAsyncTask boardListAsyncTask;
	
	private GetUserInfoModeAsyncTask userInfoModeAsyncTask;
	
	private BoardService boardService;
	
	/**
	 * These flags record which overlay is open so the show methods only act when the state
	 * actually changes.
	 */
	private boolean isShowTopicTypeBox = false;
	private boolean wheelScrolled = false;
	private boolean isShowWheel = false;
	private boolean isShowBoardBox = false;
	
	/**
	 * Replaced in initData by the user service's value; initViews loads boards only for 8 or more,
	 * or exactly 4.
	 */
	private int currentRoleNum = 2;
	
	protected long currentUserId;
	
	protected UserService userService;
	private ModeratorService moderatorService;
	
	protected UserManageService userManageService;
	
	protected void initData() {
		// The array has four entries in this order, and the reason adapter shows them as given.
		content = new String[]{resource.getString("mc_forum_report_adult_content"),
				resource.getString("mc_forum_polity_sensi_content"),
				resource.getString("mc_forum_vulgar_speech"),
				resource.getString("mc_forum_other_reason") };
		
		endTimeStr = new String[] { resource.getString("mc_forum_one_day"),
				resource.getString("mc_forum_three_day"), resource.getString("mc_forum_one_week"),
				resource.getString("mc_forum_one_month"), resource.getString("mc_forum_three_month") };
		
		
		adapter = new ArrayAdapter<String>(activity, resource.getLayoutId("mc_forum_content_item"), content);
		
		userService = new UserServiceImpl(activity);
		moderatorService = new ModeratorServiceImpl(activity);
		
		boardService = new BoardServiceImpl(activity);
		boardList = new ArrayList<BoardModel>();
		selectBoardList = new ArrayList<BoardModel>();
		
		boardListAdapter = new BoardList1Adapter(activity, boardList);
		
		// Read here rather than in initViews because initViews branches on it right after
		// inflating the layout.
		currentRoleNum = userService.getRoleNum();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(resource.getLayoutId("mc_forum_user_base_banned_shielded1_fragment"),
				container, false);
		
		transparentBox = (LinearLayout) view.findViewById(resource.getViewId("mc_forum_transparent_box"));
		reasonListview = (ListView) view.findViewById(resource.getViewId("mc_forum_reason_detail_list"));
		boardListView = (ListView) view.findViewById(resource.getViewId("mc_forum_board_detail_list"));
		reasonEdit = (EditText) view.findViewById(resource.getViewId("mc_forum_reason_edit"));
		selectBoardText = (TextView) view.findViewById(resource.getViewId("mc_forum_board_text"));
		reasonImgBtn = (ImageButton) view.findViewById(resource.getViewId("mc_forum_reason_imgBtn"));
		boardImgBtn = (ImageButton) view.findViewById(resource.getViewId("mc_forum_board_imgBtn"));
		timeBtn = (Button) view.findViewById(resource.getViewId("mc_forum_end_time_btn"));
		wheelBox = (LinearLayout) view.findViewById(resource.getViewId("mc_forum_wheel_box"));
		removeBtn = (Button) view.findViewById(resource.getViewId("mc_forum_remove_btn"));
		detailDescriptionEdit = (EditText) view.findViewById(resource.getViewId("mc_forum_detail_description_edit"));
		submitBtn = (Button) view.findViewById(resource.getViewId("mc_forum_submit_btn"));
		timeText = (TextView)view.findViewById(resource.getViewId("mc_forum_time_text"));
		boardTitleText = (TextView)view.findViewById(resource.getViewId("mc_forum_board_title_text"));
		boardDetailText = (TextView)view.findViewById(resource.getViewId("mc_forum_board_detail_text"));
		boardBox = (RelativeLayout) view.findViewById(resource.getViewId("mc_forum_board_box"));
		scrollView = (ScrollView) view.findViewById(resource.getViewId("mc_forum_scroll_view"));
		
		loadBoardDialog = new ProgressDialog(activity);
		loadBoardDialog.setMessage(getResources().getString(resource.getStringId("mc_forum_loading_board")));
		
		// Roles of 8 or more get the general board list (local first, network as fallback), with
		// the all-boards entry put in front.
		if(currentRoleNum>=8) {
			showBoardListBoxEvent();
			// If adding to the list fails, the list is rebuilt holding only the all-boards entry,
			// so the picker still has one choice.
			try {
				if(boardList!=null) {
					boardList.add(0, createTotalAnnounce());
				}
			} catch (Exception e) {
				boardList = new ArrayList<BoardModel>();
				boardList.add(0, createTotalAnnounce());
			}
			boardListAdapter.setBoardList(boardList);
		} else if(currentRoleNum==4) {
			
			// Role 4 gets only the boards tied to the logged-in user, and the all-boards entry is
			// prepended to that returned list.
			boardList = moderatorService.getModeratorBoardList(
					new UserServiceImpl(activity).getLoginUserId(), false)
						.getBoardList();
			
			boardList.add(0, createTotalAnnounce());
			boardListAdapter.setBoardList(boardList);
		}
		// endTimeStr must already be filled, because the wheel's adapter is built from it.
		initWheel(resource.getViewId("mc_forum_wheel1"));
		
		return view;
	}

	@Override
	protected void initWidgetActions() {
		reasonListview.setAdapter(adapter);
		boardListView.setAdapter(boardListAdapter);
		
		reasonImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isShowTopicTypeBox) {
					showDropDownBox(true);
				} else {
					showDropDownBox(false);
				}
			}
		});
		
		boardImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isShowBoardBox) {
					showBoardListBox(true);
				} else {
					showBoardListBox(false);
				}
			}
		});
		
		// Choosing a reason fills the editable field, which the user can still change, and closes
		// the drop-down.
		reasonListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				reasonEdit.setText((String) parent.getAdapter().getItem(position));
				showDropDownBox(false);
			}
		});
		
		// Position indexes boardList, which must be the same list the adapter shows;
		// updateBoardList keeps the two aligned.
		boardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BoardModel boardModel = boardList.get(position);
				// Tapping the all-boards entry while it is selected clears every selection;
				// otherwise the selection becomes every listed board, the entry itself included,
				// all marked selected.
				if(boardModel.getBoardId() == TOTAL) {
					if(boardModel.isSelected()) {
						for(int i =0; i < selectBoardList.size(); i ++) {
							selectBoardList.get(i).setSelected(false);
						}
						selectBoardList.clear();
						boardDetailText.setText(getBoardDetailText(selectBoardList));
					} else {
						selectBoardList.clear();
						selectBoardList.addAll(boardList);
						for(int i =0; i < selectBoardList.size(); i ++) {
							selectBoardList.get(i).setSelected(true);
						}
						boardDetailText.setText(getBoardDetailText(selectBoardList));
					}
				} else {
					// Before a single board is toggled, the all-boards entry is taken out of the
					// selection. Example: with [All, A, B] selected, tapping A drops All, then
					// deselects A, leaving [B], and the text reads "B".
					for(int i = 0; i < selectBoardList.size(); i ++) {
						if(selectBoardList.get(i).getBoardId() == TOTAL) {
							if(selectBoardList.get(i).isSelected()) {
								selectBoardList.get(i).setSelected(false);
								selectBoardList.remove(i);
							}
						}
					}
					if(boardModel.isSelected()) {
						boardModel.setSelected(false);
						selectBoardList.remove(boardModel);
						boardDetailText.setText(getBoardDetailText(selectBoardList));
					} else {
						boardModel.setSelected(true);
						selectBoardList.add(boardModel);
						boardDetailText.setText(getBoardDetailText(selectBoardList));
					}
				}
				// Selection flags live on the models, so the list must be redrawn after any
				// change.
				boardListAdapter.notifyDataSetChanged();
			}
		});
		
		// Touching the backdrop closes both drop-downs; returning false leaves the touch
		// unconsumed so it still reaches other views.
		transparentBox.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(transparentBox.getVisibility()==View.VISIBLE) {
					showDropDownBox(false);
					showBoardListBox(false);
				}
				return false;
			}
		});
		
		// Toggles the time wheel; the backdrop is hidden while the wheel is open and shown again
		// when it closes.
		timeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isShowWheel) {
					wheelBox.setVisibility(View.VISIBLE);
					removeBtn.setVisibility(View.VISIBLE);
					isShowWheel = true;
					transparentBox.setVisibility(View.GONE);
				} else {
					wheelBox.setVisibility(View.GONE);
					removeBtn.setVisibility(View.GONE);
					isShowWheel = false;
					transparentBox.setVisibility(View.VISIBLE);
				}
			}
		});
		
		removeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wheelBox.setVisibility(View.GONE);
				removeBtn.setVisibility(View.GONE);
				isShowWheel = false;
				transparentBox.setVisibility(View.VISIBLE);
			}
		});
		
		// Negative boardId means the board list and its preselection come from the user's info,
		// loaded off the main thread.
		if(boardId<0) {
			userInfoModeAsyncTask = new GetUserInfoModeAsyncTask();
			userInfoModeAsyncTask.execute();
		}
	}
	
	/**
	 * Runs on the AsyncTask's background thread, so implementations must not touch views.
	 */
	public abstract UserInfoModel getUserInfoModel();
	/**
	 * Gets the loaded user info and the current list and returns the list to display; models
	 * returned with isSelected true become the initial selection, and a null return is shown as an
	 * empty list.
	 */
	public abstract List<BoardModel> getBoardInfo(UserInfoModel userInfoModel, List<BoardModel> boardList);
	
	/**
	 * Loads user info in the background, then rebuilds boardList and selectBoardList from it on
	 * the main thread.
	 */
	private class GetUserInfoModeAsyncTask extends AsyncTask<Object, Void, UserInfoModel> {
		private UserInfoModel userInfoModel;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadBoardDialog.isShowing();
		}

		@Override
		protected UserInfoModel doInBackground(Object... params) {
			UserInfoModel userInfoModel = getUserInfoModel();
			return userInfoModel;
		}

		@Override
		protected void onPostExecute(UserInfoModel result) {
			super.onPostExecute(result);
			loadBoardDialog.cancel();
			// A null result or one with an error code both leave an empty board list; only the
			// error case also shows a translated warning.
			if(result!=null) {
				if(!StringUtil.isEmpty(result.getErrorCode())) {
					boardList = new ArrayList<BoardModel>();
					boardListAdapter.setBoardList(boardList);
					boardListAdapter.notifyDataSetChanged();
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result.getErrorCode()));
					userInfoModel = null;
				} else {
					userInfoModel = result;
					if(userInfoModel!=null) {
						boardList = getBoardInfo(userInfoModel, boardList);
						if(boardList == null) {
							boardList = new ArrayList<BoardModel>();
						}
						boardListAdapter.setBoardList(boardList);
						// The selection is rebuilt from the models' flags, and the summary text is
						// refreshed after each match, so it ends showing all selected boards.
						selectBoardList.clear();
						for(int i = 0; i < boardList.size(); i ++) {
							if(boardList.get(i).isSelected()) {
								selectBoardList.add(boardList.get(i));
								boardDetailText.setText(getBoardDetailText(selectBoardList));
							}
						}
					}
				}
			} else {
				boardList = new ArrayList<BoardModel>();
				boardListAdapter.setBoardList(boardList);
				boardListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * The parameter shadows the field; the reason list, backdrop and button image change only when
	 * the requested state differs from the stored one.
	 */
	private void showDropDownBox(boolean isShowTopicTypeBox) {
		if(this.isShowTopicTypeBox!=isShowTopicTypeBox) {
			this.isShowTopicTypeBox = isShowTopicTypeBox;
			if(isShowTopicTypeBox) {
				reasonListview.setVisibility(View.VISIBLE);
				transparentBox.setVisibility(View.VISIBLE);
				reasonImgBtn.setBackgroundResource(resource.getDrawableId("mc_forum_personal_publish2_h"));
			} else {
				reasonListview.setVisibility(View.GONE);
				transparentBox.setVisibility(View.GONE);
				reasonImgBtn.setBackgroundResource(resource.getDrawableId("mc_forum_personal_publish2_n"));
			}
		}
	}
	
	/**
	 * Works like showDropDownBox but for the board list; both share the same backdrop, so closing
	 * either one hides it.
	 */
	private void showBoardListBox(boolean isShowBoardBox) {
		if(this.isShowBoardBox!=isShowBoardBox) {
			this.isShowBoardBox = isShowBoardBox;
			if(isShowBoardBox) {
				boardListView.setVisibility(View.VISIBLE);
				transparentBox.setVisibility(View.VISIBLE);
				boardImgBtn.setBackgroundResource(resource.getDrawableId("mc_forum_personal_publish2_h"));
			} else {
				boardListView.setVisibility(View.GONE);
				transparentBox.setVisibility(View.GONE);
				boardImgBtn.setBackgroundResource(resource.getDrawableId("mc_forum_personal_publish2_n"));
			}
		}
	}
	
	/**
	 * Only the wheel with id mc_forum_wheel1 gets the end-time labels; it starts on the first
	 * label, which is one day, and wraps around.
	 */
	private void initWheel(int id) {
		WheelView wheel = getWheel(id);
		if(id == resource.getViewId("mc_forum_wheel1")) {
			List<String> list = new ArrayList<String>();
			for(int i = 0; i < endTimeStr.length; i ++) {
				list.add(endTimeStr[i]);
			}
			wheel.setAdapter(new WheelListAdapter(list));
		}
		wheel.setCurrentItem(0);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	
	private WheelView getWheel(int id) {
		return (WheelView) view.findViewById(id);
	}
	
	/**
	 * Marks when a drag is in progress, so the change listener can skip updates until the scroll
	 * settles and then refresh once.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}
		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateStatus();
		}
	};
	
	/**
	 * Updates the time text right away for changes made without a drag; during a drag,
	 * onScrollingFinished does the update.
	 */
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};
	
	private void updateStatus() {
		timeText.setText(getEndTimeStr());
	}
	
	/**
	 * Returns the label at the wheel's current index, so timeText always shows one of the
	 * endTimeStr entries.
	 */
	private String getEndTimeStr() {
		String content = getWheel(resource.getViewId("mc_forum_wheel1"))
				.getAdapter().getItem(getWheel(resource.getViewId("mc_forum_wheel1")).getCurrentItem());
		return content;
	}
	
	/**
	 * Returns null for a null or empty label. Otherwise it adds the offset of the matching label
	 * to the current time. Example: the one-week label adds 7 days. A label that matches none of
	 * the five returns the current time unchanged.
	 */
	protected Date convertDate(String bannedTimeStr) {
		Date time = null;
		if(bannedTimeStr != null && !"".equals(bannedTimeStr)) {
			Calendar cal = Calendar.getInstance();
			Date date = new Date();
			cal.setTime(date);
			
			if (bannedTimeStr.equals(endTimeStr[0])) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
			if (bannedTimeStr.equals(endTimeStr[1])) {
				cal.add(Calendar.DAY_OF_MONTH, 3);
			}
			if (bannedTimeStr.equals(endTimeStr[2])) {
				cal.add(Calendar.DAY_OF_MONTH, 7);
			}
			if (bannedTimeStr.equals(endTimeStr[3])) {
				cal.add(Calendar.MONTH, 1);
			}
			if (bannedTimeStr.equals(endTimeStr[4])) {
				cal.add(Calendar.MONTH, 3);
			}
			time = cal.getTime();
		}
		return time;
	}
	
	/**
	 * Runs only when boardList is empty. Locally stored boards are used when available; a null
	 * local result starts a network load, cancelling any earlier one.
	 */
	private void showBoardListBoxEvent() {
		if(boardList == null || boardList.isEmpty()) {
			boardList = boardService.getBoadByLocal();
			if(boardList == null) {
				if (this.boardListAsyncTask != null)
					this.boardListAsyncTask.cancel(true);
				this.boardListAsyncTask = new GetBoardListAsyncTask();
				this.boardListAsyncTask.execute(new Void[0]);
			} else {
				updateBoardList(boardList);
			}
		}
	}
	
	/**
	 * Returning false when clickBackBtn handled the press keeps the back key from also leaving the
	 * screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	       	if(!clickBackBtn()) {
	       		return false;
	       	}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean clickBackBtn() {
		super.clickBackBtn();
		if (loadBoardDialog != null && loadBoardDialog.isShowing()) {
			loadBoardDialog.cancel();
			return false;
		} else if (boardListView.getVisibility() == View.VISIBLE) {
			showBoardListBox(false);
			return false;
		} else if(reasonListview.getVisibility() == View.VISIBLE) {
			showDropDownBox(false);
			return false;
		}
		return true;
	}
	
	/**
	 * Fetches boards from the network while the loading dialog is shown.
	 */
	class GetBoardListAsyncTask extends AsyncTask<Void, Void, List<BoardModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadBoardDialog.show();
		}

		@Override
		protected List<BoardModel> doInBackground(Void... params) {
			List<BoardModel> boardList = boardService.getBoadByNet();
			return boardList;
		}

		@Override
		protected void onPostExecute(List<BoardModel> result) {
			super.onPostExecute(result);
			
			if (loadBoardDialog != null && loadBoardDialog.isShowing()) {
				loadBoardDialog.dismiss();
			}

			// An empty or null result keeps the current list; an error is carried in the first
			// model's error code and is shown instead of replacing the list.
			if (result != null && result.size() > 0) {
				if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
				} else {
					updateBoardList(result);
				}
			}
		}
	}
	
	/**
	 * Stores the list passed in as boardList as well, so later click positions and the prepended
	 * all-boards entry refer to the list the adapter shows.
	 */
	private void updateBoardList(List<BoardModel> boardList) {
		boardListAdapter.setBoardList(boardList);
		boardListAdapter.notifyDataSetInvalidated();
		boardListAdapter.notifyDataSetChanged();
		this.boardList = boardList;
	}
	
	/**
	 * The entry gets the TOTAL id and a localized name; its selected flag is left at the model's
	 * default.
	 */
	private BoardModel createTotalAnnounce() {
		BoardModel boardModel = new BoardModel();
		boardModel.setBoardId(TOTAL);
		boardModel.setBoardName(getString(resource.getStringId("mc_forum_total_board")));
		return boardModel;
	}
	
	/**
	 * Joins board names with commas and drops the trailing comma, so [A, B] gives "A,B". If the
	 * all-boards entry is reached, its name alone is returned and names gathered before it are
	 * dropped. An empty list gives "".
	 */
	private String getBoardDetailText(List<BoardModel> selectBoardList) {
		String detail = "";
		StringBuffer boardName = new StringBuffer();
		if (selectBoardList.size() > 0) {
			for(int i = 0; i < selectBoardList.size(); i ++) {
				if(selectBoardList.get(i).getBoardId() == TOTAL) {
					detail = selectBoardList.get(i).getBoardName();
					return detail;
				} else {
					boardName.append(selectBoardList.get(i).getBoardName()+",");
				}
			}
			detail = boardName.toString().substring(0, boardName.toString().length()-1);
		}
		return detail;
	}
	
	/**
	 * Cancelling both tasks keeps their onPostExecute from running after the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(userInfoModeAsyncTask!=null) {
			userInfoModeAsyncTask.cancel(true);
		}
		if(boardListAsyncTask!=null) {
			boardListAsyncTask.cancel(true);
		}
	}
}
