/*
 * Logs users in, registers them and manages the logged-in account: its profile, password, follows
 * and user lists. Access (user id, token and secret) lives in the SharedPreferencesDB singleton,
 * which decides isLogin. This service's own preferences file holds the nickname, the role, the
 * last email and password, a JSON array of remembered accounts, and the kept first pages of user
 * lists. Log-in and both kinds of registration end in saveLogin, which stores anything only when
 * the reply carries no error code. logout clears the access, nickname, role and password but keeps
 * the email and the remembered accounts.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.forum.android.api.UserRestfulApiRequester;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.UserServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserServiceImpl implements UserService {

    /** Role numbers: 8 an administrator, 16 the super administrator. */
    public static final int ROLE_ADMIN = 8;
    public static final int ROLE_SUPER_ADMIN = 16;

    private static final String PREFS = "mc_forum_user.prefs";

    private Context context;

    /**
     * The singleton shared with the rest of the app holds the access. Reads of the user id and
     * token here therefore see a log-in made through any service instance.
     */
    private SharedPreferencesDB sharedPreferencesDB;

    public UserServiceImpl(Context context) {
        this.context = context;
        this.sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public UserInfoModel loginUser(String email, String password) {
        String json = UserRestfulApiRequester.login(context, email, password);
        // Log-in and both registrations share saveLogin, so all three leave the same stored state
        // after a success.
        return saveLogin(json, email, password);
    }

    @Override
    public UserInfoModel regUser(String email, String password) {
        String json = UserRestfulApiRequester.register(context, email, password);
        return saveLogin(json, email, password);
    }

    @Override
    public UserInfoModel regUserByOpenPlatform(String email, String icon, String password,
            int gender, String nickname, long platformId, String platformUserId) {
        String json = UserRestfulApiRequester.registerByPlatform(context, email, icon, password,
                gender, nickname, platformId, platformUserId);
        return saveLogin(json, email, password);
    }

    /**
     * A successful reply logs the user in: the access goes to SharedPreferencesDB, the name,
     * role and the account (for the log-in screen's list) to this service's preferences.
     */
    private UserInfoModel saveLogin(String json, String email, String password) {
        UserInfoModel userInfoModel = UserServiceImplHelper.getUser(json);
        // With an error code the model goes back untouched and nothing is stored, so any earlier
        // log-in stays in place.
        if (!StringUtil.isEmpty(userInfoModel.getErrorCode())) {
            return userInfoModel;
        }
        // The token and secret are read from the raw reply because the user model does not carry
        // them.
        sharedPreferencesDB.saveUserAccess(userInfoModel.getUserId(),
                UserServiceImplHelper.getToken(json), UserServiceImplHelper.getSecret(json));
        userInfoModel.setEmail(email);
        userInfoModel.setPwd(password);
        // All the fields go in one commit. addAccount reads the old account list before this
        // write, so the new list replaces it as a whole.
        prefs().edit().putString("nickname", userInfoModel.getNickname())
                .putInt("role_num", userInfoModel.getRoleNum())
                .putString("email", email).putString("pwd", password)
                .putString("users", addAccount(email, password, userInfoModel.getUserId()))
                .commit();
        // the cached permissions were the previous account's (a guest's before a log-in)
        new PermServiceImpl(context).getPerm();
        return userInfoModel;
    }

    /** The remembered accounts with this one first. */
    private String addAccount(String email, String password, long userId) {
        // The new account is put first, then the old ones follow in their order.
        JSONArray accounts = new JSONArray();
        try {
            JSONObject account = new JSONObject();
            account.put("email", email);
            account.put("pwd", password);
            account.put("uid", userId);
            accounts.put(account);
            // "[]" stands in for a device with no remembered accounts.
            JSONArray old = new JSONArray(prefs().getString("users", "[]"));
            for (int i = 0; i < old.length(); i++) {
                JSONObject o = old.optJSONObject(i);
                // Accounts match by email only. Remembered [a, b] followed by a log-in as b gives
                // [b, a]. Entries that are not objects are dropped.
                if (o != null && !o.optString("email").equals(email)) {
                    accounts.put(o);
                }
            }
        } catch (Exception e) {
            // On a parse error the method still gives what it has built. If the stored list is
            // unreadable, the new account alone replaces it.
            e.printStackTrace();
        }
        return accounts.toString();
    }

    @Override
    public void logout() {
        // The server is told first; the local access is then cleared whatever the reply was.
        UserRestfulApiRequester.logout(context);
        sharedPreferencesDB.removeUserAccess();
        // email and users stay, so getCurrUser and getAllUsers can still offer the account on the
        // log-in screen.
        prefs().edit().remove("nickname").remove("role_num").remove("pwd").commit();
    }

    @Override
    public boolean isLogin() {
        // Both are needed: a user id above 0 and a non-empty access token.
        return sharedPreferencesDB.getUserId() > 0
                && !StringUtil.isEmpty(sharedPreferencesDB.getAccessToken());
    }

    @Override
    public long getLoginUserId() {
        return sharedPreferencesDB.getUserId();
    }

    @Override
    public String getNickname() {
        return prefs().getString("nickname", "");
    }

    @Override
    public int getRoleNum() {
        // Gives 0 when nobody is logged in, so the admin checks fail even if an old role number is
        // still stored.
        return isLogin() ? prefs().getInt("role_num", 0) : 0;
    }

    @Override
    public boolean currentUserIsAdmin() {
        // Exact match: a role of 16 counts as super administrator but not as administrator here.
        return getRoleNum() == ROLE_ADMIN;
    }

    @Override
    public boolean currentUserIsSuperAdmin() {
        return getRoleNum() == ROLE_SUPER_ADMIN;
    }

    /**
     * The last account that logged in (email and password), or null.
     */
    @Override
    public UserInfoModel getCurrUser() {
        String email = prefs().getString("email", null);
        // The email is only absent when no log-in was ever saved, because logout keeps it.
        if (email == null) {
            return null;
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setEmail(email);
        userInfoModel.setPwd(prefs().getString("pwd", ""));
        userInfoModel.setUserId(sharedPreferencesDB.getUserId());
        return userInfoModel;
    }

    /**
     * Every account that logged in on this device, the latest first.
     */
    @Override
    public List<UserInfoModel> getAllUsers() {
        List<UserInfoModel> users = new ArrayList<UserInfoModel>();
        try {
            // An unreadable stored list makes the catch below return the empty list.
            JSONArray accounts = new JSONArray(prefs().getString("users", "[]"));
            for (int i = 0; i < accounts.length(); i++) {
                // getJSONObject throws on an entry that is not an object, which ends the loop; the
                // accounts read before it are still returned.
                JSONObject account = accounts.getJSONObject(i);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setEmail(account.optString("email"));
                userInfoModel.setPwd(account.optString("pwd"));
                userInfoModel.setUserId(account.optLong("uid"));
                users.add(userInfoModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    @Override
    public UserInfoModel getUser() {
        // The id comes from SharedPreferencesDB, so it belongs to whoever is logged in at the time
        // of the call.
        return getUserInfo(getLoginUserId());
    }

    @Override
    public UserInfoModel getUserInfo(long userId) {
        String json = UserRestfulApiRequester.getUserInfo(context, userId);
        return UserServiceImplHelper.getUser(json);
    }

    @Override
    public UserInfoModel getUserBoardInfoList(long userId) {
        String json = UserRestfulApiRequester.getUserBoardInfo(context, userId);
        return UserServiceImplHelper.getUser(json);
    }

    @Override
    public String updateUser(String nickname, String icon, int gender, String signature,
            long birthday) {
        String json = UserRestfulApiRequester.updateUser(context, nickname, icon, gender,
                signature, birthday);
        String errorCode = BaseJsonHelper.getErrorCode(json);
        // The local nickname follows the server only on success and only when a new nickname was
        // sent; a null nickname leaves it as it is.
        if (errorCode == null && nickname != null) {
            prefs().edit().putString("nickname", nickname).commit();
        }
        return errorCode;
    }

    /**
     * A model holding the error code; an empty code means the password was changed.
     */
    @Override
    public UserInfoModel changeUserPwd(String oldPwd, String newPwd) {
        String json = UserRestfulApiRequester.changePassword(context, oldPwd, newPwd);
        // This reply is read with formJsonRS rather than getErrorCode, and an empty code counts as
        // success.
        String errorCode = BaseJsonHelper.formJsonRS(json);
        if (StringUtil.isEmpty(errorCode)) {
            // Storing the new password keeps getCurrUser in step with the account after the
            // change.
            prefs().edit().putString("pwd", newPwd).commit();
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setErrorCode(errorCode);
        return userInfoModel;
    }

    /**
     * The accounts registered with the email, or one model holding the error code.
     */
    @Override
    public List<UserInfoModel> getUserListByEmail(String email) {
        return UserServiceImplHelper.getUserList(
                UserRestfulApiRequester.getUserListByEmail(context, email));
    }

    @Override
    public String getResetPassword(long userId, String password) {
        return BaseJsonHelper.getErrorCode(
                UserRestfulApiRequester.resetPassword(context, userId, password));
    }

    @Override
    public String uploadIcon(String filePath) {
        return UserServiceImplHelper.getUploadPath(
                UserRestfulApiRequester.uploadIcon(context, filePath));
    }

    @Override
    public String followUser(long userId, long followUserId) {
        return BaseJsonHelper.getErrorCode(
                UserRestfulApiRequester.follow(context, userId, followUserId));
    }

    @Override
    public String unfollowUser(long userId, long followUserId) {
        return BaseJsonHelper.getErrorCode(
                UserRestfulApiRequester.unfollow(context, userId, followUserId));
    }

    @Override
    public List<UserInfoModel> getUserFriendList(long userId, int page, int pageSize,
            boolean isLocal) {
        // All the list methods go through getList and differ only in the list word, the local flag
        // and the position.
        return getList("friend", userId, page, pageSize, isLocal, 0, 0, 0);
    }

    @Override
    public List<UserInfoModel> getUserFanList(long userId, int page, int pageSize) {
        // Fans are always read from the server, though the first page is still kept.
        return getList("fan", userId, page, pageSize, false, 0, 0, 0);
    }

    @Override
    public List<UserInfoModel> getRecommendUser(long userId, int page, int pageSize,
            boolean isLocal) {
        return getList("recommend", userId, page, pageSize, isLocal, 0, 0, 0);
    }

    @Override
    public List<UserInfoModel> getLocalSurroudUser(long userId, int page, int pageSize) {
        // Nearby users read locally give null when nothing is kept; they never fall back to the
        // server.
        return getList("surround", userId, page, pageSize, true, 0, 0, 0);
    }

    @Override
    public List<UserInfoModel> getSurroudUser(long userId, double longitude, double latitude,
            int radius, int page, int pageSize) {
        // This network read stores the page that getLocalSurroudUser reads, under the same
        // "surround" key, whatever the position.
        return getList("surround", userId, page, pageSize, false, longitude, latitude, radius);
    }

    /**
     * A local read gives the first page kept from the last network read of that list; with
     * none kept it asks the server, except for the nearby users, which need a place (null).
     * A network read of the first page is kept.
     */
    private List<UserInfoModel> getList(String type, long userId, int page, int pageSize,
            boolean isLocal, double longitude, double latitude, int radius) {
        // Keys are per list and per user, for example the friends of user 12 are kept as
        // "list_friend_12".
        String key = "list_" + type + "_" + userId;
        if (isLocal) {
            String json = prefs().getString(key, null);
            if (json != null) {
                return UserServiceImplHelper.getUserList(json);
            }
            if ("surround".equals(type)) {
                return null;
            }
        }
        String json = UserRestfulApiRequester.getUserList(context, type, userId, page, pageSize,
                longitude, latitude, radius);
        // Same rule as the topic lists: only a successful first page replaces the kept one, and a
        // later page is returned without being kept.
        if (page <= 1 && BaseJsonHelper.getSuccessRoot(json) != null) {
            prefs().edit().putString(key, json).commit();
        }
        return UserServiceImplHelper.getUserList(json);
    }
}
