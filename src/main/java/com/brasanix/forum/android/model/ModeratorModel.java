/*
 * Holds a moderator's user id, nickname and icon, plus the boards that moderator manages.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * A moderator with the boards it manages.
 */
public class ModeratorModel extends BaseModel {

    private static final long serialVersionUID = 1019256234740662165L;

    private long userId;
    private String nickname;
    private String icon;
    /**
     * The managed boards reuse BoardModel. The list is null until set, and the getter returns the
     * stored list itself.
     */
    private List<BoardModel> boardList;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<BoardModel> getBoardList() {
        return boardList;
    }

    public void setBoardList(List<BoardModel> boardList) {
        this.boardList = boardList;
    }
}
