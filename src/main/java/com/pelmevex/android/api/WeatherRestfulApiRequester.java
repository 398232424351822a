package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.InfoApiConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Weather of a city (by id, by name or by position) and the city search.
 */
public class WeatherRestfulApiRequester extends BaseAutogenRestfulApiRequester implements
		InfoApiConstant {

	/**
	 * queryType ("qs") says how the city is given: 0 by its id ("place"), 1 by its position.
	 * refresh is the caller's (WeatherActivity's) own refresh; the request is the same.
	 */
	public static String getWeatherInfo(Context context, int queryType, int cityId,
			String cityName, double lng, double lat, boolean refresh) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "weather/getWeather.do";
		Map<String, String> params = new HashMap<String, String>();
		// The query type is always sent, whatever else the caller passes.
		params.put(QS, String.valueOf(queryType));
		// The city id is sent even when the query goes by position, so the server always receives
		// the place parameter.
		params.put(PLACE, String.valueOf(cityId));
		// A null name leaves the key out, so no null value is put in the request map.
		if (cityName != null) {
			params.put(CITYNAME, cityName);
		}
		// Longitude and latitude are always sent, also when the city is given by its id.
		params.put(LNG, String.valueOf(lng));
		params.put(LAT, String.valueOf(lat));
		return autogenDoPostRequest(url, params, context);
	}

	public static String queryCityByName(Context context, String keyWord) {
		String url = AUTOGEN_REQUEST_DOMAIN_URL + "weather/queryCity.do";
		Map<String, String> params = new HashMap<String, String>();
		// A null key word is sent as an empty string, so the parameter is always present.
		params.put(CITYNAME, keyWord == null ? "" : keyWord);
		return autogenDoPostRequest(url, params, context);
	}
}
