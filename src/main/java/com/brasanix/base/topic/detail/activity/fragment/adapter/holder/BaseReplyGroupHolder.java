/*
 * Holds six widget references for one reply entry: an image view for the reply user, text views
 * for the user's name, role, reply content and a label, and a LinearLayout for the level. Each
 * field is private and changes only through its own setter. No method here finds, inflates or
 * checks a view, so whatever fills the holder must call the setters before the getters are used.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 回帖组件Holder父类，重用部分属性（作者头像，作者昵称，发帖内容文字）
 *
 */
public class BaseReplyGroupHolder {
	/**
	 * Every field is null until its setter runs. A later call replaces the stored reference;
	 * nothing is merged or copied.
	 */
	private ImageView replyUserImg;
	private TextView replyUserText;
	private TextView roleText;
	private LinearLayout levelBox;
	private TextView replyContentText;
	private TextView replyLabText;
	public ImageView getReplyUserImg() {
		return replyUserImg;
	}
	public void setReplyUserImg(ImageView replyUserImg) {
		this.replyUserImg = replyUserImg;
	}
	public TextView getReplyUserText() {
		return replyUserText;
	}
	public void setReplyUserText(TextView replyUserText) {
		this.replyUserText = replyUserText;
	}
	public TextView getRoleText() {
		return roleText;
	}
	public void setRoleText(TextView roleText) {
		this.roleText = roleText;
	}
	public LinearLayout getLevelBox() {
		return levelBox;
	}
	public void setLevelBox(LinearLayout levelBox) {
		this.levelBox = levelBox;
	}
	public TextView getReplyContentText() {
		return replyContentText;
	}
	public void setReplyContentText(TextView replyContentText) {
		this.replyContentText = replyContentText;
	}
	public TextView getReplyLabText() {
		return replyLabText;
	}
	public void setReplyLabText(TextView replyLabText) {
		this.replyLabText = replyLabText;
	}
}
