/*
 * Records, for one board id and name, three int states of a user; the accessors only store and
 * return values, so a freshly built model reads 0 for every state.
 */
package com.brasanix.forum.android.model;

/**
 * A user's state in one board: moderator, banned, shielded.
 */
public class UserBoardInfoModel extends BaseModel {

    private static final long serialVersionUID = 2138390844227398500L;

    private long boardId;
    private String boardName;
    /**
     * These are ints, not booleans; no constants for their values are defined here, and nothing
     * keeps the three consistent with each other.
     */
    private int isModerator;
    private int isBanned;
    private int isShielded;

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

    public int getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
    }

    public int getIsBanned() {
        return isBanned;
    }

    public void setIsBanned(int isBanned) {
        this.isBanned = isBanned;
    }

    public int getIsShielded() {
        return isShielded;
    }

    public void setIsShielded(int isShielded) {
        this.isShielded = isShielded;
    }
}
