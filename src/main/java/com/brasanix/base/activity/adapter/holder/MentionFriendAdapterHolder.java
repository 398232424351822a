package com.brasanix.base.activity.adapter.holder;

import android.widget.TextView;

/**
 * Views of one row in the @friend and board lists.
 */
public class MentionFriendAdapterHolder {

    private TextView nameText;

    /**
     * Null until setNameText is called.
     */
    public TextView getNameText() {
        return nameText;
    }

    public void setNameText(TextView nameText) {
        this.nameText = nameText;
    }
}
