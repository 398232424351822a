package com.brasanix.base.activity.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView with a pull-down header that refreshes the list (OnRefreshListener) and a footer
 * that loads the next page (OnBottomRefreshListener) when it is tapped or scrolled to.
 */
public class PullToRefreshExpandableListView extends ExpandableListView {

	public interface OnRefreshListener extends PullToRefreshBase.OnRefreshListener {
	}

	public interface OnBottomRefreshListener extends PullToRefreshBase.OnBottomRefreshListener {
	}

	private ListRefreshHelper helper;

	public PullToRefreshExpandableListView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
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

	/** Shows the refreshing header and calls the refresh listener (not a hand pull). */
	public void onRefresh() {
		helper.refresh(false, true);
	}

	public void onRefreshComplete() {
		helper.refreshComplete();
	}

	/** Footer state: 0 more, 2 no data, 3 end, 5 cached data (tap to load more). */
	public void onBottomRefreshComplete(int state) {
		helper.bottomComplete(state, null);
	}

	public void onBottomRefreshComplete(int state, String text) {
		helper.bottomComplete(state, text);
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
