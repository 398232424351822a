package com.pelmevex.custom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.activity.ebusiness.activity.EBusinessActivity;
import com.pelmevex.info.activity.InfoDetail1Activity;
import com.pelmevex.gallery.activity.GalleryDetail1Activity;
import com.pelmevex.custom.widget.CustomViewPager;
import com.pelmevex.android.base.model.AutogenModuleModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** Home "Home page" tab → the configured boxes → the story opens its news, the Shop button the shop. */
    @Test
    public void customPageShowsItsBoxesAndOpensTheirTargets() throws Exception {
        Intent page = HomeModules.open("Home page");
        assertEquals(CustomActivity.class.getName(), page.getComponent().getClassName());
        final Activity custom = Robolectric.buildActivity(CustomActivity.class, page).setup().get();
        View root = custom.getWindow().getDecorView();
        for (String shown : new String[] { "Town hall opens its new library", "Harbour at dawn", "River song",
                "News", "Pictures", "Videos", "Shop" }) {
            assertNotNull(shown, text(root, shown));
        }

        Screens.tap(text(root, "Town hall opens its new library"));
        Intent story = Screens.nextStarted();
        assertEquals(InfoDetail1Activity.class.getName(), story.getComponent().getClassName());
        assertEquals(301L, story.getLongExtra("boardId", 0));

        Screens.tap(text(root, "Shop"));
        Intent shop = Screens.nextStarted();
        assertEquals(EBusinessActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(7, ((AutogenModuleModel) shop.getSerializableExtra("autogenModuleModel")).getModuleId());
        final Activity classify = Robolectric.buildActivity(EBusinessActivity.class, shop).setup().get();
        Screens.waitFor(() -> text(classify.getWindow().getDecorView(), "Books") != null);
    }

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
