package com.brasanix.base.activity.widget.pointimageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pager of zoomable pictures: a zoomed picture that can still move sideways takes the drag
 * instead of the pager, and a pinch does not make the pager fail.
 */
public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// ViewPager asks this for views under the finger; true leaves the drag to the zoomed
		// picture until its edge reaches the view's edge.
		if (v instanceof PointImageView) {
			return ((PointImageView) v).canPanHorizontally(dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any other exception still passes through.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// A second finger can leave the pager with a pointer it no longer knows.
			return false;
		}
	}
}
