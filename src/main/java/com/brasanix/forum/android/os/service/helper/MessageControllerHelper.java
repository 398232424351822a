/*
 * Acts as one shared relay between message events and the screens that show them. Screens register
 * through the setters, one listener per kind; each setter replaces the earlier one, and passing
 * null unregisters it. Each relay method calls the matching listener only when one is set, so an
 * event with no listener is simply dropped. updateMsgNum first forwards the per-type count to the
 * message list. It then rebuilds the home tab badge from counts stored on the device rather than
 * from the number passed in.
 */
package com.brasanix.forum.android.os.service.helper;

import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;

public class MessageControllerHelper {

    /**
     * MSG_AT, MSG_REPLY and MSG_CHAT select which MsgListListener method updateMsgNum calls; any
     * other value skips that step but still refreshes the home tab total.
     */
    public static final int MSG_AT = 1;

    public static final int MSG_REPLY = 2;

    public static final int MSG_CHAT = 3;

    private HomeListener homeListener;

    private MsgListListener msgListListener;

    private SkipListener skipListener;

    private ChatListener chatListener;

    /**
     * Created when the class loads; because there is one instance, a listener set by one screen is
     * reached by callers anywhere in the app.
     */
    private static MessageControllerHelper instance = new MessageControllerHelper();

    public static MessageControllerHelper getInstance() {

        return instance;
    }

    public void updateHomeTabNum(int num) {

        if (homeListener != null) {
            homeListener.updateHomeTabNum(num);
        }
    }

    /**
     * fromUserId is used only for MSG_CHAT. msgNum reaches the message list but not the home tab,
     * whose number is read again from storage on each call.
     */
    public void updateMsgNum(Context context, int msgType, int msgNum, long fromUserId) {

        switch (msgType) {
            case MSG_AT:
                if (msgListListener != null) {
                    msgListListener.updateAtNum(msgNum);
                }
                break;
            case MSG_REPLY:
                if (msgListListener != null) {
                    msgListListener.updateReplyNum(msgNum);
                }
                break;
            case MSG_CHAT:
                if (msgListListener != null) {
                    msgListListener.updateChatNum(fromUserId, msgNum);
                }
                break;
        }
        if (homeListener != null) {
            // Home tab shows the sum of @-me, reply and chat counts
            SharedPreferencesDB share = SharedPreferencesDB.getInstance(context);
            long userId = share.getUserId();
            int atMeCount = share.getAtMeCount(userId);
            int replyCount = share.getReplyCount(share.getUserId());
            HeartMsgServiceImpl msgService = new HeartMsgServiceImpl(context);
            int chatCount = msgService.getMsgListTotalCount(share.getUserId());
            // For example, 2 @-me, 1 reply and 4 unread chat messages give a home tab count of 7.
            int count = atMeCount + replyCount + chatCount;
            homeListener.updateHomeTabNum(count);
        }
    }

    public void skipMessageActivity() {

        if (skipListener != null) {
            skipListener.skipMessageActivity();
        }
    }

    public void onRefreshMessageList() {

        if (msgListListener != null) {
            msgListListener.onRefreshMessage();
        }
    }

    public void showChatRoomData(long userId) {

        if (chatListener != null) {
            chatListener.showChatRoomData(userId);
        }
    }

    /**
     * Returns 0 when no chat listener is registered.
     */
    public long getCurrentChatUserId() {
        if (chatListener != null) {
            return chatListener.getCurrentChatUserId();
        }
        return 0;
    }

    public void setHomeListener(HomeListener homeListener) {

        this.homeListener = homeListener;
    }

    public void setMsgListListener(MsgListListener msgListListener) {

        this.msgListListener = msgListListener;
    }

    public void setSkipListener(SkipListener skipListener) {

        this.skipListener = skipListener;
    }

    public void setChatListener(ChatListener chatListener) {

        this.chatListener = chatListener;
    }

    public interface HomeListener {

        void updateHomeTabNum(int num);
    }

    public interface MsgListListener {

        void updateAtNum(int num);

        void updateReplyNum(int num);

        void updateChatNum(long userId, int num);

        void onRefreshMessage();
    }

    public interface SkipListener {

        void skipMessageActivity();
    }

    public interface ChatListener {

        void showChatRoomData(long userId);

        long getCurrentChatUserId();
    }
}
