/*
 * Opens the style-4 home through HomeStart.open and checks its expanding menu against
 * HomeActivityTest.MODULES. Each pick opens the menu with pop_open_btn, waits for the last
 * button's slide-in to finish and taps a button. The test then waits for the tab host to switch
 * and reads the private tabIntent field to see which activity the tab shows.
 */
package com.melvenia.pelmevex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.activity.Screens;
import com.pelmevex.info.activity.InfoListActivity;
import com.pelmevex.webview.activity.AutogenWebviewActivity;
import com.brasanix.forum.android.util.MCResource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** The expanding-menu home (style 4). */
@RunWith(RobolectricTestRunner.class)
public class ExpandMenuActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }


    @Test
    public void menuHasAButtonPerServedModuleAndOpensTheChosenOne() throws Exception {
        final ExpandMenuActivity home = HomeStart.open(ExpandMenuActivity.class, 4);
        MCResource res = MCResource.getInstance(home);
        // The menu is the first child of the expand_widget group, and it holds one button per
        // module.
        ViewGroup menu = (ViewGroup) ((ViewGroup) home.findViewById(res.getViewId("expand_widget"))).getChildAt(0);
        assertEquals(HomeActivityTest.MODULES.size(), menu.getChildCount());
        // Before any tap, the first tab is current.
        assertEquals("TAB1MODULEID1", home.getTabHost().getCurrentTabTag());

        // the buttons wrap onto rows inside the window; a finger waits till the last one has slid in
        View last = menu.getChildAt(menu.getChildCount() - 1);
        Screens.tap(home.findViewById(res.getViewId("pop_open_btn")));
        assertEquals(View.VISIBLE, menu.getVisibility());
        // A translationX of 0 means the last button has finished sliding in; tapping earlier could
        // land on a button still moving.
        Screens.waitFor(() -> last.getTranslationX() == 0f);
        // The News button is found by its index in MODULES, which relies on button order following
        // that list.
        Screens.tap(menu.getChildAt(HomeActivityTest.MODULES.indexOf("News")));
        Screens.waitFor(() -> "TAB3MODULEID2".equals(home.getTabHost().getCurrentTabTag()));
        // tabIntent is a private field, so it is read by reflection.
        Intent tab = ReflectionHelpers.getField(home, "tabIntent");
        assertEquals(InfoListActivity.class.getName(), tab.getComponent().getClassName());

        Screens.tap(home.findViewById(res.getViewId("pop_open_btn")));
        Screens.waitFor(() -> last.getTranslationX() == 0f);
        // The last button opens the module shown in a web view.
        Screens.tap(last);
        Screens.waitFor(() -> "TAB1001MODULEID15".equals(home.getTabHost().getCurrentTabTag()));
        tab = ReflectionHelpers.getField(home, "tabIntent");
        assertEquals(AutogenWebviewActivity.class.getName(), tab.getComponent().getClassName());
    }
}
