/*
 * Stores the views of one row for a message sent from this device: a root RelativeLayout, send
 * status, icon, content, time, an audio view, an image view, a loading area with its progress bar
 * and an audio time text. Each field has a plain getter and setter with no checks, so getters
 * return null until set.
 */
package com.brasanix.base.msg.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.view.MCMsgCurrAudioView;
import com.brasanix.base.activity.view.MCProgressBar;

public class MsgCurrentUserAdapterHolder {
    
    /**
     * The root here is a RelativeLayout, unlike the LinearLayout root in MsgChatUserAdapterHolder,
     * so code that casts or adds layout parameters for it must use the RelativeLayout type.
     */
    private RelativeLayout currentUserLayout;
    /**
     * sendStatus is a text view, so any status shown on the row is set as text by the code that
     * fills this holder.
     */
    private TextView sendStatus;
    private ImageView userIcon;
    private TextView  content;
    private TextView  chatTime;
    /**
     * The audio view type is MCMsgCurrAudioView, which differs from the MCMsgChatAudioView used in
     * MsgChatUserAdapterHolder, so the two holders cannot share one audio setter.
     */
    private MCMsgCurrAudioView audioView;
    private ImageView  imgView;
    
    /**
     * loadingLayout and loading are stored separately; hiding the layout and stopping the bar are
     * separate calls made by the caller, not by this class.
     */
    private LinearLayout loadingLayout;
    private MCProgressBar loading;
    
    private TextView audioTime;
        

    public RelativeLayout getCurrentUserLayout() {
        return currentUserLayout;
    }

    public void setCurrentUserLayout(RelativeLayout currentUserLayout) {
        this.currentUserLayout = currentUserLayout;
    }

    public TextView getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(TextView sendStatus) {
        this.sendStatus = sendStatus;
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

    public MCMsgCurrAudioView getAudioView() {
        return audioView;
    }

    public void setAudioView(MCMsgCurrAudioView audioView) {
        this.audioView = audioView;
    }

    public LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    public void setLoadingLayout(LinearLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public MCProgressBar getLoading() {
        return loading;
    }

    public void setLoading(MCProgressBar loading) {
        this.loading = loading;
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
