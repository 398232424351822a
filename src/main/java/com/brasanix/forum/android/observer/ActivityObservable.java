package com.brasanix.forum.android.observer;

import android.content.Context;
import android.database.Observable;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands forum events (user info changes, message counts, chat updates) to every registered
 * screen observer.
 */
public class ActivityObservable extends Observable<ActivityObserver> {

    /**
     * Message type codes for updateMsgNum. Any other value reaches no per-type callback, but the
     * home tab total is still recounted.
     */
    public static final int MSG_AT = 1;
    public static final int MSG_REPLY = 2;
    public static final int MSG_CHAT = 3;

    /**
     * A copy taken under the lock, so observers may unregister while being notified.
     */
    private List<ActivityObserver> getObservers() {
        // The lock is held only for the copy, so callbacks run outside it and may register or
        // unregister without a ConcurrentModificationException or a deadlock.
        synchronized (mObservers) {
            return new ArrayList<ActivityObserver>(mObservers);
        }
    }

    public void updateUserInfo(UserInfoModel userInfoModel) {
        for (ActivityObserver observer : getObservers()) {
            observer.updateUserInfo(userInfoModel);
        }
    }

    /**
     * Passes the count of one message type (MSG_AT, MSG_REPLY or MSG_CHAT from fromUserId) on,
     * then the home tab total: stored at-me and reply counts plus the unread chat messages.
     */
    public void updateMsgNum(Context context, int msgType, int msgNum, long fromUserId) {
        // One copy serves both loops, so an observer registered in between gets neither call.
        List<ActivityObserver> observers = getObservers();
        for (ActivityObserver observer : observers) {
            switch (msgType) {
                case MSG_AT:
                    observer.updateAtNum(msgNum);
                    break;
                case MSG_REPLY:
                    observer.updateReplyNum(msgNum);
                    break;
                case MSG_CHAT:
                    observer.updateChatNum(fromUserId, msgNum);
                    break;
            }
        }
        // With no one to tell, the preference reads and the chat count query are skipped.
        if (observers.isEmpty()) {
            return;
        }
        SharedPreferencesDB share = SharedPreferencesDB.getInstance(context);
        long userId = share.getUserId();
        // msgNum is not part of the sum; the total is read back from storage, so stored counts
        // must already be updated. At-me 2, replies 3 and unread chats 4 give 9.
        int count = share.getAtMeCount(userId) + share.getReplyCount(userId)
                + new HeartMsgServiceImpl(context).getMsgListTotalCount(userId);
        for (ActivityObserver observer : observers) {
            observer.updateHomeTabNum(count);
        }
    }

    public void onRefreshMessageList() {
        for (ActivityObserver observer : getObservers()) {
            observer.onRefreshMessage();
        }
    }

    public void skipMessageActivity() {
        for (ActivityObserver observer : getObservers()) {
            observer.skipMessageActivity();
        }
    }

    public void showChatRoomData(long fromUserId) {
        for (ActivityObserver observer : getObservers()) {
            observer.showChatRoomData(fromUserId);
        }
    }

    /**
     * The user whose chat an observer has open, or 0 when none has.
     */
    public long getCurrentChatUserId() {
        // The first observer in registration order with a non-zero id wins.
        for (ActivityObserver observer : getObservers()) {
            long userId = observer.getCurrentChatUserId();
            if (userId != 0) {
                return userId;
            }
        }
        return 0;
    }
}
