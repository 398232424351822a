/*
 * Holds the board name view, the topic title view and an enclosing LinearLayout for one reported
 * topic row; all three start null until set.
 */
package com.brasanix.base.person.activity.fragment.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ReportTopicManageAdapterHolder {
    private TextView boardName;
    private TextView topicTitle;
    /**
     * Named with a capital letter, so the setter's lowercase parameter does not shadow it.
     */
    private LinearLayout ReportTopicBox;
    public TextView getBoardName() {
        return boardName;
    }
    public void setBoardName(TextView boardName) {
        this.boardName = boardName;
    }
    public TextView getTopicTitle() {
        return topicTitle;
    }
    public void setTopicTitle(TextView topicTitle) {
        this.topicTitle = topicTitle;
    }
    public LinearLayout getReportTopicBox() {
        return ReportTopicBox;
    }
    public void setReportTopicBox(LinearLayout reportTopicBox) {
        ReportTopicBox = reportTopicBox;
    }
}
