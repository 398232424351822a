/*
 * Holds a single TextView reference behind a getter and setter, with no logic of its own.
 */
package com.brasanix.base.board.activity.fragment.adapter.holder;

import android.widget.TextView;

public class BoardList1AdapterHolder {

	private TextView nameText;

	public TextView getNameText() {
		return nameText;
	}

	public void setNameText(TextView nameText) {
		this.nameText = nameText;
	}

}
