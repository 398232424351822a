/*
 * Holds views for a block of four items numbered 1 to 4. Each item has a top image, an image, a
 * title and a date view, plus per-item containers and separator views, and one AdView serves the
 * whole block. Every field is a private reference with a matching getter and setter that store and
 * return it unchanged. Nothing is null-checked, so any view never set reads back as null. Unlike
 * the other holders in this package, it extends BaseModel and carries a serialVersionUID.
 */
package com.pelmevex.info.activity.fragment.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

/**
 * Apart from what BaseModel brings, the class adds no behaviour beyond its accessors.
 */
public class InfoList2FragmentAdapterHolder extends BaseModel{
	
	/**
	 * Java serialization matches this constant by name when a serializable class is written and
	 * read back. Changing it makes forms written earlier unreadable.
	 */
	private static final long serialVersionUID = 320128714730033457L;
	
	//所有项说用的toImageView
	private ImageView item1TopImg;
	/**
	 * item2TopImg to item4TopImg follow the same pattern as item1TopImg. The number in each name
	 * is the item's position in the block, and the four are set independently of one another.
	 */
	private ImageView item2TopImg;
	private ImageView item3TopImg;
	private ImageView item4TopImg;
	
	
	/**
	 * The plain image views are separate from the top image views, so each item holds two
	 * ImageView references at once.
	 */
	private ImageView item1Img;
	private ImageView item2Img;
	private ImageView item3Img;
	private ImageView item4Img;
	
	private TextView item1Title;
	private TextView item2Title;
	private TextView item3Title;
	private TextView item4Title;
	
	private TextView item1Date;
	private TextView item2Date;
	private TextView item3Date;
	private TextView item4Date;
	
	/**
	 * Item 1 is the only item with a LinearLayout text container, and it also has its own
	 * RelativeLayout box declared further down. Items 2 to 4 have a RelativeLayout box only.
	 */
	private LinearLayout item1TextBox;
	private RelativeLayout item2Box;
	private RelativeLayout item3Box;
	private RelativeLayout item4Box;
	
	private RelativeLayout item1Box;
	
	/**
	 * Separator views exist only for items 2 to 4. Item 1 has no line field, so code that loops
	 * over all four items must skip the line for the first one.
	 */
	private View item2Line;
	private View item3Line;
	private View item4Line;
	
	/**
	 * A single AdView serves the whole holder rather than one per item.
	 */
	private AdView adView;
	
	
	
	public AdView getAdView() {
		return adView;
	}
	public void setAdView(AdView adView) {
		this.adView = adView;
	}
	
	
	public ImageView getItem1Img() {
		return item1Img;
	}
	public void setItem1Img(ImageView item1Img) {
		this.item1Img = item1Img;
	}
	public ImageView getItem2Img() {
		return item2Img;
	}
	public void setItem2Img(ImageView item2Img) {
		this.item2Img = item2Img;
	}
	public ImageView getItem3Img() {
		return item3Img;
	}
	public void setItem3Img(ImageView item3Img) {
		this.item3Img = item3Img;
	}
	public ImageView getItem4Img() {
		return item4Img;
	}
	public void setItem4Img(ImageView item4Img) {
		this.item4Img = item4Img;
	}
	public TextView getItem1Title() {
		return item1Title;
	}
	public void setItem1Title(TextView item1Title) {
		this.item1Title = item1Title;
	}
	public TextView getItem2Title() {
		return item2Title;
	}
	public void setItem2Title(TextView item2Title) {
		this.item2Title = item2Title;
	}
	public TextView getItem3Title() {
		return item3Title;
	}
	public void setItem3Title(TextView item3Title) {
		this.item3Title = item3Title;
	}
	public TextView getItem4Title() {
		return item4Title;
	}
	public void setItem4Title(TextView item4Title) {
		this.item4Title = item4Title;
	}
	public TextView getItem1Date() {
		return item1Date;
	}
	public void setItem1Date(TextView item1Date) {
		this.item1Date = item1Date;
	}
	public TextView getItem2Date() {
		return item2Date;
	}
	public void setItem2Date(TextView item2Date) {
		this.item2Date = item2Date;
	}
	public TextView getItem3Date() {
		return item3Date;
	}
	public void setItem3Date(TextView item3Date) {
		this.item3Date = item3Date;
	}
	public TextView getItem4Date() {
		return item4Date;
	}
	public void setItem4Date(TextView item4Date) {
		this.item4Date = item4Date;
	}
	public LinearLayout getItem1TextBox() {
		return item1TextBox;
	}
	public void setItem1TextBox(LinearLayout item1TextBox) {
		this.item1TextBox = item1TextBox;
	}
	public RelativeLayout getItem2Box() {
		return item2Box;
	}
	public void setItem2Box(RelativeLayout item2Box) {
		this.item2Box = item2Box;
	}
	public RelativeLayout getItem3Box() {
		return item3Box;
	}
	public void setItem3Box(RelativeLayout item3Box) {
		this.item3Box = item3Box;
	}
	public RelativeLayout getItem4Box() {
		return item4Box;
	}
	public void setItem4Box(RelativeLayout item4Box) {
		this.item4Box = item4Box;
	}
	public RelativeLayout getItem1Box() {
		return item1Box;
	}
	public void setItem1Box(RelativeLayout item1Box) {
		this.item1Box = item1Box;
	}
	public View getItem2Line() {
		return item2Line;
	}
	public void setItem2Line(View item2Line) {
		this.item2Line = item2Line;
	}
	public View getItem3Line() {
		return item3Line;
	}
	public void setItem3Line(View item3Line) {
		this.item3Line = item3Line;
	}
	public View getItem4Line() {
		return item4Line;
	}
	public void setItem4Line(View item4Line) {
		this.item4Line = item4Line;
	}
	/**
	 * The top-image accessors sit at the end of the class, far from the fields they match at the
	 * top; the order has no effect on behaviour.
	 */
	public ImageView getItem1TopImg() {
		return item1TopImg;
	}
	public void setItem1TopImg(ImageView item1TopImg) {
		this.item1TopImg = item1TopImg;
	}
	public ImageView getItem2TopImg() {
		return item2TopImg;
	}
	public void setItem2TopImg(ImageView item2TopImg) {
		this.item2TopImg = item2TopImg;
	}
	public ImageView getItem3TopImg() {
		return item3TopImg;
	}
	public void setItem3TopImg(ImageView item3TopImg) {
		this.item3TopImg = item3TopImg;
	}
	public ImageView getItem4TopImg() {
		return item4TopImg;
	}
	public void setItem4TopImg(ImageView item4TopImg) {
		this.item4TopImg = item4TopImg;
	}
	
}
