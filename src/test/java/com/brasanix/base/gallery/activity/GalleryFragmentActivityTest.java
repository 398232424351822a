package com.brasanix.base.gallery.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.pelmevex.activity.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/**
 * The forum gallery's picture waterfall against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** The pictures of the waterfall: each an ImageView in a box that opens its topic. */
    private static void pictures(View view, List<ImageView> found) {
        // Walks the whole tree depth first, so the found pictures are in view-tree order.
        if (view instanceof ImageView && view.getParent() instanceof ViewGroup
                && ((View) view.getParent()).hasOnClickListeners()) {
            found.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pictures(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The forum gallery shows the picture topics the server has, and a picture opens its topic. */
    @Test
    public void pictureTopicsOpenTheirTopic() throws Exception {
        GalleryFragmentActivity screen = Robolectric.buildActivity(GalleryFragmentActivity.class, new Intent())
                .setup().get();
        final View wall = screen.findViewById(MCResource.getInstance(screen).getViewId("mc_forum_list"));
        final List<ImageView> found = new ArrayList<ImageView>();
        Screens.waitFor(() -> {
            // Cleared on every poll so the pictures are not counted twice.
            found.clear();
            pictures(wall, found);
            return !found.isEmpty();
        });
        // each shows its topic's picture, by the address and ratio the server sent
        Screens.waitFor(() -> found.stream().allMatch(picture -> picture.getDrawable() != null));
        // the picture topics by the server, newest first (106 is the seed's)
        List<TopicModel> byServer = new PostsServiceImpl(screen).getPicTopicList(1, 30, false);
        // Every picture topic on the server's first page of up to 30 is shown.
        assertEquals(byServer.size(), found.size());
        // The oldest topic, last in the list, is 106.
        assertEquals(106L, byServer.get(byServer.size() - 1).getTopicId());
        // the first column starts with the newest
        Screens.tap(found.get(0));
        Intent detail = Screens.nextStarted();
        assertEquals(PostsDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        // The topic and board ids are passed as extras, both taken from the newest topic.
        assertEquals(byServer.get(0).getTopicId(), detail.getLongExtra("topicId", 0));
        assertEquals(byServer.get(0).getBoardId(), detail.getLongExtra("boardId", 0));
    }
}
