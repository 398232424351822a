/*
 * Integer codes for template configuration: whether a module is shown, the type id of each kind of
 * module, the template and navigation styles, list display modes and top bar jump actions. Each
 * group is its own range of numbers, and the same number can appear in several groups, such as 1
 * for BOTTOM_NAV_STYLE, MORE_NAV_TYPE, NONE_LIST_TYPE, LIST_CHANNEL_TYPE, DETAIL_LIST_TYPE and
 * LIST_FIRST, so a value has to be read against the setting it came from.
 */
package com.pelmevex.activity.constant;

/**
 * 模板配置常量
 *
 * 
 */
public interface ConfigConstant {

		/** 模块显示 */
		public static final int MODULE_STATUS_VISIBLE = 1;
		/** 模块隐藏 */
		public static final int MODULE_STATUS_HIDE    = 2;

		
		/**
		 * Module type ids are not a continuous range: 14, 15, 19 and 20 have no constant here, and
		 * two ids sit at 1000 and 1001.
		 */
		public static final int NONE_ID               = 0;// 空
		public static final int FORUM_ID              = 1;// 论坛
		public static final int GALLERY_ID            = 2;// 图集
		public static final int INFO_ID 			     = 3;// 资讯
		public static final int MUSIC_ID              = 4;// 音乐
		public static final int VIDEO_ID              = 5;// 视频
		public static final int ANNOUNCE_ID           = 6;// 公告
		public static final int ENCYCL_ID             = 7;// 百科
		public static final int PERSONAL_ID           = 8;// 用户中心
		public static final int SQUARE_ID             = 9;// 论坛广场
		public static final int RECOMMEND_ID          = 10;// 应用推荐
		public static final int ABOUT_ID              = 11;// 关于
		public static final int WEATHER_ID            = 12;// 天气
		public static final int CUSTOM_ID             = 13;// 自定义
		public static final int EBUSINESS_ID          = 16;// 电子商务 
		public static final int NOTICE_ID             = 17;// 通知
		public static final int GAME_ID               = 18;// 游戏
		public static final int AROUND_ID			    = 21;// 周边
		public static final int FILM_ID			    = 1001;// 追电影
		public static final int GROUP_ON_ID			    = 1000;// 团购
		
		/**
		 * These two ids are negative, so they can never equal any module type id above, all of
		 * which are zero or more.
		 */
		public static final int MORE_ID               = -2;// 更多
		public static final int SECOND_ID             = -1;// 二级版块
		
		/**
		 * Template style codes start at 2 and run to 5.
		 */
		public static final int METRO_STYLE           = 2;// design类型模板
		public static final int SLIDING_STYLE         = 3;// 侧边类型模板
		public static final int EXPAND_MENU_STYLE     = 4;// 轮盘类型(设计师模板)
		public static final int POP_WINDOW_STYLE      = 5;// 弹出窗类型模板

		public static final int BOTTOM_NAV_STYLE      = 1;//底部标签切换
		public static final int NONE_NAV_TYPE         = 0;//没有二级导航
		public static final int MORE_NAV_TYPE         = 1;//带二级菜单
		public static final int SECOND_NAV_TYPE       = 2;//二级版块
		public static final int PUBLISH_NAV_STYLE     = 99;//发布按钮
		
		/**
		 * EBusinessActivity switches on a module's list display value: GRID_CHANNEL_TYPE (2) picks
		 * the grid list fragment, and 1 or any other value picks the plain list fragment.
		 */
		public static final int NONE_LIST_TYPE        = 1;//没有列表切换
		public static final int LIST_CHANNEL_TYPE     = 1;//列表和瀑布流切换
		public static final int GRID_CHANNEL_TYPE     = 2;//瀑布流
		public static final int MIX_LIST_TYPE     = 2;//图文混排
		public static final int DETAIL_LIST_TYPE     = 1;//详细列表
		
		
		/**
		 * Chooses what a second-level board shows first: its list (1) or its boards (2).
		 */
		public static final int LIST_FIRST            = 1;//二级版块显示列表
		public static final int BOARD_FIRST           = 2;//二级版块显示版块
		
		//top_bar跳转的定义
		public static final int CLOSE_ACTIVITY = 0;
		/**
		 * CLOSE_ACTIVITY (0) and START_ACTIVITY (1) are the two top bar jump actions.
		 */
		public static final int START_ACTIVITY = 1;

}
