/*
 * Stores a draft's id, target board id and name, title, body text and a vote string as plain bean
 * fields with no validation; a new instance has id and boardId 0 and every string null.
 */
package com.brasanix.forum.android.model;

/**
 * A saved draft of a topic being written, one per draft id.
 */
public class TopicDraftModel extends BaseModel {

    private static final long serialVersionUID = 2254548902353739865L;

    private long id;
    private long boardId;
    private String boardName;
    private String title;
    private String content;
    /**
     * Kept as one String, not a structured poll object; its format is whatever the code that
     * writes it chooses.
     */
    private String voteString;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoteString() {
        return voteString;
    }

    public void setVoteString(String voteString) {
        this.voteString = voteString;
    }
}
