/*
 * Plain data holder for one city of the weather feature. Paired accessors only store and return
 * the values, with no checks.
 */
package com.pelmevex.android.weather.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * A city of the weather: its id, name and position.
 */
public class CityModel extends BaseModel {
	private static final long serialVersionUID = 154859589103431776L;
	private int cityId;
	private String cityName;
	/**
	 * Both coordinates are doubles with no range check, so nothing here stops values outside
	 * degrees or a swapped pair.
	 */
	private double longitude;
	private double latitude;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
