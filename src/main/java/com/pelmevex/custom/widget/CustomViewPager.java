/*
 * A ViewPager that tells an attached CustomScrollView to stop intercepting touches once a drag
 * turns clearly horizontal, and turns interception back on when the gesture ends. Without
 * setScrollView it behaves as a plain ViewPager.
 */
package com.pelmevex.custom.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomViewPager extends ViewPager {

	public String TAG = "CustomViewPager";

	private CustomScrollView scrollView;
	
	private float startX;
	
	private float startY;

	private float touchSlop;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomViewPager(Context context) {
		this(context, null);
	}

	private void init() {
		// The paging touch slop, scaled for the display in pixels, is the distance a move must
		// pass before it counts as a horizontal drag.
		touchSlop = ViewConfigurationCompat
				.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (scrollView != null) {
				scrollView.setScrollEnable(true);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (scrollView != null) {
				scrollView.setScrollEnable(true);
			}
			break;	
		case MotionEvent.ACTION_MOVE:
			float disX = event.getX() - startX;
			float disY = event.getY() - startY;
			// A move counts only if its horizontal offset beats the vertical one and passes the
			// slop: with slop 16, dx 30 and dy 10 disables the parent, while dx 12 does not.
			if (Math.abs(disX) > Math.abs(disY) && Math.abs(disX) > touchSlop) {
				if (scrollView != null) {
					scrollView.setScrollEnable(false);
				}
			}
			break;		
		default:
			break;
		}
		// Every event still reaches ViewPager, so paging itself works as usual.
		return super.onTouchEvent(event);
	}

	public CustomScrollView getScrollView() {
		return scrollView;
	}

	public void setScrollView(CustomScrollView scrollView) {
		this.scrollView = scrollView;
	}

}
