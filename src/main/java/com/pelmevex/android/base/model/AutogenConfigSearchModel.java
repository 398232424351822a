package com.pelmevex.android.base.model;

import java.io.Serializable;

/**
 * The third-party search switch of the config; off by default.
 */
public class AutogenConfigSearchModel implements Serializable {
    private static final long serialVersionUID = 825132011841674152L;
    /**
     * False until set, so the search stays hidden unless the config turns it on.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
