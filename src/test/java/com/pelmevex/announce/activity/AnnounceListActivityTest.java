/*
 * Drives the notices screens from end to end against the replacement server, which is started once
 * for the class. The Notices home tab is resolved to the list activity, which is built and waited
 * on until its rows show. A row is then tapped, and the detail activity is built from the intent
 * that the tap started. Screen content is checked through text, which gathers the text of the
 * visible TextViews below a view and skips hidden subtrees.
 */
package com.pelmevex.announce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.brasanix.forum.android.util.MCResource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AnnounceListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /**
     * Returns each visible TextView's text followed by a newline, in depth-first order, so a
     * contains check finds a phrase only if it lies within one view's text.
     */
    static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text inside a hidden
        // container is never collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    private static AnnounceListActivity showList() throws Exception {
        Intent tab = HomeModules.open("Notices");
        // Confirms that the Notices tab still opens the list activity before building it.
        assertEquals(AnnounceListActivity.class.getName(), tab.getComponent().getClassName());
        AnnounceListActivity list = Robolectric.buildActivity(AnnounceListActivity.class, tab).setup().get();
        // The second announcement appearing shows that the list has loaded.
        Screens.waitFor(() -> text(list.getWindow().getDecorView()).contains("New bus times"));
        return list;
    }

    private static View row(AnnounceListActivity list, String title) {
        // Rows are the ListView's current child views, so only rows already laid out are searched;
        // if no row holds the title, the method fails with an AssertionError naming it.
        ListView rows = (ListView) list.findViewById(MCResource.getInstance(list).getViewId("mc_forum_list_content"));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void noticesTabListsTheAnnouncementsAndOpensOne() throws Exception {
        AnnounceListActivity list = showList();
        assertTrue(text(row(list, "Water off on Friday")).contains("Town office"));

        // The intent started by this tap is read next and must target the detail activity.
        Screens.tap(row(list, "Water off on Friday"), "Water off on Friday");
        Intent detailIntent = Screens.nextStarted();
        assertEquals(AnnounceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        AnnounceDetailActivity detail = Robolectric.buildActivity(AnnounceDetailActivity.class, detailIntent).setup().get();
        Screens.waitFor(() -> text(detail.getWindow().getDecorView()).contains("from 9 to 12 on Friday"));
        assertTrue(text(detail.getWindow().getDecorView()).contains("From: Town office"));
        assertTrue(text(detail.getWindow().getDecorView()).contains("Announcement"));
    }

    @Test
    public void theDetailPagesThroughTheBoardsAnnouncementsFromTheOneTapped() throws Exception {
        AnnounceListActivity list = showList();
        // Tapping the second row opens a pager over both announcements, set to index 1, the tapped
        // one; moving to index 0 must then show the first announcement's text.
        Screens.tap(row(list, "New bus times"), "New bus times");
        AnnounceDetailActivity detail = Robolectric.buildActivity(AnnounceDetailActivity.class, Screens.nextStarted()).setup().get();
        ViewPager pages = (ViewPager) detail.findViewById(MCResource.getInstance(detail).getViewId("announce_pager"));
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        Screens.waitFor(() -> text(detail.getWindow().getDecorView()).contains("every 20 minutes"));

        pages.setCurrentItem(0);
        Screens.waitFor(() -> text(detail.getWindow().getDecorView()).contains("from 9 to 12 on Friday"));
    }
}
