/*
 * Tests the metro home, style 2, opened through HomeStart.open. Tiles are collected from
 * content_box by their AutogenModuleModel tags, and their names must equal
 * HomeActivityTest.MODULES. Tapping a tile starts a new HomeActivity. The test builds each started
 * home with its Intent and checks which tab it opens and which screen that tab runs.
 */
package com.melvenia.pelmevex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.activity.Screens;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.webview.activity.AutogenWebviewActivity;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** The metro home (style 2): a tile per module, each opening the module in a tab home. */
@RunWith(RobolectricTestRunner.class)
public class MetroHomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }


    @Test
    public void tilesShowTheServedModulesAndOpenTheChosenOne() throws Exception {
        // a weather module (type 12) only turns the weather on: it gets no tile
        List<Object> served = HomeStart.servedModules();
        // Id 91, position 16. It is appended to the live list and removed in finally, so only this
        // app start sees it.
        Map<String, Object> weather = HomeStart.servedModule(91, 12, "Weather", 16);
        served.add(weather);
        MetroHomeActivity home;
        try {
            // open writes style 2 into the config and checks that the manifest resolves the Intent
            // to this class.
            home = HomeStart.open(MetroHomeActivity.class, 2);
        } finally {
            served.remove(weather);
        }
        ViewGroup box = (ViewGroup) home.findViewById(MCResource.getInstance(home).getViewId("content_box"));
        List<String> names = new ArrayList<String>();
        View news = null;
        // Children without a module tag are not tiles and are skipped.
        for (int i = 0; i < box.getChildCount(); i++) {
            Object tag = box.getChildAt(i).getTag();
            if (tag instanceof AutogenModuleModel) {
                names.add(((AutogenModuleModel) tag).getModuleName());
                if ("News".equals(((AutogenModuleModel) tag).getModuleName())) {
                    news = box.getChildAt(i);
                }
            }
        }
        assertEquals(HomeActivityTest.MODULES, names);

        Screens.tap(news);
        // Each Intent is read right after its own tap, so the News and Help starts stay paired
        // with their tiles.
        Intent next = Screens.nextStarted();
        // the last tile lies below the first screenful: the box scrolls to it
        View last = box.getChildAt(box.getChildCount() - 1);
        // Help is the last name in MODULES.
        assertEquals("Help", ((AutogenModuleModel) last.getTag()).getModuleName());
        // tap asserts the tile's centre lies inside the window after requestRectangleOnScreen.
        // This fails if the box cannot scroll to it.
        Screens.tap(last);
        Intent help = Screens.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // style 2: the tab home shows just that module
        HomeActivity module = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The tab home started for News shows News's tab tag, the same one HomeActivityTest
        // expects.
        assertEquals("TAB3MODULEID2", module.getTabHost().getCurrentTabTag());
        HomeActivity helpModule = Robolectric.buildActivity(HomeActivity.class, help).setup().get();
        assertEquals("TAB1001MODULEID15", helpModule.getTabHost().getCurrentTabTag());
        Intent helpTab = ReflectionHelpers.getField(helpModule, "tabIntent");
        // Help's tab runs a web view screen.
        assertEquals(AutogenWebviewActivity.class.getName(), helpTab.getComponent().getClassName());
    }
}
