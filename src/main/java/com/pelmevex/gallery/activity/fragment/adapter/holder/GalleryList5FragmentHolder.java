/*
 * Holds references to the views of one row of gallery list style 5: the poster's head image and
 * name, the content picture, the title, the date, and the comment and favour counts. It only
 * stores and returns them; every getter returns null until its setter has been called.
 */
package com.pelmevex.gallery.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one picture row of gallery list style 5.
 */
public class GalleryList5FragmentHolder {

	private ImageView userHeadImg;

	private TextView userText;

	/**
	 * The content picture is separate from the user head image, so each can be loaded or cleared
	 * on its own.
	 */
	private ImageView contentImg;

	private TextView titleText;

	private TextView dateText;

	/**
	 * Both counts are TextViews, so a number must be turned into a string first. Passing a bare
	 * int to setText would be read as a string resource id.
	 */
	private TextView commentNumText;

	private TextView favorNumText;

	public ImageView getUserHeadImg() {
		return userHeadImg;
	}

	public void setUserHeadImg(ImageView userHeadImg) {
		this.userHeadImg = userHeadImg;
	}

	public TextView getUserText() {
		return userText;
	}

	public void setUserText(TextView userText) {
		this.userText = userText;
	}

	public ImageView getContentImg() {
		return contentImg;
	}

	public void setContentImg(ImageView contentImg) {
		this.contentImg = contentImg;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}

	public TextView getDateText() {
		return dateText;
	}

	public void setDateText(TextView dateText) {
		this.dateText = dateText;
	}

	public TextView getCommentNumText() {
		return commentNumText;
	}

	public void setCommentNumText(TextView commentNumText) {
		this.commentNumText = commentNumText;
	}

	public TextView getFavorNumText() {
		return favorNumText;
	}

	public void setFavorNumText(TextView favorNumText) {
		this.favorNumText = favorNumText;
	}
}
