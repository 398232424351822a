package com.brasanix.base.activity.helper;

import android.support.v4.view.ViewPager;

import com.brasanix.base.activity.widget.slader.SlidingMenu;

/**
 * Holds the screen that carries the app's sliding menu (the sliding home), so that the pages
 * opened inside it can open the menu or change how it is dragged.
 */
public class SlidingMenuControler {

	/** The screen that owns the sliding menu. */
	public interface SlidingMenuControlerListener {
		SlidingMenu getSlidingMenu();

		/** A page shows a pager that should scroll above the menu. */
		void onPostsView(ViewPager viewPager);
	}

	private static SlidingMenuControler instance;

	private SlidingMenuControlerListener listener;

	private SlidingMenuControler() {
	}

	/**
	 * Created lazily; synchronized so that two threads cannot create two instances.
	 */
	public static synchronized SlidingMenuControler getInstance() {
		if (instance == null) {
			instance = new SlidingMenuControler();
		}
		return instance;
	}

	/**
	 * Null until a screen registers. Each set replaces the earlier screen, so this refers to the
	 * last one registered.
	 */
	public SlidingMenuControlerListener getListener() {
		return listener;
	}

	public void setListener(SlidingMenuControlerListener listener) {
		this.listener = listener;
	}
}
