package com.pelmevex.gallery.activity.adapter.holder;

import android.widget.TextView;

/**
 * Views of one row of the upload category list.
 */
public class CategoryHolder {

    /**
     * Keeps the row's view so it is looked up once rather than on every bind.
     */
    private TextView categoryText;

    public TextView getCategoryText() {
        return categoryText;
    }

    public void setCategoryText(TextView categoryText) {
        this.categoryText = categoryText;
    }
}
