/*
 * Bundles references to one ad widget, one image view and four text views behind getter and setter
 * pairs. Holds no logic and makes no checks, so a caller stores views through the setters and
 * later reads the same references back through the getters.
 */
package com.pelmevex.music.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class MusicChannelFragmentAdapterHolder {
    
    /**
     * Every field stays null until its setter runs, and each getter returns whatever was last set,
     * including null.
     */
    private AdView adView;

    private ImageView imagView;

    private TextView  name;

    private TextView  desc;

    private TextView  author;

    private TextView  num;

    public AdView getAdView() {
        return adView;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public ImageView getImagView() {
        return imagView;
    }

    public void setImagView(ImageView imagView) {
        this.imagView = imagView;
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

    public TextView getAuthor() {
        return author;
    }

    public void setAuthor(TextView author) {
        this.author = author;
    }

    public TextView getNum() {
        return num;
    }

    public void setNum(TextView num) {
        this.num = num;
    }

}
