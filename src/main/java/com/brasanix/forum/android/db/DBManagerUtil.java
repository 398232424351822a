package com.brasanix.forum.android.db;

import android.content.Context;

/**
 * Clears the forum's database caches (settings "clear cache"); drafts and messages are kept.
 */
public class DBManagerUtil {

    /**
     * Empties the cached user JSON and mention friend lists; false when a delete fails.
     */
    public boolean clearCache(Context context) {
        // Both deletes run even if the first fails, so one failure does not leave the other cache
        // in place.
        boolean userJsonCleared = UserJsonDBUtil.getInstance(context).deleteAllUserJson();
        boolean mentionFriendCleared = MentionFriendDBUtil.getInstance(context)
                .deleteAllMentionFriend();
        return userJsonCleared && mentionFriendCleared;
    }
}
