/*
 * Robolectric tests of the "Town site" web-page module: it must load the served address and fill
 * the window below the top bar, and a touch must show the bottom back and refresh buttons, which
 * hide again about two seconds after the finger lifts. The helper open checks that the module maps
 * to AutogenWebviewActivity before it builds the page.
 */
package com.pelmevex.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import com.pelmevex.activity.HomeModules;
import com.brasanix.forum.android.util.MCResource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AutogenWebviewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before the class's tests; the expected page address is built from the base address
        // that ReplacementServer.start() reports.
        ReplacementServer.start();
    }

    private static AutogenWebviewActivity open() throws Exception {
        Intent tab = HomeModules.open("Town site");
        // Checking the target class first makes a wrong module mapping fail here, before the
        // activity is built.
        assertEquals(AutogenWebviewActivity.class.getName(), tab.getComponent().getClassName());
        return Robolectric.buildActivity(AutogenWebviewActivity.class, tab).setup().get();
    }

    @Test
    public void webPageTabLoadsTheModulesAddress() throws Exception {
        AutogenWebviewActivity page = open();
        WebView web = (WebView) page.findViewById(MCResource.getInstance(page).getViewId("web_view"));
        // the config's "town.html", as the content server hands it out
        assertEquals(ReplacementServer.start().base + "files/town.html", shadowOf(web).getLastLoadedUrl());
        // it fills the window's width and the height below the top bar (measured: under Robolectric
        // a web view hands its frame to the web engine, so its own width and height stay 0)
        View window = web.getRootView();
        assertEquals(window.getWidth(), web.getMeasuredWidth());
        // The height must be more than half the window's height; with an 800-pixel window, for
        // example, it must be over 400.
        assertTrue("web view height " + web.getMeasuredHeight(), web.getMeasuredHeight() > window.getHeight() / 2);
    }

    @Test
    public void aTouchShowsTheButtonsAndTwoSecondsAfterTheLiftTheyHide() throws Exception {
        AutogenWebviewActivity page = open();
        MCResource r = MCResource.getInstance(page);
        WebView web = (WebView) page.findViewById(r.getViewId("web_view"));
        View back = page.findViewById(r.getViewId("bottom_back_btn"));
        View refresh = page.findViewById(r.getViewId("bottom_refresh_btn"));

        // Arguments are down time 0, event time 0, the action, x 10, y 10 and no meta state; a
        // press alone must already show both buttons.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling 1900 ms and then 200 ms more brackets the two-second hide delay: the buttons are
        // still visible at 1900 ms and gone at 2100 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, back.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
    }
}
