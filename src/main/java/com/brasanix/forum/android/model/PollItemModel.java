/*
 * Holds one poll choice: its id and name, plus its result as a percent string, a ratio and a vote
 * count.
 */
package com.brasanix.forum.android.model;

/**
 * One choice of a poll with its result.
 */
public class PollItemModel extends BaseModel {

    private static final long serialVersionUID = 1896283195620159819L;

    private int pollItemId;
    private String pollName;
    /**
     * The percent string and the ratio both describe the same share. They are set separately and
     * nothing keeps them in agreement.
     */
    private String percent;
    private double ratio;
    /**
     * The vote count is an int, 0 until set.
     */
    private int num;

    public int getPollItemId() {
        return pollItemId;
    }

    public void setPollItemId(int pollItemId) {
        this.pollItemId = pollItemId;
    }

    public String getPollName() {
        return pollName;
    }

    public void setPollName(String pollName) {
        this.pollName = pollName;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
