/*
 * Stores nine widget references for the lower part of a reply entry: a location box and text, the
 * reply time and quote text views, four ImageButtons and an image view. Each getter returns the
 * reference its setter last stored, or null if that setter was never called. No method validates
 * or links the fields.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 回帖组件Holder父类，重用部分属性（发表时间，副查看按钮组按钮相关等）
 */
public class PostsDetail1ReplyLastHolder {
	private LinearLayout locationBox;
	private TextView locationText;
	
	private TextView replyTimeText;
	private TextView quoteText;

	/**
	 * The buttons are held directly, without the LinearLayout boxes that BaseTopicLastHolder pairs
	 * with each action. There is a delete button here but no favorite one.
	 */
	private ImageButton deleteBtn;
	private ImageButton shareBtn;
	private ImageButton replyBtn;
	private ImageButton moreBtn;
	
	private ImageView line;//分割线

	/**
	 * The quoteText accessors come first even though the field is declared after replyTimeText.
	 * Accessor order has no effect on behavior.
	 */
	public TextView getQuoteText() {
		return quoteText;
	}
	public void setQuoteText(TextView quoteText) {
		this.quoteText = quoteText;
	}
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
	public TextView getReplyTimeText() {
		return replyTimeText;
	}
	public void setReplyTimeText(TextView replyTimeText) {
		this.replyTimeText = replyTimeText;
	}
	public ImageButton getDeleteBtn() {
		return deleteBtn;
	}
	public void setDeleteBtn(ImageButton deleteBtn) {
		this.deleteBtn = deleteBtn;
	}
	public ImageButton getShareBtn() {
		return shareBtn;
	}
	public void setShareBtn(ImageButton shareBtn) {
		this.shareBtn = shareBtn;
	}
	public ImageButton getReplyBtn() {
		return replyBtn;
	}
	public void setReplyBtn(ImageButton replyBtn) {
		this.replyBtn = replyBtn;
	}
	public ImageButton getMoreBtn() {
		return moreBtn;
	}
	public void setMoreBtn(ImageButton moreBtn) {
		this.moreBtn = moreBtn;
	}
	public ImageView getLine() {
		return line;
	}
	public void setLine(ImageView line) {
		this.line = line;
	}
}
