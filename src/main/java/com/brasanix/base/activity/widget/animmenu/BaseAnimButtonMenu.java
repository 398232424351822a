package com.brasanix.base.activity.widget.animmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of buttons opened by a separate button: opening slides the buttons out from the start
 * of their rows one after another (a row holds as many as the screen's width), closing slides
 * them back and hides them. A tap on a button closes the menu and tells the listener which one
 * it was; a tap on the cover view closes it too.
 */
public class BaseAnimButtonMenu extends RelativeLayout {

	private static final int ANIMATION_MS = 250;
	private static final int STAGGER_MS = 40;

	/** Told which button was chosen, with its index in the list given to addAllItems. */
	public interface AnimButtonMenuListener {
		void didSelectedItem(AnimButtonItem item, int index);
	}

	private final GridLayout itemBox;
	private final List<AnimButtonItem> items = new ArrayList<AnimButtonItem>();
	private AnimButtonMenuListener animButtonMenuListener;
	private View coverView;
	private boolean open;

	public BaseAnimButtonMenu(Context context) {
		this(context, null);
	}

	public BaseAnimButtonMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemBox = new GridLayout(context);
		itemBox.setOrientation(GridLayout.HORIZONTAL);
		itemBox.setVisibility(GONE);
		addView(itemBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAnimButtonMenuListener(AnimButtonMenuListener listener) {
		this.animButtonMenuListener = listener;
	}

	/** A view shown behind the open menu; tapping it closes the menu. */
	public void setCoverView(View coverView) {
		this.coverView = coverView;
		coverView.setVisibility(GONE);
		coverView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
	}

	/** Puts the buttons in the menu; the open button opens and closes it. */
	public void addAllItems(List<AnimButtonItem> list, View openButton) {
		// Each button is 48 dp square with a margin of a sixth of that on every side. At density 2
		// this is 96 px, margin 16, so each cell is 128 px wide and a 1080 px screen holds 8 to a
		// row.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());
		int margin = size / 6;
		// as many buttons to a row as the screen's width holds; the rest wrap onto further rows
		itemBox.setColumnCount(Math.max(1,
				getResources().getDisplayMetrics().widthPixels / (size + 2 * margin)));
		for (int i = 0; i < list.size(); i++) {
			final AnimButtonItem item = list.get(i);
			// The index counts every button added so far, so a second call continues after the
			// first.
			final int index = items.size();
			items.add(item);
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = size;
			lp.height = size;
			lp.setMargins(margin, margin, margin, margin);
			itemBox.addView(item, lp);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes before telling the listener, so the listener may open the menu again.
					closeMenu();
					if (animButtonMenuListener != null) {
						animButtonMenuListener.didSelectedItem(item, index);
					}
				}
			});
		}
		if (openButton != null) {
			openButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (open) {
						closeMenu();
					} else {
						openMenu();
					}
				}
			});
		}
	}

	/**
	 * Each button starts at the start of its row, transparent, and slides back to its place; each
	 * one starts 40 ms after the one before. Animations still running are cancelled, so opening
	 * during a close starts cleanly.
	 */
	protected void openMenu() {
		open = true;
		itemBox.setVisibility(VISIBLE);
		if (coverView != null) {
			coverView.setVisibility(VISIBLE);
		}
		for (int i = 0; i < items.size(); i++) {
			AnimButtonItem item = items.get(i);
			item.animate().cancel();
			item.setTranslationX(-rowOffset(i));
			item.setAlpha(0f);
			item.animate().translationX(0).alpha(1f).setStartDelay(i * STAGGER_MS)
					.setDuration(ANIMATION_MS).start();
		}
	}

	protected void closeMenu() {
		// Closing a closed menu does nothing, so a second tap on the cover is harmless.
		if (!open) {
			return;
		}
		open = false;
		if (coverView != null) {
			coverView.setVisibility(GONE);
		}
		for (int i = 0; i < items.size(); i++) {
			AnimButtonItem item = items.get(i);
			item.animate().cancel();
			// Closes in reverse order, so the last button starts first.
			item.animate().translationX(-rowOffset(i)).alpha(0f).setStartDelay((items.size() - 1 - i) * STAGGER_MS)
					.setDuration(ANIMATION_MS).start();
		}
		// Hides the box once the last button has finished, 250 ms plus 40 ms for each button. It
		// stays shown if the menu was opened again meanwhile.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!open) {
					itemBox.setVisibility(GONE);
				}
			}
		}, ANIMATION_MS + items.size() * STAGGER_MS);
	}

	/** How far the button lies from the start of its row, where it slides out from and back to. */
	private float rowOffset(int index) {
		MarginLayoutParams lp = (MarginLayoutParams) items.get(index).getLayoutParams();
		// E.g. with 8 to a row and 128 px cells, button 10 is in column 2 and slides 256 px.
		return (index % itemBox.getColumnCount()) * (lp.width + lp.leftMargin + lp.rightMargin);
	}
}
