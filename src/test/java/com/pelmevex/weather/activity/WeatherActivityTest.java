/*
 * Robolectric tests of the weather feature against ReplacementServer: the weather box that the
 * "Square" module places in home's top bar, the forecast screen it opens, the city search screen,
 * and starts where the weather is asked for by device position. The position comes from the system
 * property "location.fix", which LocationClient reads as "latitude,longitude,address". Tests
 * change the served config through servedWeatherSettings or change that property, and set both
 * back in finally blocks, so later tests see the defaults again.
 */
package com.pelmevex.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.pelmevex.HomeActivity;
import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.android.service.impl.WeatherServiceImpl;
import com.pelmevex.plaza.activity.AutogenPlazaActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before the class's tests, so every screen built below can load from the server.
        ReplacementServer.start();
    }

    /** The square tab puts the weather button in home's top bar: the served city, its forecast, refresh. */
    @Test
    public void homeWeatherButtonOpensTheForecast() throws Exception {
        HomeActivity home = HomeModules.home();
        // The square screen is built with the home activity from HomeModules.home(), so its
        // weather box lands in that home's top bar.
        Robolectric.buildActivity(AutogenPlazaActivity.class, HomeModules.open(home, "Square")).setup();
        View box = home.findViewById(id(home, "mc_forum_weather_box"));
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("Riverton", text(box, "weather_date_text"));
        // city, temperature and icon fit in a top bar's height
        assertTrue("weather box height " + box.getHeight(), box.getHeight() > 0
                && box.getHeight() <= home.getResources().getDimensionPixelSize(id(home, "mc_autogen_top_bar_height", "dimen")));
        // The box is tapped only after its size is checked; the tap must start WeatherActivity.
        Screens.tap(box);
        Intent intent = Screens.nextStarted();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());

        final Activity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        // The forecast loads asynchronously, so the test waits until the date line shows the
        // served city and day before checking the other fields.
        Screens.waitFor(() -> "Riverton 2026-12-13 Sunday".equals(text(weather, "weather_detail_date")));
        assertEquals("Sunny", text(weather, "weather_detail_info"));
        assertEquals("Monday", text(weather, "weather_future_first_day_week"));
        assertEquals("Rain", text(weather, "weather_future_second_day_weather"));
        // Refresh reloads the forecast; the test waits for the served temperature range "3~11".
        Screens.tap(weather.findViewById(id(weather, "weather_refresh_btn")));
        Screens.waitFor(() -> "3~11".equals(text(weather, "weather_detail_temperature")));
    }

    /** The weather settings of the served app config. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> servedWeatherSettings() throws Exception {
        // ReflectionHelpers reads the server content's field "data". The casts below expect a map
        // at each of config, settings and weather, and a missing level throws
        // NullPointerException.
        Map<String, Object> content = ReflectionHelpers.getField(ReplacementServer.start().content, "data");
        return (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>)
                content.get("config")).get("settings")).get("weather");
    }

    /** With the weather asked by position (city_query_setting 1), the start shows it where the device is. */
    @Test
    public void startWithWeatherByPositionShowsTheWeatherWhereTheDeviceIs() throws Exception {
        Map<String, Object> weather = servedWeatherSettings();
        // The value is a Long, the same type that the finally block writes back as 0L.
        weather.put("city_query_setting", 1L);
        // LocationClient splits this into latitude 31.0, longitude 103.5 and address "Hillford",
        // so the box must show Hillford instead of the default Riverton.
        System.setProperty("location.fix", "31.0,103.5,Hillford");
        try {
            HomeActivity home = HomeModules.home();
            Robolectric.buildActivity(AutogenPlazaActivity.class, HomeModules.open(home, "Square")).setup();
            assertEquals("Hillford", text(home.findViewById(id(home, "mc_forum_weather_box")), "weather_date_text"));
        } finally {
            // Setting the value back and clearing the property keeps later tests on the default
            // position and city query.
            weather.put("city_query_setting", 0L);
            System.clearProperty("location.fix");
        }
    }

    /** With the weather asked by position on a device without a fix, the start opens home without a crash. */
    @Test
    public void startWithWeatherByPositionAndNoFixOpensHomeWithoutACrash() throws Exception {
        Map<String, Object> weather = servedWeatherSettings();
        weather.put("city_query_setting", 1L);
        // "".split(",", 3) gives one part, fewer than two, so LocationClient's fix is null: a
        // device without a fix.
        System.setProperty("location.fix", "");
        // Crashes are collected through the default uncaught handler, which may be called from
        // another thread, so a thread-safe list is used.
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            HomeModules.home();
            // Any crash is rethrown as the cause of a failure, so the test fails with the app's
            // own stack trace.
            if (!crashes.isEmpty()) {
                throw new AssertionError("the start crashed", crashes.get(0));
            }
        } finally {
            // The previous handler is restored even when the start fails, so the swap cannot
            // affect later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
            weather.put("city_query_setting", 0L);
            System.clearProperty("location.fix");
        }
    }

    /** With city choice on, the title opens the city list; a found city is shown after the choice. */
    @Test
    public void chosenCityReplacesTheForecast() throws Exception {
        HomeModules.home();
        // The screen is built directly with the extra weatherQs set to 1; the test then expects a
        // tap on the title to start the city screen for a result.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WeatherActivity.class)
                .putExtra("weatherQs", 1);
        final Activity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        Screens.tap(weather.findViewById(id(weather, "title_text")));
        // The city screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult and is later passed back to receiveResult to match the
        // reply.
        Intent cityIntent = shadowOf(weather).getNextStartedActivityForResult().intent;
        assertEquals(WeatherCityActivity.class.getName(), cityIntent.getComponent().getClassName());

        final Activity city = Robolectric.buildActivity(WeatherCityActivity.class, cityIntent).setup().get();
        EditText search = (EditText) city.findViewById(id(city, "search_edit"));
        // An empty search must show the hint toast instead of searching.
        Screens.tap(city.findViewById(id(city, "search_btn")));
        assertEquals(city.getString(id(city, "mc_forum_weather_search_city_edit_hint", "string")),
                ShadowToast.getTextOfLatestToast());
        search.setText("Nowhere");
        Screens.tap(city.findViewById(id(city, "search_btn")));
        // An unknown name is looked up asynchronously, so the test waits for the not-found toast.
        Screens.waitFor(() -> city.getString(id(city, "mc_forum_weather_search_city_not_found", "string"))
                .equals(ShadowToast.getTextOfLatestToast()));
        search.setText("Hill");
        Screens.tap(city.findViewById(id(city, "search_btn")));
        final ListView list = (ListView) city.findViewById(id(city, "search_list"));
        // The prefix "Hill" must match exactly one city, and tapping it must finish the city
        // screen.
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        Screens.tap(list, "Hillford");
        assertTrue(city.isFinishing());

        // The two activities were built separately, so the city screen's result intent is handed
        // to the weather screen by hand.
        shadowOf(weather).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("Hillford", text(weather, "title_text"));
        Screens.waitFor(() -> "Fog".equals(text(weather, "weather_detail_info")));

        // choosing the other city shows its forecast, not the one nearest the position (0, 0) the choice sends
        Screens.tap(weather.findViewById(id(weather, "title_text")));
        Intent again = shadowOf(weather).getNextStartedActivityForResult().intent;
        final Activity other = Robolectric.buildActivity(WeatherCityActivity.class, again).setup().get();
        // the hot cities are cities the server holds
        Screens.tap(other.findViewById(id(other, "search_list")), "Riverton");
        shadowOf(weather).receiveResult(again, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        Screens.waitFor(() -> "Sunny".equals(text(weather, "weather_detail_info")));
        // a city that it doesn't hold gets the server's error, not another city's weather
        assertTrue(new WeatherServiceImpl(weather).getWeatherInfo(1, 0, "Beijing", 0, 0, true).isEmpty());
    }

    /**
     * Shorthand for looking up a view id; like the three-argument form, it returns 0 for a name
     * that does not exist.
     */
    private static int id(Activity activity, String name) {
        return id(activity, name, "id");
    }

    private static int id(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private static String text(Activity activity, String name) {
        return ((TextView) activity.findViewById(id(activity, name))).getText().toString();
    }

    /**
     * Resolves the id through the parent's context and searches only the parent's subtree, so a
     * name that also exists elsewhere on the screen does not interfere.
     */
    private static String text(View parent, String name) {
        return ((TextView) parent.findViewById(parent.getResources().getIdentifier(name, "id",
                parent.getContext().getPackageName()))).getText().toString();
    }
}
