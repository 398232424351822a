package com.brasanix.base.activity.widget.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header and footer views shared by the pull-to-refresh widgets, built in code. Texts are
 * string resources looked up by name; a missing one leaves the label empty.
 */
class RefreshViews {

	/** Header states. */
	static final int HEADER_DONE = 0;
	static final int HEADER_PULL = 1;
	static final int HEADER_RELEASE = 2;
	static final int HEADER_REFRESHING = 3;

	/** Footer states, as passed to onBottomRefreshComplete. */
	static final int BOTTOM_MORE = 0;
	static final int BOTTOM_LOADING = 1;
	static final int BOTTOM_NO_DATA = 2;
	static final int BOTTOM_END = 3;
	static final int BOTTOM_CACHE = 5;

	/**
	 * Looks a string up by resource name at run time. A name with no resource gives id 0, and so
	 * an empty text rather than an exception.
	 */
	static String text(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}

	static int dp(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** Header: a spinner, a state label and the last-update line; hidden by a negative top padding. */
	static class Header extends LinearLayout {
		private final ProgressBar progress;
		private final TextView label;
		private final TextView time;
		/**
		 * Indexed by header state. The HEADER_DONE slot is never filled or read, because setState
		 * leaves the label alone for that state.
		 */
		private final String[] labels = new String[4];
		private final int contentHeight;
		private int state = HEADER_DONE;

		Header(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER);
			int pad = dp(context, 8);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(View.GONE);
			addView(progress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			texts.setPadding(pad, pad, pad, pad);
			label = new TextView(context);
			time = new TextView(context);
			time.setVisibility(View.GONE);
			texts.addView(label);
			texts.addView(time);
			addView(texts);
			labels[HEADER_PULL] = text(context, "mc_forum_refresh");
			labels[HEADER_RELEASE] = text(context, "mc_forum_release_update");
			labels[HEADER_REFRESHING] = text(context, "mc_forum_update_loding");
			// Measures with no limits before the header is attached, to learn its natural height.
			// The header keeps at least 50dp of it.
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			contentHeight = Math.max(getMeasuredHeight(), dp(context, 50));
			setVisibleHeight(0);
		}

		int getContentHeight() {
			return contentHeight;
		}

		int getState() {
			return state;
		}

		/** Shows the given number of pixels of the header. */
		void setVisibleHeight(int height) {
			// Top padding is the visible height minus the content height. With content 60 px,
			// height 0 gives padding -60 (hidden), 60 gives 0 (fully shown), and 80 gives 20 px of
			// extra gap above.
			setPadding(0, height - contentHeight, 0, 0);
		}

		void setState(int newState) {
			state = newState;
			progress.setVisibility(newState == HEADER_REFRESHING ? View.VISIBLE : View.GONE);
			// DONE keeps whatever text the last state showed while the header slides away.
			if (newState != HEADER_DONE) {
				label.setText(labels[newState]);
			}
			if (newState == HEADER_REFRESHING) {
				setVisibleHeight(contentHeight);
			} else if (newState == HEADER_DONE) {
				setVisibleHeight(0);
			}
		}

		void setLabel(int forState, String text) {
			// Only the pull, release and refreshing texts can be replaced; other states are
			// ignored.
			if (forState > HEADER_DONE && forState < labels.length) {
				labels[forState] = text;
				if (state == forState) {
					label.setText(text);
				}
			}
		}

		void setTime(String text) {
			time.setText(text);
			// An empty or null time collapses the second line, so the label centres alone.
			time.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		void setTextColor(int color) {
			label.setTextColor(color);
			time.setTextColor(color);
		}
	}

	/** Footer: a spinner and a text; state 0 and 5 can be clicked to load more; hidden at first. */
	static class Footer extends LinearLayout {
		private final LinearLayout box;
		private final ProgressBar progress;
		private final TextView label;
		private int state = BOTTOM_MORE;
		private boolean hidden;

		Footer(Context context) {
			super(context);
			setOrientation(VERTICAL);
			// The inner box carries the content, so hiding it leaves a zero-height row in a list;
			// the footer itself is then not shown, and takes no tap.
			box = new LinearLayout(context);
			box.setOrientation(HORIZONTAL);
			box.setGravity(Gravity.CENTER);
			int pad = dp(context, 12);
			box.setPadding(pad, pad, pad, pad);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(View.GONE);
			box.addView(progress);
			label = new TextView(context);
			label.setPadding(pad, 0, 0, 0);
			box.addView(label);
			addView(box, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setState(BOTTOM_MORE, null);
			// Nothing to load more of until the first page has come.
			hide();
		}

		int getState() {
			return state;
		}

		/** True when a tap or reaching the end may start loading the next page. */
		boolean canLoadMore() {
			// After hide() this stays false until the next setState, whatever the state is.
			return !hidden && (state == BOTTOM_MORE || state == BOTTOM_CACHE);
		}

		void setState(int newState, String text) {
			state = newState;
			// Any setState shows the footer again, even one that hide() made invisible.
			hidden = false;
			progress.setVisibility(newState == BOTTOM_LOADING ? View.VISIBLE : View.GONE);
			if (text == null) {
				switch (newState) {
				case BOTTOM_MORE:
					text = text(getContext(), "mc_forum_posts_more");
					break;
				case BOTTOM_LOADING:
					text = text(getContext(), "mc_forum_please_wait");
					break;
				// NO_DATA, END and CACHE with no text get an empty label. For the first two, that
				// also hides the box below.
				default:
					text = "";
					break;
				}
			}
			label.setText(text);
			// The end and no-data states without any text take no room.
			boolean empty = (newState == BOTTOM_END || newState == BOTTOM_NO_DATA) && TextUtils.isEmpty(text);
			box.setVisibility(empty ? View.GONE : View.VISIBLE);
			setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
		}

		void hide() {
			hidden = true;
			box.setVisibility(View.GONE);
			setVisibility(View.INVISIBLE);
		}

		void setTextColor(int color) {
			label.setTextColor(color);
		}
	}
}
