package com.pelmevex.utils;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

/**
 * Picks the weather icon for the weather server's picture code.
 */
public class MCWeatherUtil {

	/** Number of weather icons, mc_forum_weather_icon1 .. mc_forum_weather_icon32. */
	private static final int ICON_COUNT = 32;

	/**
	 * Created once and kept for the life of the process.
	 */
	private static MCWeatherUtil instance;

	private MCResource mcResource;

	private MCWeatherUtil(Context context) {
		// The application context is kept, so the singleton does not hold on to the calling
		// activity.
		mcResource = MCResource.getInstance(context.getApplicationContext());
	}

	/**
	 * Synchronized so that two threads cannot create two instances.
	 */
	public static synchronized MCWeatherUtil getInstance(Context context) {
		if (instance == null) {
			instance = new MCWeatherUtil(context);
		}
		return instance;
	}

	/**
	 * Picture codes 0..31 give icons 1..32 (code 0 gives mc_forum_weather_icon1); any other code
	 * gives the plain mc_forum_weather_icon.
	 */
	public int getWeatherIcon(int picInfo) {
		// Code 31 gives mc_forum_weather_icon32. Code 32 or -1 gives the plain icon.
		if (picInfo >= 0 && picInfo < ICON_COUNT) {
			return mcResource.getDrawableId("mc_forum_weather_icon" + (picInfo + 1));
		}
		return mcResource.getDrawableId("mc_forum_weather_icon");
	}
}
