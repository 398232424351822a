/*
 * Draws a vertical wheel of the adapter's texts and turns drags and flings into changes of the
 * current item. A drag adds pixels to scrollOffset through scrollBy, which converts each whole
 * item height into a step of currentItem and tells the change listeners. On release, a fast finger
 * starts a Scroller fling; otherwise settle() starts a short scroll to the nearest item. In both
 * cases scrollRunnable is posted again frame after frame and feeds the Scroller's per-frame deltas
 * back into scrollBy. The flags scrolling and settling make sure the scroll listeners hear one
 * start and one finish per run, and they tell the runnable whether a fling or a settle has just
 * ended.
 */
package com.brasanix.base.activity.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the item in the middle is the current one. It is dragged or flung,
 * then settles on the nearest item; a cyclic wheel goes round from the last item to the first.
 */
public class WheelView extends View {

	/**
	 * The measured height holds five rows. onDraw also draws one extra row beyond them on each
	 * side, so a row sliding in during a drag is already painted.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Length of the settle scroll in milliseconds. A fling ignores it and runs as long as the
	 * Scroller decides.
	 */
	private static final int SETTLE_MS = 400;

	private WheelAdapter adapter;
	/**
	 * Always within [0, item count) once an adapter has items, because setCurrentItem rejects or
	 * wraps any index outside that range.
	 */
	private int currentItem;
	private boolean cyclic;
	/** Drag offset of the current item from the middle, in pixels. */
	private int scrollOffset;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private Scroller scroller;
	/**
	 * The Scroller's y at the previous frame. It is reset to 0 before every fling or startScroll,
	 * because both begin at y 0 and the runnable only uses differences.
	 */
	private int lastScrollerY;
	/**
	 * True from the first movement until finishScrolling, so each run sends onScrollingStarted and
	 * onScrollingFinished once.
	 */
	private boolean scrolling;
	/**
	 * True while the Scroller runs a settle rather than a fling. When the Scroller stops, the
	 * runnable uses it to decide between starting a settle and ending the run.
	 */
	private boolean settling;
	private float lastTouchY;
	/**
	 * Obtained on the first touch event of a gesture and recycled on up or cancel, so each gesture
	 * measures its own velocity.
	 */
	private VelocityTracker velocityTracker;
	private final Paint textPaint;
	private final Paint currentPaint;
	private final Paint linePaint;
	/**
	 * Twice the text size. For example, 18 sp at a density of 2 gives a text size of 36 px and
	 * rows 72 px tall.
	 */
	private final int itemHeight;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics());
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.GRAY);
		// Copies the anti-aliasing, size and centre alignment of textPaint, then changes only the
		// colour, so the middle row differs only in colour.
		currentPaint = new Paint(textPaint);
		currentPaint.setColor(Color.BLACK);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		itemHeight = (int) (textSize * 2);
		scroller = new Scroller(context);
	}

	/**
	 * Clears any drag offset. The current index is kept if the new adapter still has it, and
	 * otherwise falls back to 0, which is also what a null adapter gives.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		if (currentItem >= itemsCount()) {
			currentItem = 0;
		}
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Does nothing with no items. In a cyclic wheel an out-of-range index wraps: with 10 items, -1
	 * becomes 9 and 23 becomes 3. Listeners get the old and new index only when the index actually
	 * changes.
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** The interpolator used when the wheel settles on an item. */
	public void setInterpolator(Interpolator interpolator) {
		// Stops any running animation before the Scroller is replaced, so the new Scroller starts
		// idle.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is taken as offered. The height is five rows plus padding: with 72 px rows and
		// no padding that is 360 px, which an exact spec replaces and an at-most spec caps.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemsCount();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// Two lines above and below the middle row mark the slot of the current item. They are
		// drawn even with no items.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		int half = VISIBLE_ITEMS / 2 + 1;
		// ascent is negative and descent positive, so subtracting half their sum moves the
		// baseline down until the text is centred vertically on centerY.
		float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = baseline + i * itemHeight + scrollOffset;
			// The middle row gets the dark paint only while the drag is less than half a row. Past
			// that point it no longer looks current, matching the item that settle() would pick.
			canvas.drawText(text, centerX, y, i == 0 && Math.abs(scrollOffset) < itemHeight / 2 ? currentPaint : textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false with no items leaves the touch to the parent.
		if (itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking the vertical drag away from the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			// Stopping the Scroller and removing the posted runnable makes a finger landing on a
			// spinning wheel hold it exactly where it is.
			scroller.forceFinished(true);
			removeCallbacks(scrollRunnable);
			settling = false;
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			startScrolling();
			scrollBy((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second. Only speeds above 500 px/s count as a fling.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > 500) {
				startScrolling();
				lastScrollerY = 0;
				// The fling may run at most one full round of the items in either direction: item
				// count times row height pixels.
				scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * itemsCount(), itemHeight * itemsCount());
				post(scrollRunnable);
			} else {
				settle();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** Moves the wheel by dy pixels, changing the current item every item height. */
	private void scrollBy(int dy) {
		scrollOffset += dy;
		int count = itemsCount();
		// Integer division truncates toward zero. With 72 px rows, an offset of 150 gives 2 steps
		// to lower indexes and leaves an offset of 6; an offset of -150 gives 2 steps to higher
		// indexes.
		int steps = scrollOffset / itemHeight;
		if (steps != 0) {
			int target = currentItem - steps;
			// A plain wheel stops at its ends. From item 1 with an offset of 150, target -1
			// becomes 0 with 1 step, and the offset becomes 78, which the clamp below brings to
			// 36.
			if (!cyclic) {
				if (target < 0) {
					steps = currentItem;
					target = 0;
				} else if (target >= count) {
					steps = currentItem - (count - 1);
					target = count - 1;
				}
			}
			scrollOffset -= steps * itemHeight;
			// Goes through setCurrentItem, so the change listeners hear every item passed during a
			// drag or fling.
			setCurrentItem(target);
			if (!cyclic && (target == 0 || target == count - 1)) {
				// No room past the ends.
				scrollOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollOffset));
			}
		}
		invalidate();
	}

	private void startScrolling() {
		// Only the first movement of a run notifies the listeners, because finishScrolling is what
		// clears the flag.
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** Brings the nearest item to the middle. */
	private void settle() {
		int offset = scrollOffset;
		// Past half a row, the nearer item is the neighbour. With 72 px rows, an offset of 50
		// becomes -22: the scroll of +22 brings the offset to 72, which scrollBy turns into one
		// step and an offset of 0. An offset of 20 simply scrolls back by 20.
		if (Math.abs(offset) > itemHeight / 2) {
			offset += offset > 0 ? -itemHeight : itemHeight;
		}
		if (offset == 0) {
			finishScrolling();
			return;
		}
		settling = true;
		lastScrollerY = 0;
		// Scrolls by minus the offset, so the remaining distance ends at zero on the chosen item.
		scroller.startScroll(0, 0, 0, -offset, SETTLE_MS);
		post(scrollRunnable);
	}

	private void finishScrolling() {
		// Listeners hear the finish only if a start was sent. A tap with no movement therefore
		// sends neither.
		settling = false;
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private final Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run advances the Scroller to the current time and applies only the pixels
			// gained since the previous frame.
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int dy = y - lastScrollerY;
			lastScrollerY = y;
			if (dy != 0) {
				scrollBy(dy);
			}
			if (more && !scroller.isFinished()) {
				post(this);
			} else if (!settling) {
				// A fling has ended between items, so a settle follows and this runnable continues
				// with the settle's frames.
				settle();
			} else {
				// The settle has ended. The offset is forced to 0 so that no rounding remainder is
				// left between rows.
				scrollOffset = 0;
				finishScrolling();
			}
		}
	};
}
