package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.AboutModel;

/**
 * The forum's "about" information.
 */
public interface AboutService {

    /**
     * The method name keeps this spelling, and implementations and callers must use it.
     */
    public AboutModel getAoutInfo();
}
