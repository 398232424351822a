package com.pelmevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches the launcher screen as Android would, against the replacement
 * server already running on this machine, follows it to the home screen, and prints that screen
 * and the text it shows. Run only by name (mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = Screens.nextStarted();
        // The started Intent names the home screen only by its action, so the package manager
        // resolves which activity declares that action.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(screen, next).setup().get();
        // The condition holds at once. This is one 50 ms step of the main looper plus the
        // reachability check, run before the text is read.
        Screens.waitFor(() -> true);
        StringBuilder text = new StringBuilder();
        collect(home.getWindow().getDecorView(), text);
        System.out.println("Screen: " + screen.getName());
        System.out.println("Text:" + text);
    }

    /**
     * Visits only visible views, and a hidden group hides all its children. Each non-empty text
     * goes on its own indented line, in view order.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
