/*
 * Holds references to title, date, scan and description text views, a preview image, a top image
 * and a RelativeLayout data box, plus infoAdImg and an AdView. Each has a plain getter and setter.
 * Setters keep the passed reference as it is, and getters return it, or null if it was never set.
 */
package com.pelmevex.info.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class InfoList4FragmentAdapterHolder {
	
	private TextView titleText;
	private TextView dateText;
	private ImageView preImg;
	private TextView scanText;
	/**
	 * dataBox is the only container field in this holder; the other fields are single text or
	 * image views.
	 */
	private RelativeLayout dataBox;
	private TextView describeText;
	private ImageView topImg;
	
	private ImageView infoAdImg;
	private AdView adView;
	
	/**
	 * The topImg accessors come first even though the field is declared near the end; the order
	 * has no effect on behaviour.
	 */
	public ImageView getTopImg() {
    return topImg;
  }
  public void setTopImg(ImageView topImg) {
    this.topImg = topImg;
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
	public ImageView getPreImg() {
		return preImg;
	}
	public void setPreImg(ImageView preImg) {
		this.preImg = preImg;
	}
	public TextView getScanText() {
		return scanText;
	}
	public void setScanText(TextView scanText) {
		this.scanText = scanText;
	}
	public RelativeLayout getDataBox() {
		return dataBox;
	}
	public void setDataBox(RelativeLayout dataBox) {
		this.dataBox = dataBox;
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
	
}
