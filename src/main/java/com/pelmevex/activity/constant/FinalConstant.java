/*
 * Shared integer and string codes for the templates: list request kinds, information item kinds,
 * special negative ids, style numbers, paging size, the video player's install and update states,
 * media play modes and a notification id.
 */
package com.pelmevex.activity.constant;

/**
 * 模板常量
 *
 * 
 */
public interface FinalConstant {

	public static final int NORMAL = 1;
	public static final int COMMON = 0;
	
	/**
	 * Codes for the three kinds of list request: refresh (1), more (2) and load (3).
	 */
	public static final int LOAD_ID = 3;
	public static final int MORE_ID = 2;
	public static final int REFRESH_ID = 1;
	
	
	public static final int INFO_TYPE_RSS = 1;//RSS-资讯
	public static final int INFO_TYPE_WEIBO = 2;//WEIBO-资讯
	
	/**
	 * Kinds of content in an information detail, numbered 0 to 4.
	 */
	public static final int INFO_DETAIL_TEXT = 0;
	public static final int INFO_DETAIL_IMG = 1;
	public static final int INFO_DETAIL_WEIBO = 2;
	public static final int INFO_DETAIL_LINK = 3;
	public static final int INFO_DETAIL_VIDEO = 4;
	
	public static final int SPER = 2;
	
	/**
	 * Special ids are negative longs from -10 to -15 plus -100, each different from the others.
	 */
	public static final long INFO_RECOMMEND_ID = -100;
	public static final long  MESSAGE_ID = -14;
	public static final long  PUBLISH_ID = -13;
	public static final long  FAVOR_ID = -12;
	public static final long  REPLY_ID = -11;
	public static final long  SEARCH_ID = -10;//搜索
	
	public static final long  CUSTOM_ID = -15;//自定义导航
	
	public static final int DOWNLOAD_PAGE_POSITION = -2;//分类查看myBoardList 的标识

	public static final int AUTOGEN_STYLE1 = 1;
	public static final int AUTOGEN_STYLE2 = 2;
	public static final int AUTOGEN_STYLE3 = 3;
	public static final int AUTOGEN_STYLE4 = 4;
	public static final int AUTOGEN_STYLE5 = 5;
	public static final int AUTOGEN_STYLE6 = 6;
	
	/**
	 * Number of items requested per page unless a caller passes another size.
	 */
	public static final int DEFAULT_PAGE_SIZE = 20;//默认每页显示数据条数
	
	public final static String  VIDEO_PACKAGE_NAME = "com.pelmevex.video";//视频app包名
	
	/**
	 * The three values that report the video player's state, from not installed (0) through needs
	 * update (1) to up to date (2).
	 */
	public final static int VIDEO_NOT_FOUND_VIDEOPLAYER = 0;//没安装aPP
	public final static int VIDEO_NEED_UPADTE = 1;//需要升级
	public final static int VIDEO_NOT_UPDATE = 2;//不需要升级
	public final static int VIDEO_DEFAULT_VERSION = 0;// SharePreferences中视频播放器的版本号默认id为0
    public final static int VIDEO_UPDATA_MSG_FROM_SERVER = -1;//表示从服务端或数据库中拿数据（默认）

    
    /**
     * MEDIA_MODE1 and MEDIA_MODE2 are string keys, not mode values; the integer play mode
     * constants follow below.
     */
    public final static String MEDIA_MODE1 = "media_mode1";
    
    public final static String MEDIA_MODE2 = "media_mode2";
    
    //顺序播放
    public final static int MEDIA_MODE_SEQUENCE = 1;
    //列表循环
    public final static int MEDIA_MODE_LOOP_ALL = 2;
    //随机播放
    public final static int MEDIA_MODE_RANDOM = 2;
    //单曲播放
    public final static int MEDIA_MODE_LOOP_ONE = 3;
    //不循环
    public final static int MEDIA_MODE_LOOP_OFF = 1;
    
    /**
     * Fixed id of the music service notification, so posting with the same id replaces the earlier
     * notification instead of adding one.
     */
    public final static int NOTIFICATION_ID = 9901;//音乐播放服务通知id
    
    public static final int HIGH = 1;
    
    public static final int REPEAT = 3;
    
    public static final int SHUFFLE = 2;
}
