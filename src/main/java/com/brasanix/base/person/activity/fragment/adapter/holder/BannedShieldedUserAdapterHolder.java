/*
 * Holds the views of one row for a banned or shielded user: icon, name and a chat button, two
 * cancel buttons, and three title and value text pairs for reason, time and board. Fields start
 * null and are filled only through the setters, and the getters return the stored references
 * unchanged. Nothing here reads data or sets text, so filling and wiring the row is the caller's
 * job.
 */
package com.brasanix.base.person.activity.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BannedShieldedUserAdapterHolder {
    private ImageView userIconImage;
    private TextView userNameText;
    private Button chatBtn;
    
    /**
     * Both cancel buttons are kept side by side, and the holder does not decide which one a row
     * uses, so the caller must show or hide each of them itself.
     */
    private Button cancelBannedBtn;
    private Button cancelShieldedBtn;
    
    /**
     * Each value view has its own title view, so a label and its value can be set or hidden
     * separately.
     */
    private TextView reasonTitleText;
    private TextView reasonText;
    private TextView timeTitleText;
    private TextView timeText;
    private TextView boardTitleText;
    private TextView boardText;
    
    public ImageView getUserIconImage() {
        return userIconImage;
    }
    public void setUserIconImage(ImageView userIconImage) {
        this.userIconImage = userIconImage;
    }
    public TextView getUserNameText() {
        return userNameText;
    }
    public void setUserNameText(TextView userNameText) {
        this.userNameText = userNameText;
    }
    public Button getChatBtn() {
        return chatBtn;
    }
    public void setChatBtn(Button chatBtn) {
        this.chatBtn = chatBtn;
    }
    public Button getCancelBannedBtn() {
        return cancelBannedBtn;
    }
    public void setCancelBannedBtn(Button cancelBannedBtn) {
        this.cancelBannedBtn = cancelBannedBtn;
    }
    public Button getCancelShieldedBtn() {
        return cancelShieldedBtn;
    }
    public void setCancelShieldedBtn(Button cancelShieldedBtn) {
        this.cancelShieldedBtn = cancelShieldedBtn;
    }
    public TextView getReasonTitleText() {
        return reasonTitleText;
    }
    public void setReasonTitleText(TextView reasonTitleText) {
        this.reasonTitleText = reasonTitleText;
    }
    public TextView getReasonText() {
        return reasonText;
    }
    public void setReasonText(TextView reasonText) {
        this.reasonText = reasonText;
    }
    public TextView getTimeTitleText() {
        return timeTitleText;
    }
    public void setTimeTitleText(TextView timeTitleText) {
        this.timeTitleText = timeTitleText;
    }
    public TextView getTimeText() {
        return timeText;
    }
    public void setTimeText(TextView timeText) {
        this.timeText = timeText;
    }
    public TextView getBoardTitleText() {
        return boardTitleText;
    }
    public void setBoardTitleText(TextView boardTitleText) {
        this.boardTitleText = boardTitleText;
    }
    public TextView getBoardText() {
        return boardText;
    }
    public void setBoardText(TextView boardText) {
        this.boardText = boardText;
    }

}
