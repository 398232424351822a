/*
 * Holds an int display code and a show-time flag, both 0 and false until set.
 * AutogenModuleModel.getDisplayDetail hands out a fresh default instance when its own field is
 * null.
 */
package com.pelmevex.android.base.model;

import java.io.Serializable;

public class AutogenDisplayDetailModel implements Serializable {
    /**
     * Pinning the version at 1 keeps stored instances readable while field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int detailDisplay;
    private boolean isShowTime;

    public int getDetailDisplay() {
        return detailDisplay;
    }

    public void setDetailDisplay(int detailDisplay) {
        this.detailDisplay = detailDisplay;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

}
