/*
 * Holds the views of a reply's closing row so they can be reached without searching the row again.
 * Each view has its own field, filled through its setter and read through its getter. Nothing is
 * checked or copied, so a getter returns null until its setter has run.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder of the last row of a reply: location, quote, time and the reply and more buttons.
 */
public class BaseReplyLastHolder {
	/**
	 * Layouts and widgets get separate fields: the location, reply and more areas each have a
	 * LinearLayout besides their text or button.
	 */
	private LinearLayout locationBox;
	private TextView locationText;
	private TextView quoteText;
	private TextView replyTimeText;
	private LinearLayout replyBox;
	private ImageButton replyBtn;
	private LinearLayout moreBox;
	private ImageButton moreBtn;

	public LinearLayout getLocationBox() {
		return locationBox;
	}

	public void setLocationBox(LinearLayout locationBox) {
		this.locationBox = locationBox;
	}

	public TextView getLocationText() {
		return locationText;
	}

	public void setLocationText(TextView locationText) {
		this.locationText = locationText;
	}

	public TextView getQuoteText() {
		return quoteText;
	}

	public void setQuoteText(TextView quoteText) {
		this.quoteText = quoteText;
	}

	public TextView getReplyTimeText() {
		return replyTimeText;
	}

	public void setReplyTimeText(TextView replyTimeText) {
		this.replyTimeText = replyTimeText;
	}

	public LinearLayout getReplyBox() {
		return replyBox;
	}

	public void setReplyBox(LinearLayout replyBox) {
		this.replyBox = replyBox;
	}

	public ImageButton getReplyBtn() {
		return replyBtn;
	}

	public void setReplyBtn(ImageButton replyBtn) {
		this.replyBtn = replyBtn;
	}

	public LinearLayout getMoreBox() {
		return moreBox;
	}

	public void setMoreBox(LinearLayout moreBox) {
		this.moreBox = moreBox;
	}

	public ImageButton getMoreBtn() {
		return moreBtn;
	}

	public void setMoreBtn(ImageButton moreBtn) {
		this.moreBtn = moreBtn;
	}
}
