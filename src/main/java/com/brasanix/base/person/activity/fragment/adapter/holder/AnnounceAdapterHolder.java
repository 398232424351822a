/*
 * Keeps references to the views of one announcement row: a header with user icon, user name, title
 * and start and end times, a LinearLayout for the content, and a group of two buttons and two
 * texts. Each field is null until its setter stores a view, and the getter hands back that same
 * reference. The class itself creates, inflates or changes no view, so whoever fills the row
 * decides what each view shows.
 */
package com.brasanix.base.person.activity.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AnnounceAdapterHolder {
    
    private ImageView userIconImage;
    private TextView userNameText;
    private TextView annoTitleText;
    private TextView startTimeText;
    private TextView endTimeText;
    
    /**
     * Held as a LinearLayout container rather than a text view, so the holder keeps only the
     * container and leaves its children to the caller.
     */
    private LinearLayout annoContentLayout;
    
    /**
     * These four views are declared as one group, and the holder sets no visibility among them, so
     * any choice of which one shows belongs to the caller.
     */
    private TextView notPassText;
    private Button passBtn;
    private Button noPassBtn;
    private TextView alreadyText;
    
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
    public TextView getAnnoTitleText() {
        return annoTitleText;
    }
    public void setAnnoTitleText(TextView annoTitleText) {
        this.annoTitleText = annoTitleText;
    }
    public TextView getStartTimeText() {
        return startTimeText;
    }
    public void setStartTimeText(TextView startTimeText) {
        this.startTimeText = startTimeText;
    }
    public TextView getEndTimeText() {
        return endTimeText;
    }
    public void setEndTimeText(TextView endTimeText) {
        this.endTimeText = endTimeText;
    }
    public LinearLayout getAnnoContentLayout() {
        return annoContentLayout;
    }
    public void setAnnoContentLayout(LinearLayout annoContentLayout) {
        this.annoContentLayout = annoContentLayout;
    }
    public Button getPassBtn() {
        return passBtn;
    }
    public void setPassBtn(Button passBtn) {
        this.passBtn = passBtn;
    }
    public Button getNoPassBtn() {
        return noPassBtn;
    }
    public void setNoPassBtn(Button noPassBtn) {
        this.noPassBtn = noPassBtn;
    }
    public TextView getAlreadyText() {
        return alreadyText;
    }
    public void setAlreadyText(TextView alreadyText) {
        this.alreadyText = alreadyText;
    }
    public TextView getNotPassText() {
        return notPassText;
    }
    public void setNotPassText(TextView notPassText) {
        this.notPassText = notPassText;
    }

}
