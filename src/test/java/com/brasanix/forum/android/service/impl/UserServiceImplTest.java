/*
 * Checks UserServiceImpl.loginUser against ReplacementServer, passing the password as its MD5
 * hash. setUp clears any stored log-in first, so isLogin reflects only the call made in each test.
 */
package com.brasanix.forum.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Log-in against the forum server: the right password logs in, a wrong one gives its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserServiceImplTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        context = RuntimeEnvironment.getApplication();
        SharedPreferencesDB.getInstance(context).removeUserAccess();
    }

    @Test
    public void rightPasswordLogsIn() {
        UserServiceImpl service = new UserServiceImpl(context);
        UserInfoModel user = service.loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        // A successful log-in returns a model with no error code and stores the user.
        assertNull(user.getErrorCode());
        assertEquals("Alice", user.getNickname());
        // After a successful log-in, isLogin, getLoginUserId and getCurrUser read the stored user
        // back.
        assertTrue(service.isLogin());
        // Alice's id on the server is 2, which HeartMsgServiceImplTest also uses.
        assertEquals(2, service.getLoginUserId());
        assertEquals("alice@forum.test", service.getCurrUser().getEmail());
    }

    @Test
    public void wrongPasswordGivesItsErrorCode() {
        UserServiceImpl service = new UserServiceImpl(context);
        UserInfoModel user = service.loginUser("alice@forum.test", MD5Util.toMD5("wrong1"));
        // A wrong password yields 01010000 and stores nothing, as the isLogin check that follows
        // shows.
        assertEquals("01010000", user.getErrorCode());
        assertFalse(service.isLogin());
    }
}
