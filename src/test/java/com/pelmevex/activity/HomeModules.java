package com.pelmevex.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvenia.pelmevex.HomeActivity;
import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.forum.android.util.MCResource;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/**
 * Runs the app from its launcher screen to the tab home, taps the home navigation button of a
 * configured module, and returns the Intent the home screen built for that tab (Robolectric
 * does not embed a TabActivity's tab, so the screen is run by the test with that Intent).
 */
public final class HomeModules {
    private HomeModules() {
    }

    /** Starts the app and returns its home screen. */
    public static HomeActivity home() throws Exception {
        // The two preference singletons outlive a test's application in this JVM; a new app
        // start reads its own preferences, as a fresh install does.
        for (Class<?> db : new Class<?>[] { com.pelmevex.android.base.db.SharedPreferencesDB.class,
                com.brasanix.forum.android.db.SharedPreferencesDB.class }) {
            // Both classes keep their instance in a static field of this name. The field is set on
            // the class, with no instance, and a renamed field fails here.
            Field field = db.getDeclaredField("sharedPreferencesDB");
            field.setAccessible(true);
            field.set(null, null);
        }
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = Screens.nextStarted();
        // The splash screen's started Intent is handed to HomeActivity directly, so the home
        // screen runs with the extras the splash screen put in it.
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Taps the navigation button named after the module and returns the tab's Intent. */
    public static Intent open(String moduleName) throws Exception {
        return open(home(), moduleName);
    }

    /** The same, with the module's settings changed first, as a config would set them. */
    public static Intent open(String moduleName, Consumer<AutogenModuleModel> settings) throws Exception {
        HomeActivity home = home();
        // Settings change the loaded config's module objects after the app has started and before
        // the tap, so the tab opened next sees them. Every module of that name is changed; no
        // match changes nothing.
        for (AutogenModuleModel module : AutogenApplication.getInstance().getConfigModel().getModuleList()) {
            if (moduleName.equals(module.getModuleName())) {
                settings.accept(module);
            }
        }
        return open(home, moduleName);
    }

    /** The module the tab's screen is given. */
    public static AutogenModuleModel module(Intent tab) {
        // Null when the Intent carries no such extra.
        return (AutogenModuleModel) tab.getSerializableExtra("autogenModuleModel");
    }

    /** Taps the navigation button named after the module on this home screen. */
    public static Intent open(HomeActivity home, String moduleName) throws Exception {
        // Finds the first button in view order whose text matches exactly, shown or not, so a
        // button in the closed sub bar is still found.
        Button button = find(home.getWindow().getDecorView(), moduleName);
        assertNotNull("no home button " + moduleName + " among " + texts(home.getWindow().getDecorView()), button);
        if (!button.isShown()) { // in the sub bar, which "more" opens
            // Opens the sub bar so that the hidden button is shown before it is tapped.
            Screens.tap(home.getWindow().getDecorView(), MCResource.getInstance(home).getString("mc_forum_menu_more_name"));
        }
        Screens.tap(button);
        // HomeActivity keeps the tab's Intent in a private field, so renaming that field breaks
        // every test that opens a tab.
        Field field = HomeActivity.class.getDeclaredField("tabIntent");
        field.setAccessible(true);
        return (Intent) field.get(home);
    }

    /**
     * Joins every button's text in view order, hidden ones included, each followed by "|", for the
     * failure message.
     */
    private static String texts(View view) {
        if (view instanceof Button) {
            return ((Button) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
