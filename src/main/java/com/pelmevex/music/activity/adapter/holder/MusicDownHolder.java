/*
 * Holds the child views of one download row, so MusicDownAdapter looks them up with findViewById
 * only when the row is first inflated. The adapter fills it through the setters in initViews and
 * stores it as the row's tag; later binds read the views back through the getters. It keeps no
 * state beyond these six view references.
 */
package com.pelmevex.music.activity.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MusicDownHolder {
    private ImageView img;
    private TextView musicTitle;
    private TextView musicSinger;
    private Button musicMenu;
    private TextView statusText;
    private ProgressBar pro;

    public ImageView getImg() {
        return img;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

    public TextView getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(TextView musicTitle) {
        this.musicTitle = musicTitle;
    }

    public TextView getMusicSinger() {
        return musicSinger;
    }

    public void setMusicSinger(TextView musicSinger) {
        this.musicSinger = musicSinger;
    }

    public Button getMusicMenu() {
        return musicMenu;
    }

    public void setMusicMenu(Button musicMenu) {
        this.musicMenu = musicMenu;
    }

    public ProgressBar getPro() {
        return pro;
    }

    public void setPro(ProgressBar pro) {
        this.pro = pro;
    }

    public TextView getStatusText() {
        return statusText;
    }

    public void setStatusText(TextView statusText) {
        this.statusText = statusText;
    }

}
