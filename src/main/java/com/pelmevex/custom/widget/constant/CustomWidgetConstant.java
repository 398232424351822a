/*
 * Shared numeric settings for column boxes: outer and inner padding, codes for a box's place in a
 * scroll, level codes, and height-to-width ratios. The box classes multiply these ratios by their
 * width to get their height. For example, 111/160 on a 1000-pixel width gives 693 after the int
 * cast.
 */
package com.pelmevex.custom.widget.constant;

/**
 * 一次性常量类型
 *
 *
 */
public interface CustomWidgetConstant {

	/** 栏目方框壳默认外边距**/
	int DEFAULT_COLUMN_BOX_PADDING_OUT = 5;
	/** 栏目方框内边距**/
	int DEFAULT_COLUMN_BOX_PADDING_IN = 6;

	/** 栏目方框在滚动位置开始**/
	int PLACE_IN_SCROLL_TOP = 0;
	/** 栏目方框在滚动位置中间**/
	int PLACE_IN_SCROLL_MID = 1;
	/** 栏目方框在滚动位置结束**/
	int PLACE_IN_SCROLL_BOTTOM = 2;

	/** 四列方框比**/
	float FOUR_COLUMN_BOX_RATIO = 17f / (float) 64;

	/** 栏目方框级别**/
	int COLUMN_BOX_HIGH = 1;
	int COLUMN_BOX_MID = 2;
	int COLUMN_BOX_LOW = 3;
	/** 一列方框比搜索框比**/
	float ONE_COLUMN_BOX_SEARCH_RATIO = 47f / (float) 160;
	/** 一列方框比高度**/
	float ONE_COLUMN_BOX_HIGH_RATIO = 9f / (float) 8;
	/** 一列方框比中度**/
	float ONE_COLUMN_BOX_MID_RATIO = 7f / (float) 8;
	/** 一列方框比低度**/
	float ONE_COLUMN_BOX_LOW_RATIO = 9f / (float) 16;

	/** 二列方框比高度**/
	float TWO_COLUMN_BOX_HIGH_RATIO = 69f / (float) 120;
	/** 二列方框比中度**/
	float TWO_COLUMN_BOX_MID_RATIO = 82f / (float) 160;
	/** 二列方框比低度**/
	float TWO_COLUMN_BOX_LOW_RATIO = 13f / (float) 40;

	/** 三列方框比高度**/
	float THREE_COLUMN_BOX_HIGH_RATIO = 14f / (float) 32;
	/** 三列方框比中度**/
	float THREE_COLUMN_BOX_MID_RATIO = 6f / (float) 16;
	/** 三列方框比低度**/
	float THREE_COLUMN_BOX_LOW_RATIO = 43f / (float) 160;


	/** 二列一比**/
	float TWO_AND_ONE_BOX_RATIO = 111f / (float) 160;
	/** 一列二比**/
	float ONE_AND_TWO_BOX_RATIO = 111f / (float) 160;

}
