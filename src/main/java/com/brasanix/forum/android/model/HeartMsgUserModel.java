/*
 * Groups the new private messages from one sender under that sender's user id.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * New private messages from one sender.
 */
public class HeartMsgUserModel extends BaseModel {

    private static final long serialVersionUID = 894702546176689488L;

    private long fromUid;
    /**
     * The message list is null until set. The getter returns the stored list itself.
     */
    private List<HeartMsgModel> msgList;

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public List<HeartMsgModel> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<HeartMsgModel> msgList) {
        this.msgList = msgList;
    }
}
