/*
 * Pages through announcements and applies an int verify code to one announcement id, returning a
 * String result.
 */
package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.AnnoModel;

import java.util.List;

/**
 * Announcements waiting for a manager's approval.
 */
public interface AnnounceService {

    public List<AnnoModel> getAnnoList(int page, int pageSize);

    public String verifyAnno(int verify, long announceId);
}
