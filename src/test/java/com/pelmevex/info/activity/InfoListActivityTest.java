package com.pelmevex.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.ModuleTabs;
import com.pelmevex.activity.Screens;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class InfoListActivityTest {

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
    public void newsTabListsTheBoardAndOpensAnArticleToFavour() throws Exception {
        Intent tab = ModuleTabs.open("News");
        InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class, tab).setup().get();
        View page = list.getWindow().getDecorView();
        Screens.waitFor(() -> text(page).contains("Bridge repairs end early"));
        // board 301 ("Town news") holds 1001..1003; the first is the slide, the others are rows
        assertTrue(text(page).contains("Town hall opens its new library"));
        assertTrue(text(page).contains("Tea fair this weekend"));

        ListView rows = (ListView) list.findViewById(MCResource.getInstance(list).getViewId("mc_forum_list_content"));
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains("Bridge repairs end early")) {
                row = rows.getChildAt(i);
            }
        }
        row.performClick();
        Intent detailIntent = Screens.nextStarted();
        assertEquals(InfoDetail1Activity.class.getName(), detailIntent.getComponent().getClassName());

        new UserServiceImpl(list).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        InfoDetail1Activity detail = Robolectric.buildActivity(InfoDetail1Activity.class, detailIntent).setup().get();
        View article = detail.getWindow().getDecorView();
        Screens.waitFor(() -> text(article).contains("two weeks early"));
        assertTrue(text(article).contains("Town Courier"));

        // favour: the counter goes up and the server keeps it (a second add is a repeat)
        TextView favorNum = (TextView) detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_favor_num"));
        assertEquals("1", favorNum.getText().toString());
        detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_favor_btn")).performClick();
        Screens.waitFor(() -> "2".equals(favorNum.getText().toString()));
        assertEquals("01050005", new FavoriteServiceImpl(detail).addFavoriteTopic(1003, 301));
    }
}
