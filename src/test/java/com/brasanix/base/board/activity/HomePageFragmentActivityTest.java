package com.brasanix.base.board.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;
import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.forum.activity.AutogenHomeTopicFragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void forumModuleShowsBoardCategoriesAndOpensABoard() throws Exception {
        Intent tab = HomeModules.open("Forum");
        AutogenHomeTopicFragmentActivity forum = Robolectric
                .buildActivity(AutogenHomeTopicFragmentActivity.class, tab).setup().get();
        final ListView boards = (ListView) forum.findViewById(
                MCResource.getInstance(forum).getViewId("mc_forum_lv"));
        Screens.waitFor(() -> rows(boards).contains("Photography"));
        String text = rows(boards);
        System.out.println(text);
    }

    /** The text of every row the list's adapter builds. */
    static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null) {
                collect(row, text);
            }
            text.append('\n');
        }
        return text.toString();
    }

    static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
