/*
 * Integer codes for the top bar: TOP_LEFT and TOP_RIGHT for its sides, and one id for each kind of
 * button.
 */
package com.pelmevex.activity.constant;

public interface TopBarConstant {

	/*******************
	 * top bar
	 ******************/
	public static final int TOP_LEFT = 0;
	public static final int TOP_RIGHT = 3;

	public static final int ID_SLAD = 1;// 侧滑
	public static final int ID_CHANNEL = 2;// 频道
	public static final int ID_BACK = 3;// 返回
	public static final int ID_GALLERY_UPLOAD = 4;// 图集上传
	public static final int ID_MUSIC_DOWN = 7;// 音乐下载
	public static final int ID_PUBLISH = 8;// 发布
	public static final int ID_SEARCH = 9;// 搜索

	/** 模板设计时增加 【方便右上角鉴别】 **/
	public static final int ID_REGISTER = 5;
	/**
	 * ID_REGISTER and ID_WEATHER take 5 and 6, so the nine button ids are all distinct.
	 */
	public static final int ID_WEATHER = 6;

}
