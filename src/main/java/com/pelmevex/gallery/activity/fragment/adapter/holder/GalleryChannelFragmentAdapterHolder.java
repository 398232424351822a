/*
 * Holds references to the preview image, title and image box of one board cell, for the gallery
 * and info channel adapters. It only stores and returns them; a getter returns null until its
 * setter has run.
 */
package com.pelmevex.gallery.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one board cell of a channel page (gallery and info channels).
 */
public class GalleryChannelFragmentAdapterHolder {

	private ImageView preImg;

	private TextView titleText;

	/**
	 * The container around the preview image, kept separately from the image itself.
	 */
	private RelativeLayout imgBox;

	public ImageView getPreImg() {
		return preImg;
	}

	public void setPreImg(ImageView preImg) {
		this.preImg = preImg;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}

	public RelativeLayout getImgBox() {
		return imgBox;
	}

	public void setImgBox(RelativeLayout imgBox) {
		this.imgBox = imgBox;
	}
}
