/*
 * Builds a horizontally scrolling row of tab titles inside a FrameLayout, with an optional arrow
 * image laid over its bottom edge under the chosen tab. The setters for the row and the arrow only
 * store values, so they must be called before init, which reads them to size every tab as the row
 * width divided by visibleCount, create the title views and place the arrow. Taps and
 * selectCurrentTab both go through selectTab, which resets every title through the listener,
 * reports the chosen one, moves the arrow and scrolls the tab into view. The chosen position
 * survives a new call to init.
 */
package com.brasanix.lowest.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling row of tab titles with an arrow under the chosen one. A given number of tabs share
 * the row's width; more tabs scroll sideways.
 */
public class MCTabBarScrollView extends HorizontalScrollView {

    private FrameLayout container;
    private LinearLayout tabBox;
    private ImageView arrowView;
    private List<TextView> tabViews = new ArrayList<TextView>();
    private ClickSubNavListener clickSubNavListener;

    private Drawable tabBoxBackground;
    private int tabBoxHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * 0 means init uses the screen width.
     */
    private int tabBoxWidth = 0;
    private Drawable arrowDrawable;
    private int arrowHeight = 0;
    private int arrowWidth = 0;
    private float arrowWidthRatio = 1.0f;
    private boolean containArrow = false;
    /**
     * Width of every tab, set by init; selectTab and moveArrow multiply it by a position to find
     * that tab's left edge.
     */
    private int tabWidth = 0;
    private int currentPosition = 0;

    public interface ClickSubNavListener {
        /** The tab at position, with its title view, was chosen. */
        void onClickSubNav(View v, int position, TextView view);

        /** Resets a title view to the unchosen look before a tab is chosen. */
        void initTextView(TextView view);
    }

    public MCTabBarScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public MCTabBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Background, height and full width (in pixels) of the tab row.
     */
    public void setTabBoxView(Drawable background, int height, int width) {
        this.tabBoxBackground = background;
        this.tabBoxHeight = height;
        this.tabBoxWidth = width;
    }

    /**
     * The arrow's picture, height and width in pixels; width 0 takes the tab width times the
     * arrow width ratio.
     */
    public void setArrowView(Drawable arrow, int height, int width) {
        this.arrowDrawable = arrow;
        this.arrowHeight = height;
        this.arrowWidth = width;
    }

    public void setArrowWidthRatio(float ratio) {
        this.arrowWidthRatio = ratio;
    }

    public void setContainArrow(boolean containArrow) {
        this.containArrow = containArrow;
    }

    /**
     * Builds one tab per title; visibleCount tabs fill the row's width.
     */
    public void init(Context context, List<String> titles, int visibleCount,
            ClickSubNavListener listener) {
        this.clickSubNavListener = listener;
        // The scroll view holds a single child, so earlier content and title views are dropped
        // before the row is rebuilt.
        removeAllViews();
        tabViews.clear();
        int width = tabBoxWidth > 0 ? tabBoxWidth : getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 1080 px row with visibleCount 4 gives 270 px tabs, and a
        // visibleCount of 0 or less gives each tab the full width.
        tabWidth = visibleCount > 0 ? width / visibleCount : width;

        container = new FrameLayout(context);
        tabBox = new LinearLayout(context);
        tabBox.setOrientation(LinearLayout.HORIZONTAL);
        if (tabBoxBackground != null) {
            tabBox.setBackgroundDrawable(tabBoxBackground);
        }
        // The FrameLayout lets the arrow be stacked on top of the tab row.
        container.addView(tabBox, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, tabBoxHeight));

        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                final int position = i;
                TextView textView = new TextView(context);
                textView.setText(titles.get(i));
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTag(position);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(v, position);
                    }
                });
                tabViews.add(textView);
                tabBox.addView(textView, new LinearLayout.LayoutParams(tabWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                // Every title starts in the listener's unchosen look.
                if (listener != null) {
                    listener.initTextView(textView);
                }
            }
        }

        if (containArrow && arrowDrawable != null) {
            arrowView = new ImageView(context);
            arrowView.setImageDrawable(arrowDrawable);
            arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
            // With width 0, a 270 px tab and a ratio of 0.5, the arrow is 135 px wide.
            int aw = arrowWidth > 0 ? arrowWidth : (int) (tabWidth * arrowWidthRatio);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(aw, arrowHeight);
            lp.gravity = Gravity.BOTTOM;
            container.addView(arrowView, lp);
        } else {
            arrowView = null;
        }
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, tabBoxHeight));
        // Places the arrow under the tab chosen before this call, without telling the listener.
        moveArrow(currentPosition);
    }

    /**
     * Chooses the tab at position as if it was tapped.
     */
    public void selectCurrentTab(int position) {
        // Out-of-range positions are ignored, including any position before init has built tabs.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        selectTab(tabViews.get(position), position);
    }

    private void selectTab(View v, int position) {
        currentPosition = position;
        if (clickSubNavListener != null) {
            // Without a listener the titles keep their look, but the arrow and the scroll position
            // still move.
            for (TextView tv : tabViews) {
                clickSubNavListener.initTextView(tv);
            }
            clickSubNavListener.onClickSubNav(v, position, tabViews.get(position));
        }
        moveArrow(position);
        int left = tabWidth * position;
        // Scrolls only when the tab is partly or wholly out of view: with 270 px tabs, a 1080 px
        // view at scroll 0 and position 4, the tab ends at 1350, past 1080, so the row scrolls to
        // 1080.
        if (left < getScrollX() || left + tabWidth > getScrollX() + getWidth()) {
            smoothScrollTo(left, 0);
        }
    }

    private void moveArrow(int position) {
        if (arrowView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
        // Centers the arrow under the tab: position 2, a 270 px tab and a 135 px arrow give 540 +
        // 67 = 607 px.
        lp.leftMargin = tabWidth * position + (tabWidth - lp.width) / 2;
        arrowView.setLayoutParams(lp);
    }
}
