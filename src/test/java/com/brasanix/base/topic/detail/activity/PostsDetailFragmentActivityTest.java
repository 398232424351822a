package com.brasanix.base.topic.detail.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;
import com.brasanix.base.ListText;
import com.pelmevex.activity.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PostsDetailFragmentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void topicAndReplies() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("boardId", 11L);
        intent.putExtra("boardName", "General");
        intent.putExtra("topicId", 104L);
        intent.putExtra("topicUserId", 4L);
        intent.putExtra("type", 1);
        PostsDetailFragmentActivity screen = Robolectric.buildActivity(PostsDetailFragmentActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) screen.findViewById(MCResource.getInstance(screen).getViewId("mc_forum_lv"));
        Screens.waitFor(() -> ListText.groups(list).contains("Spring"));
        System.out.println(ListText.groups(list));
    }
}
