/*
 * Holds a topic's poll: its state, how many choices may be picked, the chosen ids and the list of
 * choices.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * A topic's poll: its choices, how many may be chosen (poolType), its state and the chosen ids.
 */
public class PollTopicModel extends BaseModel {

    private static final long serialVersionUID = 728354148412978674L;

    private int pollStatus;
    private int poolType;
    /**
     * The chosen ids are an int array, null until set. The getter returns the stored array itself,
     * so writes into it change this model.
     */
    private int[] pollId;
    /**
     * The choices list is null until set.
     */
    private List<PollItemModel> pooList;

    public int getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(int pollStatus) {
        this.pollStatus = pollStatus;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public int[] getPollId() {
        return pollId;
    }

    public void setPollId(int[] pollId) {
        this.pollId = pollId;
    }

    public List<PollItemModel> getPooList() {
        return pooList;
    }

    public void setPooList(List<PollItemModel> pooList) {
        this.pooList = pooList;
    }
}
