/*
 * Stores two views of a row through setters and hands them back through getters; it looks up no
 * views itself, and either view may be null.
 */
package com.melvenia.pelmevex.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one module row of the home screens' module list.
 */
public class ModuleListHolder {

    private TextView moduleText;

    private ImageView sliderImg;

    public TextView getModuleText() {
        return moduleText;
    }

    public void setModuleText(TextView moduleText) {
        this.moduleText = moduleText;
    }

    public ImageView getSliderImg() {
        return sliderImg;
    }

    public void setSliderImg(ImageView sliderImg) {
        this.sliderImg = sliderImg;
    }
}
