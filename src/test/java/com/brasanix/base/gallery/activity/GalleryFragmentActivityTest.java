package com.brasanix.base.gallery.activity;

import android.content.Intent;

import com.pelmevex.activity.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void pictureTopics() throws Exception {
        GalleryFragmentActivity screen = Robolectric.buildActivity(GalleryFragmentActivity.class, new Intent()).setup().get();
        Screens.waitFor(() -> false);
    }
}
