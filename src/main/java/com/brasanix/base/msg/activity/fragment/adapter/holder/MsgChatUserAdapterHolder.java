/*
 * Stores the views of one chat row: a row layout, a user icon, content and time text, an image
 * view, an audio time text and an audio view. Each field has a plain getter and setter with no
 * checks, and a getter returns null until its setter has run.
 */
package com.brasanix.base.msg.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.base.activity.view.MCMsgChatAudioView;

public class MsgChatUserAdapterHolder {

    private LinearLayout chatUserLayout;
    private ImageView userIcon;
    private TextView  content;
    private TextView  chatTime;
    /**
     * imgView, audioTime and audioView are stored alongside content, and this class does not
     * choose which of them is shown for a row.
     */
    private ImageView imgView;
    private TextView audioTime;
    private MCMsgChatAudioView audioView;
    
    

    public LinearLayout getChatUserLayout() {
        return chatUserLayout;
    }

    public void setChatUserLayout(LinearLayout chatUserLayout) {
        this.chatUserLayout = chatUserLayout;
    }

    public ImageView getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(ImageView userIcon) {
        this.userIcon = userIcon;
    }

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public TextView getChatTime() {
        return chatTime;
    }

    public void setChatTime(TextView chatTime) {
        this.chatTime = chatTime;
    }

    /**
     * The accessors are not in field order, but each pair reads and writes only its own field.
     */
    public MCMsgChatAudioView getAudioView() {
        return audioView;
    }

    public void setAudioView(MCMsgChatAudioView audioView) {
        this.audioView = audioView;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public void setImgView(ImageView imgView) {
        this.imgView = imgView;
    }

    public TextView getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(TextView audioTime) {
        this.audioTime = audioTime;
    }



}
