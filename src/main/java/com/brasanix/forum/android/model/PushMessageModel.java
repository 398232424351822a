/*
 * Holds a pushed message: a title, a description, two type codes and a topic id. All of these are
 * plain fields with getters and setters.
 */
package com.brasanix.forum.android.model;

/**
 * A message pushed through the heartbeat; pushType and pushDetailType say what it opens.
 */
public class PushMessageModel extends BaseModel {

    private static final long serialVersionUID = 3686553230557389123L;

    private String title;
    private String pushDesc;
    /**
     * Both type codes are ints that are 0 until set. Nothing checks that the detail type suits the
     * main type.
     */
    private int pushType;
    private int pushDetailType;
    /**
     * The topic id is a long, 0 until set.
     */
    private long topicId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushDesc() {
        return pushDesc;
    }

    public void setPushDesc(String pushDesc) {
        this.pushDesc = pushDesc;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getPushDetailType() {
        return pushDetailType;
    }

    public void setPushDetailType(int pushDetailType) {
        this.pushDetailType = pushDetailType;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
