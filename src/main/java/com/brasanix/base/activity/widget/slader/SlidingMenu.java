/*
 * Stacks two full-size frames, the menu behind and the content above, and opens the menu by
 * shifting the content right by menuWidth, the view width minus the behind offset.
 * onInterceptTouchEvent claims a gesture when a horizontal move in the opening or closing
 * direction passes the touch slop, or when a touch lands on the visible strip of an open menu.
 * onTouchEvent then moves the content with the finger and, on release, chooses open or closed.
 * Every open or close, by touch or by call, goes through slideTo and then settle, the only place
 * where menuShowing changes and the listeners fire.
 */
package com.brasanix.base.activity.widget.slader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the screen's content: the content slides to the right to show the menu on the
 * left, leaving a strip of the content (the behind offset) in view. The content is dragged open
 * from its left edge (touch mode 0), from anywhere (1) or not at all (2); a tap on the visible
 * strip closes the menu.
 */
public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int ANIMATION_MS = 250;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	/**
	 * Added first, so it is drawn under the content frame.
	 */
	private final FrameLayout behind;
	private final FrameLayout above;
	private OnOpenedListener onOpenedListener;
	private OnClosedListener onClosedListener;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private boolean fadeEnabled = true;
	private boolean menuShowing;
	private boolean dragging;
	private float downX;
	private float downY;
	private float startOffset;
	private VelocityTracker velocityTracker;
	private final int touchSlop;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		// Clickable, so touches on the content are taken by it and do not fall through to the menu
		// underneath.
		above.setClickable(true);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Default behind offset of 60dp, kept until setBehindOffsetRes loads another.
		behindOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Puts the menu into the activity: the activity's content moves into the sliding part. The
	 * slide style is kept for callers; both styles slide the content.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// A menu that is already attached is left where it is, so a second call does nothing.
		if (getParent() != null) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Always taking index 0 moves every child across in its original order.
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The view shown above the menu. */
	public void setContent(View view) {
		above.removeAllViews();
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		above.addView(view);
	}

	/** The menu view. */
	public void setMenu(View view) {
		// Setting the current menu again is skipped, so its layout params are not reset.
		if (view.getParent() == behind) {
			return;
		}
		behind.removeAllViews();
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateBehindWidth();
		// A new menu stays hidden unless the menu is already open.
		behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
	}

	public void setTouchModeAbove(int mode) {
		this.touchModeAbove = mode;
	}

	/** The width of content left in view when the menu is open, from a dimension resource. */
	public void setBehindOffsetRes(int resId) {
		try {
			behindOffset = getResources().getDimensionPixelSize(resId);
		} catch (Resources.NotFoundException e) {
			// The default offset stays.
		}
		// The menu's width follows the offset, for example 900 px for a 1080 px view with a 180 px
		// offset.
		updateBehindWidth();
	}

	public void setShadowWidth(int width) {
		this.shadowWidth = width;
		// The content casts its shadow through elevation at a quarter of the width, so 16 px gives
		// 4 px; the width also widens the edge zone in canStartDrag.
		above.setElevation(width / 4f);
	}

	/** Whether the menu fades in while it opens. */
	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
		if (!fadeEnabled) {
			// With fading off, setOffset no longer sets the alpha, so full opacity is restored
			// here once.
			behind.setAlpha(1f);
		}
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		this.onOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		this.onClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		showMenu(true);
	}

	private void showMenu(boolean animate) {
		slideTo(menuWidth(), animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		slideTo(0, animate);
	}

	private int menuWidth() {
		// Before the first layout the width is 0, so the screen width stands in for it.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		// Clamped at 0 when the offset is wider than the view.
		return Math.max(0, width - behindOffset);
	}

	private void updateBehindWidth() {
		// Only the first child of the menu frame is resized, and only when there is one.
		View menu = behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
		if (menu != null) {
			LayoutParams lp = (LayoutParams) menu.getLayoutParams();
			lp.width = menuWidth();
			menu.setLayoutParams(lp);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBehindWidth();
		// Keeps an open menu lined up with the new width, for example after a rotation.
		if (menuShowing) {
			setOffset(menuWidth());
		}
	}

	private void setOffset(float x) {
		above.setTranslationX(x);
		int width = menuWidth();
		// At offset 0 the menu is hidden, so nothing shows behind closed content.
		behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		if (fadeEnabled && width > 0) {
			// Alpha runs from 0.3 when closed to 1 when fully open; an offset of 450 in a 900 px
			// menu gives 0.65.
			behind.setAlpha(0.3f + 0.7f * x / width);
		}
	}

	private void slideTo(final int target, boolean animate) {
		final boolean open = target > 0;
		// The menu is shown for the slide; settle hides it again when the target is 0.
		behind.setVisibility(VISIBLE);
		// A cancelled ViewPropertyAnimator skips its end action, so an earlier slide can never
		// settle to an old target.
		above.animate().cancel();
		// A view that is not on screen jumps straight to the target, with no animation.
		if (animate && isShown()) {
			above.animate().translationX(target).setDuration(ANIMATION_MS)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							settle(target, open);
						}
					}).start();
		} else {
			settle(target, open);
		}
	}

	private void settle(int target, boolean open) {
		setOffset(target);
		// Listeners fire only on a real change, so calling showMenu while already open does not
		// fire onOpened again.
		boolean changed = menuShowing != open;
		menuShowing = open;
		if (changed) {
			if (open && onOpenedListener != null) {
				onOpenedListener.onOpened();
			} else if (!open && onClosedListener != null) {
				onClosedListener.onClosed();
			}
		}
	}

	/** Whether a gesture starting at x may drag the content. */
	private boolean canStartDrag(float x) {
		if (menuShowing) {
			// While open, only a touch on the content strip, at or right of its current offset,
			// may drag.
			return x >= above.getTranslationX();
		}
		switch (touchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			// The edge zone is the larger of the shadow width and three touch slops; a slop of 24
			// px gives 72 px.
			return x <= Math.max(shadowWidth, touchSlop * 3);
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			startOffset = above.getTranslationX();
			// A touch on the visible strip of content closes the open menu.
			return menuShowing && downX >= startOffset;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// The move must beat the slop, be more horizontal than vertical, and go right to open
			// or left to close.
			if (canStartDrag(downX) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
					&& (menuShowing ? dx < 0 : dx > 0)) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Made on demand and recycled at the end of each gesture.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			startOffset = above.getTranslationX();
			// A touch is kept only if it may move the menu; otherwise it goes back to the views
			// below.
			return menuShowing || canStartDrag(downX);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// The offset stays between 0 and menuWidth: starting open at 900 and moving 300 px
				// left gives 600.
				float x = Math.max(0, Math.min(menuWidth(), startOffset + dx));
				behind.setVisibility(VISIBLE);
				setOffset(x);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (!dragging) {
				// A tap on the content strip closes the menu.
				if (menuShowing) {
					showContent();
				}
				return true;
			}
			dragging = false;
			float offset = above.getTranslationX();
			// A fling faster than 1000 px/s wins by its direction; otherwise the halfway point
			// decides, so at 500 of 900 with a slow release the menu opens.
			boolean open = Math.abs(vx) > 1000 ? vx > 0 : offset > menuWidth() / 2f;
			if (open) {
				showMenu();
			} else {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}
}
