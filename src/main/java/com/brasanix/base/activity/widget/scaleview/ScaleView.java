package com.brasanix.base.activity.widget.scaleview;

import android.content.Context;
import android.util.AttributeSet;

import com.brasanix.base.activity.widget.pointimageview.PointImageView;

/**
 * A zoomable picture of the image preview; the preview puts the pages beside the current one
 * back to their fitted size.
 */
public class ScaleView extends PointImageView {

	public ScaleView(Context context) {
		super(context);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Drops the zoom: the picture fits the view again. */
	public void resetView() {
		// The zoom lives in PointImageView. This is the name the preview calls on the pages beside
		// the current one.
		resetZoom();
	}
}
