package com.brasanix.base.msg.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row view holder for a conversation in the message list: the other user's icon and name, the
 * unread count and the time of the last message.
 */
public class Message1FragmentAdapter2Holder {

    /**
     * A holder is only ready once its views are set. Until then each getter returns null for any
     * view not yet set.
     */
    private RelativeLayout layout;
    private ImageView icon;
    private TextView name;
    private TextView count;
    private TextView time;

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getCount() {
        return count;
    }

    public void setCount(TextView count) {
        this.count = count;
    }

    public TextView getTime() {
        return time;
    }

    public void setTime(TextView time) {
        this.time = time;
    }
}
