/*
 * Holds six widget references for one reply entry: a user image, name, role, level layout, reply
 * content and a label. These are the same widget kinds as BaseReplyGroupHolder but under other
 * names (iconImg, levelLayout, replyLab). The two classes share no supertype, so one cannot be
 * passed where the other is expected.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * PostsDetail1回帖组件Holder父类，重用部分属性（回帖用户信息，主题回复内容）
 *
 */
public class PostsDetail1ReplyGroupHolder {
	/**
	 * The first four fields describe the replying user and the last two the reply itself. All stay
	 * null until their setters run.
	 */
	private ImageView iconImg;
	private TextView userNameText;
	private TextView roleText;
	private LinearLayout levelLayout;

	private TextView replyContentText;
	private TextView replyLab;
	
	public ImageView getIconImg() {
		return iconImg;
	}
	public void setIconImg(ImageView iconImg) {
		this.iconImg = iconImg;
	}
	public TextView getUserNameText() {
		return userNameText;
	}
	public void setUserNameText(TextView userNameText) {
		this.userNameText = userNameText;
	}
	public TextView getRoleText() {
		return roleText;
	}
	public void setRoleText(TextView roleText) {
		this.roleText = roleText;
	}
	public LinearLayout getLevelLayout() {
		return levelLayout;
	}
	public void setLevelLayout(LinearLayout levelLayout) {
		this.levelLayout = levelLayout;
	}
	public TextView getReplyContentText() {
		return replyContentText;
	}
	public void setReplyContentText(TextView replyContentText) {
		this.replyContentText = replyContentText;
	}
	public TextView getReplyLab() {
		return replyLab;
	}
	public void setReplyLab(TextView replyLab) {
		this.replyLab = replyLab;
	}
}
