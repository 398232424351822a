/*
 * Holds one heartbeat counter: an optional sender id, a count, a newest time and a start time, all
 * plain fields that are 0 until set.
 */
package com.brasanix.forum.android.model;

/**
 * Heartbeat counter of one kind (replies, @me, messages of a sender): count and newest time.
 */
public class HeartInfoModel extends BaseModel {

    private static final long serialVersionUID = 1981503080631822607L;

    private long fromUid;
    private int count;
    private long time;
    /**
     * The start time is stored separately from the newest time, and nothing relates the two.
     */
    private long startTime;

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
