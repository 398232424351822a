/*
 * Holds the child views of one video list row, so an adapter can look them up once and keep them
 * in the row's tag. It only stores and returns references, with no lookup or checks of its own.
 */
package com.pelmevex.video.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class VideoListFragmentAdapterHolder {

	/**
	 * VideoList1FragmentAdapter sets only img, title and commentText, so for its rows the other
	 * getters return null.
	 */
	private AdView adView;
	private ImageView img;
	private ImageView favorImg;
	private TextView title;
	private TextView playText;
	private TextView favorText;
	private TextView shareText;
	private TextView commentText;

	public AdView getAdView() {
		return adView;
	}

	public void setAdView(AdView adView) {
		this.adView = adView;
	}

	public ImageView getImg() {
		return img;
	}

	public void setImg(ImageView img) {
		this.img = img;
	}

	public ImageView getFavorImg() {
		return favorImg;
	}

	public void setFavorImg(ImageView favorImg) {
		this.favorImg = favorImg;
	}

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getPlayText() {
		return playText;
	}

	public void setPlayText(TextView playText) {
		this.playText = playText;
	}

	public TextView getFavorText() {
		return favorText;
	}

	public void setFavorText(TextView favorText) {
		this.favorText = favorText;
	}

	public TextView getShareText() {
		return shareText;
	}

	public void setShareText(TextView shareText) {
		this.shareText = shareText;
	}

	public TextView getCommentText() {
		return commentText;
	}

	public void setCommentText(TextView commentText) {
		this.commentText = commentText;
	}

}
