/*
 * Checks FavoriteServiceImpl's favourite calls as the admin user against ReplacementServer. setUp
 * clears any stored log-in before logging in, so each test starts as that user. The test adds
 * topic 106, reads it back, adds it a second time and then removes it, so a later run can add it
 * again.
 */
package com.brasanix.forum.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.util.MD5Util;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Favourites are kept per user on the forum server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteServiceImplTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        context = RuntimeEnvironment.getApplication();
        SharedPreferencesDB.getInstance(context).removeUserAccess();
        new UserServiceImpl(context).loginUser("admin@forum.test", MD5Util.toMD5("admin123"));
    }

    @Test
    public void favouriteIsListedAndNotAddedTwice() {
        FavoriteServiceImpl service = new FavoriteServiceImpl(context);
        // A null result means success; on failure, these calls return the server's error code as a
        // string.
        assertNull(service.addFavoriteTopic(106, 21));
        List<TopicModel> favourites = service.getUserFavoriteList(1, 20);
        assertEquals(106, favourites.get(0).getTopicId());
        assertEquals(1, favourites.get(0).getIsFavor());
        // A second add of the same topic gives the code 01050005 instead of listing the topic
        // twice.
        assertEquals("01050005", service.addFavoriteTopic(106, 21));
        // Removing the favourite also returns null on success.
        assertNull(service.delFavoriteTopic(106, 21));
    }
}
