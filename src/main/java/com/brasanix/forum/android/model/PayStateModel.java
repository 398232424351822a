/*
 * Holds the paid-state switches and their values, all plain fields with getters and setters.
 */
package com.brasanix.forum.android.model;

/**
 * What the forum's paid state allows: the custom loading page and its images, hiding the
 * "powered by" bar, and the share key.
 */
public class PayStateModel extends BaseModel {

    private static final long serialVersionUID = 2990034088745280772L;

    /**
     * The loading-page flag and its image are separate fields. The image string is stored whether
     * or not the flag is set.
     */
    private boolean loadingPage;
    private String loadingPageImage;
    private String imgUrl;
    /**
     * This boolean defaults to false until setPowerBy runs.
     */
    private boolean powerBy;
    /**
     * The key is held as a plain string, null until set.
     */
    private String weiXinAppKey;

    public boolean isLoadingPage() {
        return loadingPage;
    }

    public void setLoadingPage(boolean loadingPage) {
        this.loadingPage = loadingPage;
    }

    public String getLoadingPageImage() {
        return loadingPageImage;
    }

    public void setLoadingPageImage(String loadingPageImage) {
        this.loadingPageImage = loadingPageImage;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isPowerBy() {
        return powerBy;
    }

    public void setPowerBy(boolean powerBy) {
        this.powerBy = powerBy;
    }

    public String getWeiXinAppKey() {
        return weiXinAppKey;
    }

    public void setWeiXinAppKey(String weiXinAppKey) {
        this.weiXinAppKey = weiXinAppKey;
    }
}
