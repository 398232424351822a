/*
 * Pairs an audio clip's path and length with three int fields for playback state that callers
 * update while it plays; the accessors only store and return values, with no range checks and no
 * link between progress and position.
 */
package com.brasanix.forum.android.model;

/**
 * An audio clip and its playing state (palyStatus, progress, position in milliseconds).
 */
public class SoundModel extends BaseModel {

    private static final long serialVersionUID = 3489195265463663112L;

    private String soundPath;
    private long soundTime;
    /**
     * The spelling palyStatus runs through the field and both accessors, so a rename has to change
     * all three and every caller.
     */
    private int palyStatus;
    private int playProgress;
    private int currentPosition;

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public long getSoundTime() {
        return soundTime;
    }

    public void setSoundTime(long soundTime) {
        this.soundTime = soundTime;
    }

    public int getPalyStatus() {
        return palyStatus;
    }

    public void setPalyStatus(int palyStatus) {
        this.palyStatus = palyStatus;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
