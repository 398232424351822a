/*
 * Holds a pop-up notice: its type, text, link and the app version it applies to.
 */
package com.brasanix.forum.android.model;

/**
 * A pop-up notice; type 1 or 2, shown for the app version it names.
 */
public class PopNoticeModel extends BaseModel {

    private static final long serialVersionUID = 682119682536998393L;

    private int type;
    private String content;
    private String url;
    /**
     * The version is an int, 0 until set.
     */
    private int version;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
