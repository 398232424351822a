/*
 * Plain holder for one article: ids, title, source name, creation time, link, reply, share and
 * favourite counts, and its body held twice, as contentJsonStr and as infoPostContentList. Setters
 * store values as given and getters return them unchanged; nothing keeps the two body forms in
 * step, so updating one leaves the other as it was.
 */
package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.BaseModel;
import java.util.List;

/**
 * An article with its content pieces; contentJsonStr keeps the pieces as they came.
 */
public class InfoPostModel extends BaseModel {
	private static final long serialVersionUID = 606148995778472596L;
	private long topicId;
	private long boardId;
	private String title;
	private String sourceName;
	/**
	 * A plain long with no conversion; its unit is whatever the setter was given.
	 */
	private long createTime;
	private String link;
	private int replies;
	private int shareNum;
	private int favorNum;
	/**
	 * An int rather than a boolean, with getIsFavors and setIsFavors accessors; any number set is
	 * kept, and the class gives no meaning to particular values.
	 */
	private int isFavors;
	private String contentJsonStr;
	private List<InfoPostContentModel> infoPostContentList;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public long getBoardId() {
		return boardId;
	}

	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getFavorNum() {
		return favorNum;
	}

	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}

	public int getIsFavors() {
		return isFavors;
	}

	public void setIsFavors(int isFavors) {
		this.isFavors = isFavors;
	}

	public String getContentJsonStr() {
		return contentJsonStr;
	}

	public void setContentJsonStr(String contentJsonStr) {
		this.contentJsonStr = contentJsonStr;
	}

	/**
	 * Returns the stored list itself, null until a list is set, so code iterating it must check
	 * for null first.
	 */
	public List<InfoPostContentModel> getInfoPostContentList() {
		return infoPostContentList;
	}

	public void setInfoPostContentList(List<InfoPostContentModel> infoPostContentList) {
		this.infoPostContentList = infoPostContentList;
	}
}
