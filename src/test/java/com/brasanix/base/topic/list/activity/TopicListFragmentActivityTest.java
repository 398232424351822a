package com.brasanix.base.topic.list.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.brasanix.base.ListText;
import com.brasanix.forum.android.util.MCResource;
import com.pelmevex.activity.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TopicListFragmentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void boardTopicsLoad() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("boardId", 11L);
        intent.putExtra("boardName", "General");
        intent.putExtra("tabType", 0);
        TopicListFragmentActivity screen = Robolectric.buildActivity(TopicListFragmentActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(MCResource.getInstance(screen).getViewId("mc_forum_lv"));
        Screens.waitFor(() -> ListText.rows(list).contains("Welcome"));
        System.out.println(ListText.rows(list));
    }
}
