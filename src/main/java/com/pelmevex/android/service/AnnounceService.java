package com.pelmevex.android.service;

import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceListModel;

import java.util.List;

/**
 * 公告 业务接口: a board's announcements and one announcement.
 */
public interface AnnounceService {

    /**
     * One page of the board's announcements; a single model holding the error code when that
     * fails.
     */
    public List<AnnounceListModel> getAnnounceList(long boardId, int page, int pageSize);

    /**
     * One announcement; a model holding only the error code when that fails.
     */
    public AnnounceDetailModel getAnnounceDetailModel(long boardId, long announceId);
}
