package com.brasanix.base.activity.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of the pull-to-refresh containers that wrap a scrolling view (the waterfall): it holds the
 * refresh listeners, the "refreshed by hand" flag and the header and footer states. A pull past
 * the header height at the top calls the refresh listener; reaching the end or tapping the
 * footer calls the bottom refresh listener (load more).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Called when the list should reload its first page. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Called when the list should load its next page. */
	public interface OnBottomRefreshListener {
		void onRefresh();
	}

	protected OnRefreshListener onRefreshListener;
	protected OnBottomRefreshListener onBottomRefreshListener;
	protected RefreshViews.Header header;
	protected RefreshViews.Footer footer;
	private boolean hand;

	public PullToRefreshBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** The scrolling view that holds the content. */
	public abstract T getRefreshableView();

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
		this.onBottomRefreshListener = listener;
	}

	/** True when the running refresh came from a pull by hand (or onRefresh(true)). */
	public boolean isHand() {
		return hand;
	}

	/** Starts a refresh that is not a hand pull. */
	public void onRefresh() {
		onRefresh(false);
	}

	/** Shows the refreshing header and calls the refresh listener; isHand() returns the flag. */
	public void onRefresh(boolean isHand) {
		// The flag is set before the listener runs, so the listener can read isHand().
		this.hand = isHand;
		// header and footer stay null until a subclass builds them; every use checks.
		if (header != null) {
			header.setState(RefreshViews.HEADER_REFRESHING);
		}
		scrollToTop();
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	/** Hides the refreshing header. */
	public void onRefreshComplete() {
		// Completion always clears the hand flag.
		hand = false;
		if (header != null) {
			header.setState(RefreshViews.HEADER_DONE);
		}
	}

	/** Sets the footer state: 0 more, 2 no data, 3 end, 5 cached data (tap to load more). */
	public void onBottomRefreshComplete(int state) {
		onBottomRefreshComplete(state, null);
	}

	/** Sets the footer state with the text to show. */
	public void onBottomRefreshComplete(int state, String text) {
		if (footer != null) {
			footer.setState(state, text);
		}
	}

	/** Starts loading the next page when the footer allows it. */
	protected void onBottomRefresh() {
		// Loading only starts from a footer that allows it, and BOTTOM_LOADING is set first so a
		// second tap or scroll does not start a second load.
		if (footer != null && footer.canLoadMore() && onBottomRefreshListener != null) {
			footer.setState(RefreshViews.BOTTOM_LOADING, null);
			onBottomRefreshListener.onRefresh();
		}
	}

	/** Colour of the header and footer texts. */
	public void editLabelColor(int color) {
		if (header != null) {
			header.setTextColor(color);
		}
		if (footer != null) {
			footer.setTextColor(color);
		}
	}

	protected void scrollToTop() {
		T view = getRefreshableView();
		if (view != null) {
			// Scrolling the view to 0 brings the header at its top into sight.
			view.scrollTo(0, 0);
		}
	}
}
