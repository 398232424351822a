/*
 * Fetches a board's announcement list and single announcements from the server and turns the JSON
 * replies into models. A failure never surfaces as null: the list call returns an empty list or a
 * single model carrying the error code, and the detail call returns an empty model carrying the
 * error code.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.api.AnnounceRestfulApiRequester;
import com.pelmevex.android.service.AnnounceService;
import com.pelmevex.android.service.impl.helper.AnnounceServiceImplHelper;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AnnounceServiceImpl implements AnnounceService {

    /**
     * Passed through to the requester on each call; it is not used for anything else.
     */
    private Context context;

    public AnnounceServiceImpl(Context context) {
        this.context = context;
    }

    public List<AnnounceListModel> getAnnounceList(long boardId, int page, int pageSize) {
        String jsonStr = AnnounceRestfulApiRequester.getAnnounceList(context, boardId, page,
                pageSize);
        // boardId is passed to the parser along with the reply; a null result is turned into an
        // empty list just below.
        List<AnnounceListModel> list = AnnounceServiceImplHelper.getAnnounceList(jsonStr, boardId);
        if (list == null) {
            list = new ArrayList<AnnounceListModel>();
        }
        // A reply that parses to no items is checked for an error code, so an empty page and a
        // failed request come back differently.
        if (list.isEmpty()) {
            // An empty or missing code means the server reported no error, and the caller gets an
            // empty list, for example on a page past the end.
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                AnnounceListModel model = new AnnounceListModel();
                model.setErrorCode(errorCode);
                list.add(model);
            }
        }
        return list;
    }

    public AnnounceDetailModel getAnnounceDetailModel(long boardId, long announceId) {
        String jsonStr = AnnounceRestfulApiRequester.getAnnounceDetail(context, boardId,
                announceId);
        AnnounceDetailModel model = AnnounceServiceImplHelper.getAnnounceDetail(jsonStr);
        // Parsing gave nothing, so an empty model is returned whose error code is whatever
        // formJsonRS reads from the reply.
        if (model == null) {
            model = new AnnounceDetailModel();
            model.setErrorCode(BaseJsonHelper.formJsonRS(jsonStr));
        }
        return model;
    }
}
