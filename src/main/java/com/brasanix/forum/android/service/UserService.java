/*
 * Declares the account operations: log-in and registration, the current user's identity and role
 * queries, profile reads and updates, password changes, following, and paged user lists.
 */
package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * The forum account: log-in state, registration, profile, follows and user lists. Calls that
 * return a String give null (or "") on success and the error code otherwise.
 */
public interface UserService {

    /**
     * Log-in and both registration calls return a UserInfoModel, not an error-code String.
     */
    public UserInfoModel loginUser(String email, String password);

    public UserInfoModel regUser(String email, String password);

    /**
     * Besides the profile fields, it takes the open platform's id and that platform's user id.
     */
    public UserInfoModel regUserByOpenPlatform(String email, String icon, String password,
            int gender, String nickname, long platformId, String platformUserId);

    public void logout();

    /**
     * isLogin, getLoginUserId, getNickname and getRoleNum all take no user argument, so they
     * concern the current account.
     */
    public boolean isLogin();

    public long getLoginUserId();

    public String getNickname();

    public int getRoleNum();

    public boolean currentUserIsAdmin();

    public boolean currentUserIsSuperAdmin();

    public UserInfoModel getCurrUser();

    public List<UserInfoModel> getAllUsers();

    public UserInfoModel getUser();

    public UserInfoModel getUserInfo(long userId);

    public UserInfoModel getUserBoardInfoList(long userId);

    public String updateUser(String nickname, String icon, int gender, String signature,
            long birthday);

    /**
     * Returns a model, unlike updateUser, which returns a String.
     */
    public UserInfoModel changeUserPwd(String oldPwd, String newPwd);

    public List<UserInfoModel> getUserListByEmail(String email);

    public String getResetPassword(long userId, String password);

    public String uploadIcon(String filePath);

    /**
     * followUser and unfollowUser both take the acting user and the target user.
     */
    public String followUser(long userId, long followUserId);

    public String unfollowUser(long userId, long followUserId);

    /**
     * Only the friend and recommendation lists take isLocal; the fan list has no such argument.
     */
    public List<UserInfoModel> getUserFriendList(long userId, int page, int pageSize,
            boolean isLocal);

    public List<UserInfoModel> getUserFanList(long userId, int page, int pageSize);

    public List<UserInfoModel> getRecommendUser(long userId, int page, int pageSize,
            boolean isLocal);

    /**
     * Takes no position, whereas getSurroudUser below is given longitude, latitude and a radius.
     */
    public List<UserInfoModel> getLocalSurroudUser(long userId, int page, int pageSize);

    public List<UserInfoModel> getSurroudUser(long userId, double longitude, double latitude,
            int radius, int page, int pageSize);
}
