package com.brasanix.base.activity.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted in the view with a crop frame over it. The frame (kept in picture
 * coordinates) is moved by dragging inside it and resized by dragging near a corner; the part
 * outside the frame is dimmed.
 */
public class CropImageView extends ImageView {

	private static final int NONE = 0;
	private static final int MOVE = 1;
	private static final int RESIZE = 2;

	private Bitmap bitmap;
	/**
	 * Maps picture pixels to view pixels, fitting the whole picture centred in the view.
	 */
	private final Matrix baseMatrix = new Matrix();
	/** The crop frame in picture coordinates; null when no frame is shown. */
	private RectF cropRect;
	private boolean keepSquare = true;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dimPaint = new Paint();
	private int touchMode = NONE;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(3);
		dimPaint.setColor(0x88000000);
	}

	/** Sets the picture and fits it in the view again; resetSupp also drops the crop frame. */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		if (resetSupp) {
			cropRect = null;
		}
		fitBase();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new view size fits the picture again; the frame moves with it.
		fitBase();
	}

	private void fitBase() {
		baseMatrix.reset();
		// Before layout, or with no picture, the matrix stays at identity.
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(baseMatrix);
		invalidate();
	}

	/** Shows the crop frame at the given picture rectangle; square keeps width and height equal. */
	public void setCropRect(RectF rect, boolean square) {
		this.cropRect = new RectF(rect);
		this.keepSquare = square;
		invalidate();
	}

	/** The crop frame in picture pixels, or null. */
	public Rect getCropRect() {
		if (cropRect == null) {
			return null;
		}
		Rect r = new Rect();
		// Rounded to whole picture pixels.
		cropRect.round(r);
		return r;
	}

	private RectF frameOnScreen() {
		RectF r = new RectF(cropRect);
		baseMatrix.mapRect(r);
		return r;
	}

	private float scale() {
		float[] values = new float[9];
		baseMatrix.getValues(values);
		// Under a centred fit the x and y scales are equal. A zero scale is taken as 1 so touch
		// moves can still be divided by it.
		return values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cropRect == null || bitmap == null) {
			return;
		}
		RectF f = frameOnScreen();
		// Dims the four strips around the frame: above, below, then left and right within the
		// frame's height.
		canvas.drawRect(0, 0, getWidth(), f.top, dimPaint);
		canvas.drawRect(0, f.bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, f.top, f.left, f.bottom, dimPaint);
		canvas.drawRect(f.right, f.top, getWidth(), f.bottom, dimPaint);
		canvas.drawRect(f, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cropRect == null || bitmap == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			RectF f = frameOnScreen();
			float slop = 40;
			// A touch within 40 view pixels of the top-left or bottom-right corner resizes. One
			// inside the frame moves it; anywhere else it is not taken, so the view's own handling
			// gets it.
			if (Math.abs(x - f.right) < slop && Math.abs(y - f.bottom) < slop
					|| Math.abs(x - f.left) < slop && Math.abs(y - f.top) < slop) {
				touchMode = RESIZE;
			} else if (f.contains(x, y)) {
				touchMode = MOVE;
			} else {
				touchMode = NONE;
			}
			lastX = x;
			lastY = y;
			return touchMode != NONE;
		case MotionEvent.ACTION_MOVE:
			// Finger moves are turned into picture pixels. E.g. at a scale of 0.5, 10 px on screen
			// is 20 px of picture.
			float dx = (x - lastX) / scale();
			float dy = (y - lastY) / scale();
			lastX = x;
			lastY = y;
			if (touchMode == MOVE) {
				moveBy(dx, dy);
			} else if (touchMode == RESIZE) {
				// A move away from the centre grows the frame, a move towards it shrinks it, on
				// whichever side the finger is.
				resizeBy(x > frameOnScreen().centerX() ? dx : -dx, y > frameOnScreen().centerY() ? dy : -dy);
			}
			invalidate();
			return true;
		default:
			touchMode = NONE;
			return true;
		}
	}

	private void moveBy(float dx, float dy) {
		// Clamped so the frame never leaves the picture. E.g. a frame 5 px from the left edge can
		// move left by at most 5.
		dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
		dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
		cropRect.offset(dx, dy);
	}

	/** Grows or shrinks the frame around its centre, inside the picture. */
	private void resizeBy(float dw, float dh) {
		if (keepSquare) {
			// A square frame takes the larger of the two changes, with its sign, for both sides.
			dw = dh = Math.abs(dw) > Math.abs(dh) ? dw : dh;
		}
		// The frame is never smaller than a tenth of the picture's shorter side, e.g. 80 px for
		// 1000 x 800, and never larger than the picture.
		float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
		float width = Math.max(min, cropRect.width() + 2 * dw);
		float height = Math.max(min, cropRect.height() + 2 * dh);
		width = Math.min(width, bitmap.getWidth());
		height = Math.min(height, bitmap.getHeight());
		if (keepSquare) {
			width = height = Math.min(width, height);
		}
		// The frame grows around its centre; the centre is pushed inward so the new size still
		// fits within the picture.
		float cx = Math.max(width / 2, Math.min(bitmap.getWidth() - width / 2, cropRect.centerX()));
		float cy = Math.max(height / 2, Math.min(bitmap.getHeight() - height / 2, cropRect.centerY()));
		cropRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
	}
}
