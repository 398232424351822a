/*
 * Gathers the intent extra keys and request and result codes that e-commerce screens share, so the
 * screen that sends a value and the screen that reads it use the same string.
 */
package com.pelmevex.activity.ebusiness.constant;

public interface EBusinessIntentConstant {

    /**
     * 走马灯跳转上一个activity时使用：模块及板块标识
     */
    public String INTENT_MODULE_MARKING      = "moduleMarking";
    
    public String INTENT_EC_GOODSDETAILMODEL      = "goodsDetailModel";

    public String INTENT_EC_WEBVIEWLISTENER = "webViewListener";

    /**
     * numIid传递标识
     */
    public static final String NUMIID = "numIid";
    
    
    
    /**
     * Result code for returning to the goods list; the click position and the result field travel
     * under the two keys below.
     */
    public static final int INTENT_EC_GOODS_RESULT_CODE = 2;  
    public static final int INTENT_EC_GOODS_COLLECT_FLAG = 1;
    public static final String INTENT_EC_GOODS_CLICK_POSITION = "click_position";
    public static final String INTENT_EC_GOODS_RESULT_FIELD  = "result_field";

}
