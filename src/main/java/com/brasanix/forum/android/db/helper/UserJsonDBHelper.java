/*
 * Converts a UserInfoModel to a JSON object string and parses such a string back into a new
 * UserInfoModel. Both methods use the same eight keys, so a key renamed or added on one side must
 * change on the other. Both catch JSONException, print the stack trace and return null, so every
 * caller has to handle a null result.
 */
package com.brasanix.forum.android.db.helper;

import com.brasanix.forum.android.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a user's profile into the JSON that UserJsonDBUtil stores, and back.
 */
public class UserJsonDBHelper {

    /**
     * The profile as JSON text; null when it cannot be built.
     */
    public static String buildPersonalInfo(UserInfoModel userInfoModel) {
        if (userInfoModel == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // Under org.json's put rules, a null value removes the key instead of storing it. A
            // null nickname, email, icon or signature is therefore left out of the text, and
            // formPersonalInfo's optString(key, null) reads it back as null.
            json.put("uid", userInfoModel.getUserId());
            json.put("nickname", userInfoModel.getNickname());
            json.put("email", userInfoModel.getEmail());
            json.put("icon", userInfoModel.getIcon());
            json.put("gender", userInfoModel.getGender());
            json.put("signature", userInfoModel.getSignature());
            json.put("level", userInfoModel.getLevel());
            json.put("role_num", userInfoModel.getRoleNum());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The profile read back from buildPersonalInfo's JSON; null for empty or malformed text.
     */
    public static UserInfoModel formPersonalInfo(String jsonStr) {
        // Empty text is turned away here, before the JSONObject constructor would reject it with a
        // JSONException.
        if (jsonStr == null || jsonStr.length() == 0) {
            return null;
        }
        try {
            // Text that does not parse as a JSON object, such as "[1]", throws here and falls to
            // the catch, which returns null.
            JSONObject json = new JSONObject(jsonStr);
            UserInfoModel userInfoModel = new UserInfoModel();
            // optLong and optInt give 0 for a missing or non-numeric key, so "{}" yields a model
            // with id, gender, level and role 0 and all strings null rather than a failure.
            userInfoModel.setUserId(json.optLong("uid"));
            userInfoModel.setNickname(json.optString("nickname", null));
            userInfoModel.setEmail(json.optString("email", null));
            userInfoModel.setIcon(json.optString("icon", null));
            userInfoModel.setGender(json.optInt("gender"));
            userInfoModel.setSignature(json.optString("signature", null));
            userInfoModel.setLevel(json.optInt("level"));
            userInfoModel.setRoleNum(json.optInt("role_num"));
            return userInfoModel;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
