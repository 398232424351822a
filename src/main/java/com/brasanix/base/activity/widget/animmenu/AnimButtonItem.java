package com.brasanix.base.activity.widget.animmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One button of an animated button menu; its picture is its background.
 */
public class AnimButtonItem extends ImageView {

	public AnimButtonItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clickable so the menu's click listener gets taps on this picture.
		setClickable(true);
	}
}
