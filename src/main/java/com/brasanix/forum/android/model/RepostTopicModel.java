/*
 * Carries the board name, a long repost time and the reposted body as a list of TopicContentModel
 * pieces, through plain accessors with no checks.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * The quoted original of a reposted topic.
 */
public class RepostTopicModel extends BaseModel {

    private static final long serialVersionUID = 193787093690287220L;

    private String boardName;
    private long repostTime;
    private List<TopicContentModel> repostContentList;

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public long getRepostTime() {
        return repostTime;
    }

    public void setRepostTime(long repostTime) {
        this.repostTime = repostTime;
    }

    public List<TopicContentModel> getRepostContentList() {
        return repostContentList;
    }

    /**
     * Stores the given list reference, so the caller and this model share one list; null stays
     * null.
     */
    public void setRepostContentList(List<TopicContentModel> repostContentList) {
        this.repostContentList = repostContentList;
    }
}
