package com.pelmevex.activity.constant;

/**
 * 模板广告常量
 *
 *
 */
public interface AutogenAdConstant {
	/** 列表中广告间隔 */
	public static final int  AD_LIST_SPACE                   = 20;

	/** 资讯列表头部广告 */
	public static final int  AD_INFO_LIST_TOP                = 8001;
	/** 资讯列表底部广告 */
	public static final int  AD_INFO_LIST_BOTTOM             = 8002;
	/** 资讯详情头部广告 */
	public static final int  AD_INFO_DETAIL_TOP              = 8011;
	/** 资讯详情底部广告 */
	public static final int  AD_INFO_DETAIL_BOTTOM           = 8099;

	/** 图集列表头部广告 */
	public static final int  AD_GALLERY_LIST_TOP             = 8021;
	/** 图集详情头部广告 */
	public static final int  AD_GALLERY_DETAIL_TOP           = 8094;
	/** 图集详情大图1 */
	public static final int  AD_GALLERY_BIG1                 = 8041;
	/** 图集详情大图2 */
	public static final int  AD_GALLERY_BIG2                 = 8042;

	/** 视频列表头部广告 */
	public static final int  AD_VIDEO_LIST_TOP               = 8051;
	/** 视频列表底部广告 */
	public static final int  AD_VIDEO_LIST_BOTTOM            = 8052;
	/** 视频详情底部广告 */
	public static final int  AD_VIDEO_DETAIL_BOTTOM          = 8061;

	/** 音乐列表头部广告 */
	public static final int  AD_MUSIC_LIST_TOP               = 8071;
	/** 音乐列表底部广告 */
	public static final int  AD_MUSIC_LIST_BOTTOM            = 8072;

	/** 评论列表头部广告 */
	public static final int  AD_COMMENT_LIST_TOP             = 8091;
	/** 评论列表底部广告 */
	public static final int  AD_COMMENT_LIST_BOTTOM          = 8092;
}
