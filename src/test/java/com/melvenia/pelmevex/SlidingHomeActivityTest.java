/*
 * Tests the sliding-menu home at style 3, opened through HomeStart.open. The module_list adapter
 * must hold the modules in MODULES order, and the first module's tab must open at start. Tapping
 * the Pictures row in the menu must switch to the gallery tab. Tab changes are polled with
 * waitFor, since they happen on later main-looper turns.
 */
package com.melvenia.pelmevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.Screens;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.gallery.activity.GalleryListActivity;
import com.brasanix.forum.android.util.MCResource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** The sliding-menu home (styles 3 and 99). */
@RunWith(RobolectricTestRunner.class)
public class SlidingHomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }


    @Test
    public void menuListsTheServedModulesAndOpensTheChosenOne() throws Exception {
        // final, so the lambdas passed to waitFor can read it.
        final SlidingHomeActivity home = HomeStart.open(SlidingHomeActivity.class, 3);
        ListView menu = (ListView) home.findViewById(MCResource.getInstance(home).getViewId("module_list"));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            names.add(((AutogenModuleModel) menu.getAdapter().getItem(i)).getModuleName());
        }
        assertEquals(HomeActivityTest.MODULES, names);
        // the first module opens at the start
        Screens.waitFor(() -> "TAB1MODULEID1".equals(home.getTabHost().getCurrentTabTag()));

        // the start's menu has slid closed; back opens it, as a user opens it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back is sent after two seconds of main-looper time, which let the start's closing slide
        // finish.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        int pictures = names.indexOf("Pictures");
        // setSelection scrolls Pictures into the menu. The wait ends once that position has a
        // child view, because the list only holds laid-out rows.
        menu.setSelection(pictures);
        Screens.waitFor(() -> menu.getChildAt(pictures - menu.getFirstVisiblePosition()) != null);
        // Offset by the first visible position, since child indexes count only shown rows.
        TextView row = (TextView) menu.getChildAt(pictures - menu.getFirstVisiblePosition())
                .findViewById(MCResource.getInstance(home).getViewId("module_text"));
        assertEquals("Pictures", row.getText().toString());
        // Taps the row's text view itself, so the touch lands where a user would press.
        Screens.tap(row);
        Screens.waitFor(() -> "TAB2MODULEID3".equals(home.getTabHost().getCurrentTabTag()));
        Intent tab = ReflectionHelpers.getField(home, "tabIntent");
        // Pictures' tab runs the gallery list screen.
        assertEquals(GalleryListActivity.class.getName(), tab.getComponent().getClassName());
    }
}
