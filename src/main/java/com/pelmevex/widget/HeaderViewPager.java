/*
 * An inner pager that shares touch handling with an enclosing pull-to-refresh list and an outer
 * AutogenViewPager, both supplied through setters. While the finger moves it tells the list to
 * intercept touches and stops the outer pager from scrolling. On lift or cancel it gives scrolling
 * back to the outer pager.
 */
package com.pelmevex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;

public class HeaderViewPager extends ViewPager {
    private PullToRefreshListView mPullRefreshListView;
    private AutogenViewPager autogenViewPager;

    public AutogenViewPager getAutogenViewPager() {
        return autogenViewPager;
    }

    public void setAutogenViewPager(AutogenViewPager autogenViewPager) {
        this.autogenViewPager = autogenViewPager;
    }

    public PullToRefreshListView getmPullRefreshListView() {
        return mPullRefreshListView;
    }

    public void setmPullRefreshListView(PullToRefreshListView mPullRefreshListView) {
        this.mPullRefreshListView = mPullRefreshListView;
    }

    public HeaderViewPager(Context context) {
        super(context);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The raw action is compared without masking, so pointer-down and pointer-up events fall
        // to default. Both fields must be set before touches arrive, since every branch calls
        // them.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            mPullRefreshListView.setInterceptTouch(true);
            autogenViewPager.setScroll(false);
            break;
        // Lifting the finger, or a cancelled gesture, gives scrolling back to the outer pager.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mPullRefreshListView.setInterceptTouch(false);
            autogenViewPager.setScroll(true);
            break;
        // A down, or any other action, clears interception but keeps the outer pager locked until
        // the gesture ends.
        default:
            mPullRefreshListView.setInterceptTouch(false);
            autogenViewPager.setScroll(false);
            break;
        }
        // The pager still handles every event itself, so its own paging works whatever the outer
        // views were told.
        return super.onTouchEvent(ev);
    }
}
