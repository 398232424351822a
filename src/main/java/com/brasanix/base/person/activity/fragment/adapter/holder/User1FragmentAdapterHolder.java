/*
 * Holds the views of one user row: icon, name, gender, a LinearLayout for level and a status
 * image, then two buttons and a RelativeLayout with a location text. Every field is null until its
 * setter stores a view, and each getter returns that same reference. The code that inflates the
 * row must therefore set each view before any code reads it back.
 */
package com.brasanix.base.person.activity.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class User1FragmentAdapterHolder {
    private ImageView userIcon;
    private TextView userName;
    private TextView userGender;
    /**
     * Kept as a LinearLayout container, so its content is added by the caller, not held here.
     */
    private LinearLayout userLevelBox;
    private ImageView userStatus;
    public ImageView getUserIcon() {
        return userIcon;
    }
    public void setUserIcon(ImageView userIcon) {
        this.userIcon = userIcon;
    }
    public TextView getUserName() {
        return userName;
    }
    public void setUserName(TextView userName) {
        this.userName = userName;
    }
    public TextView getUserGender() {
        return userGender;
    }
    public void setUserGender(TextView userGender) {
        this.userGender = userGender;
    }
    public LinearLayout getUserLevelBox() {
        return userLevelBox;
    }
    public void setUserLevelBox(LinearLayout userLevelBox) {
        this.userLevelBox = userLevelBox;
    }
    public ImageView getUserStatus() {
        return userStatus;
    }
    public void setUserStatus(ImageView userStatus) {
        this.userStatus = userStatus;
    }
    
    /**
     * Declared after the first group's accessors; field order has no effect, and these four work
     * like the fields above.
     */
    private Button blackBtn;
    private Button followBtn;
    private RelativeLayout locationBox;
    private TextView locationText;
    public Button getBlackBtn() {
        return blackBtn;
    }
    public void setBlackBtn(Button blackBtn) {
        this.blackBtn = blackBtn;
    }
    public Button getFollowBtn() {
        return followBtn;
    }
    public void setFollowBtn(Button followBtn) {
        this.followBtn = followBtn;
    }
    public RelativeLayout getLocationBox() {
        return locationBox;
    }
    public void setLocationBox(RelativeLayout locationBox) {
        this.locationBox = locationBox;
    }
    public TextView getLocationText() {
        return locationText;
    }
    public void setLocationText(TextView locationText) {
        this.locationText = locationText;
    }
}
