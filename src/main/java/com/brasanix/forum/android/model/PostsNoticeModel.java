/*
 * Holds one reply or @me notice. It carries the ids linking it to its reminder, reply, topic,
 * board and user, along with the topic subject and the replier's name and icon. It also holds the
 * reply date and the reply text in two forms, plus quoted text and a paging flag. All of these are
 * plain fields with getters and setters.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * A reply or @me notice: the reply and the topic it belongs to.
 */
public class PostsNoticeModel extends BaseModel {

    private static final long serialVersionUID = 817977564504944475L;

    /**
     * The reminder id, reply post id, topic id, board id and user id are separate longs, 0 until
     * set. No check relates them.
     */
    private long replyRemindId;
    private long replyPostsId;
    private long topicId;
    private long boardId;
    private long userId;
    private long modelType;
    /**
     * topicSubjtect keeps this spelling in its getter and setter as well.
     */
    private String topicSubjtect;
    private String replyNickName;
    private String icon;
    private long replyDate;
    /**
     * The reply exists both as a single string and as a TopicContentModel list. The two are set
     * independently, and either may be null.
     */
    private String replyContent;
    private String quoteContent;
    private List<TopicContentModel> replyContentList;
    /**
     * This boolean is separate from BaseModel's int hasNext. setHasNext(boolean) overloads the
     * inherited setHasNext(int) rather than replacing it. A boolean argument therefore sets this
     * field, an int sets the inherited one, and isHasNext and getHasNext read different values.
     */
    private boolean hasNext;

    public long getReplyRemindId() {
        return replyRemindId;
    }

    public void setReplyRemindId(long replyRemindId) {
        this.replyRemindId = replyRemindId;
    }

    public long getReplyPostsId() {
        return replyPostsId;
    }

    public void setReplyPostsId(long replyPostsId) {
        this.replyPostsId = replyPostsId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getModelType() {
        return modelType;
    }

    public void setModelType(long modelType) {
        this.modelType = modelType;
    }

    public String getTopicSubjtect() {
        return topicSubjtect;
    }

    public void setTopicSubjtect(String topicSubjtect) {
        this.topicSubjtect = topicSubjtect;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(long replyDate) {
        this.replyDate = replyDate;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public List<TopicContentModel> getReplyContentList() {
        return replyContentList;
    }

    public void setReplyContentList(List<TopicContentModel> replyContentList) {
        this.replyContentList = replyContentList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
