package com.brasanix.forum.android.db;

import android.content.Context;

import com.brasanix.forum.android.db.constant.HeartDBConstant;

/**
 * The private message database, "mc_forum_heart.db". It starts with the per pair summary table;
 * HeartDBUtil creates one table per conversation when it is first needed.
 */
public abstract class BaseHeartDBUtil extends BaseDBUtil {

    public BaseHeartDBUtil(Context context) {
        // Version 1; on a version change only the summary table is dropped and rebuilt.
        super(context, "mc_forum_heart.db", 1, new String[] { HeartDBConstant.CREATE_TABLE_MSG },
                new String[] { HeartDBConstant.TABLE_HEART_MSG });
    }
}
