/*
 * Holds the views of one row: each setter stores a view, but only icon, title and count have
 * getters, so layout and title count can be stored and never read back.
 */
package com.brasanix.base.msg.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row view holder for the fixed rows of the message list (@me, comments): icon, title and the
 * unread count.
 */
public class Message1FragmentAdapter1Holder {

    /**
     * Set only through setLayout; nothing in this class reads it.
     */
    private LinearLayout layout;
    private ImageView icon;
    private TextView title;
    private TextView titleCount;
    private TextView count;

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public void setTitleCount(TextView titleCount) {
        this.titleCount = titleCount;
    }

    public TextView getCount() {
        return count;
    }

    public void setCount(TextView count) {
        this.count = count;
    }
}
