package com.melvenia.pelmevex.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brasanix.base.activity.widget.animmenu.BaseAnimButtonMenu;

/**
 * The expanding menu home screen's module buttons; it also says whether the menu is open, so
 * back can close it first.
 */
public class ExpandMenuWidget extends BaseAnimButtonMenu {

	/**
	 * True between openMenu and closeMenu. It is set before calling super, so it already holds
	 * while the base class opens or closes.
	 */
	private boolean isExpand = false;

	public ExpandMenuWidget(Context context) {
		super(context);
	}

	public ExpandMenuWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isExpand() {
		return isExpand;
	}

	@Override
	protected void openMenu() {
		isExpand = true;
		super.openMenu();
	}

	@Override
	protected void closeMenu() {
		isExpand = false;
		super.closeMenu();
	}
}
