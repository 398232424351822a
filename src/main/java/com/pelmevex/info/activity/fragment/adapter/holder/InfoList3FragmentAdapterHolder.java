/*
 * Keeps references to title, description and date text views, a preview image and a top image,
 * plus infoAdImg and an AdView. Each has a getter and setter that store and return the reference
 * unchanged. Unset fields read back as null.
 */
package com.pelmevex.info.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class InfoList3FragmentAdapterHolder {
	
	private TextView titleText;
	private TextView describeText;
	private TextView dateText;
	private ImageView preImg;
	private ImageView topImg;
	
	/**
	 * The ad fields sit after the content views, but nothing here ties them together, so each must
	 * be set on its own.
	 */
	private ImageView infoAdImg;
	private AdView adView;
	
	public TextView getTitleText() {
		return titleText;
	}
	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}
	public TextView getDescribeText() {
		return describeText;
	}
	public void setDescribeText(TextView describeText) {
		this.describeText = describeText;
	}
	public TextView getDateText() {
		return dateText;
	}
	public void setDateText(TextView dateText) {
		this.dateText = dateText;
	}
	public ImageView getPreImg() {
		return preImg;
	}
	public void setPreImg(ImageView preImg) {
		this.preImg = preImg;
	}
	public ImageView getTopImg() {
		return topImg;
	}
	public void setTopImg(ImageView topImg) {
		this.topImg = topImg;
	}
	public AdView getAdView() {
		return adView;
	}
	public void setAdView(AdView adView) {
		this.adView = adView;
	}
	public ImageView getInfoAdImg() {
		return infoAdImg;
	}
	public void setInfoAdImg(ImageView infoAdImg) {
		this.infoAdImg = infoAdImg;
	}
	
}
