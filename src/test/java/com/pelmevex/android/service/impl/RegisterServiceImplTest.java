/*
 * Checks daily attendance against the replacement server in one ordered sequence. A logged-out
 * call yields a code, a fresh user registers and is logged in, the first call then returns null,
 * and a second call on the same day returns a different code. tearDown clears the stored login.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Daily attendance: refused when logged out, taken once a day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterServiceImplTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        SharedPreferencesDB.getInstance(context).removeUserAccess();
    }

    @Test
    public void attendanceOnceADay() {
        RegisterServiceImpl service = new RegisterServiceImpl(context);
        // With no stored login, the call returns code 01010010.
        assertEquals("01010010", service.register());
        // a new user, logged in by the forum, which issues the token the content server takes
        new UserServiceImpl(context).regUser("attend" + System.nanoTime() % 1000000 + "@forum.test", MD5Util.toMD5("pass123"));
        // Null marks the attendance as taken; the very next call is refused, so these two asserts
        // must stay in this order.
        assertNull(service.register());
        assertEquals("01150001", service.register());
    }
}
