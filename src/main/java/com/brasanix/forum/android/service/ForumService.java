package com.brasanix.forum.android.service;

import android.content.Context;

/**
 * The forum this app belongs to.
 */
public interface ForumService {

    /**
     * Needs a Context, as the key is read through the app.
     */
    public String getForumKey(Context context);
}
