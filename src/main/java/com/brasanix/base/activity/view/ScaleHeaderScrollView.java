/*
 * A ScrollView that, once given a header picture, stretches the picture's height while the user
 * drags down with the content already at the top, and consumes those moves instead of scrolling.
 * The first such move sets the start point and measures the picture. On release or cancel, the
 * measured height is set back at once.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * Scroll view whose header picture grows when the content is pulled down at the top, and
 * springs back on release.
 */
public class ScaleHeaderScrollView extends ScrollView {

    /** The picture grows by this share of the pulled distance. */
    private static final float SCALE_RATIO = 0.5f;

    private ImageView headerImage;
    /**
     * headerHeight stays -1 until the picture is measured, and startY is -1 when no pull is in
     * progress.
     */
    private int headerHeight = -1;
    private float startY = -1;

    public ScaleHeaderScrollView(Context context) {
        super(context);
    }

    public ScaleHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleHeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The picture to grow while pulling.
     */
    public void scaleHeaderImage(ImageView imageView) {
        this.headerImage = imageView;
        // Drops the old picture's height so the new picture is measured on its first pull.
        this.headerHeight = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerImage != null) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    if (startY < 0) {
                        startY = ev.getY();
                    }
                    float distance = ev.getY() - startY;
                    if (distance > 0) {
                        // The height grows from the measured height, not the current one, so it
                        // follows the total drag: a 300-pixel picture pulled 100 pixels becomes
                        // 350.
                        setHeaderHeight((int) (getHeaderHeight() + distance * SCALE_RATIO));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // Skipped when no pull has measured the picture yet.
                if (headerHeight > 0) {
                    setHeaderHeight(headerHeight);
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private int getHeaderHeight() {
        if (headerHeight < 0) {
            headerHeight = headerImage.getHeight();
        }
        return headerHeight;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            headerImage.setLayoutParams(lp);
        }
    }
}
