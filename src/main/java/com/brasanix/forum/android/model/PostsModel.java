package com.brasanix.forum.android.model;

/**
 * One row of a topic's detail list: the topic head (postType 0) or a reply (postType 1).
 */
public class PostsModel extends BaseModel {

    /**
     * Must stay fixed for serialized rows to read back.
     */
    private static final long serialVersionUID = 3871369254948771583L;

    /**
     * Read postType first. Only the field that matches it, topic for 0 and reply for 1, is meant
     * to be used.
     */
    private int postType;
    private TopicModel topic;
    private ReplyModel reply;

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public TopicModel getTopic() {
        return topic;
    }

    public void setTopic(TopicModel topic) {
        this.topic = topic;
    }

    public ReplyModel getReply() {
        return reply;
    }

    public void setReply(ReplyModel reply) {
        this.reply = reply;
    }
}
