/*
 * Carries the data of one board category, including the list of boards grouped under it, through
 * plain getters and setters with no checks or derived values. Numeric fields start at 0 and
 * references at null until a setter runs, and each getter returns exactly what was last stored. It
 * is read as one of the list values in AutogenBoardModel's category map.
 */
package com.pelmevex.android.base.model;

import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.model.BoardModel;

import java.util.ArrayList;

public class AutogenBoardCategory extends BaseModel {

    private static final long serialVersionUID = 2822672127497323789L;
    private long boardCategoryId;
    private String boardCategoryName;
    private String boardCategoryImgUrl;
    private int boardCategorySort;
    private int boardCategoryType;
    private int moduleId;
    /**
     * Unlike the other fields, this name is capitalized. It stays null until setBoardList runs, so
     * callers of getBoardList must handle null.
     */
    private ArrayList<BoardModel> BoardList;

    public String getBoardCategoryImgUrl() {
        return boardCategoryImgUrl;
    }

    public void setBoardCategoryImgUrl(String boardCategoryImgUrl) {
        this.boardCategoryImgUrl = boardCategoryImgUrl;
    }

    public long getBoardCategoryId() {
        return boardCategoryId;
    }

    public void setBoardCategoryId(long boardCategoryId) {
        this.boardCategoryId = boardCategoryId;
    }

    public String getBoardCategoryName() {
        return boardCategoryName;
    }

    public void setBoardCategoryName(String boardCategoryName) {
        this.boardCategoryName = boardCategoryName;
    }

    public int getBoardCategorySort() {
        return boardCategorySort;
    }

    public void setBoardCategorySort(int boardCategorySort) {
        this.boardCategorySort = boardCategorySort;
    }

    public int getBoardCategoryType() {
        return boardCategoryType;
    }

    public void setBoardCategoryType(int boardCategoryType) {
        this.boardCategoryType = boardCategoryType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public ArrayList<BoardModel> getBoardList() {
        return BoardList;
    }

    /**
     * The caller's list itself is stored, not a copy, so later changes the caller makes to that
     * list show through getBoardList.
     */
    public void setBoardList(ArrayList<BoardModel> boardList) {
        BoardList = boardList;
    }

}
