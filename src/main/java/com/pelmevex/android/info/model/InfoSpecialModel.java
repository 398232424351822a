/*
 * A plain data holder for one video piece of an article, with no logic of its own. It keeps a type
 * code, a caption, a page address, a picture address, a direct video address and three m3u8
 * playlist addresses for the same piece. Each setter stores its argument exactly as given, null
 * included, so readers must check for null before using an address.
 */
package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * A video piece of an article: its text, picture, page and stream addresses.
 */
public class InfoSpecialModel extends BaseModel {
	/**
	 * Matters only if instances are serialized: keeping this value fixed lets copies written
	 * earlier still be read after fields change.
	 */
	private static final long serialVersionUID = 909559739008862047L;
	/**
	 * An int code with no meaning checked here; a model that was never set reads 0.
	 */
	private int type;
	private String text;
	private String url;
	private String imgUrl;
	private String videoUrl;
	/**
	 * The three m3u8 fields are independent strings; nothing here chooses between them or falls
	 * back from one to another.
	 */
	private String m3u8Url;
	private String m3u8HDUrl;
	private String m3u8HD2Url;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getM3u8Url() {
		return m3u8Url;
	}

	public void setM3u8Url(String m3u8Url) {
		this.m3u8Url = m3u8Url;
	}

	public String getM3u8HDUrl() {
		return m3u8HDUrl;
	}

	public void setM3u8HDUrl(String m3u8HDUrl) {
		this.m3u8HDUrl = m3u8HDUrl;
	}

	public String getM3u8HD2Url() {
		return m3u8HD2Url;
	}

	public void setM3u8HD2Url(String m3u8HD2Url) {
		this.m3u8HD2Url = m3u8HD2Url;
	}
}
