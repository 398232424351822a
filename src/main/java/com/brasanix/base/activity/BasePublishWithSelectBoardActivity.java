/*
 * Adds a board picker to the draft-capable publish page. initData reads the starting board id and
 * name from the launching intent and builds an empty board list with its adapter, and
 * initWidgetActions needs that adapter and list. A touch on the board label toggles the list; the
 * first toggle fills it from local storage through boardService, or starts GetBoardListAsyncTask
 * to fetch it from the network when local storage returns null. Either path hands the boards to
 * the subclass's updateBoardList. Picking an item marks it selected, stores its id and name, and
 * hides the list; Back and onDestroy close the list, the loading dialog or the pending task.
 */
package com.brasanix.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brasanix.base.activity.adapter.PublishTopicBoardListAdapter;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePublishWithSelectBoardActivity extends
		BasePublishTopicActivityWithDraft implements MCConstant {

	// 选择版块布局
	protected RelativeLayout boardNameLayout;
	// 是否显示版块选择列表
	protected boolean isShowBoardBox = false;
	// 进入发帖页的模块ID
	protected long initBoardId;
	// 初始化进入发帖页时的boardName
	protected String boardName;
	protected PublishTopicBoardListAdapter boardListAdapter;
	// 标记是否来源与某个版块
	protected boolean pageFromNotBoard = false;
	// 选择版块列表背景显示透明层
	protected RelativeLayout transparentLayout;
	//版块服务
	protected BoardService boardService;
	
	// 加载板块显示对话框
	protected ProgressDialog loadBoardDialog;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives 0, which the check below treats as not coming from a board.
			initBoardId = intent.getLongExtra("boardId", 0);
			boardId = initBoardId;
			boardName = intent.getStringExtra("boardName");
		}
		// For example, no intent or no "boardId" extra leaves initBoardId at 0, so
		// pageFromNotBoard becomes true.
		if(initBoardId <=0){
			pageFromNotBoard = true;
		}
		// The list starts empty, so the first toggle in showBoardListBoxEvent triggers a load.
		boardList = new ArrayList<BoardModel>();
		boardListAdapter = new PublishTopicBoardListAdapter(this, boardList);
		boardService = new BoardServiceImpl(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleEdit.setVisibility(View.VISIBLE);
		boardNameLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_board_name_layout"));
		transparentLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_transparent_box"));
		loadBoardDialog = new ProgressDialog(this);
		loadBoardDialog.setMessage(getResources().getString(resource.getStringId("mc_forum_loading_board")));
		// The label shows the intent's board name, which is null when that extra was absent.
		selectBoardImg.setText(boardName);
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		boardListview.setAdapter(boardListAdapter);
		// A tap toggles the list when the finger lifts, and returning true consumes every event
		// so no click handling runs on this view.
		selectBoardImg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					showBoardListBoxEvent();
				}
				return true;
			}
		});

		boardListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BoardModel board = boardList.get(position);
				// After this loop, only boards whose id equals the tapped board's id stay
				// selected; every other board is cleared.
				for (int i = 0; i < boardList.size(); i++) {
					if (boardList.get(i).getBoardId() != board.getBoardId()) {
						boardList.get(i).setSelected(false);
					} else {
						board.setSelected(true);
					}
				}
				boardListAdapter.notifyDataSetInvalidated();
				boardListAdapter.notifyDataSetChanged();
				boardId = board.getBoardId();
				boardName = board.getBoardName();
				selectBoardImg.setText(board.getBoardName());
				transparentLayout.setVisibility(View.GONE);
				boardListview.setVisibility(View.GONE);
				// The views are already hidden above, but this call also resets isShowBoardBox so
				// that the next tap opens the list again.
				showBoardListBox(false);
			}
		});
	}

	/**
	 * 设置BoardListBox是否显示(注意回收用visibility设为GONE)
	 * 
	 * @param isShow
	 */
	protected void showBoardListBox(boolean isShow) {
		// The flag tells whether the list is shown, so showBoardListBoxEvent alternates on each
		// tap.
		if (isShowBoardBox != isShow) {
			isShowBoardBox = isShow;
			if (isShow) {
				boardListview.setVisibility(View.VISIBLE);
				transparentLayout.setVisibility(View.VISIBLE);
			} else {
				transparentLayout.setVisibility(View.GONE);
				boardListview.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 从服务器获取到板块列表，执行逻辑
	 * 
	 * @param result
	 */
	protected abstract void updateBoardList(List<BoardModel> result);

	/**
	 * Loads only when the list is null or empty. A null local result starts a network fetch, while
	 * a non-null local list (even an empty one) goes straight to updateBoardList. The box is
	 * toggled right away, so during a fetch it opens before any data arrives.
	 */
	protected void showBoardListBoxEvent() {
		if (boardList == null || boardList.isEmpty()) {// 没有列表判断
			boardList = boardService.getBoadByLocal();//从本地获取
			if (boardList == null) {//本地获取不到再去网络获取
				// Cancelling the previous task keeps at most one fetch running from this method.
				if (boardListAsyncTask != null) {
					boardListAsyncTask.cancel(true);
				}
				boardListAsyncTask = new GetBoardListAsyncTask();
				boardListAsyncTask.execute();
			} else {
				updateBoardList(boardList);//初始化列表信息
			}
		}
		if (!isShowBoardBox) {//?是否需要判断列表是否为空
			showBoardListBox(true);
		} else {
			showBoardListBox(false);
		}
	}

	/**
	 * Replaced on each network load and cancelled in onDestroy.
	 */
	private GetBoardListAsyncTask boardListAsyncTask;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean v = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the loading dialog and, if the list is visible, hides the list with its
			// cover and consumes the key instead of leaving the page.
			if (loadBoardDialog != null && loadBoardDialog.isShowing()) {
				loadBoardDialog.cancel();
			}
			if (boardListview.getVisibility() == View.VISIBLE) {
				showBoardListBox(false);
				v = true;
			} else {
				v = super.onKeyDown(keyCode, event);
			}
		} else {
			v = super.onKeyDown(keyCode, event);
		}
		return v;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask skips onPostExecute, so a fetch that finishes late does not touch
		// the destroyed page.
		if (boardListAsyncTask != null) {
			boardListAsyncTask.cancel(true);
		}
	}

	// 获取版块AsyncTask
	class GetBoardListAsyncTask extends AsyncTask<Void, Void, List<BoardModel>> {

		/**
		 * The dialog opened here is dismissed in onPostExecute, or by Back through onKeyDown.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadBoardDialog.show();
		}

		@Override
		protected List<BoardModel> doInBackground(Void... params) {
			// Runs on a worker thread; the result reaches the UI thread through onPostExecute.
			List<BoardModel> boardList = boardService.getBoadByNet();
			return boardList;
		}

		@Override
		protected void onPostExecute(List<BoardModel> result) {
			super.onPostExecute(result);
			if (loadBoardDialog != null && loadBoardDialog.isShowing()) {
				loadBoardDialog.dismiss();
			}

			// A null or empty result leaves the list unchanged. Errors arrive as an error code on
			// the first element; they are converted to text and toasted, and the list is not
			// updated.
			if (result != null && result.size() > 0) {
				if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
					String errorCode = MCForumErrorUtil.convertErrorCode(
							BasePublishWithSelectBoardActivity.this, result
									.get(0).getErrorCode());
					Toast.makeText(BasePublishWithSelectBoardActivity.this,
							errorCode, Toast.LENGTH_SHORT).show();
				} else {
					updateBoardList(result);
				}

			}
		}
	}
}
