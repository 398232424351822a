/*
 * Holds one reply as shown in a topic. It carries ids, the author's name, icon, level and role,
 * and the reply text in three forms. It also holds the floor, status and location, picture and
 * quote data, and flags for follow, images, ban and shielding. Every field is a plain value or
 * reference with its own getter and setter, and none is checked against another.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * One reply of a topic.
 */
public class ReplyModel extends BaseModel {

    private static final long serialVersionUID = 3763601639470367008L;

    /**
     * The reply post id is the reply's own id. PostsNoticeModel keeps a field of the same name.
     */
    private long replyPostsId;
    private long replyUserId;
    private String userNickName;
    private String icon;
    /**
     * The level and role number are ints, 0 until set. UserJsonDBHelper stores the same pair under
     * the keys "level" and "role_num".
     */
    private int level;
    private int roleNum;
    private String title;
    /**
     * The full text, the short text and the content list are three separate fields. Nothing
     * derives one from another, so each must be set on its own.
     */
    private String replyContent;
    private String shortContent;
    private List<TopicContentModel> replyContentList;
    private long postsDate;
    /**
     * The floor is an int, 0 until set.
     */
    private int floor;
    private int status;
    private String location;
    private String pic;
    /**
     * The quote flag is separate from the quoted text and quoted user name. A reply can carry
     * quote text while quote is false, or the reverse.
     */
    private boolean quote;
    private String quoteContent;
    private String quoteUserName;
    private boolean follow;
    /**
     * hasImg is a flag of its own, separate from the pic string, and the two are set
     * independently.
     */
    private boolean hasImg;
    /**
     * These two booleans use getBannedUser and getShieldedUser rather than the is-prefix that
     * isQuote, isFollow and isHasImg use. Code that looks accessors up by the is-prefix convention
     * will not find them.
     */
    private boolean bannedUser;
    private boolean shieldedUser;

    public long getReplyPostsId() {
        return replyPostsId;
    }

    public void setReplyPostsId(long replyPostsId) {
        this.replyPostsId = replyPostsId;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public List<TopicContentModel> getReplyContentList() {
        return replyContentList;
    }

    public void setReplyContentList(List<TopicContentModel> replyContentList) {
        this.replyContentList = replyContentList;
    }

    public long getPostsDate() {
        return postsDate;
    }

    public void setPostsDate(long postsDate) {
        this.postsDate = postsDate;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isQuote() {
        return quote;
    }

    public void setQuote(boolean quote) {
        this.quote = quote;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public String getQuoteUserName() {
        return quoteUserName;
    }

    public void setQuoteUserName(String quoteUserName) {
        this.quoteUserName = quoteUserName;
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
}
