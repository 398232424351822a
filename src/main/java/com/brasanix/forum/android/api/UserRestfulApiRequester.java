/*
 * Account requests: each method copies its arguments into a new string map, joins its path to the
 * base domain read through MCResource, and returns the reply string of doPostRequest. uploadIcon
 * instead hands a file path to FileTransferRestfulApiRequester. No fields are kept, so the calls
 * share no state and need no order among themselves.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of the forum account: log-in, registration, profile, follows and user lists.
 */
public class UserRestfulApiRequester extends BaseRestfulApiRequester {

    /**
     * The path is joined as it is, with no separator added.
     */
    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    /**
     * Email and password travel as plain form fields, and register sends the same two fields on
     * another path.
     */
    public static String login(Context context, String email, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        return doPostRequest(url(context, "user/login.do"), params, context);
    }

    public static String register(Context context, String email, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        return doPostRequest(url(context, "user/register.do"), params, context);
    }

    /**
     * Fills seven fields, with the numbers as decimal text; gender and platformId are sent
     * whatever their values, and null strings stay in the map as null.
     */
    public static String registerByPlatform(Context context, String email, String icon,
            String password, int gender, String nickname, long platformId, String platformUserId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("icon", icon);
        params.put("password", password);
        params.put("gender", String.valueOf(gender));
        params.put("nickname", nickname);
        params.put("platformId", String.valueOf(platformId));
        params.put("platformUserId", platformUserId);
        return doPostRequest(url(context, "user/platformRegister.do"), params, context);
    }

    /**
     * Sends an empty map, so the post carries no fields from this method.
     */
    public static String logout(Context context) {
        return doPostRequest(url(context, "user/logout.do"), new HashMap<String, String>(),
                context);
    }

    public static String getUserInfo(Context context, long userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        return doPostRequest(url(context, "user/userInfo.do"), params, context);
    }

    /**
     * Sends the same single userId field as getUserInfo, on another path.
     */
    public static String getUserBoardInfo(Context context, long userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        return doPostRequest(url(context, "user/userBoardInfo.do"), params, context);
    }

    /**
     * All five profile fields are sent on every call; birthday goes as the decimal text of the
     * long, so -1 becomes "-1".
     */
    public static String updateUser(Context context, String nickname, String icon, int gender,
            String signature, long birthday) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickname", nickname);
        params.put("icon", icon);
        params.put("gender", String.valueOf(gender));
        params.put("signature", signature);
        params.put("birthday", String.valueOf(birthday));
        return doPostRequest(url(context, "user/updateUser.do"), params, context);
    }

    public static String changePassword(Context context, String oldPwd, String newPwd) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        return doPostRequest(url(context, "user/changePwd.do"), params, context);
    }

    public static String getUserListByEmail(Context context, String email) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        return doPostRequest(url(context, "user/userListByEmail.do"), params, context);
    }

    /**
     * Sends a new password for a user id without the old one, unlike changePassword, which sends
     * both.
     */
    public static String resetPassword(Context context, long userId, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("password", password);
        return doPostRequest(url(context, "user/resetPwd.do"), params, context);
    }

    /**
     * follow and unfollow send the same two fields and differ only in their path.
     */
    public static String follow(Context context, long userId, long followUserId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("followUserId", String.valueOf(followUserId));
        return doPostRequest(url(context, "user/follow.do"), params, context);
    }

    public static String unfollow(Context context, long userId, long followUserId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("followUserId", String.valueOf(followUserId));
        return doPostRequest(url(context, "user/unfollow.do"), params, context);
    }

    /**
     * listType: "friend" (the users followed), "fan" (the followers), "recommend" or
     * "surround" (near the given place).
     */
    public static String getUserList(Context context, String listType, long userId, int page,
            int pageSize, double longitude, double latitude, int radius) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", listType);
        params.put("userId", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // Coordinates and radius are added only for the exact, case-sensitive type "surround"; for
        // any other type the three numbers passed in are dropped, and a null listType never
        // matches because equals is called on the literal.
        if ("surround".equals(listType)) {
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("radius", String.valueOf(radius));
        }
        return doPostRequest(url(context, "user/userList.do"), params, context);
    }

    /**
     * The icon goes up through FileTransferRestfulApiRequester with the type "image", to
     * user/uploadIcon.do rather than the file/upload.do path that PostsRestfulApiRequester.upload
     * uses.
     */
    public static String uploadIcon(Context context, String filePath) {
        return FileTransferRestfulApiRequester.uploadFile(context, url(context, "user/uploadIcon.do"),
                filePath, "image");
    }
}
