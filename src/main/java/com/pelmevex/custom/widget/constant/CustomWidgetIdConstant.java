package com.pelmevex.custom.widget.constant;

/**
 * 常量id
 *
 */
public interface CustomWidgetIdConstant {

	/** 标题栏目**/
	int STYLE_TITLE_COLUMN = 0;
	/** 一列栏目**/
	int STYLE_ONE_COLUMN = 1;
	/** 两列栏目**/
	int STYLE_TWO_COLUMN = 2;
	/** 三列栏目**/
	int STYLE_THREE_COLUMN = 3;
	/** 四列栏目**/
	int STYLE_FOUR_COLUMN = 4;
	/** 1+2栏目**/
	int STYLE_ONE_AND_TWO_COLUMN = 5;
	/** 2+1栏目**/
	int STYLE_TWO_AND_ONE_COLUMN = 6;
	/** 切换栏目**/
	int STYLE_SWITCH_COLUMN = 7;

	/**
	 * 进入模块列表**/
	int ACTION_TO_MODULE_LIST = 1;
	/**
	 * 进入频道列表**/
	int ACTION_TO_CHANNEL_LIST = 2;
	/**
	 * 进入详情**/
	int ACTION_TO_DETAIL = 3;
	/**
	 * 进入天气**/
	int ACTION_TO_WEATHER = 4;
	/**
	 * 进入更新**/
	int ACTION_TO_UPDATE = 5;
	/**
	 * 进入菜单**/
	int ACTION_TO_MENU = 6;
	/**
	 * 进入分享**/
	int ACTION_TO_SHARE = 7;
	/**
	 * 进入登录**/
	int ACTION_TO_LOGIN = 8;
	/**
	 * 进入贴吧列表**/
	int ACTION_TO_BOARD_LIST = 9;
	/**
	 * 进入注册**/
	int ACTION_TO_REGISTER = 10;

	/** 搜索框 标题+搜索**/
	int TYPE_SEARCH_HAVE_HINT = 1302;

	/** 搜索框 标题**/
	int TYPE_SEARCH_NO_HINT = 1301;

	/** 圆角矩形 **/
	int TYPE_BUTTON_ROUNDED_RECTANGLE = 1401;

	/** 矩形 **/
	int TYPE_BUTTON_RECTANGLE = 1402;

	/** 圆角 **/
	int TYPE_BUTTON_ROUNDED = 1403;

	/** 吊牌 **/
	int TYPE_BUTTON_PENDANT = 1404;

	/** 图片上覆盖文字**/
	int TYPE_IMGTEXT_TEXT_OVER_IMG = 1105;

	/** 上图下字**/
	int TYPE_IMGTEXT_UPIMG_DOWNTEXT = 1103;

	/** 上字下图**/
	int TYPE_IMGTEXT_UPTEXT_DOWN_IMG = 1104;

	/** 左图右字**/
	int TYPE_IMGTEXT_LEFTIMG_RIGHTTEXT = 1106;

	/** 左字右图 **/
	int TYPE_IMGTEXT_LEFTTEXT_RIGHTIMG = 1107;

	/** 纯文**/
	int TYPE_IMGTEXT_TEXT = 1102;

	/** 纯图**/
	int TYPE_IMGTEXT_BIG_IMG = 1101;

	/** 上图下字**/
	int TYPE_VIDEO_UPIMG_DOWNTEXT = 1201;

	/** 上字下图**/
	int TYPE_VIDEO_UPTEXT_DOWNIMG = 1202;

	/** 纯图**/
	int TYPE_VIDEO_IMG = 1203;

}
