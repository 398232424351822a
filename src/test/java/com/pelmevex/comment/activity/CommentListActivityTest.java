package com.pelmevex.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevex.activity.Screens;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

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

    private static Intent comments(long boardId, long topicId, String topicName) {
        return new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("boardId", boardId).putExtra("topicId", topicId).putExtra("topicName", topicName);
    }

    @Test
    public void listsATopicsRepliesAndPostsOne() throws Exception {
        new UserServiceImpl(RuntimeEnvironment.getApplication()).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class,
                comments(11, 101, "Welcome to the forum")).setup().get();
        View page = screen.getWindow().getDecorView();
        Screens.waitFor(() -> text(page).contains("Read them, all clear."));
        System.out.println(text(page));
        MCResource r = MCResource.getInstance(screen);
        ((EditText) screen.findViewById(r.getViewId("mc_forum_reply_edit"))).setText("See you at the library");
        screen.findViewById(r.getViewId("mc_forum_send_reply_btn")).performClick();
        Screens.waitFor(() -> text(page).contains("See you at the library"));
        System.out.println(text(page));
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
