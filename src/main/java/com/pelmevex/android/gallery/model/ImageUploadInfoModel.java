package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * A picture uploaded to the server (uploadPath is where the server keeps it), with what the user
 * wrote about it, to be published into a gallery board.
 */
public class ImageUploadInfoModel extends BaseModel {
	/**
	 * Changing this number makes copies serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 317760386598763907L;
	private String uploadPath;
	private int size;
	private float ratio;
	private String title;
	private String description;
	/**
	 * Null until set; its toString is the camera text sent along with the upload.
	 */
	private ExifModel exifModel;

	public String getUploadPath() {
		return uploadPath;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ExifModel getExifModel() {
		return exifModel;
	}

	public void setExifModel(ExifModel exifModel) {
		this.exifModel = exifModel;
	}
}
