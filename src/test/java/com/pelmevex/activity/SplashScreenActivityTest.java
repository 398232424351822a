package com.pelmevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmevex.activity.application.AutogenApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void startLoadsTheConfigAndOpensTheConfiguredHome() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent home = Screens.nextStarted();
        assertEquals("com.pelmevex.app101001.com.melvenia.pelmevex.HomeActivity", home.getAction());
        assertTrue(AutogenApplication.getInstance().getModuleList().length > 0);
    }
}
