package com.brasanix.base.activity.delegate;

import com.brasanix.forum.android.model.PollItemModel;

import java.util.List;

/**
 * Follows a poll vote: before it is sent, and its outcome.
 */
public interface UserPollTaskDelegate {

    void onPreExecute();

    /** The vote went through; result holds the new counts. */
    void executeSuccess(List<PollItemModel> result);

    /**
     * The vote did not go through; no counts are given.
     */
    void executeFail();
}
