package com.melvenia.pelmevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * The pop menu home screen's module box: a grid of the adapter's items with a close button
 * under it. It is hidden until show(); show and hide slide it in and out from the top.
 */
public class PopWindowWidget extends LinearLayout {

	private static final int COLUMNS = 3;

	private static final int ANIMATION_MS = 250;

	private GridView gridView;

	private Button closeBtn;

	private BaseAdapter adapter;

	private PopWindowWidgetListener popWindowWidgetListener;

	public PopWindowWidget(Context context) {
		this(context, null);
	}

	public PopWindowWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Ten density-independent pixels in screen pixels, e.g. 20 px at density 2.0. The same
		// value also spaces the grid cells.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		gridView = new GridView(context);
		gridView.setNumColumns(COLUMNS);
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalSpacing(padding);
		gridView.setHorizontalSpacing(padding);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		closeBtn = new Button(context);
		// The label is the multiplication sign, used as a close mark.
		closeBtn.setText("\u00d7");
		addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (popWindowWidgetListener != null) {
					// An item click needs items, and items come only through setAdapter, so
					// adapter is set here.
					popWindowWidgetListener.onItemClick(view, adapter.getItem(position), position);
				}
			}
		});
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popWindowWidgetListener != null) {
					popWindowWidgetListener.onCloseClick(v);
				}
			}
		});
		// Starts hidden, so the first show() passes its visibility check and slides in.
		setVisibility(GONE);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		gridView.setAdapter(adapter);
	}

	/**
	 * Redraws the items after the adapter's data (e.g. the selected module) changed.
	 */
	public void notifyDataChange() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnPopWidgetListener(PopWindowWidgetListener popWindowWidgetListener) {
		this.popWindowWidgetListener = popWindowWidgetListener;
	}

	public void show() {
		// Does nothing while visible, so repeated calls don't restart the slide-in.
		if (getVisibility() == VISIBLE) {
			return;
		}
		setVisibility(VISIBLE);
		startAnimation(slide(true));
	}

	public void hide() {
		// Does nothing when already hidden, so a second hide starts no animation.
		if (getVisibility() != VISIBLE) {
			return;
		}
		setVisibility(GONE);
		startAnimation(slide(false));
	}

	/**
	 * Slides from (or to) above its place while fading in (or out).
	 */
	private Animation slide(boolean in) {
		// true makes both children share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		// RELATIVE_TO_SELF -1 is one full height above its place. A 300 px tall box moves between
		// 300 px above and its own position.
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, in ? -1 : 0,
				Animation.RELATIVE_TO_SELF, in ? 0 : -1));
		set.addAnimation(new AlphaAnimation(in ? 0 : 1, in ? 1 : 0));
		// The set's duration applies to both the slide and the fade.
		set.setDuration(ANIMATION_MS);
		return set;
	}

	/**
	 * Told when an item or the close button is tapped; object is the adapter's item.
	 */
	public interface PopWindowWidgetListener {
		void onItemClick(View v, Object object, int position);

		void onCloseClick(View v);
	}
}
