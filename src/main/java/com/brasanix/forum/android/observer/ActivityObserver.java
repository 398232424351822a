/*
 * Gives listeners empty default callbacks for user info, unread counts, message refresh and chat
 * display, so a subclass overrides only the events it handles.
 */
package com.brasanix.forum.android.observer;

import com.brasanix.forum.android.model.UserInfoModel;

public abstract class ActivityObserver {
    
    public void updateUserInfo(UserInfoModel userInfoModel) {
        
    }

    public void updateHomeTabNum(int count) {

    }

    public void updateAtNum(int count) {

    }

    public void updateReplyNum(int count) {

    }

    public void updateChatNum(long uid, int count) {

    }
    
    public void onRefreshMessage(){
    	
    }
    
    public void skipMessageActivity(){
    	
    }

    public void showChatRoomData(long fromUserId){

    }

    /**
     * Returns 0 when a subclass does not report an open chat.
     */
    public long getCurrentChatUserId(){
        return 0;
    }
}
