package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.constant.BaseReturnCodeConstant;

import org.json.JSONObject;

/**
 * Shared reading of the forum server's replies: every reply is a JSON object whose "rs" is 1 on
 * success, or 0 with the error code in "errcode".
 */
public class BaseJsonHelper implements BaseReturnCodeConstant {

    public static final String RS = "rs";
    public static final String ERRCODE = "errcode";

    /**
     * Returns "" for a successful reply, the error code for a failed one, "connection_fail" when
     * there is no reply and "-1" when the reply is not JSON.
     */
    public static String formJsonRS(String jsonStr) {
        // A reply that is already the CONNECTION_FAIL text is treated as no reply, so that code
        // passes through unchanged.
        if (jsonStr == null || jsonStr.trim().length() == 0
                || CONNECTION_FAIL.equals(jsonStr.trim())) {
            return CONNECTION_FAIL;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt gives 0 when "rs" is missing or not a number, so such a reply counts as
            // failed.
            if (jsonObject.optInt(RS) == 1) {
                return RS_SUCCESS;
            }
            return jsonObject.optString(ERRCODE, OTHER_ERROR);
        } catch (Exception e) {
            // Any parse failure ends here, including JSON that is not an object.
            return JSON_ERROR;
        }
    }

    /**
     * The root object of a successful reply, or null.
     */
    public static JSONObject getSuccessRoot(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject.optInt(RS) == 1 ? jsonObject : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * null when the reply is a success, otherwise its error code: the form callers test with
     * "null or empty means success".
     */
    public static String getErrorCode(String jsonStr) {
        String errorCode = formJsonRS(jsonStr);
        return RS_SUCCESS.equals(errorCode) ? null : errorCode;
    }
}
