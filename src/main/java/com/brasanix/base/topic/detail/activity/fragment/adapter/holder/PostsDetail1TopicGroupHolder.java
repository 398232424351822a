/*
 * Holds seven widget references for one topic entry. Four describe the author: image, name, role
 * and level layout. Three describe the topic: a label, the title and a poll image. As with the
 * other holders, each field is private, starts null and is assigned only by its setter.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * PostsDetail1主题组件Holder父类，重用部分属性（主题作者相关，主题标题等）
 */
public class PostsDetail1TopicGroupHolder {
	private ImageView iconImg;
	private TextView userNameText;
	private TextView roleText;
	private LinearLayout levelLayout;

	/**
	 * Unlike BaseTopicGroupHolder, there are no fields here for topic time, reply count or access
	 * count. topicTimeText instead lives in PostsDetail1TopicLastHolder.
	 */
	private TextView topicLab;
	private TextView titleText;
	private ImageView pollImg;
	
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
	public TextView getTopicLab() {
		return topicLab;
	}
	public void setTopicLab(TextView topicLab) {
		this.topicLab = topicLab;
	}
	public TextView getTitleText() {
		return titleText;
	}
	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}
	/**
	 * pollImg is kept apart from titleText, so a caller sets and reads the two independently.
	 */
	public ImageView getPollImg() {
		return pollImg;
	}
	public void setPollImg(ImageView pollImg) {
		this.pollImg = pollImg;
	}
}
