package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.ForumService;

public class ForumServiceImpl implements ForumService {

    /**
     * Holds no context; each call passes its own.
     */
    public ForumServiceImpl() {
    }

    /**
     * The key of the forum this app belongs to, as SharedPreferencesDB knows it.
     */
    @Override
    public String getForumKey(Context context) {
        // The key is read on every call, not held here.
        return SharedPreferencesDB.getInstance(context).getForumKey();
    }
}
