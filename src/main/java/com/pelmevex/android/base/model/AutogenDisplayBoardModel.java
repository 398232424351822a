/*
 * Holds an int display code and a show-time flag, both 0 and false until set.
 * AutogenModuleModel.getDisplayBoard hands out a fresh default instance when its own field is
 * null.
 */
package com.pelmevex.android.base.model;

import java.io.Serializable;

public class AutogenDisplayBoardModel implements Serializable {
    /**
     * Pinning the version at 1 keeps stored instances readable while field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int boardDisplay;
    private boolean isShowTime;

    public int getBoardDisplay() {
        return boardDisplay;
    }

    public void setBoardDisplay(int boardDisplay) {
        this.boardDisplay = boardDisplay;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

}
