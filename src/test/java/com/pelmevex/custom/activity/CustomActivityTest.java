/*
 * Drives the app's custom home page under Robolectric. It opens the "Home page" module, checks
 * that the configured boxes are on screen, then taps each target and checks the Intent the page
 * starts next. View lookups go through two depth-first searches, one by shown text and one by view
 * class, and ids are resolved by resource name at run time. The second test rewrites the
 * replacement server's module config in place and puts the old value back in a finally block, so
 * later tests see the seeded config again.
 */
package com.pelmevex.custom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.activity.ebusiness.activity.EBusinessActivity;
import com.pelmevex.info.activity.InfoDetail1Activity;
import com.pelmevex.music.activity.MusicDetail1Activity;
import com.pelmevex.gallery.activity.GalleryDetail1Activity;
import com.pelmevex.custom.widget.CustomViewPager;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.weather.activity.WeatherActivity;
import com.brasanix.base.activity.widget.dialog.RegisterDialog;
import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the class's tests; the second test calls start() again only to reach
        // the server's content.
        ReplacementServer.start();
    }

    /**
     * Home "Home page" tab → the configured boxes → the story opens its news, the Shop button the
     * shop; the top bar's weather the forecast, the last box its story, "Check in" the sign-in.
     */
    @Test
    public void customPageShowsItsBoxesAndOpensTheirTargets() throws Exception {
        Intent page = HomeModules.open("Home page");
        // HomeModules.open returns the Intent the home screen would start, so its target must be
        // CustomActivity before the page is built from that same Intent.
        assertEquals(CustomActivity.class.getName(), page.getComponent().getClassName());
        final Activity custom = Robolectric.buildActivity(CustomActivity.class, page).setup().get();
        View root = custom.getWindow().getDecorView();
        for (String shown : new String[] { "Town hall opens its new library", "Harbour at dawn", "River song",
                "News", "Pictures", "Videos", "Shop" }) {
            // Each text doubles as the assertion message, so a failure names the box that is
            // missing.
            assertNotNull(shown, text(root, shown));
        }

        Screens.tap(text(root, "Town hall opens its new library"));
        Intent story = Screens.nextStarted();
        assertEquals(InfoDetail1Activity.class.getName(), story.getComponent().getClassName());
        // The board travels as a long extra with 0 as the default, so a missing extra fails
        // against 301.
        assertEquals(301L, story.getLongExtra("boardId", 0));

        Screens.tap(text(root, "Shop"));
        Intent shop = Screens.nextStarted();
        assertEquals(EBusinessActivity.class.getName(), shop.getComponent().getClassName());
        // The shop receives the module model serialised in the extra, and its id must be 7.
        assertEquals(7, ((AutogenModuleModel) shop.getSerializableExtra("autogenModuleModel")).getModuleId());
        final Activity classify = Robolectric.buildActivity(EBusinessActivity.class, shop).setup().get();
        // The shop screen fills its categories after setup, so the test polls until a "Books"
        // label appears.
        Screens.waitFor(() -> text(classify.getWindow().getDecorView(), "Books") != null);

        // the top bar's weather shows the served city and opens the forecast
        View bar = custom.findViewById(id(custom, "top_bar", "id"));
        // The weather box is searched inside the top bar only, so a view with the same id
        // elsewhere on the page cannot be picked.
        View weather = bar.findViewById(id(custom, "mc_forum_weather_box", "id"));
        assertEquals("Riverton", ((TextView) weather.findViewById(id(custom, "weather_date_text", "id"))).getText().toString());
        // its city, temperature and icon fit in the bar, none cut off
        for (String part : new String[] { "weather_date_text", "weather_temp_text", "weather_img" }) {
            View shown = weather.findViewById(id(custom, part, "id"));
            // A text needs at least one line of height and an image any height of 1 or more. For
            // example, a city label with line height 20 must be 20 or taller, start at top 0 or
            // below, and end within the weather box's height.
            int needed = shown instanceof TextView ? ((TextView) shown).getLineHeight() : 1;
            assertTrue(part + " cut off", shown.getHeight() >= needed && shown.getTop() >= 0
                    && shown.getBottom() <= weather.getHeight());
        }
        Screens.tap(weather);
        assertEquals(WeatherActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // the last box, below the window at first: its first page opens the tea fair story
        Screens.tap(find(root, CustomViewPager.class));
        Intent last = Screens.nextStarted();
        assertEquals(InfoDetail1Activity.class.getName(), last.getComponent().getClassName());
        assertEquals(301L, last.getLongExtra("boardId", 0));
        AutogenModuleModel lastModule = (AutogenModuleModel) last.getSerializableExtra("autogenModuleModel");
        // The app's cache is read by the tapped module's id and board 301, and its first topic
        // must be 1002. This ties the started Intent to the cached story.
        assertEquals(1002L, AutogenApplication.getInstance().getAutogenDataCache()
                .getInfoTopicList(lastModule.getModuleId(), 301L).get(0).getTopicId());

        // "Check in": a guest is asked to log in; logged in, the day's sign-in shows its dialog
        String checkIn = custom.getString(id(custom, "mc_forum_top_bar_register_text", "string"));
        Screens.tap(bar, checkIn);
        assertEquals(UserLoginFragmentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The address changes with the clock between runs, so registration does not hit an
        // existing user. The next tap expects the dialog, so this call must leave the user signed
        // in.
        new UserServiceImpl(custom).regUser("checkin" + System.nanoTime() % 1000000 + "@forum.test", MD5Util.toMD5("pass123"));
        Screens.tap(bar, checkIn);
        // The dialog may appear after the tap returns, so the latest shown dialog is polled until
        // it is a RegisterDialog.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The song box of a music module served without a detail style still opens the song's player. */
    @Test
    @SuppressWarnings("unchecked")
    public void songBoxOpensThePlayerWhenTheMusicModuleHasNoDetailStyle() throws Exception {
        // The server's content is a private field named "data", read by reflection, and the Music
        // module's detail_display map is found by its module_name.
        Map<String, Object> content = ReflectionHelpers.getField(ReplacementServer.start().content, "data");
        Map<String, Object> detail = null;
        for (Object module : (List<Object>) ((Map<String, Object>) content.get("config")).get("modules")) {
            if ("Music".equals(((Map<String, Object>) module).get("module_name"))) {
                detail = (Map<String, Object>) ((Map<String, Object>) module).get("detail_display");
            }
        }
        // put returns the previous type, which is kept so the finally block can restore it for the
        // other tests.
        Object style = detail.put("type", 0L);
        try {
            final Activity custom = Robolectric.buildActivity(CustomActivity.class, HomeModules.open("Home page")).setup().get();
            Screens.tap(text(custom.getWindow().getDecorView(), "River song"));
            Intent song = Screens.nextStarted();
            assertEquals(MusicDetail1Activity.class.getName(), song.getComponent().getClassName());
            // The song's board must arrive as 401 even with the detail style set to 0.
            assertEquals(401L, song.getLongExtra("boardId", 0));
        } finally {
            // Restores the served style even when an assertion above fails.
            detail.put("type", style);
        }
    }

    private static int id(Activity activity, String name, String type) {
        // Resolves a resource by name in the app's own package; getIdentifier returns 0 when no
        // such resource exists.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /**
     * Pre-order depth-first search: it returns the start view itself if it matches, otherwise the
     * first matching descendant, and null when none does.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView text(View view, String text) {
        // contentEquals compares the characters the view shows with the wanted string, so only an
        // exact match counts, and the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
