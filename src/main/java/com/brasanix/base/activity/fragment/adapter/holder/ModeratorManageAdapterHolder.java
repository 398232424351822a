/*
 * Holds the views of one moderator list row (avatar, user name, board, follow and moderator
 * buttons) so an adapter can find them once and reuse them. Each field is null until its setter
 * runs.
 */
package com.brasanix.base.activity.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row in the moderator list.
 */
public class ModeratorManageAdapterHolder {

    private ImageView iconImg;
    private TextView userNameText;
    private TextView boardText;
    private Button followBtn;
    private Button moderatorBtn;

    /**
     * Getters return the stored view as is and do no lookup, so each view must be set before a row
     * is bound.
     */
    public ImageView getIconImg() {
        return iconImg;
    }

    public void setIconImg(ImageView iconImg) {
        this.iconImg = iconImg;
    }

    public TextView getUserNameText() {
        return userNameText;
    }

    public void setUserNameText(TextView userNameText) {
        this.userNameText = userNameText;
    }

    public TextView getBoardText() {
        return boardText;
    }

    public void setBoardText(TextView boardText) {
        this.boardText = boardText;
    }

    public Button getFollowBtn() {
        return followBtn;
    }

    public void setFollowBtn(Button followBtn) {
        this.followBtn = followBtn;
    }

    public Button getModeratorBtn() {
        return moderatorBtn;
    }

    public void setModeratorBtn(Button moderatorBtn) {
        this.moderatorBtn = moderatorBtn;
    }
}
