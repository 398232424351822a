/*
 * Holds the forum's boards grouped by category, together with the time of the last update.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * The forum's boards, grouped by category, with the time they were last updated.
 */
public class ForumModel extends BaseModel {

    private static final long serialVersionUID = 4286347395808095345L;

    private long lastUpdateTime;
    /**
     * The outer list holds the categories and each inner list holds one category's boards. The
     * list is null until set, and the getter returns the stored list itself, so changes made
     * through it alter this model.
     */
    private List<List<BoardModel>> boardCategoryList;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<List<BoardModel>> getBoardCategoryList() {
        return boardCategoryList;
    }

    public void setBoardCategoryList(List<List<BoardModel>> boardCategoryList) {
        this.boardCategoryList = boardCategoryList;
    }
}
