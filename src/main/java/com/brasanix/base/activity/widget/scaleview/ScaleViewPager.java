package com.brasanix.base.activity.widget.scaleview;

import android.content.Context;
import android.util.AttributeSet;

import com.brasanix.base.activity.widget.pointimageview.ImageViewPager;

/**
 * The image preview's pager: a zoomed ScaleView keeps its drag until it reaches its edge.
 */
public class ScaleViewPager extends ImageViewPager {

	/**
	 * Only constructors here; paging and the drag hand-off come from ImageViewPager.
	 */
	public ScaleViewPager(Context context) {
		super(context);
	}

	public ScaleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
