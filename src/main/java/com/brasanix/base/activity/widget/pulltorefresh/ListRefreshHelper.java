package com.brasanix.base.activity.widget.pulltorefresh;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh behaviour for a ListView (plain or expandable): a header that is pulled down
 * from the top and a "more" footer at the end. The list forwards its touch and scroll events.
 */
class ListRefreshHelper implements AbsListView.OnScrollListener {

	/** Pull distance is half the finger move. */
	private static final int RATIO = 2;

	interface ScrollCallback {
		void onScrollStateChanged(AbsListView view, int scrollState);
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
		void onScrollDirection(boolean isUp, int distance);
	}

	private final ListView list;
	final RefreshViews.Header header;
	final RefreshViews.Footer footer;
	PullToRefreshBase.OnRefreshListener onRefreshListener;
	PullToRefreshBase.OnBottomRefreshListener onBottomRefreshListener;
	ScrollCallback scrollCallback;
	private boolean hand;
	private boolean pullEnabled = true;
	private boolean footerAdded = true;
	private boolean interceptTouch;
	private boolean tracking;
	private float startY;
	private int lastFirst = -1;
	private int lastTop;

	ListRefreshHelper(ListView list) {
		this.list = list;
		header = new RefreshViews.Header(list.getContext());
		footer = new RefreshViews.Footer(list.getContext());
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBottomRefresh();
			}
		});
		// Neither header nor footer is selectable; both are added in the list's constructor,
		// before any adapter is set.
		list.addHeaderView(header, null, false);
		list.addFooterView(footer, null, false);
		// The helper holds the list's only scroll listener; another setOnScrollListener call would
		// replace it and stop the end-of-list load and the scroll callbacks.
		list.setOnScrollListener(this);
	}

	boolean isHand() {
		return hand;
	}

	void setInterceptTouch(boolean interceptTouch) {
		this.interceptTouch = interceptTouch;
		// A child taking the gesture mid-pull drops the pull and closes the header, unless a
		// refresh is already running.
		if (interceptTouch && tracking) {
			tracking = false;
			if (header.getState() != RefreshViews.HEADER_REFRESHING) {
				header.setState(RefreshViews.HEADER_DONE);
			}
		}
	}

	/** While a child has the gesture (setInterceptTouch(true)) the list does not take it over. */
	boolean blocksIntercept() {
		return interceptTouch;
	}

	void refresh(boolean isHand, boolean callListener) {
		hand = isHand;
		if (pullEnabled) {
			header.setState(RefreshViews.HEADER_REFRESHING);
		}
		// Row 0 is the header, so this brings it into view.
		list.setSelection(0);
		if (callListener && onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	void refreshComplete() {
		hand = false;
		header.setState(RefreshViews.HEADER_DONE);
	}

	void bottomComplete(int state, String text) {
		footer.setState(state, text);
	}

	void hideBottom() {
		footer.hide();
	}

	void removeFooter() {
		if (footerAdded) {
			list.removeFooterView(footer);
			footerAdded = false;
		}
	}

	void removeHeaderAndFooter() {
		// From here on pulls are ignored and refresh() leaves the header state alone.
		pullEnabled = false;
		list.removeHeaderView(header);
		removeFooter();
	}

	/** Loads the next page when the footer allows it. */
	void onBottomRefresh() {
		if (footer.canLoadMore() && onBottomRefreshListener != null) {
			footer.setState(RefreshViews.BOTTOM_LOADING, null);
			onBottomRefreshListener.onRefresh();
		}
	}

	/** Loads the next page whatever the footer shows (also without a footer). */
	void onBottomRefreshExt() {
		if (onBottomRefreshListener != null) {
			footer.setState(RefreshViews.BOTTOM_LOADING, null);
			onBottomRefreshListener.onRefresh();
		}
	}

	private boolean atTop() {
		if (list.getFirstVisiblePosition() != 0) {
			return false;
		}
		View first = list.getChildAt(0);
		// An empty list counts as at the top.
		return first == null || first.getTop() >= list.getPaddingTop();
	}

	/** Returns true when the event was used by the pull. */
	boolean onTouchEvent(MotionEvent ev) {
		// No pull while disabled, while a child holds the gesture, or while already refreshing.
		if (!pullEnabled || interceptTouch || header.getState() == RefreshViews.HEADER_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tracking = atTop();
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag begun lower in the list turns into a pull once the list reaches the top;
			// startY restarts there so the pull starts at 0.
			if (!tracking && atTop()) {
				tracking = true;
				startY = ev.getY();
			}
			if (tracking) {
				// A 120 px finger move shows 60 px of header.
				int distance = (int) ((ev.getY() - startY) / RATIO);
				if (distance > 0) {
					header.setVisibleHeight(distance);
					int state = distance >= header.getContentHeight()
							? RefreshViews.HEADER_RELEASE : RefreshViews.HEADER_PULL;
					if (state != header.getState()) {
						header.setState(state);
					}
					// Keeps the header row at the top, and returning true keeps the list from
					// scrolling under the pull.
					list.setSelection(0);
					return true;
				} else if (header.getState() != RefreshViews.HEADER_DONE) {
					header.setState(RefreshViews.HEADER_DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// An up in the DONE state returns false, so taps and flings still reach the list.
			if (tracking) {
				tracking = false;
				if (header.getState() == RefreshViews.HEADER_RELEASE) {
					refresh(true, true);
					return true;
				} else if (header.getState() == RefreshViews.HEADER_PULL) {
					header.setState(RefreshViews.HEADER_DONE);
					return true;
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reaching the end by scrolling loads the next page.
		if (scrollState == SCROLL_STATE_IDLE && footerAdded
				&& footer.getState() == RefreshViews.BOTTOM_MORE
				&& view.getLastVisiblePosition() >= view.getCount() - 1
				&& view.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
			// The count check keeps a list holding only header and footer from loading more at
			// idle.
			onBottomRefresh();
		}
		if (scrollCallback != null) {
			scrollCallback.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollCallback != null) {
			scrollCallback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			View first = view.getChildAt(0);
			int top = first == null ? 0 : first.getTop();
			// lastFirst starts at -1, so the first call only records. isUp means the list moved
			// toward later rows; across a row change the distance compares tops of different rows,
			// so it is only rough.
			if (lastFirst >= 0) {
				if (firstVisibleItem != lastFirst) {
					scrollCallback.onScrollDirection(firstVisibleItem > lastFirst, Math.abs(top - lastTop));
				} else if (top != lastTop) {
					scrollCallback.onScrollDirection(top < lastTop, Math.abs(top - lastTop));
				}
			}
			lastFirst = firstVisibleItem;
			lastTop = top;
		}
	}
}
