/*
 * Describes one configured module, including its identity codes, display settings and the key used
 * to find its boards. AutogenBoardModel.getBoardList reads moduleId, moduleType and boardListKey
 * from it, so those three fields decide which board list the module shows. Identity for equals
 * rests only on position and type, clone falls back to a blank model when copying fails, and the
 * three display getters never return null.
 */
package com.pelmevex.android.base.model;

import com.brasanix.forum.android.model.BaseModel;

import java.util.List;

public class AutogenModuleModel extends BaseModel implements Cloneable {
    private static final long serialVersionUID = -3965794824331019188L;
    
    private int position;

    private int type;

    private int moduleType;

    private int moduleId;

    private String moduleName;

    private int moduleStatus;

    private AutogenDisplayBoardModel displayBoard;

    private AutogenDisplayListModel displayList;

    private AutogenDisplayDetailModel displayDetail;

    private int listOrBoard;

    private String moduleIcon;

    /**
     * This is used as an exact key into AutogenBoardModel's board map only when moduleId is not 0.
     * With id 0 it is ignored and moduleType is matched instead.
     */
    private String boardListKey;

    private boolean isSelected;

    /**
     * This stays null until set, and unlike the display fields its getter supplies no default.
     */
    private List<AutogenConfigLayoutModel> layoutModelList;
    
    private String link;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleStatus() {
        return moduleStatus;
    }

    public void setModuleStatus(int moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public int getListOrBoard() {
        return listOrBoard;
    }

    public void setListOrBoard(int listOrBoard) {
        this.listOrBoard = listOrBoard;
    }

    public String getModuleIcon() {
        return moduleIcon;
    }

    public void setModuleIcon(String moduleIcon) {
        this.moduleIcon = moduleIcon;
    }

    public String getBoardListKey() {
        return boardListKey;
    }

    public void setBoardListKey(String boardListKey) {
        this.boardListKey = boardListKey;
    }

    /**
     * This overloads equals rather than overriding equals(Object), so HashSet, HashMap and
     * List.contains keep using the inherited equals and never reach this method. Two models with
     * position 2 and type 1 are equal here even if their ids and names differ. A null argument
     * throws NullPointerException.
     */
    public boolean equals(AutogenModuleModel moduleModel) {
        return this.getPosition() == moduleModel.getPosition()
                && this.getType() == moduleModel.getType();
    }
    
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    public List<AutogenConfigLayoutModel> getLayoutModelList() {
        return layoutModelList;
    }

    public void setLayoutModelList(List<AutogenConfigLayoutModel> layoutModelList) {
        this.layoutModelList = layoutModelList;
    }

    /**
     * Returns the result of super.clone() cast to this type. If that throws, including through a
     * failed cast, the catch returns a new model with default values, so on failure the caller
     * gets an empty model instead of an exception.
     */
    @Override
    public AutogenModuleModel clone() {
        AutogenModuleModel model;
        try {
            model = (AutogenModuleModel) super.clone();
        } catch (Exception e) {
            model = new AutogenModuleModel();
        }
        return model;
    }

    /**
     * The display fields are printed raw, so a null one shows as null even though its getter would
     * return a default. The link field is not included.
     */
    @Override
    public String toString() {
        return "AutogenModuleModel [position=" + position + ", type=" + type + ", moduleType="
                + moduleType + ", moduleId=" + moduleId + ", moduleName=" + moduleName
                + ", moduleStatus=" + moduleStatus + ", displayBoard=" + displayBoard
                + ", displayList=" + displayList + ", displayDetail=" + displayDetail
                + ", listOrBoard=" + listOrBoard + ", moduleIcon=" + moduleIcon
                + ", boardListKey=" + boardListKey + ", isSelected=" + isSelected
                + ", layoutModelList=" + layoutModelList + "]";
    }

    /**
     * The default instance is returned but not stored, so while the field is null each call gives
     * a new object and settings written to it are lost. Call setDisplayBoard to keep them.
     */
    public AutogenDisplayBoardModel getDisplayBoard() {
        if (displayBoard == null) {
            return new AutogenDisplayBoardModel();
        }
        return displayBoard;
    }
    
    public void setDisplayBoard(AutogenDisplayBoardModel displayBoard) {
        this.displayBoard = displayBoard;
    }
    
    /**
     * Same rule as getDisplayBoard: while displayList is null, each call returns a new default
     * that is not stored.
     */
    public AutogenDisplayListModel getDisplayList() {
        if (displayList == null) {
            return new AutogenDisplayListModel();
        }
        return displayList;
    }
    
    public void setDisplayList(AutogenDisplayListModel displayList) {
        this.displayList = displayList;
    }
    
    /**
     * Same rule for displayDetail: each call returns a new unstored default with 0 and false until
     * a value is set.
     */
    public AutogenDisplayDetailModel getDisplayDetail() {
        if (displayDetail == null) {
            return new AutogenDisplayDetailModel();
        }
        return displayDetail;
    }
    
    public void setDisplayDetail(AutogenDisplayDetailModel displayDetail) {
        this.displayDetail = displayDetail;
    }

    public String getLink() {
        return link;
    }
    
    public void setLink(String link) {
        this.link = link;
    }
    
}
