package com.brasanix.base.activity.widget.leadview;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown over the home screen the first time it opens: pictures named
 * mc_forum_lead_1, mc_forum_lead_2, ... (drawables) to swipe through; a tap on the last one
 * closes the guide for good. Without such pictures, or once seen, the view stays hidden.
 */
public class LeadView extends FrameLayout {

	private static final String PREFS = "mc_forum_lead_view";
	private static final String KEY_SHOWN = "shown";
	private static final String IMAGE_PREFIX = "mc_forum_lead_";

	public LeadView(Context context) {
		super(context);
	}

	public LeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Builds the guide pages, or hides the view when there is nothing to show. */
	public void initViews() {
		// Clears any earlier pager, so calling this again does not stack a second one.
		removeAllViews();
		final SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		final List<Integer> images = new ArrayList<Integer>();
		// Stops at the first missing number, so pictures 1, 2 and 4 show only 1 and 2;
		// getIdentifier returns 0 for a name with no resource.
		for (int i = 1;; i++) {
			int id = getResources().getIdentifier(IMAGE_PREFIX + i, "drawable", getContext().getPackageName());
			if (id == 0) {
				break;
			}
			images.add(id);
		}
		// Hidden when there are no pictures or the flag is already stored; the check runs on every
		// call.
		if (images.isEmpty() || prefs.getBoolean(KEY_SHOWN, false)) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		ViewPager pager = new ViewPager(getContext());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(images.get(position));
				// Only the last page closes the guide; earlier pages just swipe.
				if (position == images.size() - 1) {
					image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The flag is stored before hiding, so any later initViews call keeps
							// the view hidden; commit writes it at once.
							prefs.edit().putBoolean(KEY_SHOWN, true).commit();
							setVisibility(GONE);
							removeAllViews();
						}
					});
				}
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
