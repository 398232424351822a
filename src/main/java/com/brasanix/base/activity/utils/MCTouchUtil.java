package com.brasanix.base.activity.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Enlarges the touch area of small views.
 */
public class MCTouchUtil {

    /**
     * Lets the parent pass touches that land within {@code expand} pixels around the view to it.
     * The bounds are read after layout, so the delegate is set from a posted runnable.
     */
    public static void createTouchDelegate(final View view, final int expand) {
        // A view not yet in a parent is left as it is.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so the hit rect is read after the parent has laid the view out. A parent holds
        // one delegate, so a later call on a sibling replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= expand;
                bounds.bottom += expand;
                bounds.left -= expand;
                bounds.right += expand;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
