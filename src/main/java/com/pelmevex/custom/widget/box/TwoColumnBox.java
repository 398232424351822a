/*
 * Lays out equal side-by-side children in a box whose height is mWidth times the 13/40 ratio, set
 * in init after the superclass constructor runs.
 */
package com.pelmevex.custom.widget.box;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 2列方框
 */
public class TwoColumnBox extends BaseColumnBox {

    public TwoColumnBox(Context context){
        super(context, null);
        init();
    }

    @Override
    protected void init() {
        mRatio = TWO_COLUMN_BOX_LOW_RATIO;
        mHeight = (int) (mWidth * mRatio);
    }

    @Override
    public RelativeLayout.LayoutParams getChildLps(int position) {
        int childWidth = (mWidth - paddingOut * 2 - paddingIn) / 2;
        int childHeight = mHeight - paddingOut * 2;
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(childWidth, childHeight);
        // Each later position starts one child width plus one inner gap further right; position 1
        // sits at paddingOut + childWidth + paddingIn.
        lps.leftMargin = paddingOut + position * childWidth + paddingIn * position;
        lps.topMargin = getMarginTopByPlace();
        return lps;
    }
}
