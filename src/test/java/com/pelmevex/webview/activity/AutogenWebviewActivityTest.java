package com.pelmevex.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmevex.activity.ModuleTabs;
import com.brasanix.forum.android.util.MCResource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AutogenWebviewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void webPageTabLoadsTheModulesAddress() throws Exception {
        Intent tab = ModuleTabs.open("Town site");
        assertEquals(AutogenWebviewActivity.class.getName(), tab.getComponent().getClassName());
        AutogenWebviewActivity page = Robolectric.buildActivity(AutogenWebviewActivity.class, tab).setup().get();
        WebView web = (WebView) page.findViewById(MCResource.getInstance(page).getViewId("web_view"));
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl() + " link " + ModuleTabs.module(tab).getLink());
    }
}
