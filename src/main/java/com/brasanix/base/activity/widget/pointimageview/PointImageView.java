package com.brasanix.base.activity.widget.pointimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that zooms: pinch or double tap to zoom in and out, drag to move a zoomed
 * picture. A single tap goes to the listener. While the picture is zoomed and can still move
 * sideways, the pager it sits in does not take the drag.
 */
public class PointImageView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/** Told of a single tap on the picture. */
	public interface PointImageViewSingleTapListener {
		void onSingleTap(MotionEvent e);
	}

	/**
	 * baseMatrix fits the picture into the view, zoomMatrix holds zoom and pan on top of it, and
	 * drawMatrix is base then zoom, which is what gets drawn.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private PointImageViewSingleTapListener singleTapListener;
	private ImageViewPager viewPager;

	public PointImageView(Context context) {
		this(context, null);
	}

	public PointImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onSingleTap(e);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Scale 1 means not zoomed; the 0.01 slack absorbs float rounding after zooming
				// back out.
				if (getScale() > 1.01f) {
					resetZoom();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > 1.01f) {
					// The detector gives the distance moved since the last event, opposite to the
					// finger, so it is negated.
					zoomMatrix.postTranslate(-dx, -dy);
					keepInBounds();
					apply();
				}
				return true;
			}
		});
	}

	public void setPointImageViewSingleTapListener(PointImageViewSingleTapListener listener) {
		this.singleTapListener = listener;
	}

	/** The pager this view sits in; it is kept from paging during a pinch. */
	public void setViewPager(ImageViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Called by ImageView's constructor too, before the matrices exist.
		if (baseMatrix != null) {
			fitBase();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitBase();
	}

	/** Fits the picture in the view and drops the zoom. */
	private void fitBase() {
		baseMatrix.reset();
		zoomMatrix.reset();
		Drawable d = getDrawable();
		// A drawable with no intrinsic size, or a view not yet measured, is left unfitted, but the
		// zoom is still dropped.
		if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0 && getHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	/** Back to the fitted picture. */
	protected void resetZoom() {
		zoomMatrix.reset();
		apply();
	}

	protected float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		// Reads only the zoom matrix, so 1 is the fitted size; zoom is uniform, so the x scale
		// stands for both.
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Keeps the total zoom between 1 and 4: at scale 3 a factor of 2 becomes 4/3, ending at
		// exactly 4.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		zoomMatrix.postScale(factor, factor, focusX, focusY);
		keepInBounds();
		apply();
	}

	private RectF displayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the picture over the view (centred when it is smaller than the view). */
	private void keepInBounds() {
		// drawMatrix is rebuilt here because this runs before apply() and displayRect reads it.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		RectF rect = displayRect();
		if (rect == null) {
			return;
		}
		float dx = 0;
		float dy = 0;
		// Narrower than the view: centre it. Width 600 at left 100 in a 1000 view gives dx = 200 -
		// 100 = 100.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		zoomMatrix.postTranslate(dx, dy);
	}

	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		setImageMatrix(drawMatrix);
	}

	/** Whether a drag of dx (positive to the right) still moves the zoomed picture. */
	public boolean canPanHorizontally(int dx) {
		if (getScale() <= 1.01f) {
			return false;
		}
		RectF rect = displayRect();
		if (rect == null) {
			return false;
		}
		// A drag to the right shows the left side, so it pans while the left edge is still off
		// screen; 0.5 px slack lets the pager page at an edge reached with rounding.
		return dx > 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (viewPager != null) {
			// A pinch keeps the pager from paging; a zoomed drag is left to the pager's edge check.
			viewPager.requestDisallowInterceptTouchEvent(event.getPointerCount() > 1);
		}
		// Always true, so this view gets every event of the gesture, including taps.
		return true;
	}
}
