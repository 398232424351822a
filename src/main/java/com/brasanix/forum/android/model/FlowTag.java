/*
 * Holds what one waterfall cell shows: the topic it opens, a title, a thumbnail URL, a size ratio,
 * comment and favour counts and an update time. All of these are plain fields with getters and
 * setters.
 */
package com.brasanix.forum.android.model;

/**
 * One cell of a waterfall picture list.
 */
public class FlowTag extends BaseModel {

    private static final long serialVersionUID = 1311364942793721492L;

    /**
     * The topic id links the cell back to the topic it stands for.
     */
    private long topicId;
    private String title;
    private String thumbnailUrl;
    /**
     * The ratio is 0.0f until setRatio is called, so a cell built without it carries a zero ratio.
     */
    private float ratio;
    private int commentNum;
    private int favorNum;
    /**
     * The update time is a long, 0 until set.
     */
    private long lastUpdateTime;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
