/*
 * Stores eighteen widget references for the lower part of a topic entry. Its repost, poll and
 * location fields have the same names and types as BaseTopicLastHolder. It adds a topic time text,
 * a delete button and a divider image, and drops the four LinearLayout action boxes, keeping only
 * their ImageButtons. The class has no link to BaseTopicLastHolder, so code written for one does
 * not accept the other. Each field starts null and is only changed by its setter.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 副查看组件Holder父类，重用部分属性（地点相关，更多按钮组相关）
 */
public class PostsDetail1TopicLastHolder {
	/**
	 * The repost group is a container, repostBox, plus four views. Each is an independent
	 * reference, and replacing the box leaves the others in place.
	 */
	private LinearLayout repostBox;
	private TextView repostUserName;
	private LinearLayout repostContentLayout;
	private TextView repostTimeText;
	private TextView repostBoardText;
	private LinearLayout pollLayout;
	private TextView pollTitleText;
	private LinearLayout pollSelectLayout;
	/**
	 * pollSubmitBtn is a Button, not an ImageButton like the action buttons below, so the two
	 * kinds cannot be swapped between setters.
	 */
	private Button pollSubmitBtn;
	private LinearLayout locationBox;
	private TextView locationText;
	
	/**
	 * topicTimeText sits here rather than in the topic group holder, so a time view must be
	 * assigned to this object for getTopicTimeText to return it.
	 */
	private TextView topicTimeText;
	
	/**
	 * There are five action buttons, delete included, each held directly with no surrounding box
	 * field.
	 */
	private ImageButton deleteBtn;
	private ImageButton favoriteBtn;
	private ImageButton shareBtn;
	private ImageButton replyBtn;
	private ImageButton moreBtn;
	
	private ImageView line;//分割线
	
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
	/**
	 * Returns whatever setTopicTimeText last stored, or null if it was never called.
	 */
	public TextView getTopicTimeText() {
		return topicTimeText;
	}
	public void setTopicTimeText(TextView topicTimeText) {
		this.topicTimeText = topicTimeText;
	}
	public ImageButton getDeleteBtn() {
		return deleteBtn;
	}
	public void setDeleteBtn(ImageButton deleteBtn) {
		this.deleteBtn = deleteBtn;
	}
	public ImageButton getFavoriteBtn() {
		return favoriteBtn;
	}
	public void setFavoriteBtn(ImageButton favoriteBtn) {
		this.favoriteBtn = favoriteBtn;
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
	/**
	 * The divider image view is the last field. Like the others, it is null until setLine assigns
	 * it.
	 */
	public ImageView getLine() {
		return line;
	}
	public void setLine(ImageView line) {
		this.line = line;
	}
}
