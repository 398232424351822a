/*
 * Stores nineteen widget references for the lower part of a topic entry: nine LinearLayouts, five
 * text views, one Button and four ImageButtons. They fall into groups: a repost block, a poll
 * block, a location block, and four action entries that each pair a box with a button. The class
 * keeps no link between a container and the views grouped after it. Every reference is set and
 * read on its own, so swapping one leaves the rest unchanged. Fields start null and only their
 * setters assign them.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 副查看组件Holder父类，重用部分属性（地点相关，更多按钮组相关）
 *
 */
public class BaseTopicLastHolder {
	/**
	 * repostBox comes first, then the four repost views. Replacing repostBox does not clear or
	 * update repostUserName, repostContentLayout, repostTimeText or repostBoardText.
	 */
	private LinearLayout repostBox;
	private TextView repostUserName;
	private LinearLayout repostContentLayout;
	private TextView repostTimeText;
	private TextView repostBoardText;
	/**
	 * No poll choices are held here, only the containers pollLayout and pollSelectLayout, the
	 * title and the submit button. The field count therefore stays the same whatever the number of
	 * options.
	 */
	private LinearLayout pollLayout;
	private TextView pollTitleText;
	private LinearLayout pollSelectLayout;
	/**
	 * pollSubmitBtn is typed as Button, while the four action buttons are ImageButtons.
	 * ImageButton extends ImageView, not Button, so neither setter accepts the other's widget.
	 */
	private Button pollSubmitBtn;
	/**
	 * The location pair is a LinearLayout box plus the TextView that sits with it. Setting one
	 * does not set the other.
	 */
	private LinearLayout locationBox;
	private TextView locationText;
	/**
	 * Each action (favorite, share, reply, more) is stored as a LinearLayout box followed by its
	 * ImageButton. The box and the button are separate fields with separate setters, so a caller
	 * that handles one must set both.
	 */
	private LinearLayout favoriteBox;
	private ImageButton favoriteBtn;
	private LinearLayout shareBox;
	private ImageButton shareBtn;
	private LinearLayout replyBox;
	private ImageButton replyBtn;
	private LinearLayout moreBox;
	private ImageButton moreBtn;

	public LinearLayout getRepostBox() {
		return repostBox;
	}
	public void setRepostBox(LinearLayout repostBox) {
		this.repostBox = repostBox;
	}
	public TextView getRepostUserName() {
		return repostUserName;
	}
	public void setRepostUserName(TextView repostUserName) {
		this.repostUserName = repostUserName;
	}
	public LinearLayout getRepostContentLayout() {
		return repostContentLayout;
	}
	public void setRepostContentLayout(LinearLayout repostContentLayout) {
		this.repostContentLayout = repostContentLayout;
	}
	public TextView getRepostTimeText() {
		return repostTimeText;
	}
	public void setRepostTimeText(TextView repostTimeText) {
		this.repostTimeText = repostTimeText;
	}
	public TextView getRepostBoardText() {
		return repostBoardText;
	}
	public void setRepostBoardText(TextView repostBoardText) {
		this.repostBoardText = repostBoardText;
	}
	public LinearLayout getPollLayout() {
		return pollLayout;
	}
	public void setPollLayout(LinearLayout pollLayout) {
		this.pollLayout = pollLayout;
	}
	public TextView getPollTitleText() {
		return pollTitleText;
	}
	public void setPollTitleText(TextView pollTitleText) {
		this.pollTitleText = pollTitleText;
	}
	public LinearLayout getPollSelectLayout() {
		return pollSelectLayout;
	}
	public void setPollSelectLayout(LinearLayout pollSelectLayout) {
		this.pollSelectLayout = pollSelectLayout;
	}
	public Button getPollSubmitBtn() {
		return pollSubmitBtn;
	}
	public void setPollSubmitBtn(Button pollSubmitBtn) {
		this.pollSubmitBtn = pollSubmitBtn;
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
	public LinearLayout getFavoriteBox() {
		return favoriteBox;
	}
	public void setFavoriteBox(LinearLayout favoriteBox) {
		this.favoriteBox = favoriteBox;
	}
	public ImageButton getFavoriteBtn() {
		return favoriteBtn;
	}
	public void setFavoriteBtn(ImageButton favoriteBtn) {
		this.favoriteBtn = favoriteBtn;
	}
	public LinearLayout getShareBox() {
		return shareBox;
	}
	public void setShareBox(LinearLayout shareBox) {
		this.shareBox = shareBox;
	}
	public ImageButton getShareBtn() {
		return shareBtn;
	}
	public void setShareBtn(ImageButton shareBtn) {
		this.shareBtn = shareBtn;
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
	/**
	 * moreBtn is the last field. Like every other getter here, this returns null until setMoreBtn
	 * has been called.
	 */
	public ImageButton getMoreBtn() {
		return moreBtn;
	}
	public void setMoreBtn(ImageButton moreBtn) {
		this.moreBtn = moreBtn;
	}
	
}
