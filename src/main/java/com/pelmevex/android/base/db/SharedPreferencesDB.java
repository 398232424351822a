/*
 * Wraps the app's "mc_info.prefs" file for settings that outlive a screen: forum id, cached
 * config, about and weather JSON, config and app version codes, music and video player flags, a
 * music download counter and the chosen weather city. A single instance is shared. getInstance
 * creates it from the application context, while newInstance replaces it with one built on the
 * caller's context. Setters commit each change synchronously, and defaults differ per getter, so
 * check each one before relying on an unset value.
 */
package com.pelmevex.android.base.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelmevex.android.base.db.constant.SharedPreferencesDBConstant;
import com.pelmevex.android.weather.model.CityModel;
import com.brasanix.forum.android.util.MCLogUtil;

public class SharedPreferencesDB implements SharedPreferencesDBConstant {

    private static SharedPreferencesDB sharedPreferencesDB = null;

    private SharedPreferences prefs = null;

    private Context context;

    /**
     * Opens the preferences through a package context for this same package. If that lookup throws
     * NameNotFoundException, the trace is printed and prefs remains null.
     */
    private SharedPreferencesDB(Context context) {
        this.context = context;
        try {
            Context c =
                    context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            prefs = c.getSharedPreferences("mc_info.prefs",
                    Context.MODE_PRIVATE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static SharedPreferencesDB getInstance(Context context) {
        if (sharedPreferencesDB == null) {
            sharedPreferencesDB = new SharedPreferencesDB(context.getApplicationContext());
        }
        return sharedPreferencesDB;
    }

    /**
     * Replaces the shared instance unconditionally and keeps the given context as is, so later
     * getInstance calls return this new object.
     */
    public static SharedPreferencesDB newInstance(Context context) {
        sharedPreferencesDB = new SharedPreferencesDB(context);
        return sharedPreferencesDB;
    }

    /**
     * A stored 0 counts as unset. The id is then read from the "mc_forum_id" manifest meta-data
     * and written back, so later calls skip the package lookup. If the meta-data also yields 0,
     * the lookup repeats on every call.
     */
    public int getForumId() {
        int forumId = prefs.getInt("mc_forum_id", 0);

        if (forumId == 0) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo =
                        packageManager.getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                forumId = appInfo.metaData.getInt("mc_forum_id");
                prefs.edit().putInt("mc_forum_id", forumId).commit();
            } catch (PackageManager.NameNotFoundException e) {
                forumId = 0;
            }
        }

        return forumId;
    }

    public void setConfigJson(String configJson) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("config_json", configJson);
        editor.commit();
    }

    /**
     * Returns null when no config was saved, whereas getAboutJson returns an empty string, so
     * callers test the two differently.
     */
    public String getConfigJson() {
        return prefs.getString("config_json", null);
    }

    public void setMusicPlayerModel(String key, int model) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, model);
        editor.commit();
    }

    /**
     * The caller picks the key; an unset model reads as 1.
     */
    public int getMusicPlayerModel(String key) {
        return prefs.getInt(key, 1);
    }

    public void setMusicPlayState(int state) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("music_state", state);
        editor.commit();
    }

    public int getMusicPlayState() {
        return prefs.getInt("music_state", 0);
    }

    public void setAboutJson(String json) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("about_json", json);
        editor.commit();
    }

    public String getAboutJson() {
        return prefs.getString("about_json", "");
    }

    public void setWeatherJson(String weatherJson) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("weather_json", weatherJson);
        editor.commit();
    }

    public String getWeatherJson() {
        return prefs.getString("weather_json", null);
    }

    public void setConfigVersion(int configVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("config_version", configVersion);
        editor.commit();
    }

    public int getConfigVersion() {
        return prefs.getInt("config_version", 0);
    }

    public void setCurrentVersionCode(int flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("version_code", flag);
        editor.commit();
    }

    public int getCurrentVersionCode() {
        return prefs.getInt("version_code", 0);
    }

    public void setShortcutFlag(int flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("shortcut_flag", flag);
        editor.commit();
    }

    public int getShortcutFlag() {
        return prefs.getInt("shortcut_flag", 0);
    }

    public void saveVideoPlayerFlag(int flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("video_flag", flag);
        editor.commit();
    }

    /**
     * An unset flag reads as -1, unlike the 0 default of the shortcut flag and music state.
     */
    public int getVideoPlayerFlag() {
        return prefs.getInt("video_flag", -1);
    }

    public void saveVideoPlayerApkUrl(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("video_download_url", url);
        editor.commit();
    }

    public String getVideoApkUrl() {
        return prefs.getString("video_download_url", "");
    }

    public void saveVideoPlayerVersion(int version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("video_version", version);
        editor.commit();
    }

    public int getVideoPlayerVersion() {
        return prefs.getInt("video_version", 0);
    }

    /**
     * Reads the current count and writes count plus one, so 2 becomes 3. An unset counter starts
     * from 0, so the first call stores 1.
     */
    public void addMusicDownNum() {
        SharedPreferences.Editor editor = prefs.edit();
        int downNum = prefs.getInt("music_down_num", 0) + 1;
        editor.putInt("music_down_num", downNum);
        editor.commit();
    }

    public void clearMusicDownNum() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("music_down_num", 0);
        editor.commit();
    }

    public int getMusicDownNum() {
        return prefs.getInt("music_down_num", 0);
    }

    /**
     * Coordinates are stored as strings and parsed back; an unset value parses from "0" to 0.0.
     * The city name alone decides presence: with no saved name the method returns null even if an
     * id is stored.
     */
    public CityModel getCityModel() {
        int cityId = prefs.getInt("weather_city_id", -1);
        double longitude = Double.parseDouble(prefs.getString("weather_city_lng", "0"));
        double latitude = Double.parseDouble(prefs.getString("weather_city_lat", "0"));

        String cityName = prefs.getString("weather_city_name", null);

        CityModel cityModel = null;

        if (cityName != null) {
            cityModel = new CityModel();
            cityModel.setCityId(cityId);
            cityModel.setCityName(cityName);
            cityModel.setLongitude(longitude);
            cityModel.setLatitude(latitude);
        }

        return cityModel;
    }

    /**
     * Writes longitude and latitude through string concatenation, so 116.4 becomes "116.4", which
     * getCityModel parses back to the same double. A null cityModel throws at the log line before
     * anything is written.
     */
    public void setCityModel(CityModel cityModel) {
        SharedPreferences.Editor editor = prefs.edit();

        MCLogUtil.e("", "===setCityModel========="+cityModel.getCityId()+" ==== "+cityModel.getCityName());
        
        editor.putInt("weather_city_id", cityModel.getCityId());
        editor.putString("weather_city_name", cityModel.getCityName());
        editor.putString("weather_city_lng", cityModel.getLongitude() + "");
        editor.putString("weather_city_lat", cityModel.getLatitude() + "");
        editor.commit();
    }

}
