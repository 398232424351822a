/*
 * Holds one user's data as a mutable bean: identity and log-in fields, profile, level and role,
 * the viewer's follow and black-list state, deletion and registration codes, place and distance, a
 * ban or shield reason with its dates as strings, and a list of UserBoardInfoModel entries. Every
 * accessor simply stores or returns its field, with no validation or derivation, so unset fields
 * read 0 or null.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * A forum user: profile, relation to the current user and moderation state.
 */
public class UserInfoModel extends BaseModel {

    /**
     * Java serialization checks this value when reading an instance back; changing it makes
     * earlier serialized users unreadable.
     */
    private static final long serialVersionUID = 1368874488051878942L;

    private long userId;
    private String nickname;
    private String email;
    private String pwd;
    private String icon;
    private int gender;
    private String signature;
    private int level;
    private int roleNum;
    private int status;
    /**
     * isFollow and blackStatus are ints; the class neither limits their values nor keeps them
     * consistent with each other.
     */
    private int isFollow;
    private int blackStatus;
    private int isDelAccounts;
    private int isDelIp;
    private String location;
    /**
     * distance is never derived from location in this class; both are set separately.
     */
    private int distance;
    private long lastUpdateTime;
    /**
     * regSource, platformId and platformUserId are stored side by side with no check that they
     * agree; platformUserId is a String while userId is a long.
     */
    private int regSource;
    private int platformId;
    private String platformUserId;
    private String reasonStr;
    /**
     * Ban and shield dates are strings, so no parsing or ordering is done here; a start date later
     * than the end date is stored as given.
     */
    private String bannedShieldedStartDate;
    private String bannedShieldedDate;
    private List<UserBoardInfoModel> userBoardInfoList;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Spelled nickname here, while TopicModel uses userNickName and ReportModel nickName; each
     * class keeps its own spelling.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public int getIsDelAccounts() {
        return isDelAccounts;
    }

    public void setIsDelAccounts(int isDelAccounts) {
        this.isDelAccounts = isDelAccounts;
    }

    public int getIsDelIp() {
        return isDelIp;
    }

    public void setIsDelIp(int isDelIp) {
        this.isDelIp = isDelIp;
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

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getRegSource() {
        return regSource;
    }

    public void setRegSource(int regSource) {
        this.regSource = regSource;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public String getBannedShieldedStartDate() {
        return bannedShieldedStartDate;
    }

    public void setBannedShieldedStartDate(String bannedShieldedStartDate) {
        this.bannedShieldedStartDate = bannedShieldedStartDate;
    }

    public String getBannedShieldedDate() {
        return bannedShieldedDate;
    }

    public void setBannedShieldedDate(String bannedShieldedDate) {
        this.bannedShieldedDate = bannedShieldedDate;
    }

    public List<UserBoardInfoModel> getUserBoardInfoList() {
        return userBoardInfoList;
    }

    /**
     * Holds the caller's list reference, so the board states can be changed from outside after
     * setting; null is stored as is.
     */
    public void setUserBoardInfoList(List<UserBoardInfoModel> userBoardInfoList) {
        this.userBoardInfoList = userBoardInfoList;
    }
}
