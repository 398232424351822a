/*
 * Base for RelativeLayout rows that lay out child tiles across the full display width. It holds a
 * row height derived from a width ratio, outer and inner paddings converted from dp to pixels, and
 * a place value. The place value trims the row height and chooses the top margin of the children.
 * Subclasses set the ratio in init and compute child positions in getChildLps.
 */
package com.pelmevex.custom.widget.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmevex.custom.widget.constant.CustomWidgetConstant;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;

public abstract class BaseColumnBox extends RelativeLayout implements
        CustomWidgetConstant {
    private int place;
    protected int paddingIn;
    protected int paddingOut;
    protected int mWidth;
    protected int mHeight;
    protected double mRatio;
    protected MCResource resource;

    public BaseColumnBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNeedResource(context);
    }

    /**
     * Runs from the constructor before any subclass init, so mWidth and the default paddings of 5
     * dp outer and 6 dp inner already exist when a subclass computes mHeight.
     */
    protected void initNeedResource(Context context) {
        resource = MCResource.getInstance(context);
        mWidth = PhoneUtil.getDisplayWidth(context);
        setPaddingOut(5);
        setPaddingIn(6);
    }

    protected float dip2px(int dipValue) {
        return PhoneUtil.dip2px(getContext(), dipValue);
    }

    public double getRatio() {
        return mRatio;
    }

    /**
     * mHeight follows the ratio: a width of 1080 with a ratio of 0.5 gives 540.
     */
    public void setRatio(double ratio) {
        this.mRatio = ratio;
        mHeight = (int) (mWidth * mRatio);
    }

    /**
     * Row size by place, with mHeight 600, paddingOut 10 and paddingIn 12: place 0 gives 590,
     * place 1 gives 600-10-(10-12)=592 and place 2 gives 602. An inner padding of 0 drops the
     * correction, and any other place returns null.
     */
    public ViewGroup.LayoutParams getColumParams() {
        ViewGroup.LayoutParams lps = null;
        switch (place) {
            case 0:
                lps = new ViewGroup.LayoutParams(mWidth, mHeight - getPaddingOut());
                break;
            case 1:
                int i = getPaddingIn() == 0 ? 0 : getPaddingOut()
                        - getPaddingIn();
                lps = new ViewGroup.LayoutParams(mWidth, mHeight - getPaddingOut() - i);
                break;
            case 2:
                int o = getPaddingIn() == 0 ? 0 : getPaddingOut()
                        - getPaddingIn();
                lps = new ViewGroup.LayoutParams(mWidth, mHeight - o);
                break;
            default:
                break;
        }
        return lps;
    }

    public LayoutParams getChildLps(int position) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        return layoutParams;
    }

    protected abstract void init();

    /**
     * Place 0 puts the outer padding above its children; other places use the inner padding unless
     * it is 0.
     */
    protected int getMarginTopByPlace() {
        int marginTop = 0;
        if (getPlace() == 0) {
            marginTop = paddingOut;
        } else {
            marginTop = paddingIn != 0 ? paddingIn : paddingOut;
        }
        return marginTop;
    }

    public int getPaddingOut() {
        return paddingOut;
    }

    public void setPaddingOut(int paddingOut) {
        this.paddingOut = (int) dip2px(paddingOut);
    }

    public int getPaddingIn() {
        return paddingIn;
    }

    public void setPaddingIn(int paddingIn) {
        this.paddingIn = (int) dip2px(paddingIn);
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }
}
