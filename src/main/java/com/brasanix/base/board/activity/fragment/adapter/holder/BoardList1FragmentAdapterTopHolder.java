/*
 * Holds one TextView for a category name, null until setCategoryName is called.
 */
package com.brasanix.base.board.activity.fragment.adapter.holder;

import android.widget.TextView;

public class BoardList1FragmentAdapterTopHolder {
	private TextView categoryName;

	public TextView getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(TextView categoryName) {
		this.categoryName = categoryName;
	}

}
