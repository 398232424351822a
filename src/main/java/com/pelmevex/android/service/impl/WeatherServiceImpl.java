/*
 * Fetches weather forecasts and city search results from the weather API. The last forecast JSON
 * that parsed to a non-empty list is kept in shared preferences, and getWeatherInfoByLocal
 * rebuilds the forecast from it.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.WeatherRestfulApiRequester;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.service.WeatherService;
import com.pelmevex.android.service.impl.helper.WeatherServiceImplHelper;
import com.pelmevex.android.weather.model.CityModel;
import com.pelmevex.android.weather.model.WeatherModel;

import java.util.ArrayList;
import java.util.List;

public class WeatherServiceImpl implements WeatherService {
    private Context context;

    public WeatherServiceImpl(Context context) {
        this.context = context;
    }

    public List<WeatherModel> getWeatherInfo(int queryType, int cityId, String cityName,
            double lng, double lat, boolean forceRefresh) {
        String jsonStr = WeatherRestfulApiRequester.getWeatherInfo(context, queryType,
                cityId, cityName, lng, lat, forceRefresh);
        List<WeatherModel> weatherList = WeatherServiceImplHelper.getWeatherInfo(jsonStr);
        // Only a non-empty parse is cached, so a failed or empty reply never overwrites the last
        // good copy, and the caller still gets an empty list rather than null.
        if(weatherList != null && !weatherList.isEmpty()){
            SharedPreferencesDB.getInstance(context).setWeatherJson(jsonStr);
        }else {
            weatherList = new ArrayList<WeatherModel>();
        }
        return weatherList;
    }

    public List<WeatherModel> getWeatherInfoByLocal(){
        String jsonStr = SharedPreferencesDB.getInstance(context).getWeatherJson();
        // Both a missing cache entry and JSON that parses to null give an empty list, so this
        // method never returns null.
        if(jsonStr == null){
            return new ArrayList<WeatherModel>();
        }else {
            List<WeatherModel> weatherList = WeatherServiceImplHelper.getWeatherInfo(jsonStr);
            if(weatherList == null){
                weatherList = new ArrayList<WeatherModel>();
            }
            return weatherList;
        }
    }
    
    /**
     * Unlike the forecast methods, this returns the helper's result with no null check and caches
     * nothing.
     */
    public List<CityModel> searchCityList(String keyWord){
        String jsonStr = WeatherRestfulApiRequester.queryCityByName(context, keyWord);
        List<CityModel> cityList = WeatherServiceImplHelper.parseCityList(jsonStr);
        return cityList;
    }
}
