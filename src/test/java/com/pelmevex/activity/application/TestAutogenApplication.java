package com.pelmevex.activity.application;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Robolectric runs this in place of AutogenApplication (it looks for "Test" + the application's
 * name). Each test is a new app process on a device, but Java statics outlive Robolectric's
 * per-test application: the process-wide singletons are dropped before the app starts again.
 * A user reaches every screen by taps, so its windows are in touch mode, as on a device.
 */
public class TestAutogenApplication extends AutogenApplication {
    /**
     * Each class holds its instance in a static field of its own type. A name that no longer loads
     * makes onCreate throw IllegalStateException.
     */
    private static final String[] SINGLETONS = {
        "com.pelmevex.android.base.db.SharedPreferencesDB",
        "com.brasanix.forum.android.db.SharedPreferencesDB",
        "com.pelmevex.android.base.db.RefreshCacheDB",
        "com.pelmevex.android.base.db.ContentCacheDB",
        "com.pelmevex.android.info.db.AutogenInfoBoardDBUtil",
        "com.pelmevex.android.info.db.AutogenInfoListDBUtil",
        "com.pelmevex.android.music.db.AutogenMusicListDBUtil",
        "com.pelmevex.android.music.db.AutogenMusicDownloadDBUtil",
        "com.pelmevex.android.video.db.AutogenVideoListDBUtil",
        "com.pelmevex.android.music.support.MusicDownManager",
        "com.pelmevex.android.music.support.MusicDownObserverManager",
        "com.pelmevex.activity.helper.PermissionHelper",
        "com.brasanix.forum.android.db.UserJsonDBUtil",
        "com.brasanix.forum.android.db.HeartDBUtil",
        "com.brasanix.forum.android.db.LocationDBUtil",
        "com.brasanix.forum.android.cache.ForumCacheHelper",
        "com.brasanix.forum.android.util.AsyncTaskLoaderImage",
    };

    @Override
    public void onCreate() {
        try {
            for (String name : SINGLETONS) {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    // Only static, non-final fields of the class's own type, that is the kept
                    // instance, are cleared. Final fields are left as they are.
                    if (field.getType() == type && Modifier.isStatic(field.getModifiers())
                            && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Set before super.onCreate, so every window the app opens starts in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Clearing comes first, so the app's own start finds no instance left from an earlier
        // test.
        super.onCreate();
    }
}
