/*
 * Holds an int display code and a show-time flag, both 0 and false until set.
 * AutogenModuleModel.getDisplayList hands out a fresh default instance when its field is null.
 */
package com.pelmevex.android.base.model;

import java.io.Serializable;

public class AutogenDisplayListModel implements Serializable {
    /**
     * Pinning the version at 1 keeps stored instances readable while field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int listDisplay;
    private boolean isShowTime;

    public int getListDisplay() {
        return listDisplay;
    }

    public void setListDisplay(int listDisplay) {
        this.listDisplay = listDisplay;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

}
