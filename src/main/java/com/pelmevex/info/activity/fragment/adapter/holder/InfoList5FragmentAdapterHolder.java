/*
 * Stores references to title, date, scan and description text views, a top image, infoAdImg and an
 * AdView. Each goes through a getter and setter that keep the reference unchanged. Unlike
 * InfoList4 it has no preview image and no data box. Fields read as null until set.
 */
package com.pelmevex.info.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class InfoList5FragmentAdapterHolder {
	private TextView titleText;
	private TextView dateText;
	private TextView scanText;
	private TextView describeText;
	
	/**
	 * topImg is the only content image here; infoAdImg below is grouped with the ad field instead.
	 */
	private ImageView topImg;
	
	private ImageView infoAdImg;
	private AdView adView;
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
	public TextView getScanText() {
		return scanText;
	}
	public void setScanText(TextView scanText) {
		this.scanText = scanText;
	}
	public TextView getDescribeText() {
		return describeText;
	}
	public void setDescribeText(TextView describeText) {
		this.describeText = describeText;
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
	public ImageView getTopImg() {
		return topImg;
	}
	public void setTopImg(ImageView topImg) {
		this.topImg = topImg;
	}	
}
