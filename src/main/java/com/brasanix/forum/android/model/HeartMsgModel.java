/*
 * Holds one private message: its id, dates, kind, text, direction, status and an optional voice
 * clip. All of these are plain fields with getters and setters and no checks between them.
 */
package com.brasanix.forum.android.model;

/**
 * One private message. type 3 is voice, with the clip in soundModel; sender 1 is sent, 2 received.
 */
public class HeartMsgModel extends BaseModel {

    private static final long serialVersionUID = 2682671440134964848L;

    private long msgId;
    /**
     * createDate and time are two separate longs, both 0 until set, and nothing keeps them in
     * step.
     */
    private long createDate;
    private long time;
    /**
     * The type is 0 until set, which is not the voice value. A message whose type was never filled
     * in is therefore handled as non-voice.
     */
    private int type;
    private String content;
    /**
     * The sender is 0 until set, which is neither the sent nor the received value.
     */
    private int sender;
    private int status;
    /**
     * The sound model is null unless setSoundModel runs. Nothing ties it to the type field.
     */
    private SoundModel soundModel;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSender() {
        return sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SoundModel getSoundModel() {
        return soundModel;
    }

    public void setSoundModel(SoundModel soundModel) {
        this.soundModel = soundModel;
    }
}
