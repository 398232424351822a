/*
 * Checks that the ids compiled into the R classes match the ids the packaged resources resolve to
 * by name at run time, and reads one string value.
 */
package com.pelmevex.app101001;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The packaged resources keep the ids that the first commit's R classes give them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void packagedIdsMatchTheRClasses() {
        Context context = RuntimeEnvironment.getApplication();
        // Both R classes must give app_name the same id that the resources report for this
        // package.
        assertEquals(R.string.app_name,
                context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
        assertEquals(com.melvenia.pelmevex.R.string.app_name,
                context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
        // A value check as well: the navigation style string must read 1.
        assertEquals("1", context.getString(R.string.mc_forum_navigation_style));
    }
}
