/*
 * Asks the server to count one more share of a topic and gives back the reply's error code.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.ShareRestfulApiRequester;
import com.brasanix.forum.android.service.ShareService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;

public class ShareServiceImpl implements ShareService {

    private Context context;

    public ShareServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public String addShareNum(long boardId, long topicId) {
        // Board and topic ids are sent as given.
        return BaseJsonHelper.getErrorCode(
                ShareRestfulApiRequester.addShareNum(context, boardId, topicId));
    }
}
