/*
 * Builds RelativeLayout params for a three-child box: children 0 and 1 stack in the left half, and
 * child 2 fills the right half at full inner height. The constructor calls init after the
 * superclass constructor, so mHeight comes from whatever mWidth holds then. getChildLps picks one
 * builder per position, and all of them share getChildWidth and getMarginTopByPlace.
 */
package com.pelmevex.custom.widget.box;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 2+1 方框
 */
public class TwoAndOneColumnBox extends BaseColumnBox {

    public TwoAndOneColumnBox(Context context){
        super(context, null);
        init();
    }

    @Override
    protected void init() {
        mRatio = TWO_AND_ONE_BOX_RATIO;
        // The cast truncates toward zero, so a width of 1000 at ratio 111/160 gives 693, not 694.
        mHeight = (int) (mWidth * mRatio);
    }

    @Override
    public RelativeLayout.LayoutParams getChildLps(int position) {
        RelativeLayout.LayoutParams lps = null;
        switch (position){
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
                // Positions other than 0 to 2 get params the size of the whole box, with no
                // margins.
                lps = new RelativeLayout.LayoutParams(mWidth, mHeight);
            break;

        }
        return lps;
    }

    private RelativeLayout.LayoutParams getChildOneParams(){
        // The two stacked halves split the height left after both outer paddings and one inner
        // gap; with height 693, paddingOut 5 and paddingIn 6 this is 338.
        int childHeight = (mHeight - paddingOut * 2 - paddingIn) / 2;
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(getChildWidth(), childHeight);
        lps.leftMargin = paddingOut;
        lps.topMargin = getMarginTopByPlace();
        return lps;
    }

    private RelativeLayout.LayoutParams getChildTwoParams(){
        int childHeight = (mHeight - paddingOut * 2 - paddingIn) / 2;
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(getChildWidth(), childHeight);
        lps.leftMargin = paddingOut;
        lps.topMargin =  getMarginTopByPlace() + childHeight + paddingIn;
        return lps;
    }

    private RelativeLayout.LayoutParams getChildThreeParams(){
        int childHeight = mHeight - paddingOut * 2;
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(getChildWidth(), childHeight);
        // This shifts child 2 past the left column and the inner gap, so both columns end
        // paddingOut from the right edge when the width splits evenly.
        lps.leftMargin = paddingOut + paddingIn + getChildWidth();
        lps.topMargin = getMarginTopByPlace();
        return lps;
    }

    private int getChildWidth(){
        return (mWidth - paddingOut * 2 - paddingIn) / 2;
    }
}
