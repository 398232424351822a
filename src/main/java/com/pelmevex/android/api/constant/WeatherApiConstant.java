/*
 * Declares the JSON keys for a weather reply: place, date, city, dress, UV and car-wash indexes,
 * temperature, wind and picture info.
 */
package com.pelmevex.android.api.constant;

public interface WeatherApiConstant {

	public static final String DATA = "data";
	public static final String PLACE = "place";
	public static final String DATE = "date";
	public static final String WEEK = "week";
	public static final String CITY = "city";
	public static final String DRESS_SUGGEST = "dressSuggest";
	public static final String DRESS_INDEX = "dressIndex";
	/**
	 * Keys are case-sensitive; this one is "uVIndex" with a capital V.
	 */
	public static final String UV_INDEX = "uVIndex";
	public static final String WASHCAR_INDEX = "washCarIndex";
	public static final String TEMPERRATURE = "temperature";
	public static final String WEATHER = "weather";
	public static final String WIND = "wind";
	public static final String PICTURE_INFO = "pictureInfo";
	
}
