package com.brasanix.base.activity.delegate;

import android.support.v4.view.ViewPager;

import com.brasanix.base.activity.helper.SlidingMenuControler;

/**
 * Page change listener for the forum's pagers: on the first page a swipe may open the sliding
 * menu (touch mode 1), on the later pages swipes stay with the pager (touch mode 0). Subclasses
 * call super.onPageSelected to keep that.
 */
public class OnMCPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
        SlidingMenuControler.SlidingMenuControlerListener listener = SlidingMenuControler
                .getInstance().getListener();
        // With no listener or no menu, paging leaves the touch mode as it was.
        if (listener != null && listener.getSlidingMenu() != null) {
            // A subclass that overrides this without calling super leaves the mode as last set.
            listener.getSlidingMenu().setTouchModeAbove(position == 0 ? 1 : 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
