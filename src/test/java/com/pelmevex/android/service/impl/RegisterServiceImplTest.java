package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;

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
        assertEquals("01010010", service.register());
        SharedPreferencesDB.getInstance(context).saveUserAccess(2, "token-h4-attend", "secret");
        assertNull(service.register());
        assertEquals("01150001", service.register());
    }
}
