/*
 * Drives the board topic list and the topic search screen under Robolectric against
 * ReplacementServer, and provides static helpers that other tests reuse. board builds the board
 * Intent, open waits for a row to load, row finds a row's index in the ListText.rows text,
 * shownRow scrolls that row into view and text finds the visible TextView to tap. tapTopic and
 * publishFromMenu chain these helpers and return the Intent the tap started, taken from
 * Screens.nextStarted. Rows are matched as substrings of the row text, and the tests add "|" after
 * a title so it matches only where that character follows it. Server data carries over between
 * tests, so the assertions tolerate rows that other tests add.
 */
package com.brasanix.base.topic.list.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.ListText;
import com.brasanix.base.activity.view.MCHeaderSearchView;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TopicListFragmentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** The Intent BoardList1FragmentAdapter builds for a board row. */
    public static Intent board(long boardId, String boardName) {
        Intent intent = new Intent();
        intent.putExtra("boardId", boardId);
        intent.putExtra("boardName", boardName);
        intent.putExtra("tabType", 0);
        return intent;
    }

    /** Opens the board's topic list, taps its publish button, then the menu's entry; returns the Intent it starts. */
    public static Intent publishFromMenu(long boardId, String boardName, String entry) throws Exception {
        TopicListFragmentActivity list = Robolectric.buildActivity(TopicListFragmentActivity.class,
                board(boardId, boardName)).setup().get();
        MCResource resource = MCResource.getInstance(list);
        // The publish button opens the type box; the second tap picks the entry whose text is the
        // named string resource, so entry is a resource name, not display text.
        Screens.tap(list.findViewById(resource.getViewId("mc_forum_publish_btn")));
        Screens.tap(list.findViewById(resource.getViewId("mc_forum_publish_type_box")), resource.getString(entry));
        // Callers build the target activity from this Intent themselves, as
        // AnnounceDetailActivityTest does.
        return Screens.nextStarted();
    }

    /** Opens the board's topic list and taps the row that shows the title; returns the Intent it starts. */
    public static Intent tapTopic(long boardId, String boardName, String title) throws Exception {
        TopicListFragmentActivity screen = Robolectric.buildActivity(TopicListFragmentActivity.class,
                board(boardId, boardName)).setup().get();
        // open blocks until some row holds the title, so the loop below sees the loaded list.
        ListView list = open(screen, title);
        String[] rows = ListText.rows(list).split("\n");
        // The loop relies on line i of ListText.rows being list position i, and it taps every row
        // containing the title, not only the first.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].contains(title)) {
                // shownRow scrolls the row on screen first, and text returns the TextView holding
                // the title so the tap lands on the title itself.
                Screens.tap(text(shownRow(list, i), title));
            }
        }
        return Screens.nextStarted();
    }

    /**
     * Scrolls the list, as a finger would, until its row i is on the screen; returns the row's view
     * there.
     */
    public static View shownRow(ListView list, int i) throws Exception {
        // Each step scrolls half the list height toward row i and stops once i lies between the
        // first and last visible positions; in a list 800 pixels tall, each step moves 400. The
        // cap of 100 steps ends the loop if the row never comes into view.
        for (int step = 0; step < 100 && (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()); step++) {
            list.scrollListBy(i < list.getFirstVisiblePosition() ? -list.getHeight() / 2 : list.getHeight() / 2);
            // An always-true wait gives the UI loop a turn, so the visible positions reflect the
            // scroll before the next check.
            Screens.waitFor(() -> true);
        }
        // Children are counted from the first visible row, so position i is child i minus that
        // position; if the row never came into view, getChildAt returns null.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** The shown text inside the view that contains the words. */
    private static View text(View view, String words) {
        // Views that are not VISIBLE (both INVISIBLE and GONE) are skipped along with everything
        // under them, so a hidden copy of the text is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first, and the first TextView in child order whose text contains the
        // words wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return view;
        }
        // The loop condition also guards the cast: for a view that is not a group, the loop ends
        // at once and null is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static ListView open(TopicListFragmentActivity screen, final String shown) throws Exception {
        final ListView list = (ListView) screen.findViewById(MCResource.getInstance(screen).getViewId("mc_forum_lv"));
        // Callers may read or tap rows straight after this returns, because the wait ensures the
        // text is present.
        Screens.waitFor(() -> ListText.rows(list).contains(shown));
        return list;
    }

    /** The index of the row that shows the text. */
    static int row(ListView list, String text) {
        // The first line containing the text wins, so a short title can match a longer one unless
        // the caller adds the "|" delimiter.
        String[] rows = ListText.rows(list).split("\n");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].contains(text)) {
                return i;
            }
        }
        // The failure message includes the whole row text, which shows what the list held.
        throw new AssertionError("no row " + text + " in\n" + ListText.rows(list));
    }

    /** A board's topics: its announcement, the top topic first, the others by last reply; a row opens the topic. */
    @Test
    public void boardShowsAnnouncementAndTopTopicFirstAndOpensATopic() throws Exception {
        TopicListFragmentActivity screen = Robolectric.buildActivity(TopicListFragmentActivity.class,
                board(11, "General")).setup().get();
        ListView list = open(screen, "Welcome to the forum");

        // announcements (other tests may publish more) come first, then the top topic
        int anno = row(list, "Server maintenance|");
        // Only the relative order is checked, so any extra announcements published by other tests
        // can sit ahead without breaking this test.
        int top = row(list, "Welcome to the forum|");
        assertTrue(top > anno);
        assertTrue(row(list, "Which season do you like?|") > top);
        // the announcement waiting for approval is not listed
        assertTrue(!ListText.rows(list).contains("Photo contest"));

        // The tap targets the title text inside the top topic's row once that row has been
        // scrolled into view.
        Screens.tap(text(shownRow(list, top), "Welcome to the forum"));
        Intent detail = Screens.nextStarted();
        assertEquals(PostsDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        // 101 is the top topic's id; for it, topic_stick carries 1. The 0 defaults make any
        // missing extra fail.
        assertEquals(101L, detail.getLongExtra("topicId", 0));
        assertEquals(1, detail.getIntExtra("topic_stick", 0));
        assertEquals("General", detail.getStringExtra("boardName"));
    }

    /** The sort box: essence keeps only essence topics, hot orders by hits, all brings the announcement back. */
    @Test
    public void sortChoicesReloadTheBoard() throws Exception {
        TopicListFragmentActivity screen = Robolectric.buildActivity(TopicListFragmentActivity.class,
                board(11, "General")).setup().get();
        final ListView list = open(screen, "Welcome to the forum");
        MCResource resource = MCResource.getInstance(screen);

        // Each sort choice below is preceded by a tap on this title, which opens the sort box
        // again.
        View title = screen.findViewById(resource.getViewId("mc_forum_board_name_text"));
        View sorts = screen.findViewById(resource.getViewId("mc_forum_topic_type_box"));
        Screens.tap(title);
        Screens.tap(sorts, resource.getString("mc_forum_essence_posts"));
        // The disappearance of a non-essence topic marks the reload as done before the rows are
        // read.
        Screens.waitFor(() -> !ListText.rows(list).contains("Weekend plans?"));
        String essence = ListText.rows(list);
        assertTrue(essence, essence.contains("Welcome to the forum") && essence.contains("Favourite books"));
        assertTrue(essence, !essence.contains("Server maintenance") && !essence.contains("My first topic"));

        Screens.tap(title);
        Screens.tap(sorts, resource.getString("mc_forum_hot_topic"));
        Screens.waitFor(() -> ListText.rows(list).contains("Weekend plans?"));
        // most read first, as the server counts the reads
        int at = -1;
        // The expected order comes from the service's own hot list, so the check follows the
        // server's read counts instead of fixed titles. Because at starts at -1, the first title
        // may be at any row, and each later title must sit below the one before it.
        for (TopicModel topic : new PostsServiceImpl(screen).getHotTopicList(11L, 1, 20)) {
            int next = row(list, topic.getTitle() + "|");
            assertTrue(topic.getTitle(), next > at);
            at = next;
        }

        Screens.tap(title);
        Screens.tap(sorts, resource.getString("mc_forum_all_posts"));
        // Choosing all reloads the full list, and the announcement's return shows the reload
        // happened.
        Screens.waitFor(() -> ListText.rows(list).contains("Server maintenance"));
    }

    /**
     * A board with more topics than a page: the footer loads the next page; a pull by hand
     * fetches the list again with a topic published meanwhile.
     */
    @Test
    public void footerLoadsTheNextPageAndAPullShowsNewTopics() throws Exception {
        // Bob's log-in is stored for the app context, so the service calls below publish as Bob.
        Context context = RuntimeEnvironment.getApplication();
        new UserServiceImpl(context).loginUser("bob@forum.test",
                MD5Util.toMD5("bob12345"));
        PostsService posts = new PostsServiceImpl(context);
        String content = posts.createPublishTopicJson("On the road", "\u00df", "\u00e1", null, null, 0);
        for (int i = 1; i <= 21; i++) {
            // Board 23 gets 21 topics, one more than the 20 the first page shows, so exactly one
            // is left for the footer to load.
            posts.publishTopic(23, "Trip " + i, content, false, 0, 0, null, 0, 0);
        }
        TopicListFragmentActivity screen = Robolectric.buildActivity(TopicListFragmentActivity.class,
                board(23, "Travel")).setup().get();
        // The prefix "Trip " with its trailing space is enough to know the first page has arrived.
        final ListView list = open(screen, "Trip ");
        assertEquals(20, trips(list));
        // The last adapter position is the footer row; tapping it loads page two, which holds the
        // 21st trip.
        Screens.tap(shownRow(list, list.getAdapter().getCount() - 1));
        Screens.waitFor(() -> trips(list) == 21);

        // Trip 22 is published after the list has loaded, so only a refetch can show it.
        posts.publishTopic(23, "Trip 22", content, false, 0, 0, null, 0, 0);
        ((PullToRefreshListView) list).onRefresh(true);
        Screens.waitFor(() -> ListText.rows(list).contains("Trip 22|"));
        // The refresh loads page one alone, so the count drops back from 21 to 20 even though the
        // server now holds 22 trips.
        assertEquals(20, trips(list));
    }

    private static int trips(ListView list) {
        int trips = 0;
        // Only rows starting with "Trip " are counted, so announcements or other topics on the
        // board do not change the total.
        for (String row : ListText.rows(list).split("\n")) {
            trips += row.startsWith("Trip ") ? 1 : 0;
        }
        return trips;
    }

    /** The list's search box opens the search screen; a keyword finds the matching topics. */
    @Test
    public void searchFindsTopicsByKeyword() throws Exception {
        TopicListFragmentActivity screen = Robolectric.buildActivity(TopicListFragmentActivity.class,
                board(11, "General")).setup().get();
        ListView list = open(screen, "Welcome to the forum");
        // The search header is found by asking the adapter for a fresh view at each position and
        // checking its type; the row shown at that position is then tapped on its first child.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getView(i, null, list) instanceof MCHeaderSearchView) {
                Screens.tap(((ViewGroup) shownRow(list, i)).getChildAt(0));
            }
        }
        // The tap only produces an Intent, so the search screen is built from it below.
        Intent intent = Screens.nextStarted();
        assertEquals(SearchTopicListFragmentActivity.class.getName(), intent.getComponent().getClassName());

        SearchTopicListFragmentActivity search = Robolectric.buildActivity(SearchTopicListFragmentActivity.class,
                intent).setup().get();
        MCResource resource = MCResource.getInstance(search);
        ((EditText) search.findViewById(resource.getViewId("mc_forum_search_edit"))).setText("season");
        Screens.tap(search.findViewById(resource.getViewId("mc_forum_search_btn")));
        // The search results reuse the same list view id as the board list.
        final ListView found = (ListView) search.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> ListText.rows(found).contains("Which season do you like?"));
        // "Welcome to the forum" lacks the keyword, so its absence shows the results were
        // filtered.
        assertTrue(!ListText.rows(found).contains("Welcome to the forum"));
    }

    /** An empty keyword is not searched: the screen says so and the list stays as it was. */
    @Test
    public void emptyKeywordGetsTheMessage() throws Exception {
        // An empty Intent is enough here, because the test never reaches a search request.
        SearchTopicListFragmentActivity search = Robolectric.buildActivity(SearchTopicListFragmentActivity.class,
                new Intent()).setup().get();
        MCResource resource = MCResource.getInstance(search);
        // The always-true wait lets the screen finish starting up before the tap.
        Screens.waitFor(() -> true);
        Screens.tap(search.findViewById(resource.getViewId("mc_forum_search_btn")));
        // The toast is read straight after the tap without waiting, so the empty-keyword check
        // must run before any request is made.
        assertEquals(resource.getString("mc_forum_no_keywords"),
                ShadowToast.getTextOfLatestToast());
    }
}
