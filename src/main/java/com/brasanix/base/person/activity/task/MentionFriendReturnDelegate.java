package com.brasanix.base.person.activity.task;

import com.brasanix.forum.android.model.UserInfoModel;

/**
 * Carries the friend picked in the @friend list back to the screen that opened the list: the
 * opener sets its listener before opening the list, the list calls it with the pick.
 */
public class MentionFriendReturnDelegate {

    /** Told which friend was picked. */
    public interface OnMentionChannelListener {
        void changeMentionFriend(UserInfoModel mentionFriend);
    }

    /**
     * Created on first use in getInstance, which is synchronized so that only one instance is ever
     * made.
     */
    private static MentionFriendReturnDelegate instance;

    private OnMentionChannelListener onMentionChannelListener;

    private MentionFriendReturnDelegate() {
    }

    public static synchronized MentionFriendReturnDelegate getInstance() {
        if (instance == null) {
            instance = new MentionFriendReturnDelegate();
        }
        return instance;
    }

    /**
     * Null until an opener has set a listener, so callers check before calling it.
     */
    public OnMentionChannelListener getOnMentionChannelListener() {
        return onMentionChannelListener;
    }

    /**
     * Replaces any earlier listener, so only the opener that set it last is told.
     */
    public void setOnLoginChannelListener(OnMentionChannelListener listener) {
        this.onMentionChannelListener = listener;
    }
}
