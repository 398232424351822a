/*
 * Gathers string keys, one file name and one int default as interface constants, so each is public
 * static final whether or not those modifiers are written. The class has no logic, and code
 * elsewhere relies on these exact values matching what was stored before. Changing a value is
 * therefore a data change, not just a rename.
 */
package com.pelmevex.android.base.db.constant;

public interface SharedPreferencesDBConstant {

    public static final String WEATHER_JSON = "weather_json";
    public static final String ABOUT_JSON = "about_json";
    public static final String CONFIG_JSON = "config_json";
    
    public static final String CITY_MODEL_CITY_ID = "weather_city_id";
    public static final String CITY_MODEL_CITY_NAME = "weather_city_name";
    public static final String CITY_MODEL_CITY_LAT = "weather_city_lat";
    public static final String CITY_MODEL_CITY_LNG = "weather_city_lng";
    
    /**
     * Unlike the other string values, this one has a file extension. The keys that follow share
     * this interface's single namespace, so no two of them may hold the same string.
     */
    public static final String PREFS_FILE = "mc_info.prefs";
    public static final String FORUM_ID = "mc_forum_id";
    public static final String SHORTCUT_FLAG = "shortcut_flag";
    public static final String CONFIG_VERSION = "config_version";
    public static final String VERSION_CODE = "version_code";
    public static final String VIDEO_VERSION = "video_version";
    public static final String VIDEO_DOWNLOAD_URL = "video_download_url";
    public static final String MUSIC_DOWN_NUM = "music_down_num";
    public static final String MUSIC_STATE = "music_state";
    public static final String VIDEO_FLAG = "video_flag";
    
    /**
     * This is the only non-string constant here, an int of 0.
     */
    public static final int VIDEO_DEFAULT_VERSION = 0;
}
