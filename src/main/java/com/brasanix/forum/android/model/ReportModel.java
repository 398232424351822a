/*
 * Holds one report record as a mutable bean: ids of the reported topic, post and user, names and
 * text for display, an int type and status code, and a list of InformantModel entries. Each field
 * is read and set only through its plain accessor pair, with no checks or derived values, so unset
 * fields stay 0 or null.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * A reported topic, reply or user with its informants.
 */
public class ReportModel extends BaseModel {

    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * earlier serialized ReportModel data fail to load.
     */
    private static final long serialVersionUID = 3883410781591821002L;

    private long reportId;
    private int type;
    private long topicId;
    private long postId;
    private long userId;
    private String nickName;
    private String boardName;
    private String content;
    private int status;
    private List<InformantModel> informantList;

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<InformantModel> getInformantList() {
        return informantList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getInformantList; null is accepted and returned as is.
     */
    public void setInformantList(List<InformantModel> informantList) {
        this.informantList = informantList;
    }
}
