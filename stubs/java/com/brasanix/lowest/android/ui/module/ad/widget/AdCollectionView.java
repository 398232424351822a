/*
 * Stand-in for the ad service's group of ad views (com.brasanix.lowest.android.ui.module.ad),
 * which is not rebuilt here. It only lets the app's code run: it shows nothing and takes no room.
 */
package com.brasanix.lowest.android.ui.module.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AdCollectionView extends LinearLayout {

    public AdCollectionView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public AdCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** Shows the ads of the positions: there are none. */
    public void showAd(int[] positions) {
    }

    /** Shows the ads of the positions under tag: there are none. */
    public void showAd(String tag, int[] positions, String index) {
    }

    public void setImgAdWidth(int width) {
    }

    /** Releases what the view holds: nothing. */
    public void free() {
    }
}
