/*
 * Plain holder for one comment: its author's id, nickname and icon, the posting time, the text
 * both as one string (replyContent) and as a list of TopicContentModel pieces, an optional quote
 * (isQuote with quoteContent and quoteUserName) and a status value. Values are stored and returned
 * unchanged, and nothing keeps replyContent and replyContentList in step, so editing one leaves
 * the other as it was.
 */
package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.model.TopicContentModel;
import java.util.List;

/**
 * One comment on a gallery picture; its content pieces carry full addresses.
 */
public class ReplyModel extends BaseModel {
	private static final long serialVersionUID = 253229259430781800L;
	private long replyUserId;
	/**
	 * An int, while replyUserId is a long.
	 */
	private int replyPostsId;
	private String userNickName;
	private String icon;
	private long postsDate;
	private String replyContent;
	private List<TopicContentModel> replyContentList;
	/**
	 * When false, quoteContent and quoteUserName still hold whatever was last set, null by
	 * default; nothing here clears them.
	 */
	private boolean isQuote;
	private String quoteContent;
	private String quoteUserName;
	private int status;

	public long getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(long replyUserId) {
		this.replyUserId = replyUserId;
	}

	public int getReplyPostsId() {
		return replyPostsId;
	}

	public void setReplyPostsId(int replyPostsId) {
		this.replyPostsId = replyPostsId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getPostsDate() {
		return postsDate;
	}

	public void setPostsDate(long postsDate) {
		this.postsDate = postsDate;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this model; null until
	 * set.
	 */
	public List<TopicContentModel> getReplyContentList() {
		return replyContentList;
	}

	public void setReplyContentList(List<TopicContentModel> replyContentList) {
		this.replyContentList = replyContentList;
	}

	public boolean isQuote() {
		return isQuote;
	}

	/**
	 * Bean introspection reads the isQuote and setQuote pair as the property quote.
	 */
	public void setQuote(boolean isQuote) {
		this.isQuote = isQuote;
	}

	public String getQuoteContent() {
		return quoteContent;
	}

	public void setQuoteContent(String quoteContent) {
		this.quoteContent = quoteContent;
	}

	public String getQuoteUserName() {
		return quoteUserName;
	}

	public void setQuoteUserName(String quoteUserName) {
		this.quoteUserName = quoteUserName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
