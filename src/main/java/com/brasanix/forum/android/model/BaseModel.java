package com.brasanix.forum.android.model;

import java.io.Serializable;

/**
 * Base of the forum's (and content's) models; it is Serializable so models can be put into
 * intents and bundles. A non-empty errorCode marks a failed request; in a list the first element
 * carries the paging data (hasNext, totalNum, page).
 */
public class BaseModel implements Serializable {

    /**
     * Subclasses carry their own serialVersionUID. Changing this one breaks reading instances
     * serialized before.
     */
    private static final long serialVersionUID = 6423934683826468101L;

    /**
     * Null until set. Only a non-empty value marks the failure.
     */
    private String errorCode;
    /**
     * Null until set.
     */
    private String pathOrContent;
    private String baseUrl;
    private String iconUrl;
    /**
     * An int flag, not a boolean, unlike PostsNoticeModel's separate boolean hasNext.
     */
    private int hasNext;
    /**
     * totalNum and page are 0 until set. Only the list's first element is expected to carry them.
     */
    private int totalNum;
    private int page;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getPathOrContent() {
        return pathOrContent;
    }

    public void setPathOrContent(String pathOrContent) {
        this.pathOrContent = pathOrContent;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
