/*
 * Holds one reference each to a text view, two image views and a web view, with a getter and
 * setter per field. Each field is null until its setter runs, and each getter returns the
 * reference last stored, with no checks or copying.
 */
package com.pelmevex.info.activity.fragment.adapter.holder;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class InfoDetailFragmentAdapterHolder {
	
	private TextView infoText;
	private ImageView infoImage;
	/**
	 * infoVideo is typed as an ImageView, not a video widget, so callers set and read it the same
	 * way as infoImage.
	 */
	private ImageView infoVideo;
	private WebView infoWebView;
	
	public TextView getInfoText() {
		return infoText;
	}
	public void setInfoText(TextView infoText) {
		this.infoText = infoText;
	}
	public ImageView getInfoImage() {
		return infoImage;
	}
	public void setInfoImage(ImageView infoImage) {
		this.infoImage = infoImage;
	}
	public ImageView getInfoVideo() {
		return infoVideo;
	}
	public void setInfoVideo(ImageView infoVideo) {
		this.infoVideo = infoVideo;
	}
	public WebView getInfoWebView() {
		return infoWebView;
	}
	public void setInfoWebView(WebView infoWebView) {
		this.infoWebView = infoWebView;
	}
	
}
