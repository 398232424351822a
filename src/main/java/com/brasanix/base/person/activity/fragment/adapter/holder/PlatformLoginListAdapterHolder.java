/*
 * Holds the icon and name views of one platform entry, so a row can be filled without looking its
 * views up again; both fields stay null until set.
 */
package com.brasanix.base.person.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能，平台登陆列表adapter的holder
 */
public class PlatformLoginListAdapterHolder {
    private ImageView iconImg;
    private TextView nameText;
    
    public ImageView getIconImg() {
        return iconImg;
    }
    public void setIconImg(ImageView iconImg) {
        this.iconImg = iconImg;
    }
    public TextView getNameText() {
        return nameText;
    }
    public void setNameText(TextView nameText) {
        this.nameText = nameText;
    }
}
