package com.brasanix.base.activity.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with a pull-down header that refreshes the list (OnRefreshListener) and a footer
 * that loads the next page (OnBottomRefreshListener) when it is tapped or scrolled to.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener extends PullToRefreshBase.OnRefreshListener {
	}

	public interface OnBottomRefreshListener extends PullToRefreshBase.OnBottomRefreshListener {
	}

	/** Scroll events of the list, with the direction and distance of each move. */
	public interface OnScrollListener {
		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		void onScrollDirection(boolean isUp, int distance);
	}

	private ListRefreshHelper helper;

	public PullToRefreshListView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		helper = new ListRefreshHelper(this);
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
		helper.onRefreshListener = listener;
	}

	public void setOnBottomRefreshListener(PullToRefreshBase.OnBottomRefreshListener listener) {
		helper.onBottomRefreshListener = listener;
	}

	public void setScrollListener(final OnScrollListener listener) {
		helper.scrollCallback = listener == null ? null : new ListRefreshHelper.ScrollCallback() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				listener.onScroll(view, first, visible, total);
			}

			@Override
			public void onScrollDirection(boolean isUp, int distance) {
				listener.onScrollDirection(isUp, distance);
			}
		};
	}

	/** True when the running refresh came from a pull by hand (or onRefresh(true)). */
	public boolean isHand() {
		return helper.isHand();
	}

	/** Shows the refreshing header and calls the refresh listener (not a hand pull). */
	public void onRefresh() {
		helper.refresh(false, true);
	}

	/** Shows the refreshing header and calls the refresh listener; isHand() returns the flag. */
	public void onRefresh(boolean isHand) {
		helper.refresh(isHand, true);
	}

	/** Shows the refreshing header without calling the listener. */
	public void onRefreshWithOutListener() {
		helper.refresh(false, false);
	}

	public void onRefreshComplete() {
		helper.refreshComplete();
	}

	/** Hides the header; true also goes back to the first row. */
	public void onRefreshComplete(boolean toTop) {
		helper.refreshComplete();
		if (toTop) {
			setSelection(0);
		}
	}

	/** Footer state: 0 more, 2 no data, 3 end, 5 cached data (tap to load more). */
	public void onBottomRefreshComplete(int state) {
		helper.bottomComplete(state, null);
	}

	public void onBottomRefreshComplete(int state, String text) {
		helper.bottomComplete(state, text);
	}

	/** Calls the load-more listener even when the footer is hidden or removed. */
	public void onBottomRefreshExt() {
		helper.onBottomRefreshExt();
	}

	public void hideBottom() {
		helper.hideBottom();
	}

	public void removeFooterLayout() {
		helper.removeFooter();
	}

	/** Makes the list a plain one: no refresh header and no footer. */
	public void removePullToRefreshLayout() {
		helper.removeHeaderAndFooter();
	}

	/** Header text for a state: 1 pulling, 2 release to refresh, 3 refreshing. */
	public void updateHeaderLabel(int state, String text) {
		helper.header.setLabel(state, text);
	}

	/** The last-update line under the header label. */
	public void updateRefreshTime(String text) {
		helper.header.setTime(text);
	}

	/** True while a child view (a pager in a list header) has the gesture. */
	public void setInterceptTouch(boolean interceptTouch) {
		helper.setInterceptTouch(interceptTouch);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (helper.blocksIntercept()) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (helper.onTouchEvent(ev)) {
			// The list saw the finger go down: it is told the pull took the touch, so no row
			// stays pressed or long-presses.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
