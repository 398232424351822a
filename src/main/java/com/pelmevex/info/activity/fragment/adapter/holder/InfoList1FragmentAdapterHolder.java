/*
 * Stores references to eight content views (text views for title, creation date, source name,
 * abbreviated text, comment count and favor count, plus two image views), along with infoAdImg and
 * an AdView. Each reference sits behind a plain getter and setter. Nothing is created or validated
 * here: fields stay null until set, and a getter returns exactly the reference last passed to its
 * setter.
 */
package com.pelmevex.info.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class InfoList1FragmentAdapterHolder {
	
	private TextView titleText;
	private TextView createDateText;
	private ImageView infoListImg;
	private TextView sourceNameText;
	private TextView abbreviatedText;
	/**
	 * commentNumText and favorNumText are TextViews, so any count shown in them has to be supplied
	 * by the caller as text.
	 */
	private TextView commentNumText;
	private TextView favorNumText;
	private ImageView infoTopImg;
	
	/**
	 * infoAdImg and adView are declared apart from the content views, and their accessors sit at
	 * the head and tail of the class. Because nothing checks them, code that fills only the
	 * content views can leave both of them null.
	 */
	private ImageView infoAdImg;
	private AdView adView;
	
	public AdView getAdView() {
		return adView;
	}
	public void setAdView(AdView adView) {
		this.adView = adView;
	}
	public TextView getTitleText() {
		return titleText;
	}
	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}
	public TextView getCreateDateText() {
		return createDateText;
	}
	public void setCreateDateText(TextView createDateText) {
		this.createDateText = createDateText;
	}
	public ImageView getInfoListImg() {
		return infoListImg;
	}
	public void setInfoListImg(ImageView infoListImg) {
		this.infoListImg = infoListImg;
	}
	public TextView getSourceNameText() {
		return sourceNameText;
	}
	public void setSourceNameText(TextView sourceNameText) {
		this.sourceNameText = sourceNameText;
	}
	public TextView getAbbreviatedText() {
		return abbreviatedText;
	}
	public void setAbbreviatedText(TextView abbreviatedText) {
		this.abbreviatedText = abbreviatedText;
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
	public ImageView getInfoTopImg() {
		return infoTopImg;
	}
	public void setInfoTopImg(ImageView infoTopImg) {
		this.infoTopImg = infoTopImg;
	}
	public ImageView getInfoAdImg() {
		return infoAdImg;
	}
	public void setInfoAdImg(ImageView infoAdImg) {
		this.infoAdImg = infoAdImg;
	}
	
}
