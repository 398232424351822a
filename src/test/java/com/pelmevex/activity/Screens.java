package com.pelmevex.activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brasanix.base.ListText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Runs the main thread while the app's background tasks talk to the replacement server. */
public final class Screens {
    private Screens() {
    }

    /** Lets time pass in steps, real and on the main looper, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 steps of 50 ms: 10 s of looper time, and at least 10 s of real sleep on top
        // of the condition's own calls.
        for (int step = 0; step < 200; step++) {
            // The looper is advanced before the check, so results posted by background tasks
            // arrive before the condition is asked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                // Every success also fails the test when a clickable view on the screen is out of
                // reach.
                assertReachable();
                return;
            }
            // Background tasks run on real threads, so real time must pass as well as looper time.
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent nextStarted() throws Exception {
        // A one-element array, because the anonymous class cannot assign a local variable.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call takes one Intent off the queue, so an Intent started earlier and not
                // yet taken comes back first.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Taps the view where a user sees it: brings it onto the screen, then a finger down and up at
     * its centre, sent to its window. Whatever lies on top there gets the touch, as on a device.
     */
    public static void tap(View view) {
        assertReachable();
        assertTrue("not shown or empty: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        Rect shown = new Rect();
        view.getDrawingRect(shown); // in the view's content coordinates (with its own scroll), as asked
        // The true flag asks scrolling parents to move at once. The idle then lets scroll and
        // layout settle before the position is read.
        view.requestRectangleOnScreen(shown, true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates. For example, a 100 by 40 view at (20, 300) is
        // tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        assertTrue("off the screen: " + view, x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        // The events are sent to the root rather than the view, so whatever covers that point
        // takes the touch. The up is stamped 100 ms after the down.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second on the looper lets the click handler and the work it posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Fails, listing them, when a window on the screen shows views with a click listener that no
     * finger reaches: no size, or their centre outside the window even once each box around them
     * that scrolls is scrolled to them. Each window is checked as it lies; nothing is scrolled.
     */
    public static void assertReachable() {
        // Pending layout runs first, so sizes and positions are current.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Every attached window is checked, dialogs and popups as well as activities.
        for (String name : windows.getViewRootNames()) {
            unreachable(windows.getRootView(name), out);
        }
        if (!out.isEmpty()) {
            fail("out of a finger's reach: " + out);
        }
    }

    private static void unreachable(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        // A view that is not shown is skipped along with all its children, by the early return
        // above.
        if (view.hasOnClickListeners() && !reachable(view)) {
            String id = view.getClass().getSimpleName();
            // Only ids from the app's own resources, with package byte 0x7f, are looked up by
            // entry name. Any other id falls back to the class name.
            if ((view.getId() >>> 24) == 0x7f) {
                id = view.getResources().getResourceEntryName(view.getId());
            }
            out.add(view.getContext().getClass().getSimpleName() + "/" + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unreachable(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Its centre, carried up to the window; a box that scrolls that way brings it inside. */
    private static boolean reachable(View view) {
        // A view with no width or no height is never reachable.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        View child = view;
        for (ViewParent up = view.getParent(); up instanceof View; up = up.getParent()) {
            View box = (View) up;
            // Moves the point into the parent's coordinates: the child's offset plus its
            // translation, less the parent's own scroll.
            x += child.getLeft() + child.getTranslationX() - box.getScrollX();
            y += child.getTop() + child.getTranslationY() - box.getScrollY();
            // Clamping into a box that scrolls stands for scrolling it to the view. For example, x
            // = 900 in a 720-wide box becomes 719. A ViewPager always counts as scrolling
            // sideways.
            if (box instanceof ViewPager || box.canScrollHorizontally(1) || box.canScrollHorizontally(-1)) {
                x = Math.max(0, Math.min(x, box.getWidth() - 1));
            }
            if (box.canScrollVertically(1) || box.canScrollVertically(-1)) {
                y = Math.max(0, Math.min(y, box.getHeight() - 1));
            }
            // Outside a box that cannot scroll that way means clipped. The walk ends at the
            // window's root.
            if (x < 0 || y < 0 || x >= box.getWidth() || y >= box.getHeight()) {
                return false;
            }
            child = box;
        }
        return true;
    }

    /** Taps the shown text that reads so, inside the given view. */
    public static void tap(View inside, String text) {
        View shown = shownText(inside, text);
        assertTrue("no text \"" + text + "\" shown", shown != null);
        tap(shown);
    }

    /**
     * Only VISIBLE views are searched, and the whole text must match. The first match in view
     * order wins.
     */
    private static View shownText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list to the row that shows the text and returns that row as shown. */
    public static View shownRow(AbsListView list, String text) throws Exception {
        int at = -1;
        // getView with no recycled view builds each row anew, so rows off the screen are read too.
        // The first row containing the text wins.
        for (int i = 0; at < 0 && i < list.getAdapter().getCount(); i++) {
            if (ListText.of(list.getAdapter().getView(i, null, list)).contains(text)) {
                at = i;
            }
        }
        assertTrue("no row shows " + text, at >= 0);
        int row = at;
        // The row may be off the screen. The wait covers the layout pass that scrolls it in.
        list.setSelection(row);
        waitFor(() -> list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
        // Child indexes count from the first visible position. For example, row 25 with row 22
        // shown first is child 3.
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    /** Taps the text in the list's row that shows it, as a user picks a row or a menu entry. */
    public static void tapRow(AbsListView list, String text) throws Exception {
        tap(shownRow(list, text), text);
    }
}
