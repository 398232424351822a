package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.PayStateModel;

/**
 * The forum's paid state, which decides what the app may show.
 */
public interface PayStateService {

    /**
     * PayStateServiceImpl returns null when the reply is not a success, so callers must check for
     * null before reading the model.
     */
    public PayStateModel controll(String forumKey);
}
