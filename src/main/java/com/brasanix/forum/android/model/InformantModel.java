/*
 * Holds one report entry: the reporter's nickname, the reason and the report time.
 */
package com.brasanix.forum.android.model;

/**
 * One user who reported something, with the reason.
 */
public class InformantModel extends BaseModel {

    private static final long serialVersionUID = 1007461283773953970L;

    private String nickName;
    private String reason;
    /**
     * The report time is a long, 0 until set.
     */
    private long reportTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }
}
