/*
 * Holds one body piece: an int type, a text field infor and three optional sub-models for sound,
 * poll and repost. Nothing here ties type to the sub-model that is filled; all five fields are set
 * independently and default to 0 or null, so readers must null-check the one they use.
 */
package com.brasanix.forum.android.model;

/**
 * One piece of a topic or reply body: text, picture, audio, poll or repost, told apart by type.
 */
public class TopicContentModel extends BaseModel {

    private static final long serialVersionUID = 2371786703000886615L;

    /**
     * No constants are defined for these values; the class stores whatever int it is given.
     */
    private int type;
    private String infor;
    private SoundModel soundModel;
    private PollTopicModel pollTopicModel;
    private RepostTopicModel repostTopicModel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfor() {
        return infor;
    }

    public void setInfor(String infor) {
        this.infor = infor;
    }

    public SoundModel getSoundModel() {
        return soundModel;
    }

    public void setSoundModel(SoundModel soundModel) {
        this.soundModel = soundModel;
    }

    public PollTopicModel getPollTopicModel() {
        return pollTopicModel;
    }

    public void setPollTopicModel(PollTopicModel pollTopicModel) {
        this.pollTopicModel = pollTopicModel;
    }

    public RepostTopicModel getRepostTopicModel() {
        return repostTopicModel;
    }

    public void setRepostTopicModel(RepostTopicModel repostTopicModel) {
        this.repostTopicModel = repostTopicModel;
    }
}
