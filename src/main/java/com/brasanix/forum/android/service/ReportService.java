package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.ReportModel;

import java.util.List;

/**
 * Reports of users and posts, and their handling by the managers.
 */
public interface ReportService {

    public String report(int type, long oid, String reason);

    public List<ReportModel> getReportUserList(int page, int pageSize);

    public List<ReportModel> getReportTopicList(int page, int pageSize);

    /**
     * reportId is a boxed Long, so a null can reach the implementation.
     */
    public String cancelReportTopic(Long reportId);

    /**
     * reportId is a boxed Long here as well.
     */
    public String cancelReportUser(Long reportId);
}
