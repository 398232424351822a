/*
 * Collects one heartbeat answer. It holds a time, two single counters for replies and @me, a
 * per-sender counter list, the new messages grouped by sender, and an optional push message. Every
 * reference field is null until its setter runs.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * Heartbeat result: the counters, private message summaries and lists, and a push message.
 */
public class HeartModel extends BaseModel {

    private static final long serialVersionUID = 4247510356636277801L;

    private long heartTime;
    private HeartInfoModel replyInfo;
    private HeartInfoModel atMeInfo;
    /**
     * pmInfos holds per-sender counts as HeartInfoModel entries, while pmList holds the messages
     * themselves grouped by sender. The two lists are set independently.
     */
    private List<HeartInfoModel> pmInfos;
    private List<HeartMsgUserModel> pmList;
    /**
     * The push message is null when none was set.
     */
    private PushMessageModel pushModel;

    public long getHeartTime() {
        return heartTime;
    }

    public void setHeartTime(long heartTime) {
        this.heartTime = heartTime;
    }

    public HeartInfoModel getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(HeartInfoModel replyInfo) {
        this.replyInfo = replyInfo;
    }

    public HeartInfoModel getAtMeInfo() {
        return atMeInfo;
    }

    public void setAtMeInfo(HeartInfoModel atMeInfo) {
        this.atMeInfo = atMeInfo;
    }

    public List<HeartInfoModel> getPmInfos() {
        return pmInfos;
    }

    public void setPmInfos(List<HeartInfoModel> pmInfos) {
        this.pmInfos = pmInfos;
    }

    public List<HeartMsgUserModel> getPmList() {
        return pmList;
    }

    public void setPmList(List<HeartMsgUserModel> pmList) {
        this.pmList = pmList;
    }

    public PushMessageModel getPushModel() {
        return pushModel;
    }

    public void setPushModel(PushMessageModel pushModel) {
        this.pushModel = pushModel;
    }
}
