/*
 * Robolectric tests of the tab home. Each test starts the app from its launcher screen against the
 * replacement server, builds HomeActivity with the Intent the launcher sent, then reads the main
 * and sub navigation bars and taps their buttons through Screens.tap. Some tests edit the server's
 * live module list before the home is built and undo the edit in a finally block, because that
 * data carries over to later tests. The tab a button opens is checked through the private
 * tabIntent field, and where the tab's screen matters the test builds that screen itself from the
 * Intent.
 */
package com.melvenia.pelmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.activity.Screens;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.info.activity.InfoListActivity;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** The tab home (style 1, the string setting here) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Module names in the order every home style must show them. The metro, pop-menu and sliding
     * tests compare against this same list, so a change to the served config means changing it
     * here.
     */
    static final List<String> MODULES = Arrays.asList("Forum", "News", "Pictures", "Music", "Videos",
            "Notices", "Shop", "Picks", "Home page", "Square", "Messages", "Games", "Game centre",
            "Town site", "Help");

    /**
     * Runs once before the class's tests, so the app's start already has the replacement server to
     * talk to.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }


    @Test
    public void listsTheServedModulesAndOpensTheChosenOneInItsTab() throws Exception {
        // startApp runs the launcher screen and returns the Intent it started. The home is built
        // with that exact Intent, so it gets the same action and data the launcher chose.
        Intent intent = HomeStart.startApp();
        // Checks that the launcher picked the screen named HomeActivity by comparing against the
        // action homeIntent builds for that name.
        assertEquals(HomeStart.homeIntent("HomeActivity").getAction(), intent.getAction());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        MCResource res = MCResource.getInstance(home);

        // every served module is of navigation type 1: all in the sub bar, "more" on the main bar
        ViewGroup main = (ViewGroup) home.findViewById(res.getViewId("navigate"));
        // The main bar holds one slot, the "more" button, because no served module has type 0.
        assertEquals(1, main.getChildCount());
        assertEquals(res.getString("mc_forum_menu_more_name"), buttonIn(main, 0).getText().toString());
        ViewGroup sub = (ViewGroup) home.findViewById(res.getViewId("subnavigate"));
        // The sub bar must match MODULES exactly, in order. The next tap relies on this, since it
        // indexes the bar by a name's place in MODULES.
        assertEquals(MODULES, texts(sub));

        Screens.tap(buttonIn(sub, MODULES.indexOf("News")));
        assertEquals("TAB3MODULEID2", home.getTabHost().getCurrentTabTag());
        // tabIntent is private, so reflection reads the Intent the home built for the selected
        // tab.
        Intent tab = ReflectionHelpers.getField(home, "tabIntent");
        assertEquals(InfoListActivity.class.getName(), tab.getComponent().getClassName());
        // The tab's screen receives its module as the serializable extra "autogenModuleModel".
        assertEquals("News", ((AutogenModuleModel) tab.getSerializableExtra("autogenModuleModel")).getModuleName());
    }

    @Test
    public void ordersByPositionLeavesOutDisabledModulesAndShowsTheSquaresWeather() throws Exception {
        // servedModules returns the server's live list. Every change below alters what the app
        // downloads and must be undone.
        List<Object> served = HomeStart.servedModules();
        // Adds a module at the front with id 90 and position 16, marked with module_status 2. The
        // sub bar must still equal MODULES, so this status has to keep the module out.
        Map<String, Object> off = HomeStart.servedModule(90, 3, "Old news", 16);
        off.put("module_status", 2);
        served.add(0, off);
        // Moves the last served module to the front. Because the bar must still show MODULES
        // order, the home has to sort by the position field, not by list order.
        Object last = served.remove(served.size() - 1);
        served.add(0, last);
        HomeActivity home;
        try {
            home = Robolectric.buildActivity(HomeActivity.class, HomeStart.startApp()).setup().get();
        } finally {
            // Restores the list even if building the home throws: both entries are removed, then
            // last is appended back at the end, where it came from.
            served.remove(off);
            served.remove(last);
            served.add(last);
        }
        MCResource res = MCResource.getInstance(home);
        ViewGroup sub = (ViewGroup) home.findViewById(res.getViewId("subnavigate"));
        assertEquals(MODULES, texts(sub));

        // the square's screen, run in its tab, hands its module to the home's top bar
        Screens.tap(buttonIn(sub, MODULES.indexOf("Square")));
        Intent tab = ReflectionHelpers.getField(home, "tabIntent");
        // The tab's activity class is loaded by name from the Intent's component and built here
        // with that Intent. Per the comment above, setting it up is what hands the module to the
        // home's top bar.
        Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab)
                .setup();
        View weather = home.findViewById(res.getViewId("mc_forum_weather_box"));
        assertEquals(View.VISIBLE, weather.getVisibility());
        assertEquals("Riverton", ((TextView) weather.findViewById(res.getViewId("weather_date_text"))).getText().toString());
        assertEquals("3~11", ((TextView) weather.findViewById(res.getViewId("weather_temp_text"))).getText().toString());
    }

    /** With a module on the main bar, which opens first, the sub bar is hidden until "more" slides it in. */
    @Test
    public void moreSlidesTheSubBarInAndAModulesTapClosesIt() throws Exception {
        // The cast is unchecked, because the served config holds plain maps.
        @SuppressWarnings("unchecked")
        Map<String, Object> forum = (Map<String, Object>) HomeStart.servedModules().get(0);
        // Type 0 moves Forum, the first served module, onto the main bar. The finally block sets
        // it back to 1 so later tests see the usual config.
        forum.put("type", 0);
        HomeActivity home;
        try {
            home = Robolectric.buildActivity(HomeActivity.class, HomeStart.startApp()).setup().get();
        } finally {
            forum.put("type", 1);
        }
        MCResource res = MCResource.getInstance(home);
        ViewGroup main = (ViewGroup) home.findViewById(res.getViewId("navigate"));
        ViewGroup sub = (ViewGroup) home.findViewById(res.getViewId("subnavigate"));
        // Main bar order: Forum, then "more".
        assertEquals(Arrays.asList("Forum", res.getString("mc_forum_menu_more_name")), texts(main));
        assertFalse(sub.isShown());

        // Index 1 is "more", per the assertion above.
        Screens.tap(buttonIn(main, 1));
        View window = home.getWindow().getDecorView();
        // An offscreen ARGB bitmap the size of the window to draw frames into; its pixels are
        // never read.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        Screens.waitFor(() -> { // the slide runs as frames are drawn
            window.draw(frame);
            // Relies on the tap having set an animation on the sub bar. waitFor checks up to 200
            // times, 50 ms apart, so about 10 s at most.
            return sub.getAnimation().hasEnded();
        });
        assertTrue(sub.isShown());
        // With Forum on the main bar, the sub bar's first button is News, whose tab tag the first
        // test matched.
        Screens.tap(buttonIn(sub, 0));
        assertEquals("TAB3MODULEID2", home.getTabHost().getCurrentTabTag());
        // Choosing a module closes the sub bar again.
        assertFalse(sub.isShown());
    }

    /**
     * Each bar slot is a ViewGroup whose first child is the Button. The casts throw
     * ClassCastException if a layout breaks that shape.
     */
    static Button buttonIn(ViewGroup bar, int i) {
        return (Button) ((ViewGroup) bar.getChildAt(i)).getChildAt(0);
    }

    /**
     * Reads the button labels in slot order. The publish-home test uses this too.
     */
    static List<String> texts(ViewGroup bar) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(buttonIn(bar, i).getText().toString());
        }
        return names;
    }
}
