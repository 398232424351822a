package com.melvenia.pelmevex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pelmevex.activity.Screens;
import com.pelmevex.activity.SplashScreenActivity;
import com.pelmevex.activity.application.AutogenApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/**
 * Starts the app at its launcher screen and opens a home screen with the Intent that
 * ActivityObserver.startHomeActivty sends for a navigation style.
 */
public final class HomeStart {
    private HomeStart() {
    }

    /** Runs the launcher screen until it starts the home screen; returns that Intent. */
    static Intent startApp() throws Exception {
        // Only the launcher screen is built; the home it starts is not, and that Intent is
        // returned instead.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return Screens.nextStarted();
    }

    /** The Intent ActivityObserver.startHomeActivty sends for the home screen of that name. */
    static Intent homeIntent(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName()
                + ".com.melvenia.pelmevex." + screen);
        // Same data and flag as the observer's Intent, so the home is started as the observer
        // would start it.
        intent.setData(Uri.parse("myscheme://send data content!"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Starts the app, then opens the home screen of the given navigation style (the style the
     * observer also writes into the config) through the manifest, as the observer's Intent would.
     */
    static <T extends Activity> T open(Class<T> screen, int style) throws Exception {
        startApp();
        AutogenApplication.getInstance().getConfigModel().setStyle(style);
        Intent intent = homeIntent(screen.getSimpleName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        // Opening through the manifest means an action that maps to another class fails here, not
        // later.
        assertEquals(screen.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The served config's module list (the content server's data, changed for one test). */
    @SuppressWarnings("unchecked")
    static List<Object> servedModules() throws Exception {
        // The map is the server's own data, not a copy: edits reach the next start and have to be
        // undone by the caller.
        Map<String, Object> data = ReflectionHelpers.getField(ReplacementServer.start().content, "data");
        return (List<Object>) ((Map<String, Object>) data.get("config")).get("modules");
    }

    /** A module as the config serves it, in the sub bar (navigation type 1). */
    static Map<String, Object> servedModule(int id, int moduleType, String name, int position) {
        // LinkedHashMap keeps the keys in the order put.
        Map<String, Object> module = new LinkedHashMap<String, Object>();
        module.put("module_id", id);
        module.put("module_type", moduleType);
        module.put("module_name", name);
        module.put("position", position);
        module.put("type", 1);
        return module;
    }
}
