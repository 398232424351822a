/*
 * Gathers what is shown about one topic: board and author data, timestamps, counters, flag-like
 * ints, picture and place fields, viewer relations and the body as a list of TopicContentModel
 * pieces. It adds only plain accessors to what FlowTag provides; none computes or checks anything,
 * so each value is exactly what was last set, or 0, false or null. Some yes/no states are ints
 * (top, essence, visible, isFavor) and others booleans (follow, hasImg, bannedUser, shieldedUser),
 * so callers must use the type each field has.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * One topic (post head) as shown in lists and in the detail page; topic id, title and the
 * picture cell data come from FlowTag, as picture topics are shown in waterfall lists.
 */
public class TopicModel extends FlowTag {

    /**
     * Java serialization checks this value when reading an instance back; changing it breaks
     * loading of earlier serialized topics.
     */
    private static final long serialVersionUID = 2706714902511688371L;

    private long boardId;
    /**
     * content and contentAll are separate strings with no link kept between them; setting one
     * leaves the other unchanged.
     */
    private String content;
    private String contentAll;
    private long userId;
    private String userNickName;
    private String icon;
    private int level;
    private int roleNum;
    /**
     * createDate, lastReplyDate and lastUpdate are raw long values; no unit or time zone is fixed
     * in this class.
     */
    private long createDate;
    private long lastReplyDate;
    private long lastUpdate;
    /**
     * The spelling replieCount is shared by the field, getter and setter, so a rename must cover
     * all three and their callers.
     */
    private int replieCount;
    private int hitCount;
    private int hot;
    private int top;
    private int essence;
    private int status;
    private int type;
    private int uploadType;
    private int visible;
    /**
     * Although named like a flag, isFavor is an int, and the class places no limit on its values.
     */
    private int isFavor;
    /**
     * pic and picPath are two independent strings; neither accessor falls back to the other when
     * one is null.
     */
    private String pic;
    private String picPath;
    private String location;
    /**
     * An int with no unit defined here; it is not computed from location.
     */
    private int distance;
    private boolean follow;
    private boolean hasImg;
    private boolean bannedUser;
    private boolean shieldedUser;
    private List<TopicContentModel> topicContentList;

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentAll() {
        return contentAll;
    }

    public void setContentAll(String contentAll) {
        this.contentAll = contentAll;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRoleNum() {
        return roleNum;
    }

    public void setRoleNum(int roleNum) {
        this.roleNum = roleNum;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getLastReplyDate() {
        return lastReplyDate;
    }

    public void setLastReplyDate(long lastReplyDate) {
        this.lastReplyDate = lastReplyDate;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getReplieCount() {
        return replieCount;
    }

    public void setReplieCount(int replieCount) {
        this.replieCount = replieCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getEssence() {
        return essence;
    }

    public void setEssence(int essence) {
        this.essence = essence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isHasImg() {
        return hasImg;
    }

    public void setHasImg(boolean hasImg) {
        this.hasImg = hasImg;
    }

    /**
     * Named getBannedUser and getShieldedUser, unlike isFollow and isHasImg, so callers must use
     * these exact names.
     */
    public boolean getBannedUser() {
        return bannedUser;
    }

    public void setBannedUser(boolean bannedUser) {
        this.bannedUser = bannedUser;
    }

    public boolean getShieldedUser() {
        return shieldedUser;
    }

    public void setShieldedUser(boolean shieldedUser) {
        this.shieldedUser = shieldedUser;
    }

    public List<TopicContentModel> getTopicContentList() {
        return topicContentList;
    }

    /**
     * Stores the given list reference without copying, so edits to the caller's list change this
     * topic's body; a null list stays null.
     */
    public void setTopicContentList(List<TopicContentModel> topicContentList) {
        this.topicContentList = topicContentList;
    }
}
