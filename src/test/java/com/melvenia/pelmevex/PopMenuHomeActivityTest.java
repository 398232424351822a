/*
 * Tests the pop-menu home, style 5, opened through HomeStart.open. The grid inside pop_widget must
 * list the modules in MODULES order, and the first module's tab opens at start. Choosing a grid
 * entry must hide the box and switch tabs. A second test walks the back key through three results
 * in turn: closing the open box, showing the exit toast, then killing the process.
 */
package com.melvenia.pelmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelmevex.activity.Screens;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.music.activity.MusicListActivity;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** The pop-menu home (style 5). */
@RunWith(RobolectricTestRunner.class)
public class PopMenuHomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }


    @Test
    public void popBoxListsTheServedModulesAndOpensTheChosenOne() throws Exception {
        // Built fresh by each test, so the box starts closed every time.
        PopMenuHomeActivity home = HomeStart.open(PopMenuHomeActivity.class, 5);
        MCResource res = MCResource.getInstance(home);
        View box = home.findViewById(res.getViewId("pop_widget"));
        // The grid is the box's first child.
        GridView grid = (GridView) ((ViewGroup) box).getChildAt(0);
        List<String> names = new ArrayList<String>();
        // Names come from the adapter, so rows not yet laid out on screen are counted too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AutogenModuleModel) grid.getAdapter().getItem(i)).getModuleName());
        }
        assertEquals(HomeActivityTest.MODULES, names);
        // The first module's tab is open before anything is chosen.
        assertEquals("TAB1MODULEID1", home.getTabHost().getCurrentTabTag());

        Screens.tap(home.findViewById(res.getViewId("pop_open_btn")));
        assertEquals(View.VISIBLE, box.getVisibility());
        int music = names.indexOf("Music");
        // getView with no recycled view builds a separate row for Music to check its icon; the row
        // is expected to be an ImageView itself.
        ImageView icon = (ImageView) grid.getAdapter().getView(music, null, grid);
        assertEquals(res.getDrawableId("mc_forum_main_bar_button16"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        grid.setSelection(music);
        // setSelection brings Music into view. The grid holds only visible rows, so the child
        // index is the position minus the first visible one.
        Screens.tap(grid.getChildAt(music - grid.getFirstVisiblePosition()));
        assertEquals(View.GONE, box.getVisibility());
        assertEquals("TAB4MODULEID4", home.getTabHost().getCurrentTabTag());
        Intent tab = ReflectionHelpers.getField(home, "tabIntent");
        assertEquals(MusicListActivity.class.getName(), tab.getComponent().getClassName());
    }

    @Test
    public void backClosesTheBoxThenWarnsThenExits() throws Exception {
        PopMenuHomeActivity home = HomeStart.open(PopMenuHomeActivity.class, 5);
        MCResource res = MCResource.getInstance(home);
        Screens.tap(home.findViewById(res.getViewId("pop_open_btn")));
        // With the box open, the first back only hides it, so no toast may appear yet.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, home.findViewById(res.getViewId("pop_widget")).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The second back shows the exit warning and leaves the process alive.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(res.getString("mc_forum_app_exit_title"), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The third back kills the process.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
