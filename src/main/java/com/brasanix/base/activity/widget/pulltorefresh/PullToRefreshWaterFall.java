package com.brasanix.base.activity.widget.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brasanix.forum.android.model.FlowTag;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh waterfall: items (FlowTag) are laid out in columns, each item going to the
 * shortest column with a height of column width times the item's ratio. The listener builds each
 * item view and loads or frees its image as the item comes into view or leaves it.
 */
public class PullToRefreshWaterFall extends PullToRefreshBase<ScrollView> {

	/** Builds the item views and loads their images. */
	public interface OnLoadItemListener {
		/** Called after the item's box is placed in its column. */
		void loadLayout(LinearLayout layout, FlowTag flowTag);

		/** Loads an image; isUpt is true when the item is in view. */
		void loadImage(String url, boolean isUpt);

		void onItemClick(int position, FlowTag flowTag);

		/** Frees the image of an item that went far out of view. */
		void recycleImage(String url);

		/** The view of one item. */
		View getImgBox(FlowTag flowTag);
	}

	/** Pull distance is half the finger move. */
	private static final int RATIO = 2;

	private WallScrollView scrollView;
	private LinearLayout columnsLayout;
	private final List<LinearLayout> columns = new ArrayList<LinearLayout>();
	private final List<Item> items = new ArrayList<Item>();
	private OnLoadItemListener onLoadItemListener;
	private int columnCount = 2;
	private int columnSpace;
	private int rowSpace;
	private boolean tracking;
	private float startY;
	private Integer labelColor;

	private static class Item {
		FlowTag tag;
		View box;
		boolean loaded;
	}

	public PullToRefreshWaterFall(Context context) {
		super(context);
	}

	public PullToRefreshWaterFall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColumnCount(int columnCount) {
		// At least one column, which also keeps getColumnWidth from dividing by zero.
		this.columnCount = Math.max(1, columnCount);
	}

	public void setColumnSpace(int columnSpace) {
		this.columnSpace = columnSpace;
	}

	public void setRowSpace(int rowSpace) {
		this.rowSpace = rowSpace;
	}

	public void setOnLoadItemListener(OnLoadItemListener listener) {
		this.onLoadItemListener = listener;
	}

	/** Width of one column: the screen width less the spaces, split over the columns. */
	public int getColumnWidth() {
		int width = getResources().getDisplayMetrics().widthPixels;
		// Uses the screen width, not this view's. A 1080 px screen with 12 px spaces and 2 columns
		// gives (1080 - 36) / 2 = 522.
		return (width - columnSpace * (columnCount + 1)) / columnCount;
	}

	/** Builds the wall (call after the column settings): header, the given top view, columns, footer. */
	public void initView(Activity activity, View topView) {
		// Rebuilding drops every item and column.
		removeAllViews();
		columns.clear();
		items.clear();
		scrollView = new WallScrollView(activity);
		scrollView.setVerticalFadingEdgeEnabled(false);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(VERTICAL);
		header = new RefreshViews.Header(activity);
		content.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (topView != null) {
			// A view can have only one parent, so the top view is taken from its old one first.
			if (topView.getParent() instanceof ViewGroup) {
				((ViewGroup) topView.getParent()).removeView(topView);
			}
			content.addView(topView);
		}
		columnsLayout = new LinearLayout(activity);
		columnsLayout.setOrientation(HORIZONTAL);
		// Left padding plus each column's right margin make columnCount + 1 spaces, matching
		// getColumnWidth.
		columnsLayout.setPadding(columnSpace, rowSpace, 0, 0);
		int columnWidth = getColumnWidth();
		for (int i = 0; i < columnCount; i++) {
			LinearLayout column = new LinearLayout(activity);
			column.setOrientation(VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = columnSpace;
			columnsLayout.addView(column, lp);
			columns.add(column);
		}
		content.addView(columnsLayout);
		footer = new RefreshViews.Footer(activity);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBottomRefresh();
			}
		});
		content.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scrollView.addView(content);
		addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (labelColor != null) {
			// Header and footer are new views, so a stored colour is applied again; super avoids
			// storing it twice.
			super.editLabelColor(labelColor);
		}
	}

	/** Colour of the header and footer texts; kept for a wall built later. */
	@Override
	public void editLabelColor(int color) {
		labelColor = color;
		super.editLabelColor(color);
	}

	@Override
	public ScrollView getRefreshableView() {
		return scrollView;
	}

	/** Draws the items: type 0 replaces the wall, 1 adds them below what is there. */
	public void onDrawWaterFall(List<? extends FlowTag> list, int type) {
		// Does nothing until initView has run.
		if (columnsLayout == null) {
			return;
		}
		if (type == 0) {
			// Images are freed before their items are dropped.
			setFallWallBlank();
			items.clear();
			for (LinearLayout column : columns) {
				column.removeAllViews();
			}
		}
		if (list == null) {
			return;
		}
		int columnWidth = getColumnWidth();
		// Starting heights come from what is already there, so appended items keep the columns
		// balanced.
		int[] heights = new int[columns.size()];
		for (int i = 0; i < columns.size(); i++) {
			heights[i] = columnHeight(columns.get(i));
		}
		for (FlowTag tag : list) {
			int shortest = 0;
			// Ties go to the leftmost column.
			for (int i = 1; i < heights.length; i++) {
				if (heights[i] < heights[shortest]) {
					shortest = i;
				}
			}
			// Column width 522 and ratio 1.5 give 783; a ratio of 0 or less gives a square box.
			int height = (int) (columnWidth * tag.getRatio());
			if (height <= 0) {
				height = columnWidth;
			}
			LinearLayout box = new LinearLayout(getContext());
			box.setOrientation(VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, height);
			lp.bottomMargin = rowSpace;
			View itemView = onLoadItemListener == null ? null : onLoadItemListener.getImgBox(tag);
			if (itemView != null) {
				box.addView(itemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			columns.get(shortest).addView(box, lp);
			heights[shortest] += height + rowSpace;
			final Item item = new Item();
			item.tag = tag;
			item.box = box;
			// The index across all items since the last replace, so appended pages continue the
			// count.
			final int position = items.size();
			items.add(item);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onLoadItemListener != null) {
						onLoadItemListener.onItemClick(position, item.tag);
					}
				}
			});
			if (onLoadItemListener != null) {
				onLoadItemListener.loadLayout(box, tag);
				// Every item first loads with isUpt false; the posted pass repeats it with true
				// for items near the view.
				onLoadItemListener.loadImage(tag.getThumbnailUrl(), false);
			}
		}
		// Posted because box positions are only known after layout.
		post(new Runnable() {
			@Override
			public void run() {
				updateImages();
			}
		});
	}

	private int columnHeight(LinearLayout column) {
		int h = 0;
		for (int i = 0; i < column.getChildCount(); i++) {
			View child = column.getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Prefers the fixed layout height, as a box's measured height is 0 before layout.
			h += (lp != null && lp.height > 0 ? lp.height : child.getHeight()) + rowSpace;
		}
		return h;
	}

	/** Loads the images of the items in view (or near it) and frees those far away. */
	private void updateImages() {
		if (onLoadItemListener == null || scrollView == null) {
			return;
		}
		int top = scrollView.getScrollY();
		int viewHeight = scrollView.getHeight() > 0 ? scrollView.getHeight()
				: getResources().getDisplayMetrics().heightPixels;
		// Items from one view height above to two below count as near: scroll 1000 and height 800
		// give 200 to 2600.
		int from = top - viewHeight;
		int to = top + 2 * viewHeight;
		Rect rect = new Rect();
		for (Item item : items) {
			rect.set(0, 0, item.box.getWidth(), item.box.getHeight());
			scrollView.offsetDescendantRectToMyCoords(item.box, rect);
			// The loaded flag keeps each load or recycle call to once per crossing of this window.
			boolean near = rect.bottom >= from && rect.top <= to;
			if (near && !item.loaded) {
				item.loaded = true;
				onLoadItemListener.loadImage(item.tag.getThumbnailUrl(), true);
			} else if (!near && item.loaded) {
				item.loaded = false;
				onLoadItemListener.recycleImage(item.tag.getThumbnailUrl());
			}
		}
	}

	/** Loads the images of the items in view again (after setFallWallBlank). */
	public void setFallWallImage() {
		updateImages();
	}

	/** Frees the images of every item. */
	public void setFallWallBlank() {
		for (Item item : items) {
			if (onLoadItemListener != null) {
				onLoadItemListener.recycleImage(item.tag.getThumbnailUrl());
			}
			item.loaded = false;
		}
	}

	/** Frees the images and drops the items when the page's view goes. */
	public void onDestroyView() {
		setFallWallBlank();
		items.clear();
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A pull can only start from a touch down with the wall at its very top.
			tracking = scrollView != null && scrollView.getScrollY() == 0;
			startY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && tracking
				&& header.getState() != RefreshViews.HEADER_REFRESHING
				&& ev.getY() - startY > 0 && scrollView.getScrollY() == 0) {
			// Only a downward move at the top is taken from the children; other moves scroll
			// normally.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Before initView there is no header, and during a refresh pulls are ignored.
		if (header == null || header.getState() == RefreshViews.HEADER_REFRESHING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// startY was set by the touch down seen in onInterceptTouchEvent.
			int distance = (int) ((ev.getY() - startY) / RATIO);
			if (distance > 0) {
				header.setVisibleHeight(distance);
				int state = distance >= header.getContentHeight()
						? RefreshViews.HEADER_RELEASE : RefreshViews.HEADER_PULL;
				if (state != header.getState()) {
					header.setState(state);
				}
			} else {
				header.setState(RefreshViews.HEADER_DONE);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (header.getState() == RefreshViews.HEADER_RELEASE) {
				onRefresh(true);
			} else {
				header.setState(RefreshViews.HEADER_DONE);
			}
			return true;
		default:
			// Once this view has the gesture it keeps every event.
			return true;
		}
	}

	/** The scroll view of the wall: loads the next page at the end and updates images on scroll. */
	private class WallScrollView extends ScrollView {
		WallScrollView(Context context) {
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			// Every scroll change walks all items.
			updateImages();
			View content = getChildAt(0);
			// Loads more only when scrolling down and the bottom of the view reaches the footer's
			// top; the BOTTOM_MORE check stops a repeat while loading.
			if (content != null && t > oldt && t + getHeight() >= content.getHeight() - footer.getHeight()
					&& footer.getState() == RefreshViews.BOTTOM_MORE) {
				onBottomRefresh();
			}
		}
	}
}
