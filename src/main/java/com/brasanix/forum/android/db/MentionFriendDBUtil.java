package com.brasanix.forum.android.db;

import android.content.ContentValues;
import android.content.Context;

/**
 * Keeps, per user, the JSON list of the friends that user may mention (@).
 */
public class MentionFriendDBUtil extends BaseForumDBUtil {

    private static MentionFriendDBUtil mentionFriendDBUtil;

    private MentionFriendDBUtil(Context context) {
        super(context);
    }

    public static synchronized MentionFriendDBUtil getInstance(Context context) {
        if (mentionFriendDBUtil == null) {
            mentionFriendDBUtil = new MentionFriendDBUtil(context);
        }
        return mentionFriendDBUtil;
    }

    /**
     * Replaces the user's stored list; false on error.
     */
    public boolean saveMentionFriendJsonString(long userId, String json) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_JSON, json);
        values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());
        // One row per user; the update time records when the list was last saved.
        return saveRow(TABLE_MENTION_FRIEND, COLUMN_USER_ID, userId, values);
    }

    /**
     * The user's stored list; null when none is stored.
     */
    public String getMentionFriendJsonString(long userId) {
        // Returned as stored; parsing is left to the caller.
        return getString(TABLE_MENTION_FRIEND, COLUMN_JSON, COLUMN_USER_ID + " = ?",
                new String[] { String.valueOf(userId) });
    }

    /**
     * Removes every stored list; false on error.
     */
    public boolean deleteAllMentionFriend() {
        // A null selection deletes every user's list, not only the logged-in user's.
        return deleteRows(TABLE_MENTION_FRIEND, null, null);
    }
}
