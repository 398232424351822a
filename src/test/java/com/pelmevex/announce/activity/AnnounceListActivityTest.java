package com.pelmevex.announce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.ModuleTabs;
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

    static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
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

    @Test
    public void noticesTabListsTheAnnouncementsAndOpensOne() throws Exception {
        Intent tab = ModuleTabs.open("Notices");
        assertEquals(AnnounceListActivity.class.getName(), tab.getComponent().getClassName());
        AnnounceListActivity list = Robolectric.buildActivity(AnnounceListActivity.class, tab).setup().get();
        View page = list.getWindow().getDecorView();
        Screens.waitFor(() -> text(page).contains("New bus times"));
        System.out.println(text(page));
        ListView rows = (ListView) list.findViewById(MCResource.getInstance(list).getViewId("mc_forum_list_content"));
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains("Water off on Friday")) {
                row = rows.getChildAt(i);
            }
        }
        row.performClick();
        Intent detailIntent = Screens.nextStarted();
        assertEquals(AnnounceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        AnnounceDetailActivity detail = Robolectric.buildActivity(AnnounceDetailActivity.class, detailIntent).setup().get();
        View notice = detail.getWindow().getDecorView();
        Screens.waitFor(() -> text(notice).contains("from 9 to 12 on Friday"));
        System.out.println(text(notice));
    }
}
