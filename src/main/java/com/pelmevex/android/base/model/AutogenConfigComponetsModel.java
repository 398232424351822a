/*
 * Holds the settings of one configured component: its display text and image, position and type
 * codes, the action it triggers, and the module, board, topic and category ids that action can
 * point at. It is Serializable with a fixed serialVersionUID and has no logic beyond getters,
 * setters and toString. No setter checks its argument, so every int or long is stored as given and
 * unset fields read as 0 or null.
 */
package com.pelmevex.android.base.model;

import java.io.Serializable;

public class AutogenConfigComponetsModel implements Serializable {
    /**
     * Fixing this value keeps serialized instances readable after the class changes, as long as
     * those changes stay serialization-compatible.
     */
    private static final long serialVersionUID = 5010264634225517845L;

    private String componentName;
    private String componentImage;
    private int componentPosition;
    private int componentType;
    private String componentDesc;
    private int actionType;
    private int moduleId;
    /**
     * This second module id is kept apart from moduleId, and nothing here keeps the two in step.
     */
    private int moduleIdOut;
    /**
     * Board, topic and category ids are long while module ids are int, so these three can hold
     * values beyond the int range.
     */
    private long boardId;
    private long topicId;
    private int topicType;
    private int sourceType;
    /**
     * This is an int, not a boolean, so any int is stored as given. It starts at 0.
     */
    private int isPoll;
    private long boardCategoryId;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentImage() {
        return componentImage;
    }

    public void setComponentImage(String componentImage) {
        this.componentImage = componentImage;
    }

    public int getComponentPosition() {
        return componentPosition;
    }

    public void setComponentPosition(int componentPosition) {
        this.componentPosition = componentPosition;
    }

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public String getComponentDesc() {
        return componentDesc;
    }

    public void setComponentDesc(String componentDesc) {
        this.componentDesc = componentDesc;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getModuleIdOut() {
        return moduleIdOut;
    }

    public void setModuleIdOut(int moduleIdOut) {
        this.moduleIdOut = moduleIdOut;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getIsPoll() {
        return isPoll;
    }

    public void setIsPoll(int isPoll) {
        this.isPoll = isPoll;
    }

    public long getBoardCategoryId() {
        return boardCategoryId;
    }

    /**
     * The parameter is named categoryId, but it sets boardCategoryId.
     */
    public void setBoardCategoryId(long categoryId) {
        this.boardCategoryId = categoryId;
    }

    /**
     * Lists every field in declaration order, except that boardCategoryId is printed under the
     * label categoryId.
     */
    @Override
    public String toString() {
        return "AutogenConfigComponetsModel [componentName=" + componentName + ", componentImage="
                + componentImage + ", componentPosition=" + componentPosition + ", componentType="
                + componentType + ", componentDesc=" + componentDesc + ", actionType="
                + actionType + ", moduleId=" + moduleId + ", moduleIdOut=" + moduleIdOut
                + ", boardId=" + boardId + ", topicId=" + topicId + ", topicType=" + topicType
                + ", sourceType=" + sourceType + ", isPoll=" + isPoll + ", categoryId="
                + boardCategoryId + "]";
    }

}
