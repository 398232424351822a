/*
 * Keeps references to eleven widgets for one topic entry: four image views, six text views and one
 * LinearLayout. They cover the topic's title, time, reply and access counts, its user's image,
 * name and role, and a level container. Each getter and setter pair only stores or returns its own
 * field, with no lookup or null check. No field depends on another, so the setters can be called
 * in any order and repeated at any time.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 主题组件Holder父类，重用部分属性（主题标题，主题作者相关，主题回复次数，访问量，角色，头像等）
 */
public class BaseTopicGroupHolder {
	/**
	 * All fields default to null. A getter called before its setter returns null, and calling a
	 * widget method on that result throws NullPointerException.
	 */
	private ImageView topImg;
	private ImageView essenceImg;
	private TextView topicTitleText;
	private ImageView pollImg;
	private TextView topicTimeText;
	private TextView replyCountText;
	private TextView accessCountText;
	private ImageView topicUserImg;
	private TextView topicUserText;
	private TextView roleText;
	private LinearLayout levelBox;
	
	/**
	 * The accessor pairs follow the field order above. Each getter returns exactly the object last
	 * passed to the matching setter.
	 */
	public ImageView getTopImg() {
		return topImg;
	}
	public void setTopImg(ImageView topImg) {
		this.topImg = topImg;
	}
	public ImageView getEssenceImg() {
		return essenceImg;
	}
	public void setEssenceImg(ImageView essenceImg) {
		this.essenceImg = essenceImg;
	}
	public TextView getTopicTitleText() {
		return topicTitleText;
	}
	public void setTopicTitleText(TextView topicTitleText) {
		this.topicTitleText = topicTitleText;
	}
	public ImageView getPollImg() {
		return pollImg;
	}
	public void setPollImg(ImageView pollImg) {
		this.pollImg = pollImg;
	}
	public TextView getTopicTimeText() {
		return topicTimeText;
	}
	public void setTopicTimeText(TextView topicTimeText) {
		this.topicTimeText = topicTimeText;
	}
	public TextView getReplyCountText() {
		return replyCountText;
	}
	public void setReplyCountText(TextView replyCountText) {
		this.replyCountText = replyCountText;
	}
	public TextView getAccessCountText() {
		return accessCountText;
	}
	public void setAccessCountText(TextView accessCountText) {
		this.accessCountText = accessCountText;
	}
	public ImageView getTopicUserImg() {
		return topicUserImg;
	}
	public void setTopicUserImg(ImageView topicUserImg) {
		this.topicUserImg = topicUserImg;
	}
	public TextView getTopicUserText() {
		return topicUserText;
	}
	public void setTopicUserText(TextView topicUserText) {
		this.topicUserText = topicUserText;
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
}
