/*
 * Bundles references to an ad widget, an image, a menu button and seven text views behind getter
 * and setter pairs. No view is created, checked or changed here, so a caller stores views through
 * the setters and later reads the same references back through the getters. Fields start null and
 * each getter returns exactly what was last set.
 */
package com.pelmevex.music.activity.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class MusicListFragmentAdapterHolder {
    
    private AdView adView;

    private ImageView img;

    private TextView  title;

    private TextView  singer;

    private Button    menuBtn;

    private TextView  listenText;

    /**
     * The capitalised field name is used as it stands, and getFavorText and setFavorText are its
     * accessors.
     */
    private TextView  FavorText;

    private TextView  shareText;

    private TextView  downloadText;
    
    /**
     * Has its accessors at the end of the class, and like every other field stays null until set.
     */
    private TextView repliesText;

    public AdView getAdView() {
        return adView;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public ImageView getImg() {
        return img;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public Button getMenuBtn() {
        return menuBtn;
    }

    public void setMenuBtn(Button menuBtn) {
        this.menuBtn = menuBtn;
    }

    public TextView getListenText() {
        return listenText;
    }

    public void setListenText(TextView listenText) {
        this.listenText = listenText;
    }

    public TextView getFavorText() {
        return FavorText;
    }

    public void setFavorText(TextView favorText) {
        // No "this." is needed here because the parameter favorText differs in case from the field
        // FavorText.
        FavorText = favorText;
    }

    public TextView getShareText() {
        return shareText;
    }

    public void setShareText(TextView shareText) {
        this.shareText = shareText;
    }

    public TextView getDownloadText() {
        return downloadText;
    }

    public void setDownloadText(TextView downloadText) {
        this.downloadText = downloadText;
    }

    public TextView getSinger() {
        return singer;
    }

    public void setSinger(TextView singer) {
        this.singer = singer;
    }

	public TextView getRepliesText() {
		return repliesText;
	}

	public void setRepliesText(TextView repliesText) {
		this.repliesText = repliesText;
	}

}
