/*
 * Adds an announcement's id, author and start and end dates to the fields it inherits from
 * TopicModel. An announcement can therefore be passed wherever a TopicModel is expected.
 */
package com.brasanix.forum.android.model;

/**
 * An announcement; it is listed among topics, so it extends TopicModel.
 */
public class AnnoModel extends TopicModel {

    private static final long serialVersionUID = 1107187378849291092L;

    private long annoId;
    private String author;
    /**
     * Both dates are plain longs, 0 until set. Nothing checks that the start comes before the end.
     */
    private long annoStartDate;
    private long annoEndDate;

    public long getAnnoId() {
        return annoId;
    }

    public void setAnnoId(long annoId) {
        this.annoId = annoId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getAnnoStartDate() {
        return annoStartDate;
    }

    public void setAnnoStartDate(long annoStartDate) {
        this.annoStartDate = annoStartDate;
    }

    public long getAnnoEndDate() {
        return annoEndDate;
    }

    public void setAnnoEndDate(long annoEndDate) {
        this.annoEndDate = annoEndDate;
    }
}
