package com.brasanix.base.activity.widget.slader.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.base.activity.widget.slader.SlidingMenu;

/**
 * Gives an activity a sliding menu: it makes the menu on create and takes the views shown behind
 * (the menu) and above (the content).
 */
public class SlidingHelper {

	private final Activity activity;
	private SlidingMenu slidingMenu;

	public SlidingHelper(Activity activity) {
		this.activity = activity;
	}

	/** Makes the menu. */
	public void onCreate(Bundle savedInstanceState) {
		// Must run before the setters below; until then getSlidingMenu returns null.
		slidingMenu = new SlidingMenu(activity);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** The view shown behind the content: the menu. */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		// setMenu adds the view with its own match-parent params, then sets its width to the menu
		// width.
		view.setLayoutParams(layoutParams);
		slidingMenu.setMenu(view);
	}

	/** The view shown above the menu; one that already sits in a layout stays where it is. */
	public void registerAboveContentView(View view, ViewGroup.LayoutParams layoutParams) {
		if (view.getParent() == null) {
			view.setLayoutParams(layoutParams);
			slidingMenu.setContent(view);
		}
	}
}
