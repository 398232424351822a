/*
 * Checks the weather service against the replacement server: three days for a city looked up by
 * id, the same days kept locally, a lookup by position, and a city name search.
 * getWeatherInfoByLocal relies on the getWeatherInfo call before it having stored its result.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelmevex.android.weather.model.CityModel;
import com.pelmevex.android.weather.model.WeatherModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Weather: a city's days by id and by position, the local copy, the city search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherServiceImplTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void weatherOfACityAndCitySearch() {
        WeatherServiceImpl service = new WeatherServiceImpl(context);
        // Called by city id 101 here and by position 103.4, 31.0 below, with the first argument
        // switched from 0 to 1.
        List<WeatherModel> days = service.getWeatherInfo(0, 101, null, 0, 0, false);
        assertEquals(3, days.size());
        assertEquals("Riverton", days.get(0).getCity());
        assertEquals("Low", days.get(0).getuVIndex());
        assertEquals(3, service.getWeatherInfoByLocal().size());

        List<WeatherModel> near = service.getWeatherInfo(1, 0, null, 103.4, 31.0, true);
        assertEquals("Hillford", near.get(0).getCity());

        // "river" finds only city 101, and a term that matches nothing gives an empty list rather
        // than null.
        List<CityModel> cities = service.searchCityList("river");
        assertEquals(1, cities.size());
        assertEquals(101, cities.get(0).getCityId());
        assertTrue(service.searchCityList("nowhere").isEmpty());
    }
}
