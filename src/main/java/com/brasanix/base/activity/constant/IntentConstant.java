/*
 * Holds the string keys and int codes that screens pass to one another through Intent extras and
 * Bundles. As interface fields they are implicitly public, static and final compile-time
 * constants, so callers inline the values and must be rebuilt after any change.
 */
package com.brasanix.base.activity.constant;

/**
 * 定义从主页跳转其他界面intent的传递字符串
 * 
 */
public interface IntentConstant {

    public final static String INTENT_START_HOMEACTIVITY = "startHomeActivity";
    public final static String INTENT_SELECT_TAB         = "selectTab";
    /**
     * Same "userId" string as BUNDLE_USER_ID, so writing under either name fills the same extra.
     */
    public final static String INTENT_USER_ID            = "userId";
    /**
     * Equal to BUNDLE_GO_TO_ACTIVITY_CLASS and BUNDLE_GO_PARAM's pair below; each pair shares one
     * string, so either name reaches the same entry.
     */
    public final static String INTENT_GO_TO_ACTIVITY_CLASS = "goToActivityClass";
    public final static String INTENT_GO_PARAM             = "goParam";
    public final static String INTENT_DIALOG_PATTERN     = "pattern";
    public final static String INTENT_HIDE_TOP_BAR      = "hideTopBar";
    
    /**
     * MCConstant declares these two names with the same values, so a class that implements both
     * interfaces must qualify them or the reference is ambiguous.
     */
    public final static int DIALOG_PATTERN_CANNOT         = 0;
    public final static int DIALOG_PATTERN_CAN            = 1;

    /** Home传到UserInfo的userId */
    public final static String BUNDLE_USER_ID = "userId";
    public final static String BUNDLE_USER_TYPE = "userType";
    public final static String BUNDLE_MANAGE_TYPE =  "manageType";
    public final static String BUNDLE_TOPIC_TYPE =  "topicType";
    public final static String BUNDLE_GO_TO_ACTIVITY_CLASS = "goToActivityClass";
    public final static String BUNDLE_GO_PARAM  =   "goParam";
    public final static String BUNDLE_TAB_TYPE  =   "tabType";
    
    public static final int REQUEST_CODE_HOME = 100;
    public static final int RESULT_CODE_HOME = 200;

    
}
