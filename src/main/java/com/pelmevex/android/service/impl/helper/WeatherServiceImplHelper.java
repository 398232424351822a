/*
 * Parses weather service replies into model lists. getWeatherInfo maps each entry of the list
 * array to a WeatherModel, and parseCityList maps each entry of the data array to a CityModel
 * holding the place id and city name. Both return null when rs is 0. They differ on other
 * failures: the weather parser gives null, while the city parser keeps whatever cities it added
 * before the error.
 */
package com.pelmevex.android.service.impl.helper;

import com.pelmevex.android.api.constant.WeatherApiConstant;
import com.pelmevex.android.weather.model.CityModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.brasanix.forum.android.constant.PostsApiConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherServiceImplHelper implements PostsApiConstant,
		WeatherApiConstant {

	public static List<WeatherModel> getWeatherInfo(String jsonStr) {
		List<WeatherModel> weatherList = new ArrayList<WeatherModel>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			int rs = jsonObject.optInt("rs");
			if (rs == 0) {
				return null;
			} else {
				JSONArray jsonArrayTopic = jsonObject.optJSONArray("list");
				int len = jsonArrayTopic.length();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						JSONObject obj = jsonArrayTopic.optJSONObject(i);
						WeatherModel weatherModel = new WeatherModel();
						weatherModel.setCity(obj.optString("city"));
						weatherModel.setDate(obj.optString("date"));
						weatherModel.setWeek(obj.optString("week"));
						weatherModel
								.setTemperature(obj.optString("temperature"));
						weatherModel.setWeather(obj.optString("weather"));
						weatherModel.setPicInfo(obj.optInt("pictureInfo"));
						weatherModel.setWind(obj.optString("wind"));
						weatherModel.setDressIndex(obj.optString("dressIndex"));
						weatherModel.setDressSuggest(obj
								.optString("dressSuggest"));
						weatherModel.setuVIndex(obj.optString("uVIndex"));
						weatherModel.setWashCarIndex(obj
								.optString("washCarIndex"));
						weatherList.add(weatherModel);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing list array or an unparsable string, replaces the
			// result with null, so a caller never receives a partly filled weather list.
			try {
				e.printStackTrace();
				weatherList = null;
			} catch (Exception ex) {
			}
		}

		return weatherList;
	}
	
	
	public static List<CityModel> parseCityList(String jsonStr){
		List<CityModel> cityList = new ArrayList<CityModel>();
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			int rs = jsonRoot.optInt("rs");
			if (rs == 0) {
				return null;
			}
			// getJSONObject, unlike the optJSONObject used above, throws on a non-object entry.
			// The catch below then returns the cities read so far.
			JSONArray jsonArray = jsonRoot.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				CityModel cityModel = new CityModel();
				JSONObject obj = jsonArray.getJSONObject(i);
				cityModel.setCityId(obj.optInt("place"));
				cityModel.setCityName(obj.optString("city"));
				cityList.add(cityModel);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cityList;
	}

}
