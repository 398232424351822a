/*
 * A row of four equal tiles separated by the inner padding, with its height set by a fixed width
 * ratio.
 */
package com.pelmevex.custom.widget.box;

import android.content.Context;

public class FourColumnBox extends BaseColumnBox {

    public FourColumnBox(Context context) {
        super(context, null);
        init();
    }

    @Override
    protected void init() {
        mRatio = 0.265625;
        mHeight = (int) (mWidth * mRatio);
    }
    
    @Override
    public LayoutParams getChildLps(int position) {
        // With width 1080, paddingOut 10 and paddingIn 12, each tile is (1080-20-36)/4 = 256 wide,
        // and position 2 starts at 10+2*256+2*12 = 546.
        int width = (mWidth - paddingOut * 2 - paddingIn * 3) / 4;
        int height = mHeight - paddingOut * 2;
        LayoutParams lps = new LayoutParams(width, height);
        lps.leftMargin = paddingOut + position * width + paddingIn * position;
        lps.topMargin = getMarginTopByPlace();
        return lps;
    }

}
