/*
 * Holds widget references for two side-by-side items, slots 1 and 2, behind plain getters and
 * setters. Each slot has the same shape: a LinearLayout plus three TextViews for name, today total
 * and time. Nothing here creates, inflates or fills the views. Every field stays null until its
 * setter is called, so callers must set a slot before reading it.
 */
package com.brasanix.base.board.activity.fragment.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

public class BoardList1FragmentAdapterDoubleHolder {

	/**
	 * Container for the first item; the slot 2 fields below mirror slot 1 one for one.
	 */
	private LinearLayout boardItemBox1;
	private TextView boardName1;
	private TextView todayTotal1;
	private TextView boardTime1;

	/**
	 * Second item slot, kept separate so both items can be bound independently from one holder.
	 */
	private LinearLayout boardItemBox2;
	private TextView boardName2;
	private TextView todayTotal2;
	private TextView boardTime2;

	public LinearLayout getBoardItemBox1() {
		return boardItemBox1;
	}

	public void setBoardItemBox1(LinearLayout boardItemBox1) {
		this.boardItemBox1 = boardItemBox1;
	}

	public TextView getBoardName1() {
		return boardName1;
	}

	public void setBoardName1(TextView boardName1) {
		this.boardName1 = boardName1;
	}

	public TextView getTodayTotal1() {
		return todayTotal1;
	}

	public void setTodayTotal1(TextView todayTotal1) {
		this.todayTotal1 = todayTotal1;
	}

	public TextView getBoardTime1() {
		return boardTime1;
	}

	public void setBoardTime1(TextView boardTime1) {
		this.boardTime1 = boardTime1;
	}

	public LinearLayout getBoardItemBox2() {
		return boardItemBox2;
	}

	public void setBoardItemBox2(LinearLayout boardItemBox2) {
		this.boardItemBox2 = boardItemBox2;
	}

	public TextView getBoardName2() {
		return boardName2;
	}

	public void setBoardName2(TextView boardName2) {
		this.boardName2 = boardName2;
	}

	public TextView getTodayTotal2() {
		return todayTotal2;
	}

	public void setTodayTotal2(TextView todayTotal2) {
		this.todayTotal2 = todayTotal2;
	}

	public TextView getBoardTime2() {
		return boardTime2;
	}

	public void setBoardTime2(TextView boardTime2) {
		this.boardTime2 = boardTime2;
	}

}
