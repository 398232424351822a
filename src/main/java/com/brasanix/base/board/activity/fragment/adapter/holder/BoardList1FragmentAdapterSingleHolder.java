/*
 * Holds three TextView references for one item: name, today total and time. They sit behind
 * getters and setters with no logic. Fields are null until set.
 */
package com.brasanix.base.board.activity.fragment.adapter.holder;

import android.widget.TextView;

public class BoardList1FragmentAdapterSingleHolder {

	private TextView boardNameText;
	private TextView todayTotalText;
	private TextView boardTimeText;

	public TextView getBoardNameText() {
		return boardNameText;
	}

	public void setBoardNameText(TextView boardNameText) {
		this.boardNameText = boardNameText;
	}

	public TextView getBoardTimeText() {
		return boardTimeText;
	}

	public void setBoardTimeText(TextView boardTimeText) {
		this.boardTimeText = boardTimeText;
	}

	public TextView getTodayTotalText() {
		return todayTotalText;
	}

	public void setTodayTotalText(TextView todayTotalText) {
		this.todayTotalText = todayTotalText;
	}
	
}
