/*
 * Lists the JSON keys for gallery image data, EXIF details, counters and favourite state as
 * interface constants, whose values are the exact, case-sensitive keys matched.
 */
package com.pelmevex.android.api.constant;

public interface GalleryApiConstant {
	
	public static final String SIZE = "size";
	/**
	 * Unlike most keys here, this value is camelCase, "orginalRatio", and is matched as written.
	 */
	public static final String ORGINAL_RATIO = "orginalRatio";
	public static final String POSTS_TIME = "posts_time";
	public static final String IMG_URL = "img_url";
	public static final String FILE_SIZE = "file_size";
	public static final String IMAGE_EXIF_ID = "image_exif_id";
	public static final String URL = "url";
	public static final String SAVE_URL = "save_url";
	public static final String COMPANY_NAME = "company_name";
	public static final String SOURCE_NAME = "source_name";
	public static final String DESCRIPTION = "description";
	public static final String BROWSE_NUM = "browse_num";
	public static final String FAVOR_NUM = "favor_num";
	public static final String DOWN_NUM = "down_num";
	/**
	 * BASE_URL maps to "baseurl" with no underscore, unlike the "base_url" used by the other
	 * constant interfaces.
	 */
	public static final String BASE_URL = "baseurl";
	public static final String EXIF = "exif";
	public static final String APERTURE = "aperture";
	public static final String EXPOSURE_TIME = "exposure_time";
	public static final String FOCAL_LENGTH = "focal_length";
	public static final String IS_FLASH = "is_flash";
	public static final String METERING_MODE = "metering_mode";
	public static final String SENSITIVITY = "sensitivity";
	public static final String SHOOTING_DATE = "shooting_date";
	
	/**
	 * Two keys exist for a file size: FILE_SIZE reads "file_size" and FILE_SIZE_FORUM reads
	 * camelCase "fileSize".
	 */
	public static final String FILE_SIZE_FORUM = "fileSize";
	public static final String REPLIES = "replies";
	public static final String DOWNLOAD_NUM = "download_num";
	public static final String SHARE_NUM = "share_num";
	
	public static final String FAVOR = "favor";
	public static final String IS_FAVORS = "is_favors";
	
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_CONTENT = "content";
	
}
