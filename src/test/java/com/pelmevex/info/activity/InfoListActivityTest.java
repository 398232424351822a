/*
 * Robolectric tests for the news module's list, channel, article and comment screens, run against
 * a replacement server seeded with boards and topics. Each test opens a home module's intent
 * through HomeModules, builds the screen with Robolectric and waits on visible text or adapter
 * titles, which the text and rows helpers gather. It then follows taps through Screens.nextStarted
 * to the detail, comment or login screens and builds each of them itself. Some tests log in or
 * register a user and call the forum services directly, to set server state before a tap or to
 * read it back after one. The test that adds a board removes it in a finally block, so later tests
 * see the seeded boards.
 */
package com.pelmevex.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class InfoListActivityTest {

    /**
     * Starts the server once, before any test in the class builds a screen.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /**
     * Joins the text of each visible TextView under the view, one per line, in tree order. Tests
     * call contains() on the result, so text in a hidden view never counts.
     */
    static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is not VISIBLE ends the walk for its whole subtree. Text inside a GONE or
        // INVISIBLE parent is skipped even if the child itself is visible.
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

    /**
     * Builds and sets up the list screen from the intent, then waits until the given text shows
     * anywhere in its window before returning it.
     */
    private static InfoListActivity showList(Intent intent, String waitFor) throws Exception {
        InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class, intent).setup().get();
        View page = list.getWindow().getDecorView();
        Screens.waitFor(() -> text(page).contains(waitFor));
        return list;
    }

    /** The row with that title, the list swiped on as a finger does until the row is on the screen. */
    private static View row(InfoListActivity list, String title) throws Exception {
        // Only the children that are laid out right now are searched, and rows below the screen
        // are not views yet. So the list is scrolled by half its height and searched again, for up
        // to ten passes before the test fails.
        ListView rows = (ListView) list.findViewById(MCResource.getInstance(list).getViewId("mc_forum_list_content"));
        for (int step = 0; step < 10; step++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (text(rows.getChildAt(i)).contains(title)) {
                    return rows.getChildAt(i);
                }
            }
            readOn(rows, rows.getHeight() / 2);
        }
        throw new AssertionError("no row " + title);
    }

    /** Swipes the list up by so many pixels, as a finger brings on what lies below. */
    private static void readOn(ListView rows, int by) throws Exception {
        // After scrolling by the given pixels, a single wait with an always-true condition is
        // passed through before the rows are looked at again.
        rows.scrollListBy(by);
        Screens.waitFor(() -> true);
    }

    @Test
    public void newsTabListsTheBoardAndOpensAnArticleToFavourAndShare() throws Exception {
        // The screen is returned only once a row title shows, not just the slide, so the list rows
        // have loaded before the checks.
        InfoListActivity list = showList(HomeModules.open("News"), "Tea fair this weekend");
        // board 301 ("Town news") holds 1001..1003; the first comes as the slide, the others as rows
        assertTrue(text(list.getWindow().getDecorView()).contains("Town hall opens its new library"));
        // rows collects sorted titles from the adapters, for board 301 only. The slide's article
        // must be missing from this set even though it shows above the rows.
        assertEquals(new TreeSet<String>(Arrays.asList("Tea fair this weekend", "Bridge repairs end early")),
                rows(list.getWindow().getDecorView(), 301));

        // The tap starts the detail screen, and the test builds that screen itself from the
        // captured intent.
        Screens.tap(row(list, "Bridge repairs end early"), "Bridge repairs end early");
        Intent detailIntent = Screens.nextStarted();
        assertEquals(InfoDetail1Activity.class.getName(), detailIntent.getComponent().getClassName());

        // The user logs in before the detail screen is built. The favour tap then reaches the
        // server instead of opening the login screen, which the logged-out test checks.
        new UserServiceImpl(list).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        InfoDetail1Activity detail = Robolectric.buildActivity(InfoDetail1Activity.class, detailIntent).setup().get();
        View article = detail.getWindow().getDecorView();
        Screens.waitFor(() -> text(article).contains("two weeks early"));
        assertTrue(text(article).contains("From: Town Courier"));
        // No raw "{2}" placeholder may remain anywhere in the article's shown text.
        assertFalse(text(article).contains("{2}"));

        // favour: the counter goes up and the server keeps it (a second add is a repeat)
        TextView favorNum = (TextView) detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_favor_num"));
        // The seeded favour count for this article is 1, and the tap must raise it to 2.
        assertEquals("1", favorNum.getText().toString());
        Screens.tap(detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_favor_btn")));
        Screens.waitFor(() -> "2".equals(favorNum.getText().toString()));
        // A second add through the service returns that fixed code instead of null, which shows
        // the tap stored the favour on the server.
        assertEquals("01050005", new FavoriteServiceImpl(detail).addFavoriteTopic(1003, 301));

        // share: after the long picture request, the text goes out through the system's chooser
        Screens.tap(detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_share_btn")));
        // The started intent is the chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("two weeks early"));
    }

    /** The titles of the rows of a board, in the lists the screen's pages hold. */
    private static Set<String> rows(View root, long boardId) {
        // A TreeSet drops duplicate titles and sorts them, so callers can compare against a
        // TreeSet whatever the row order is.
        Set<String> titles = new TreeSet<String>();
        // A ListView that has an adapter is read through the adapter and not through its child
        // views. Titles of rows scrolled off screen therefore still count, and that list is not
        // searched any deeper.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            Adapter adapter = ((ListView) root).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // style 2 puts several topics in a row
                Object item = adapter.getItem(i);
                // A single item is wrapped in a one-element list, so both row shapes go through
                // the same loop. Items that are not InfoTopicModel are skipped, and so are topics
                // of other boards.
                for (Object topic : item instanceof List ? (List<?>) item : Collections.singletonList(item)) {
                    if (topic instanceof InfoTopicModel && ((InfoTopicModel) topic).getBoardId() == boardId) {
                        titles.add(((InfoTopicModel) topic).getTitle());
                    }
                }
            }
        } else if (root instanceof ViewGroup) {
            // Any other ViewGroup is searched child by child, so the lists inside pager pages are
            // found wherever they sit in the tree.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                titles.addAll(rows(((ViewGroup) root).getChildAt(i), boardId));
            }
        }
        return titles;
    }

    @Test
    public void everyListStyleShowsTheBoardsTopics() throws Exception {
        Intent tab = HomeModules.open("News");
        // Each pass, for styles 2 to 5, takes the module from the tab intent and sets its list
        // display style. It then builds a new screen with that module put back as the extra, so no
        // two styles share a screen.
        for (int style = 2; style <= 5; style++) {
            AutogenModuleModel module = HomeModules.module(tab);
            module.getDisplayList().setListDisplay(style);
            InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class,
                    new Intent(tab).putExtra("autogenModuleModel", module)).setup().get();
            View page = list.getWindow().getDecorView();
            // Waits on one title and then asserts the second. The message carries the style
            // number, so a failure names the style that broke.
            Screens.waitFor(() -> rows(page, 301).contains("Bridge repairs end early"));
            assertTrue("style " + style, rows(page, 301).contains("Tea fair this weekend"));
        }
    }

    /** The image views of a page that show a picture. */
    private static int pictures(View v) {
        // A view counts only when it is shown and its drawable is a TransitionDrawable. An image
        // view holding a drawable of any other type adds 0.
        int n = v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() instanceof TransitionDrawable ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += pictures(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void theSlideOpensItsArticleWithTextAndPicture() throws Exception {
        InfoListActivity list = showList(HomeModules.open("News"), "Tea fair this weekend");
        // The slide pager's first child is tapped as the slide. It opens the article that the rows
        // do not list.
        ViewPager slides = (ViewPager) list.findViewById(MCResource.getInstance(list).getViewId("view_pager"));
        Screens.tap(slides.getChildAt(0));
        InfoDetail1Activity detail = Robolectric.buildActivity(InfoDetail1Activity.class, Screens.nextStarted()).setup().get();
        View article = detail.getWindow().getDecorView();
        // The wait needs both the article text and exactly one picture. A picture that never loads
        // fails it, and so does a second picture.
        Screens.waitFor(() -> text(article).contains("three floors of books") && pictures(article) == 1);
        ListView content = (ListView) detail.findViewById(MCResource.getInstance(detail).getViewId("mc_forum_detail_content"));
        content.setSelection(content.getCount() - 1); // read on, as a user scrolls
        // The roof line is checked only after the content list's selection moves to its last
        // entry.
        Screens.waitFor(() -> text(article).contains("A reading garden sits on the roof."));
    }

    @Test
    public void aSecondOpenShowsTheCachedListUntilPulledByHand() throws Exception {
        // The same intent opens the screen twice. The first run loads the list, and the second run
        // shows it with the cache hint.
        Intent tab = HomeModules.open("News");
        showList(tab, "Tea fair this weekend");
        InfoListActivity again = showList(tab, "Tea fair this weekend");
        PullToRefreshListView firstPage = (PullToRefreshListView) again.findViewById(
                MCResource.getInstance(again).getViewId("mc_forum_list_content"));
        readOn(firstPage, firstPage.getHeight()); // the hint ends the list
        // The hint text marks the saved copy, and the rows of board 301 must still be listed
        // beside it.
        assertTrue(text(firstPage).contains("Saved copy from"));
        assertTrue(rows(firstPage, 301).contains("Bridge repairs end early"));

        // a pull by hand asks the server again, and the cache hint goes
        firstPage.onRefresh(true);
        Screens.waitFor(() -> !firstPage.isHand());
        readOn(firstPage, firstPage.getHeight());
        // After the refreshed load the hint is gone, but the same board's topics stay.
        assertFalse(text(firstPage).contains("Saved copy from"));
        assertTrue(rows(firstPage, 301).contains("Bridge repairs end early"));
    }

    /** A board's tab two away fills its page: its first load and the jump's refresh run together. */
    @Test
    public void aBoardTabNotNextToTheCurrentOneShowsItsTopics() throws Exception {
        // Reaches into the server's content map by reflection and puts a third board, 303, at
        // index 1. With the two seeded boards, this leaves World news two tabs away from the first
        // tab.
        Map<String, Object> content = ReflectionHelpers.getField(ReplacementServer.start().content, "data");
        @SuppressWarnings("unchecked")
        List<Object> boards = (List<Object>) content.get("boards");
        Map<String, Object> sport = new LinkedHashMap<String, Object>();
        sport.put("board_id", 303L);
        sport.put("board_category_id", 31L);
        sport.put("board_name", "Town sport");
        boards.add(1, sport);
        // The finally block removes the added board even if an assertion fails, so the server's
        // board list goes back to its seeded form.
        try {
            View page = showList(HomeModules.open("News"), "Tea fair this weekend").getWindow().getDecorView();
            // a frame is drawn, as on a device, after the tab bar's opening scroll's time (250 ms), so it ends before the tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Draws the page once into an off-screen bitmap of its own size, so a drawing pass has
            // run before the tab is tapped.
            page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
            // The wait passes only when the page of board 302 lists its topic after the jump.
            Screens.tap(page, "World news");
            Screens.waitFor(() -> rows(page, 302).contains("Comet seen over the sea"));
        } finally {
            boards.remove(sport);
        }
    }

    @Test
    public void picksModuleListsTheRecommendedTopics() throws Exception {
        Intent tab = HomeModules.open("Picks");
        assertEquals(InfoListActivity.class.getName(), tab.getComponent().getClassName());
        // The Picks tab resolves to the same list screen. Waiting on a title makes sure the rows
        // exist before the set is compared.
        View page = showList(tab, "Tea fair this weekend").getWindow().getDecorView();
        // only the recommended ones, not the board's third article
        assertEquals(new TreeSet<String>(Arrays.asList("Tea fair this weekend", "Town hall opens its new library")),
                rows(page, 301));
    }

    @Test
    public void channelModuleShowsItsBoardsAndOpensTheChosenBoardsList() throws Exception {
        // The module's list-or-board value is set to 2 before it is opened, and the tab then
        // resolves to the channel screen instead of the list.
        Intent tab = HomeModules.open("News", module -> module.setListOrBoard(2));
        assertEquals(InfoChannelActivity.class.getName(), tab.getComponent().getClassName());
        InfoChannelActivity channel = Robolectric.buildActivity(InfoChannelActivity.class, tab).setup().get();
        GridView boards = (GridView) channel.findViewById(MCResource.getInstance(channel).getViewId("gird_view"));
        // The grid is filled after setup, so the test waits for both board cells.
        Screens.waitFor(() -> boards.getChildCount() == 2);
        assertTrue(text(boards).contains("World news"));

        Screens.tap(boards, "World news");
        Intent next = Screens.nextStarted();
        // World news is the board at position 1. The list screen opened with that extra must show
        // the same index as its pager's current page.
        assertEquals(1, next.getIntExtra("channelPosition", -1));
        InfoListActivity list = showList(next, "Comet seen over the sea");
        ViewPager pages = (ViewPager) list.findViewById(MCResource.getInstance(list).getViewId("fragment_pager"));
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theArticlesCommentButtonOpensItsCommentsWithTheRepliesPosted() throws Exception {
        InfoListActivity list = showList(HomeModules.open("News"), "Tea fair this weekend");
        // Logs in and posts a reply to article 1002 through the service before the article is
        // opened. replyTopic is expected to return null here.
        new UserServiceImpl(list).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        PostsServiceImpl posts = new PostsServiceImpl(list);
        assertNull(posts.replyTopic(301, 1002, posts.createPublishTopicJson("Which stalls sell oolong?",
                "\u00df", "\u00e1", null, null, 0), "", -1, false, 0, 0, 0, null, 0, 0));
        Screens.tap(row(list, "Tea fair this weekend"), "Tea fair this weekend");
        InfoDetail1Activity detail = Robolectric.buildActivity(InfoDetail1Activity.class, Screens.nextStarted()).setup().get();
        Screens.waitFor(() -> text(detail.getWindow().getDecorView()).contains("this year's leaves to the square"));
        Screens.tap(detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_comment_btn")));
        Intent comments = Screens.nextStarted();
        // The comment screen is asked for topic 1002, the article whose row was tapped.
        assertEquals(1002, comments.getLongExtra("topicId", 0));
        // The comment screen's class is taken from the intent by name, so the test builds whatever
        // activity the button starts.
        Activity page = Robolectric.buildActivity(
                Class.forName(comments.getComponent().getClassName()).asSubclass(Activity.class), comments).setup().get();
        Screens.waitFor(() -> text(page.getWindow().getDecorView()).contains("Which stalls sell oolong?"));
        // a comment typed into the reply bar at the foot of the screen and sent with its button
        MCResource r = MCResource.getInstance(page);
        android.widget.EditText edit = (android.widget.EditText) page.findViewById(r.getViewId("mc_forum_reply_edit"));
        Screens.tap(edit);
        edit.setText("Is there a tasting stand?");
        Screens.tap(page.findViewById(r.getViewId("mc_forum_send_reply_btn")));
        android.widget.ExpandableListView shown = (android.widget.ExpandableListView) page.findViewById(r.getViewId("mc_forum_lv"));
        // The typed reply must show among the expandable list's group rows. It must also come back
        // from the server's posts for that topic.
        Screens.waitFor(() -> com.brasanix.base.ListText.groups(shown).contains("Is there a tasting stand?"));
        // Reads page 1 with 50 posts per page, and skips any post without a reply before comparing
        // the text.
        assertTrue(posts.getPosts(301, 1002, 1, 50).stream().anyMatch(p -> p.getReply() != null
                && "Is there a tasting stand?".equals(p.getReply().getReplyContent())));
    }

    /** An article the user favoured before is known as favoured: its favour button takes it back. */
    @Test
    public void anArticleTheUserFavouredIsTakenBackByItsFavourButton() throws Exception {
        InfoListActivity list = showList(HomeModules.open("News"), "Tea fair this weekend");
        // A new user is registered under a name built from nanoTime. For example, a nanoTime
        // ending in 123456 gives reader123456, so no earlier account has the same name. The
        // favourite is then added for that user directly.
        new UserServiceImpl(list).regUser("reader" + System.nanoTime() % 1000000 + "@forum.test", MD5Util.toMD5("pass123"));
        assertNull(new FavoriteServiceImpl(list).addFavoriteTopic(1002, 301));
        Screens.tap(row(list, "Tea fair this weekend"));
        InfoDetail1Activity detail = Robolectric.buildActivity(InfoDetail1Activity.class, Screens.nextStarted()).setup().get();
        Screens.waitFor(() -> text(detail.getWindow().getDecorView()).contains("this year's leaves to the square"));
        View favour = detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_favor_btn"));
        // The button starts selected because the favour was stored beforehand. Tapping it must
        // then show the cancel-favourite toast.
        assertTrue(favour.isSelected());
        Screens.tap(favour);
        String takenBack = MCResource.getInstance(detail).getString("mc_forum_cancel_favorit_succ");
        Screens.waitFor(() -> takenBack.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An article's comment count holds the replies posted to it, after the seed's one comment. */
    @Test
    public void anArticlesCommentCountHoldsTheRepliesPostedToIt() throws Exception {
        // The reply is posted before the list is opened, so the count the detail shows includes
        // it.
        new UserServiceImpl(RuntimeEnvironment.getApplication()).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        PostsServiceImpl posts = new PostsServiceImpl(RuntimeEnvironment.getApplication());
        assertNull(posts.replyTopic(301, 1003, posts.createPublishTopicJson("Good news for the buses.",
                "\u00df", "\u00e1", null, null, 0), "", -1, false, 0, 0, 0, null, 0, 0));
        InfoListActivity list = showList(HomeModules.open("News"), "Tea fair this weekend");
        Screens.tap(row(list, "Bridge repairs end early"));
        InfoDetail1Activity detail = Robolectric.buildActivity(InfoDetail1Activity.class, Screens.nextStarted()).setup().get();
        String count = ((TextView) detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_comment_num")))
                .getText().toString();
        // The check is a lower bound: the seeded comment plus the one posted here make 2, and the
        // count may be higher.
        assertTrue(count, Integer.parseInt(count) >= 2);
    }

    @Test
    public void favourWhenLoggedOutOpensTheLoginScreen() throws Exception {
        // This test logs no one in before the favour tap, which must then start a login screen.
        InfoListActivity list = showList(HomeModules.open("News"), "Tea fair this weekend");
        Screens.tap(row(list, "Tea fair this weekend"), "Tea fair this weekend");
        InfoDetail1Activity detail = Robolectric.buildActivity(InfoDetail1Activity.class, Screens.nextStarted()).setup().get();
        Screens.waitFor(() -> text(detail.getWindow().getDecorView()).contains("this year's leaves to the square"));
        Screens.tap(detail.findViewById(MCResource.getInstance(detail).getViewId("info_detail_favor_btn")));
        Intent login = Screens.nextStarted();
        // Only checks that the started class name contains Login, and prints the name on failure.
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
    }
}
