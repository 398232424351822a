/*
 * Keeps the image and title views of one category row in the third e-commerce list layout, so an
 * adapter can reuse a row and set its picture and text without looking the views up again.
 */
package com.pelmevex.activity.ebusiness.activity.fragemnt.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class EBusinessList3FragmentAdapterHolder {
    private ImageView   categoryImg;
    private TextView    categoryTitle;

    public ImageView getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(ImageView categoryImg) {
        this.categoryImg = categoryImg;
    }

    public TextView getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(TextView categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
}
