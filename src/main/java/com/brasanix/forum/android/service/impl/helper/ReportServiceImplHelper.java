/*
 * Turns a JSON reply string into ReportModel objects. getReportList checks the reply through
 * getSuccessRoot, then builds one model per object in "list", each with its own nested
 * "informant_list" of InformantModel entries. Paging fields from the reply root go on the first
 * model only.
 */
package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.model.InformantModel;
import com.brasanix.forum.android.model.ReportModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the report lists: each report is a user or post with the users who reported it.
 */
public class ReportServiceImplHelper extends BaseJsonHelper {

    /**
     * A page of reports; the first carries "has_next". An error gives one model holding the
     * code.
     */
    public static List<ReportModel> getReportList(String jsonStr) {
        List<ReportModel> list = new ArrayList<ReportModel>();
        JSONObject root = getSuccessRoot(jsonStr);
        // A reply that getSuccessRoot rejects still yields a one-element list, so on failure the
        // result is never empty and the code sits at index 0.
        if (root == null) {
            ReportModel reportModel = new ReportModel();
            reportModel.setErrorCode(formJsonRS(jsonStr));
            list.add(reportModel);
            return list;
        }
        JSONArray array = root.optJSONArray("list");
        // A missing "list" leaves array null and the loop runs zero times; non-object entries are
        // skipped, so list positions need not match array positions.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject report = array.optJSONObject(i);
            if (report == null) {
                continue;
            }
            ReportModel reportModel = new ReportModel();
            // Absent keys fall back to 0 or "" through the opt getters, so a partial report still
            // yields a model instead of throwing.
            reportModel.setReportId(report.optLong("report_id"));
            reportModel.setType(report.optInt("type"));
            reportModel.setTopicId(report.optLong("topic_id"));
            reportModel.setPostId(report.optLong("post_id"));
            reportModel.setUserId(report.optLong("user_id"));
            reportModel.setNickName(report.optString("nickname"));
            reportModel.setBoardName(report.optString("board_name"));
            reportModel.setContent(report.optString("content"));
            reportModel.setStatus(report.optInt("status"));
            // Each report gets its own list, empty rather than null when "informant_list" is
            // missing.
            List<InformantModel> informants = new ArrayList<InformantModel>();
            JSONArray by = report.optJSONArray("informant_list");
            for (int j = 0; by != null && j < by.length(); j++) {
                JSONObject informant = by.optJSONObject(j);
                if (informant != null) {
                    InformantModel informantModel = new InformantModel();
                    informantModel.setNickName(informant.optString("nickname"));
                    informantModel.setReason(informant.optString("reason"));
                    informantModel.setReportTime(informant.optLong("report_time"));
                    informants.add(informantModel);
                }
            }
            reportModel.setInformantList(informants);
            list.add(reportModel);
        }
        // With zero reports there is no model to hold has_next or total_num, so a successful empty
        // page reaches the caller as an empty list with no paging data.
        if (!list.isEmpty()) {
            list.get(0).setHasNext(root.optInt("has_next"));
            list.get(0).setTotalNum(root.optInt("total_num"));
        }
        return list;
    }
}
