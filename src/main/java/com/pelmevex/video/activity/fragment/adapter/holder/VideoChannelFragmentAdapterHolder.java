/*
 * Plain holder for the four views of one row: number, name and description text, plus an image.
 * Each view is set once through its setter and read back through its getter, with no logic of its
 * own.
 */
package com.pelmevex.video.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one board row of the video channel page.
 */
public class VideoChannelFragmentAdapterHolder {

    /**
     * Each field stays null until its setter runs, and each getter returns whatever was last set,
     * without checks.
     */
    private TextView num;

    private TextView name;

    private TextView desc;

    private ImageView imagView;

    public TextView getNum() {
        return num;
    }

    public void setNum(TextView num) {
        this.num = num;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getDesc() {
        return desc;
    }

    public void setDesc(TextView desc) {
        this.desc = desc;
    }

    public ImageView getImagView() {
        return imagView;
    }

    public void setImagView(ImageView imagView) {
        this.imagView = imagView;
    }
}
