package com.pelmevex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The list screens' pager. Its paging can be switched off while an inner view (a slide pager in a
 * list header) is being dragged.
 */
public class AutogenViewPager extends ViewPager {

	/**
	 * True by default, which gives normal paging. Only setScroll changes it.
	 */
	private boolean isScroll = true;

	public AutogenViewPager(Context context) {
		super(context);
	}

	public AutogenViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * false stops the pager from taking touches, so the inner view gets the whole gesture.
	 */
	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isScroll) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isScroll) {
			// Returning false also ignores a gesture already under way, so the pager does not move
			// while paging is off.
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
