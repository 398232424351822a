/*
 * A row with one tall tile on the left and two stacked tiles on the right, each half of the usable
 * width, with its height set by a fixed width ratio.
 */
package com.pelmevex.custom.widget.box;

import android.content.Context;

public class OneAndTwoColumnBox extends BaseColumnBox {

    public OneAndTwoColumnBox(Context context) {
        super(context, null);
        init();
    }

    @Override
    protected void init() {
        mRatio = 22.2f/32.0f;
        mHeight = (int) (mWidth * mRatio);
    }

    @Override
    public LayoutParams getChildLps(int position) {
        LayoutParams lps = null;
        // Positions 0 to 2 map to the tall, upper-right and lower-right tiles; any other position
        // gets the whole row size with no margins.
        switch (position) {
            case 0:
                lps = getChildOneParams();
                break;
            case 1:
                lps = getChildTwoParams();
                break;
            case 2:
                lps = getChildThreeParams();
                break;
            default:
                lps = new LayoutParams(mWidth, mHeight);
                break;
        }
        return lps;
    }
    
    private LayoutParams getChildOneParams() {
        LayoutParams lps;
        int height = mHeight - paddingOut * 2;
        lps = new LayoutParams(getChildWidth(), height);
        lps.leftMargin = paddingOut;
        lps.topMargin = getMarginTopByPlace();
        return lps;
    }

    private LayoutParams getChildTwoParams() {
        LayoutParams lps;
        int height = getSmallChildHeigth();
        lps = new LayoutParams(getChildWidth(), height);
        lps.leftMargin = paddingOut + paddingIn + getChildWidth();
        lps.topMargin = getMarginTopByPlace();
        return lps;
    }

    private LayoutParams getChildThreeParams() {
        LayoutParams lps;
        int height = getSmallChildHeigth();
        lps = new LayoutParams(getChildWidth(), height);
        lps.leftMargin = paddingOut + paddingIn + getChildWidth();
        // The lower tile starts one small-tile height plus the inner gap below the upper tile.
        lps.topMargin = getMarginTopByPlace() + paddingIn + getSmallChildHeigth();
        return lps;
    }
    
    private int getSmallChildHeigth(){
        // With mHeight 749, paddingOut 10 and paddingIn 12, this gives (749-20-12)/2 = 358, so the
        // two small tiles plus the gap fill 728 of the 729 pixels used by the tall tile.
        int height = (mHeight - paddingOut * 2 - paddingIn) / 2;
        return height;
    }
    
    private int getChildWidth(){
        int width = (mWidth - paddingOut * 2 - paddingIn) / 2; 
        return width;
    }
    

}
