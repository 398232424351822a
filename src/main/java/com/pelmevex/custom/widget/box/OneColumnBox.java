/*
 * A row holding a single tile inset by the outer padding, plus the sizes for a 44 dp search bar
 * row.
 */
package com.pelmevex.custom.widget.box;

import android.content.Context;
import android.view.ViewGroup;

public class OneColumnBox extends BaseColumnBox {

    public String TAG = "OneColumnBox";

    public OneColumnBox(Context context) {
        super(context, null);
        init();
    }

    @Override
    protected void init() {
        mRatio = 18.0 / 32.0;
        mHeight = (int) (mWidth * mRatio);
    }

    @Override
    public LayoutParams getChildLps(int position) {
        int width = mWidth - paddingOut * 2;
        int height = mHeight - paddingOut * 2;
        LayoutParams lps = new LayoutParams(width, height);
        lps.leftMargin = paddingOut;
        lps.topMargin = getMarginTopByPlace();
        return lps;
    }

    public ViewGroup.LayoutParams getSearchLps() {
        // Overwrites mHeight with the search bar height plus its top margin, so getChildLps and
        // getColumParams called afterwards use this height instead of the ratio height.
        mHeight = (int) (dip2px(44) + getMarginTopByPlace());
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(mWidth, mHeight);
        return lps;
    }

    public LayoutParams getSearchChildLps() {
        int width = mWidth - paddingOut * 2;
        // The bar child is 44 dp tall, which matches the row height from getSearchLps minus the
        // top margin.
        LayoutParams lps = new LayoutParams(width, (int) dip2px(44));
        lps.topMargin = getMarginTopByPlace();
        lps.leftMargin = paddingOut;
        return lps;
    }

}
