/*
 * Plain holder for a picture's camera details, set field by field and read back unchanged. Its
 * toString joins every field into one bracketed line, and an ImageUploadInfoModel carries an
 * instance of it in its exifModel field.
 */
package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * The camera data of an uploaded picture.
 */
public class ExifModel extends BaseModel {
	private static final long serialVersionUID = 60102106480453239L;
	private String size;
	private String companyName;
	/**
	 * A plain long with no conversion; toString prints it as the raw number.
	 */
	private long shootingDate;
	private String focalLength;
	private String aperture;
	private String exposureTime;
	private int sensitivity;
	/**
	 * An int rather than a boolean, so any value set is kept and printed as is; the class gives no
	 * meaning to particular numbers.
	 */
	private int isFlash;
	private String meteringMode;

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public long getShootingDate() {
		return shootingDate;
	}

	public void setShootingDate(long shootingDate) {
		this.shootingDate = shootingDate;
	}

	public String getFocalLength() {
		return focalLength;
	}

	public void setFocalLength(String focalLength) {
		this.focalLength = focalLength;
	}

	public String getAperture() {
		return aperture;
	}

	public void setAperture(String aperture) {
		this.aperture = aperture;
	}

	public String getExposureTime() {
		return exposureTime;
	}

	public void setExposureTime(String exposureTime) {
		this.exposureTime = exposureTime;
	}

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public int getIsFlash() {
		return isFlash;
	}

	public void setIsFlash(int isFlash) {
		this.isFlash = isFlash;
	}

	public String getMeteringMode() {
		return meteringMode;
	}

	public void setMeteringMode(String meteringMode) {
		this.meteringMode = meteringMode;
	}

	/**
	 * The text sent along with an upload's information.
	 */
	@Override
	public String toString() {
		// Joins every field in declaration order, and unset fields print as null or 0: a model
		// with only size set to "4000x3000" gives "ExifModel [size=4000x3000, companyName=null,
		// shootingDate=0, ...", so a reader of this text has to treat "null" and 0 as unset.
		return "ExifModel [size=" + size + ", companyName=" + companyName + ", shootingDate="
				+ shootingDate + ", focalLength=" + focalLength + ", aperture=" + aperture
				+ ", exposureTime=" + exposureTime + ", sensitivity=" + sensitivity
				+ ", isFlash=" + isFlash + ", meteringMode=" + meteringMode + "]";
	}

}
