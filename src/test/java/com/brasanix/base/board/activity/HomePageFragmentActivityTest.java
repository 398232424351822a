/*
 * Exercises the board home of the forum module against the local server. It covers the forum tab's
 * list of categories and boards, opening a board from that list, and the newest and hot topic tabs
 * of the home pager. Texts are read with ListText, whose line indexes match adapter positions, and
 * compared with what the board and posts services return. Board taps are checked through the
 * intents they start, without building the topic list screens.
 */
package com.brasanix.base.board.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brasanix.base.ListText;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivity;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.forum.activity.AutogenHomeTopicFragmentActivity;

import java.util.Arrays;
import java.util.List;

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

    /** The home screen's forum tab shows the server's board categories and opens a board. */
    @Test
    public void forumModuleShowsBoardCategoriesAndOpensABoard() throws Exception {
        Intent tab = HomeModules.open("Forum");
        assertEquals(AutogenHomeTopicFragmentActivity.class.getName(), tab.getComponent().getClassName());
        AutogenHomeTopicFragmentActivity forum = Robolectric
                .buildActivity(AutogenHomeTopicFragmentActivity.class, tab).setup().get();
        final ListView boards = (ListView) forum.findViewById(
                MCResource.getInstance(forum).getViewId("mc_forum_lv"));
        // The boards load after setup, so the test first waits for the last expected board name.
        Screens.waitFor(() -> ListText.rows(boards).contains("Travel"));

        String[] all = ListText.rows(boards).split("\n");
        // after the list's headers: category rows, each followed by its boards (two a row for type 2)
        int first = Arrays.asList(all).indexOf("Community|");
        // Copying from one line before the category shifts the indexes by one: rows[1] is
        // all[first] and rows[5] is all[first + 4].
        String[] rows = Arrays.copyOfRange(all, first - 1, all.length);
        assertEquals("Community|", rows[1]);
        assertTrue(rows[2], rows[2].startsWith("General|"));
        assertTrue(rows[3], rows[3].startsWith("Help|"));
        assertEquals("Hobbies|", rows[4]);
        assertTrue(rows[5], rows[5].startsWith("Photography|") && rows[5].contains("|Music|"));
        assertTrue(rows[6], rows[6].startsWith("Travel|"));
        // today's posts of General as the server counts them
        List<List<BoardModel>> byServer = new BoardServiceImpl(forum).getBoardListByNet();
        // The server's second category list begins with General, the board whose row is checked
        // here.
        BoardModel general = byServer.get(1).get(0);
        assertEquals("General", general.getBoardName());
        assertTrue(rows[2], rows[2].endsWith("|" + general.getTdPostsNum() + "|"));

        // Scrolling so that position first + 1, General's row, is the first visible one makes
        // getChildAt(0) that row, since child indexes count from the first visible position.
        boards.setSelection(first + 1);
        Screens.waitFor(() -> boards.getFirstVisiblePosition() == first + 1);
        Screens.tap(boards.getChildAt(0), "General");
        Intent topics = Screens.nextStarted();
        assertEquals(TopicListFragmentActivity.class.getName(), topics.getComponent().getClassName());
        // Board 11 is General's id as the server has it.
        assertEquals(11L, topics.getLongExtra("boardId", 0));
        assertEquals("General", topics.getStringExtra("boardName"));
        // two boards a row: the second one opens as well
        Screens.tap(TopicListFragmentActivityTest.shownRow(boards, first + 4), "Music");
        assertEquals("Music", Screens.nextStarted().getStringExtra("boardName"));
    }

    /** The other two tabs load when chosen: the forum's newest topics and its most read ones. */
    @Test
    public void newAndHotTabsListTheForumsTopics() throws Exception {
        HomePageFragmentActivity home = Robolectric.buildActivity(HomePageFragmentActivity.class, new Intent())
                .setup().get();
        final ViewPager pager = (ViewPager) home.findViewById(MCResource.getInstance(home).getViewId("mc_forum_pager"));

        PostsServiceImpl posts = new PostsServiceImpl(home);
        // The expected topics are fetched first; the tab then has to show them, and the first
        // title is what the test waits for.
        final List<TopicModel> newest = posts.getPostTimeTopicList(0, 1, 20, false);
        pager.setCurrentItem(1);
        Screens.waitFor(() -> topics(pager, 1).contains(newest.get(0).getTitle() + "|"));
        inOrder(topics(pager, 1), newest);

        final List<TopicModel> hot = posts.getHotTopicList(0, 1, 20, false);
        pager.setCurrentItem(2);
        Screens.waitFor(() -> topics(pager, 2).contains(hot.get(0).getTitle() + "|"));
        inOrder(topics(pager, 2), hot);
    }

    /** The rows show the server's topics in the server's order. */
    private static void inOrder(String rows, List<TopicModel> byServer) {
        // Asserts that the server returned at least five topics. It then finds each title followed
        // by '|' after the previous match. Titles found at 10, 40 and 90 keep rising and pass,
        // while a title found only before the previous one fails.
        assertTrue(byServer.size() >= 5);
        int at = -1;
        for (TopicModel topic : byServer) {
            int next = rows.indexOf(topic.getTitle() + "|", at + 1);
            assertTrue(topic.getTitle() + " in\n" + rows, next > at);
            at = next;
        }
    }

    /** The rows of the topic list on the pager's page. */
    private static String topics(ViewPager pager, int page) {
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        View view = fragment.getView();
        // A fragment not yet laid out gives an empty string, which keeps the wait polling instead
        // of throwing.
        if (view == null) {
            return "";
        }
        return ListText.rows((ListView) view.findViewById(MCResource.getInstance(pager.getContext()).getViewId("mc_forum_lv")));
    }
}
