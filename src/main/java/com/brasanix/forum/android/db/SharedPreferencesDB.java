package com.brasanix.forum.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brasanix.forum.android.model.PayStateModel;

/**
 * The forum's settings in "mc_forum.prefs": the logged-in user and its access token, the forum
 * key, display flags, the heartbeat's reply and @me counters per user, and small JSON caches.
 */
public class SharedPreferencesDB {

    /**
     * One instance per process, built on the application context.
     */
    private static SharedPreferencesDB sharedPreferencesDB = null;

    private SharedPreferences prefs = null;

    private Context context;

    private SharedPreferencesDB(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("mc_forum.prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesDB getInstance(Context context) {
        if (sharedPreferencesDB == null) {
            // The application context keeps the singleton from holding on to an activity.
            sharedPreferencesDB = new SharedPreferencesDB(context.getApplicationContext());
        }
        return sharedPreferencesDB;
    }

    /**
     * Reads a value of the application's manifest meta-data; null when there is none.
     */
    private Object getMetaData(String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // A missing meta-data block and a missing key both give null.
            return metaData != null ? metaData.get(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk when the call returns.
        editor.commit();
    }

    // ---- the logged-in user ----

    /**
     * Stores the user that logged in with the access token and secret the server gave it.
     */
    public void saveUserAccess(long userId, String accessToken, String accessSecret) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("user_id", userId);
        editor.putString("access_token", accessToken);
        editor.putString("access_secret", accessSecret);
        // The three values are committed together, so a reader never sees the user id without its
        // token.
        editor.commit();
    }

    /**
     * Logs the user out: the user id and the access token and secret are removed.
     */
    public void removeUserAccess() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("user_id");
        editor.remove("access_token");
        editor.remove("access_secret");
        editor.commit();
    }

    /**
     * 0 when nobody is logged in.
     */
    public long getUserId() {
        // A real user id must be non-zero, since 0 stands for logged out.
        return prefs.getLong("user_id", 0);
    }

    public String getAccessToken() {
        // "" rather than null when nobody is logged in.
        return prefs.getString("access_token", "");
    }

    public String getAccessSecret() {
        return prefs.getString("access_secret", "");
    }

    // ---- the forum ----

    /**
     * The stored key, else the manifest meta-data "mc_forum_key" (then stored), else "".
     */
    public String getForumKey() {
        // null, not "", marks "never stored", so a stored "" is returned as is and the manifest is
        // not read again.
        String forumKey = prefs.getString("forum_key", null);
        if (forumKey == null) {
            Object value = getMetaData("mc_forum_key");
            if (value == null) {
                return "";
            }
            forumKey = value.toString();
            // Cached so later calls skip the package manager.
            putString("forum_key", forumKey);
        }
        return forumKey;
    }

    /**
     * The manifest meta-data "mc_forum_id", cached once found; 0 when it is not declared.
     */
    public int getForumId() {
        // 0 doubles as "not cached", so a declared id of 0 reads the manifest on every call.
        int forumId = prefs.getInt("forum_id", 0);
        if (forumId == 0) {
            Object value = getMetaData("mc_forum_id");
            // Only an integer value is taken; any other type is treated as not declared and 0 is
            // returned.
            if (value instanceof Integer) {
                forumId = (Integer) value;
                prefs.edit().putInt("forum_id", forumId).commit();
            }
        }
        return forumId;
    }

    /**
     * Same value as getForumId, for the square (plaza) screens.
     */
    public int getForumid() {
        return getForumId();
    }

    /**
     * The manifest meta-data "mc_forum_channel_id"; 0 when it is not declared.
     */
    public int getChannelId() {
        Object value = getMetaData("mc_forum_channel_id");
        // Not cached; each call queries the package manager.
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * Which forum screens a notice opens; 1 (the detail screens) unless set otherwise.
     */
    public int getForumStyle() {
        // A stored value wins; 1 only when the key was never written.
        return prefs.getInt("forum_style", 1);
    }

    // ---- display flags ----

    /**
     * Whether pictures are loaded; true unless the user turned them off in the settings.
     */
    public boolean getPicModeFlag() {
        return prefs.getBoolean("pic_mode_flag", true);
    }

    public void setPicModeFlag(boolean flag) {
        prefs.edit().putBoolean("pic_mode_flag", flag).commit();
    }

    // ---- the paid state ----

    /**
     * Stores what the forum's paid state allows (see PayStateModel).
     */
    public void setPayState(PayStateModel payStateModel) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pay_state_loading_page", payStateModel.isLoadingPage());
        editor.putString("pay_state_loading_page_image", payStateModel.getLoadingPageImage());
        editor.putString("pay_state_img_url", payStateModel.getImgUrl());
        editor.putBoolean("pay_state_power_by", payStateModel.isPowerBy());
        // The weixin app key is stored with the paid state and replaced whenever the state is.
        editor.putString("weixin_app_key", payStateModel.getWeiXinAppKey());
        editor.commit();
    }

    public boolean getPayStateLoadingPage() {
        return prefs.getBoolean("pay_state_loading_page", false);
    }

    /**
     * Comma separated picture names of the loading page.
     */
    public String getPayStateLoadingPageImage() {
        return prefs.getString("pay_state_loading_page_image", "");
    }

    /**
     * The address the loading page picture names are relative to.
     */
    public String getPayStateImgUrl() {
        return prefs.getString("pay_state_img_url", "");
    }

    /**
     * True when the "powered by" bar is not to be shown.
     */
    public boolean getPayStatePowerBy() {
        return prefs.getBoolean("pay_state_power_by", false);
    }

    public String getWeiXinAppKey() {
        return prefs.getString("weixin_app_key", "");
    }

    // ---- heartbeat counters, per user ----

    /**
     * Stores the newest @me time and the unread count the heartbeat reported.
     */
    public void setAtMeModel(long time, int count, long userId) {
        // Keys become "at_me_time_<userId>" and "at_me_count_<userId>", e.g. "at_me_time_42".
        putTimeAndCount("at_me", time, count, userId);
    }

    /**
     * Stores the time and count of the @me notices last seen.
     */
    public void setAtMeLastModel(long time, int count, long userId) {
        // The prefix "at_me_last" yields "at_me_last_time_42", a key distinct from
        // "at_me_time_42".
        putTimeAndCount("at_me_last", time, count, userId);
    }

    public long getAtMeTime(long userId) {
        return prefs.getLong("at_me_time_" + userId, 0);
    }

    public int getAtMeCount(long userId) {
        // 0 when nothing has been stored for this user.
        return prefs.getInt("at_me_count_" + userId, 0);
    }

    public long getAtMeLastTime(long userId) {
        return prefs.getLong("at_me_last_time_" + userId, 0);
    }

    /**
     * Stores the newest reply time and the unread count the heartbeat reported.
     */
    public void setReplyModel(long time, int count, long userId) {
        putTimeAndCount("reply", time, count, userId);
    }

    /**
     * Stores the time and count of the reply notices last seen.
     */
    public void setReplyLastModel(long time, int count, long userId) {
        putTimeAndCount("reply_last", time, count, userId);
    }

    public long getReplyTime(long userId) {
        return prefs.getLong("reply_time_" + userId, 0);
    }

    public int getReplyCount(long userId) {
        return prefs.getInt("reply_count_" + userId, 0);
    }

    public long getReplyLastTime(long userId) {
        return prefs.getLong("reply_last_time_" + userId, 0);
    }

    /**
     * Stores a heartbeat counter's time and count under key + "_time_" / "_count_" + userId.
     */
    private void putTimeAndCount(String key, long time, int count, long userId) {
        // Example: key "reply", user 42 gives "reply_time_42" and "reply_count_42", written in one
        // commit; each account keeps its own counters.
        prefs.edit().putLong(key + "_time_" + userId, time)
                .putInt(key + "_count_" + userId, count).commit();
    }

    // ---- caches ----

    /**
     * The push messages the heartbeat delivered, as JSON; "" when none are pending.
     */
    public String getPushMsgListJson() {
        // "" rather than null, so callers can test the length.
        return prefs.getString("push_msg_list_json", "");
    }

    public void setPushMsgListJson(String json) {
        putString("push_msg_list_json", json);
    }

    /**
     * When the list shown by the given screen was last refreshed; 0 when never.
     */
    public long getListLastUpdateDate(String listName) {
        // The key is "list_last_update_" + listName, so each screen needs its own list name.
        return prefs.getLong("list_last_update_" + listName, 0);
    }

    public void updateListLastUpdateDate(String listName, long date) {
        prefs.edit().putLong("list_last_update_" + listName, date).commit();
    }

    /**
     * Length in seconds of the audio recorded for a draft, stored under the audio file's name.
     */
    public void saveTopicDraftAudioTime(String audioFileName, int audioTime) {
        // Saving again under the same file name overwrites the stored length.
        prefs.edit().putInt("draft_audio_time_" + audioFileName, audioTime).commit();
    }

    public int getTopicDraftAudioTime(String audioFileName) {
        // 0 when no length was saved for that file.
        return prefs.getInt("draft_audio_time_" + audioFileName, 0);
    }
}
