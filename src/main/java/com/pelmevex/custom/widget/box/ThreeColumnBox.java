/*
 * A row of three equal tiles separated by the inner padding, with its height set by a fixed width
 * ratio.
 */
package com.pelmevex.custom.widget.box;

import android.content.Context;

public class ThreeColumnBox extends BaseColumnBox {

    public ThreeColumnBox(Context context) {
        super(context, null);
        init();
    }

    @Override
    protected void init() {
        mRatio = 13f/40f;
        mHeight = (int) (mWidth * mRatio);
    }
    
    @Override
    public LayoutParams getChildLps(int position) {
        // With width 1080, paddingOut 10 and paddingIn 12, (1080-20-24)/3 truncates to 345, and
        // position 1 starts at 10+345+12 = 367.
        int width = (mWidth - paddingOut * 2 - paddingIn * 2) / 3;
        int height = mHeight  - paddingOut * 2;
        LayoutParams lps = new LayoutParams(width, height);
        lps.leftMargin = paddingOut + position * width + paddingIn * position;
        lps.topMargin = getMarginTopByPlace();
        return lps;
    }

}
