/*
 * Declares weather lookups, one local and one parameterised, plus a city search by code.
 */
package com.pelmevex.android.service;

import com.pelmevex.android.weather.model.CityModel;
import com.pelmevex.android.weather.model.WeatherModel;

import java.util.List;

public interface WeatherService {

    // 获取天气============Start
    /**
     * 获取本地显示天气
     * 
     * @return
     */
    public List<WeatherModel> getWeatherInfoByLocal();

    /**
     * Takes both a city string and a longitude and latitude pair, with isLocation beside them. The
     * interface sets no rule on which of them the implementation uses.
     */
    public List<WeatherModel> getWeatherInfo(int count, int start,
            String cityInfo, double longitude, double latitude,
            boolean isLocation);

    /**
     * 搜索城市-网络
     * 
     * @param cityCode
     * @return
     */
    public List<CityModel> searchCityList(String cityCode);
}
