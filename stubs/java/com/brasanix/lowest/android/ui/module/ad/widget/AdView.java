/*
 * Stand-in for the ad service's ad view (com.brasanix.lowest.android.ui.module.ad), which is not
 * rebuilt here. It only lets the app's code run: it shows nothing and takes no room.
 */
package com.brasanix.lowest.android.ui.module.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brasanix.lowest.android.ui.module.ad.delegate.AdDelegate;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** Shows the ad of a position: there is none, the view stays empty. */
    public void showAd(int position) {
    }

    /** Shows the ads of a position in turn: there are none. */
    public void showAd(int position, int intervalMillis) {
    }

    /** Shows the ad of a position in a list row: there is none. */
    public void showAd(String tag, int position, int index) {
    }

    public void setImgAdWidth(int width) {
    }

    public void setAdDelegate(AdDelegate adDelegate) {
    }

    public void setSearchViewStyle(int style) {
    }

    public void hideExtendImg(boolean hide) {
    }

    /** Releases what the view holds: nothing. */
    public void free() {
    }
}
