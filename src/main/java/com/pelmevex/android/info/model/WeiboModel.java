/*
 * A plain data holder for one quoted microblog post and the post it reposts, with no logic of its
 * own. The first group of fields describes the quoting post, and the retweeted fields repeat the
 * same set one-for-one for the reposted one. Every getter returns its field unchanged and every
 * setter stores its argument as given. A post that reposts nothing simply leaves the retweeted
 * fields at their defaults: retweetedId reads 0 and every retweeted string reads null.
 */
package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * A quoted microblog post in an article, with the post it reposts (the retweeted fields).
 */
public class WeiboModel extends BaseModel {
	private static final long serialVersionUID = 354414481226014912L;
	/**
	 * Starts at 0 until set; a model built without an id cannot be told apart from one whose id
	 * really is 0.
	 */
	private long id;
	private String text;
	private String source;
	/**
	 * Kept as the text it arrived in; nothing here parses it into a time, so sorting or comparing
	 * needs the caller to parse it.
	 */
	private String createdAt;
	/**
	 * The three picture fields are separate addresses; nothing here falls back from one to another
	 * when one of them is null.
	 */
	private String thumbnailPic;
	private String bmiddlePic;
	private String originalPic;
	private String name;
	/**
	 * Address of the posting account's picture, as a string; it is null until set.
	 */
	private String profileImageUrl;
	/**
	 * Starts at 0 like id; together with null retweeted strings, that is all the model shows for a
	 * post with no repost.
	 */
	private long retweetedId;
	/**
	 * Mirrors text for the reposted post; each retweeted field pairs with the own field of the
	 * same suffix.
	 */
	private String retweetedText;
	private String retweetedSource;
	private String retweetedCreatedAt;
	/**
	 * The same three-address picture set as the own post, again with no fallback between them.
	 */
	private String retweetedThumbnailPic;
	private String retweetedBmiddlePic;
	private String retweetedOriginalPic;
	private String retweetedName;
	private String retweetedProfileImageUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getBmiddlePic() {
		return bmiddlePic;
	}

	public void setBmiddlePic(String bmiddlePic) {
		this.bmiddlePic = bmiddlePic;
	}

	public String getOriginalPic() {
		return originalPic;
	}

	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public long getRetweetedId() {
		return retweetedId;
	}

	public void setRetweetedId(long retweetedId) {
		this.retweetedId = retweetedId;
	}

	public String getRetweetedText() {
		return retweetedText;
	}

	public void setRetweetedText(String retweetedText) {
		this.retweetedText = retweetedText;
	}

	public String getRetweetedSource() {
		return retweetedSource;
	}

	public void setRetweetedSource(String retweetedSource) {
		this.retweetedSource = retweetedSource;
	}

	public String getRetweetedCreatedAt() {
		return retweetedCreatedAt;
	}

	public void setRetweetedCreatedAt(String retweetedCreatedAt) {
		this.retweetedCreatedAt = retweetedCreatedAt;
	}

	public String getRetweetedThumbnailPic() {
		return retweetedThumbnailPic;
	}

	public void setRetweetedThumbnailPic(String retweetedThumbnailPic) {
		this.retweetedThumbnailPic = retweetedThumbnailPic;
	}

	public String getRetweetedBmiddlePic() {
		return retweetedBmiddlePic;
	}

	public void setRetweetedBmiddlePic(String retweetedBmiddlePic) {
		this.retweetedBmiddlePic = retweetedBmiddlePic;
	}

	public String getRetweetedOriginalPic() {
		return retweetedOriginalPic;
	}

	public void setRetweetedOriginalPic(String retweetedOriginalPic) {
		this.retweetedOriginalPic = retweetedOriginalPic;
	}

	public String getRetweetedName() {
		return retweetedName;
	}

	public void setRetweetedName(String retweetedName) {
		this.retweetedName = retweetedName;
	}

	public String getRetweetedProfileImageUrl() {
		return retweetedProfileImageUrl;
	}

	public void setRetweetedProfileImageUrl(String retweetedProfileImageUrl) {
		this.retweetedProfileImageUrl = retweetedProfileImageUrl;
	}
}
