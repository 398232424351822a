/*
 * Channel screen whose content is a ViewPager filled by an adapter the subclass supplies, opening
 * on currentPosition. On each resume it sets the shared sliding menu's touch mode according to
 * whether the first page is showing.
 */
package com.pelmevex.activity;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.brasanix.base.activity.helper.SlidingMenuControler;

public abstract class BaseChannelPagerActivity extends BaseChannelActivity {

    protected ViewPager fragmentViewPager;

    @Override
    protected void initViews() {
        // initViews runs after initData in onCreate, so currentPosition and boardList are ready
        // before the adapter is built.
        setContentView(mcResource.getLayoutId("base_channel_pager_activity"));
        fragmentViewPager = (ViewPager) findViewById(mcResource
                .getViewId("fragment_pager"));
        fragmentViewPager.setAdapter(getChannelPagerAdapter());
        fragmentViewPager.setCurrentItem(currentPosition);
    }

    protected abstract FragmentStatePagerAdapter getChannelPagerAdapter();

    @Override
    protected void onResume() {
        super.onResume();
        // The page is read only at resume time; later page changes do not update the touch mode
        // here.
        if (fragmentViewPager != null) {
            SlidingMenuControler.SlidingMenuControlerListener listener = SlidingMenuControler
                    .getInstance().getListener();
            // Skipped when there is no controller listener or no sliding menu.
            if (listener != null && listener.getSlidingMenu() != null) {
                // full-screen touch on the first page, margin touch elsewhere
                if (fragmentViewPager.getCurrentItem() == 0) {
                    listener.getSlidingMenu().setTouchModeAbove(1);
                } else {
                    listener.getSlidingMenu().setTouchModeAbove(0);
                }
            }
        }
    }
}
