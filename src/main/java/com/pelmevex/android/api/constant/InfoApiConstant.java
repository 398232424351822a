/*
 * Gathers the JSON keys for info content: detail counters, special media URLs, picture lists,
 * weibo-style status fields, weather city lookup and coordinates. Several constants share a value,
 * so two names can read the same key. Only the JSON object a caller reads from tells them apart.
 */
package com.pelmevex.android.api.constant;

public interface InfoApiConstant {

    /*********资讯句子/搞笑详情接口*********/
    public static final String REPLIES = "replies";
    /**
     * SHARE_NUM and OPT_SHARE_NUM both hold "share_num", and REPLIES repeats
     * GalleryApiConstant.REPLIES. The favour counters differ: FAVOR_NUM is "favor_num" and
     * OPT_FAVORS_NUM is "favors_num".
     */
    public static final String SHARE_NUM = "share_num";
    public static final String FAVOR_NUM = "favor_num";
    public static final String OPT_DOWNLOAD_NUM= "download_num";
    public static final String OPT_SHARE_NUM= "share_num";
    public static final String OPT_FAVORS_NUM= "favors_num";
    public static final String OPT_COMMENT_NUM= "comment_num";
    public static final String IS_TOPIC = "isTopic";
    
    public static final String BAIKE_TYPE = "baikeType";
    
    /**
     * SPECIAL_TYPE is "type" and SPECIAL_TEXT is "text", the same value as WEIBO_TEXT. The
     * SPECIAL_ keys use camelCase values such as "imgUrl" and "m3u8HDUrl".
     */
    public static final String SPECIAL_TYPE = "type";
    public static final String SPECIAL_TEXT = "text";
    public static final String SPECIAL_IMGURL = "imgUrl";
    public static final String SPECIAL_VIDEOURL = "videoUrl";
    public static final String SPECIAL_M3U8HDURL = "m3u8HDUrl";
    public static final String SPECIAL_M3U8URL = "m3u8Url";
    public static final String SPECIAL_M3U8HD2URL = "m3u8HD2Url";
    
    /***********搞笑大图***********/
    public static final String LOOPING_PICS = "looping_pics";
    public static final String LOOPING_PIC = "looping_pic";
    
    /***********图片资讯***********/
    public static final String TOP = "top";
    public static final String CONTENTABBREVIATED = "contentAbbreviated";
    public static final String WEIBO_CREATEDAT = "created_at";
    public static final String WEIBO_ID = "id";
    public static final String WEIBO_TEXT = "text";
    public static final String WEIBO_SOURCE = "source";
    public static final String WEIBO_THUMBNAILPIC = "thumbnail_pic";
    public static final String WEIBO_USER = "user";
    public static final String WEIBO_PROFILEIMAGEURL = "profile_image_url";
    public static final String WEIBO_NAME = "name";
    /**
     * Every WEIBO_RETWEETED_ constant except WEIBO_RETWEETED_STATUS holds the same string as its
     * WEIBO_ counterpart; for example, both ID constants are "id". Swapping one for its
     * counterpart therefore changes nothing at run time.
     */
    public static final String WEIBO_RETWEETED_STATUS = "retweeted_status";
    public static final String WEIBO_RETWEETED_CREATEDAT = "created_at";
    public static final String WEIBO_RETWEETED_ID = "id";
    public static final String WEIBO_RETWEETED_TEXT = "text";
    public static final String WEIBO_RETWEETED_SOURCE = "source";
    public static final String WEIBO_RETWEETED_THUMBNAILPIC = "thumbnail_pic";
    public static final String WEIBO_RETWEETED_USER = "user";
    public static final String WEIBO_RETWEETED_PROFILEIMAGEURL = "profile_image_url";
    public static final String WEIBO_RETWEETED_NAME = "name";
    public static final String WEIBO_RETWEETED_BMIDDLEPIC = "bmiddle_pic";
    public static final String WEIBO_BMIDDLEPIC = "bmiddle_pic";
    public static final String WEIBO_ORIGINALPIC = "original_pic";
    public static final String WEIBO_RETWEETED_ORIGINALPIC = "original_pic";
    
    public static final String IS_FAVORS = "is_favors";
    
    
    public static final String SOURCE_NAME = "source_name";
    public static final String SOURCE_TYPE = "source_type";
    public static final String INFO_TYPE = "info_type";
    /**
     * The base URL key differs by direction: REQ_BASE_URL sends camelCase "baseUrl", and
     * RES_BASE_URL reads snake_case "base_url".
     */
    public static final String REQ_BASE_URL = "baseUrl";
    public static final String RES_BASE_URL = "base_url";
    //微天气
    public static final String CITY = "city";
    public static final String IMAGE_URL = "image_url";
    public static final String PLACE = "place";
    public static final String CITYNAME = "cityName";
    /**
     * PARAM_FORUMID and PARAM_BOARD_CATEGORY_ID are camelCase ("forumId", "categoryId"), unlike
     * the "board_category_id" key in AutogenConfigApiConstant.
     */
    public static final String PARAM_FORUMID = "forumId";
    public static final String QS = "qs";
    public static final String LINK = "link";
    public static final String PARAM_BOARD_CATEGORY_ID = "categoryId";
    
    //坐标定位
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    
}
