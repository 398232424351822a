package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.ImageView;

/**
 * Holder of a picture row of a topic or reply.
 */
public class BaseImageHolder {
	/**
	 * Null until setImage is called; the holder only keeps the view.
	 */
	private ImageView image;

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}
}
