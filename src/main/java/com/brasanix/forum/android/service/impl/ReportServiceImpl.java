/*
 * Lets users report other users or topics, and lets moderators list and cancel those reports. Each
 * method sends one request through ReportRestfulApiRequester. The word "user" or "topic" picks
 * which kind of report a list or cancel request works on. Lists are parsed by
 * ReportServiceImplHelper, and the other calls give the reply's error code as read by
 * BaseJsonHelper.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.ReportRestfulApiRequester;
import com.brasanix.forum.android.model.ReportModel;
import com.brasanix.forum.android.service.ReportService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.ReportServiceImplHelper;

import java.util.List;

public class ReportServiceImpl implements ReportService {

    private Context context;

    public ReportServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public String report(int type, long oid, String reason) {
        // The type and the object id go to the server unchanged, so their meaning is fixed by the
        // server, not here.
        return BaseJsonHelper.getErrorCode(
                ReportRestfulApiRequester.report(context, type, oid, reason));
    }

    @Override
    public List<ReportModel> getReportUserList(int page, int pageSize) {
        return ReportServiceImplHelper.getReportList(
                ReportRestfulApiRequester.getReportList(context, "user", page, pageSize));
    }

    @Override
    public List<ReportModel> getReportTopicList(int page, int pageSize) {
        return ReportServiceImplHelper.getReportList(
                ReportRestfulApiRequester.getReportList(context, "topic", page, pageSize));
    }

    @Override
    public String cancelReportTopic(Long reportId) {
        // The boxed report id is passed straight through to the requester.
        return BaseJsonHelper.getErrorCode(
                ReportRestfulApiRequester.cancelReport(context, "topic", reportId));
    }

    @Override
    public String cancelReportUser(Long reportId) {
        return BaseJsonHelper.getErrorCode(
                ReportRestfulApiRequester.cancelReport(context, "user", reportId));
    }
}
