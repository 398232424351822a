package com.pelmevex.activity.delegate;

import android.view.View;

/**
 * Lets list fragments show or hide the sub navigation bar of the list activity while scrolling.
 */
public class AutogenSubNavDelegate {

    /**
     * Created once when the class loads. The private constructor keeps this the only instance.
     */
    private static final AutogenSubNavDelegate autogenSubNavDelegate = new AutogenSubNavDelegate();

    private OnAutogenSubNavReverseListener onAutogenSubNavReverseListener;

    private AutogenSubNavDelegate() {
    }

    public static AutogenSubNavDelegate getInstance() {
        return autogenSubNavDelegate;
    }

    /**
     * Null until a listener is set or after it is cleared, so callers must check.
     */
    public OnAutogenSubNavReverseListener getOnAutogenSubNavReverseListener() {
        return onAutogenSubNavReverseListener;
    }

    /**
     * One slot: a later call replaces the earlier listener; null clears it.
     */
    public void setOnAutogenSubNavReverseListener(
            OnAutogenSubNavReverseListener onAutogenSubNavReverseListener) {
        this.onAutogenSubNavReverseListener = onAutogenSubNavReverseListener;
    }

    public interface OnAutogenSubNavReverseListener {
        /**
         * isShow true shows the bar, false hides it; view is the scrolled list.
         */
        void handleSubNavBar(boolean isShow, View view);
    }
}
