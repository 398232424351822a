package com.brasanix.forum.android.db;

import android.content.ContentValues;
import android.content.Context;

import com.brasanix.forum.android.db.helper.UserJsonDBHelper;
import com.brasanix.forum.android.model.UserInfoModel;

/**
 * Caches user JSON by user id and kind; kind 1 is the logged-in user's own profile, which the
 * home screens show before the network answers.
 */
public class UserJsonDBUtil extends BaseForumDBUtil {

    /**
     * Kind 1 is the only kind named here; other kinds share the table under other type values.
     */
    public static final int TYPE_PERSONAL_INFO = 1;

    private static UserJsonDBUtil userJsonDBUtil;

    private Context context;

    private UserJsonDBUtil(Context context) {
        super(context);
        // Used only to read the logged-in user id in getPersonalInfo.
        this.context = context.getApplicationContext();
    }

    public static synchronized UserJsonDBUtil getInstance(Context context) {
        if (userJsonDBUtil == null) {
            userJsonDBUtil = new UserJsonDBUtil(context);
        }
        return userJsonDBUtil;
    }

    /**
     * Replaces the JSON stored for the user and kind; false on error.
     */
    public boolean savePersonalInfo(long userId, int type, String json) {
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put(COLUMN_JSON, json);
            values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());
            String[] columns = { COLUMN_USER_ID, COLUMN_TYPE };
            // The int kind widens to long so one existence check covers both key columns.
            long[] ids = { userId, type };
            // (user_id, type) is the primary key, so the update touches at most one row and the
            // insert runs only for a new pair.
            if (isRowExisted(writableDatabase, TABLE_USER_JSON, columns, ids)) {
                writableDatabase.update(TABLE_USER_JSON, values, COLUMN_USER_ID + " = ? AND "
                        + COLUMN_TYPE + " = ?",
                        new String[] { String.valueOf(userId), String.valueOf(type) });
            } else {
                // Key columns are set only on insert; an update leaves them unchanged.
                values.put(COLUMN_USER_ID, userId);
                values.put(COLUMN_TYPE, type);
                writableDatabase.insertOrThrow(TABLE_USER_JSON, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }

    /**
     * The stored JSON of the user and kind; null when none is stored.
     */
    public String getUserJson(long userId, int type) {
        return getString(TABLE_USER_JSON, COLUMN_JSON, COLUMN_USER_ID + " = ? AND " + COLUMN_TYPE
                + " = ?", new String[] { String.valueOf(userId), String.valueOf(type) });
    }

    /**
     * The logged-in user's stored profile; null when none is stored or it does not parse.
     */
    public UserInfoModel getPersonalInfo() {
        // With nobody logged in the id is 0, so the lookup is for user 0 and normally finds no
        // row.
        long userId = SharedPreferencesDB.getInstance(context).getUserId();
        return UserJsonDBHelper.formPersonalInfo(getUserJson(userId, TYPE_PERSONAL_INFO));
    }

    /**
     * Removes every stored user JSON; false on error.
     */
    public boolean deleteAllUserJson() {
        // Also removes the own profile that the home screens show before the network answers.
        return deleteRows(TABLE_USER_JSON, null, null);
    }
}
