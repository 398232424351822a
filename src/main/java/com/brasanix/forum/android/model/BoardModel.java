/*
 * Describes one board row: its identity, description, category, counters, permission, picture and
 * a selected flag. The category fields place a board under its group. When the category flag is
 * set, the same object stands for the group row itself. Values are only stored and returned, with
 * no checks between fields.
 */
package com.brasanix.forum.android.model;

/**
 * A forum board, or a board category row when category is true.
 */
public class BoardModel extends BaseModel {

    private static final long serialVersionUID = 695623084273006757L;

    private long boardId;
    private String boardName;
    private String boardDesc;
    /**
     * categoryId, categoryName and categoryType tie a board to its group. On a row whose category
     * flag is true, these same fields describe the group itself.
     */
    private long categoryId;
    private String categoryName;
    private int categoryType;
    private boolean category;
    /**
     * The date and the counters below default to 0 until set. A board that was never filled in
     * cannot be told apart from one with no posts.
     */
    private long lastPostsDate;
    private int postsTotalNum;
    private int topicTotalNum;
    private int permission;
    private String picPath;
    /**
     * This is a plain flag stored alongside the server fields. Only the caller sets or reads it.
     */
    private boolean selected;
    private int tdPostsNum;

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

    public String getBoardDesc() {
        return boardDesc;
    }

    public void setBoardDesc(String boardDesc) {
        this.boardDesc = boardDesc;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public long getLastPostsDate() {
        return lastPostsDate;
    }

    public void setLastPostsDate(long lastPostsDate) {
        this.lastPostsDate = lastPostsDate;
    }

    public int getPostsTotalNum() {
        return postsTotalNum;
    }

    public void setPostsTotalNum(int postsTotalNum) {
        this.postsTotalNum = postsTotalNum;
    }

    public int getTopicTotalNum() {
        return topicTotalNum;
    }

    public void setTopicTotalNum(int topicTotalNum) {
        this.topicTotalNum = topicTotalNum;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTdPostsNum() {
        return tdPostsNum;
    }

    /**
     * The setter is named setTodayPostsNum, while the getter is getTdPostsNum. Search for both
     * names when changing this field.
     */
    public void setTodayPostsNum(int tdPostsNum) {
        this.tdPostsNum = tdPostsNum;
    }
}
