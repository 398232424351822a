/*
 * Plain data holder for one day's weather of a city. The date, week, temperature, wind and the
 * dressing, UV and car-wash indexes are kept as text exactly as set, so nothing here parses,
 * compares or sorts them.
 */
package com.pelmevex.android.weather.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One day's weather of a city; picInfo is the number of its weather picture.
 */
public class WeatherModel extends BaseModel {
	private static final long serialVersionUID = 637560729117462361L;
	private String city;
	private String date;
	private String week;
	private String temperature;
	private String weather;
	private int picInfo;
	private String wind;
	/**
	 * The dressing index and its suggestion are separate strings, and either may be set without
	 * the other.
	 */
	private String dressIndex;
	private String dressSuggest;
	/**
	 * The field name gives the accessors the spelling getuVIndex and setuVIndex, with a lowercase
	 * u after get or set. Code that looks them up by name must use that spelling.
	 */
	private String uVIndex;
	private String washCarIndex;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public int getPicInfo() {
		return picInfo;
	}

	public void setPicInfo(int picInfo) {
		this.picInfo = picInfo;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getDressIndex() {
		return dressIndex;
	}

	public void setDressIndex(String dressIndex) {
		this.dressIndex = dressIndex;
	}

	public String getDressSuggest() {
		return dressSuggest;
	}

	public void setDressSuggest(String dressSuggest) {
		this.dressSuggest = dressSuggest;
	}

	public String getuVIndex() {
		return uVIndex;
	}

	public void setuVIndex(String uVIndex) {
		this.uVIndex = uVIndex;
	}

	public String getWashCarIndex() {
		return washCarIndex;
	}

	public void setWashCarIndex(String washCarIndex) {
		this.washCarIndex = washCarIndex;
	}
}
