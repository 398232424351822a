/*
 * Checks the Square screen, its search and its nearby and recommended lists against the
 * replacement server, which is started once for the class. Each test opens the Square tab through
 * HomeModules and taps views found by resource name or label. It builds the next screen from the
 * intent that Screens.nextStarted returns and polls with Screens.waitFor until served data
 * arrives. The search test switches channels on one search screen and reuses the same result list.
 * That is why each wait checks a count or type that only the new results have. The helpers resolve
 * ids by name and type and search view trees for text.
 */
package com.pelmevex.plaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.activity.ebusiness.activity.EBusinessDetailActivity;
import com.brasanix.base.ListText;
import com.brasanix.base.person.activity.UserFragmentActivity;
import com.brasanix.base.person.activity.UserTopicFragmentActivity;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.brasanix.lowest.android.ui.module.plaza.activity.PlazaSearchActivity;
import com.brasanix.lowest.module.plaza.model.SearchModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AutogenPlazaActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once here so that every screen below loads from the same served data.
        ReplacementServer.start();
    }

    /**
     * Home "Square" tab → its entries → search "tea" → the goods found opens its detail; the
     * Forum channel's "sunset" → the forum topic found opens its detail.
     */
    @Test
    public void squareSearchFindsContentAndOpensIt() throws Exception {
        // Without a home argument, HomeModules.open still returns the Square tab's intent, which
        // must target the plaza activity.
        Intent square = HomeModules.open("Square");
        assertEquals(AutogenPlazaActivity.class.getName(), square.getComponent().getClassName());
        Activity plaza = Robolectric.buildActivity(AutogenPlazaActivity.class, square).setup().get();
        // The grid is looked up by the "plaza_gird" resource name as it stands; it must hold three
        // entries.
        GridView grid = (GridView) plaza.findViewById(id(plaza, "plaza_gird"));
        assertEquals(3, grid.getAdapter().getCount());
        assertNotNull(text(plaza.getWindow().getDecorView(), "Nearby users"));
        assertNotNull(text(plaza.getWindow().getDecorView(), "Settings"));

        Screens.tap(plaza.findViewById(id(plaza, "plaza_search_layout")));
        Intent searchIntent = Screens.nextStarted();
        assertEquals(PlazaSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        final Activity search = Robolectric.buildActivity(PlazaSearchActivity.class, searchIntent).setup().get();
        // the channels that mc_plaza_search_types_order names, in its order
        ViewGroup channels = (ViewGroup) search.findViewById(id(search, "mc_plaza_channel_layout"));
        // The labels are joined with '|', so the check below fixes both which channels appear and
        // their order.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < channels.getChildCount(); i++) {
            names.append(((TextView) channels.getChildAt(i)).getText()).append('|');
        }
        assertEquals("Forum|Gallery|News|Music|Video|Shop|", names.toString());
        ((EditText) search.findViewById(id(search, "mc_plaza_search_edit"))).setText("tea");
        // With no channel tapped, the first "tea" result must have baike type 3 and the tea-fair
        // title.
        Screens.tap(search.findViewById(id(search, "mc_plaza_search_btn")));
        final ListView results = (ListView) search.findViewById(id(search, "mc_plaza_search_list"));
        Screens.waitFor(() -> results.getAdapter().getCount() > 0);
        assertEquals(3, ((SearchModel) results.getAdapter().getItem(0)).getBaikeType());
        assertEquals("Tea fair this weekend", ((SearchModel) results.getAdapter().getItem(0)).getTitle());

        Screens.tap(text(search.getWindow().getDecorView(), "Shop"));
        // Tapping Shop reloads the same list, so the wait is for exactly two rows, not just any
        // rows.
        Screens.waitFor(() -> results.getAdapter().getCount() == 2);
        // goods stays -1 unless a row of baike type 16 with topic id 7001 appears. The assert
        // below then fails and shows the titles found.
        int goods = -1;
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            SearchModel model = (SearchModel) results.getAdapter().getItem(i);
            titles.append(model.getTitle()).append('|');
            if (model.getBaikeType() == 16 && model.getTopicId() == 7001) {
                goods = i;
            }
        }
        assertEquals("Hill green tea, 100 g|Clay teapot|", titles.toString());
        assertTrue(titles.toString(), goods >= 0);

        // Scrolling to the goods row and then idling the main looper lets the list lay that row
        // out before it is tapped by its title.
        results.setSelection(goods);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(results, ((SearchModel) results.getAdapter().getItem(goods)).getTitle());
        Intent detailIntent = Screens.nextStarted();
        assertEquals(EBusinessDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(EBusinessDetailActivity.class, detailIntent).setup().get();
        // The detail screen receives the goods as a serializable extra, flagged by isQureyDetail
        // to have its details fetched.
        final GoodsModel model = (GoodsModel) detailIntent.getSerializableExtra("goodsModel");
        assertTrue(model.isQureyDetail());
        View collection = detail.findViewById(id(detail, "mc_ec_goods_detail_buttom_collection"));
        // The collection button is polled until it becomes clickable, which the test takes as the
        // goods detail having loaded.
        Screens.waitFor(() -> collection.isClickable());

        // the Forum channel finds a forum topic, which opens as the topic's detail
        Screens.tap(text(search.getWindow().getDecorView(), "Forum"));
        ((EditText) search.findViewById(id(search, "mc_plaza_search_edit"))).setText("sunset");
        // The wait also needs baike type 1, so the single remaining shop row left from before
        // can't pass for the forum result.
        Screens.tap(search.findViewById(id(search, "mc_plaza_search_btn")));
        Screens.waitFor(() -> results.getAdapter().getCount() == 1
                && ((SearchModel) results.getAdapter().getItem(0)).getBaikeType() == 1);
        Screens.tap(results, "Sunset at the lake");
        Intent topicIntent = Screens.nextStarted();
        assertEquals(PostsDetailFragmentActivity.class.getName(), topicIntent.getComponent().getClassName());
        // The tapped forum result opens the topic detail with topic id 106.
        assertEquals(106, topicIntent.getLongExtra("topicId", 0));
        Activity topic = Robolectric.buildActivity(PostsDetailFragmentActivity.class, topicIntent).setup().get();
        ExpandableListView posts = (ExpandableListView) topic.findViewById(id(topic, "mc_forum_lv"));
        // The topic's posts come from the expandable list's group rows.
        Screens.waitFor(() -> ListText.groups(posts).contains("Taken last evening."));
    }

    /** Tapping a square module set to open its channel page shows the square with its entries. */
    @Test
    public void squareSetToItsChannelPageOpensTheSquare() throws Exception {
        // The lambda sets the module's list-or-board value to 2 before the Square tab is opened.
        Intent square = HomeModules.open("Square", module -> module.setListOrBoard(2));
        assertNotNull("the square's tab opens no page", square);
        assertEquals(AutogenPlazaActivity.class.getName(), square.getComponent().getClassName());
        Activity plaza = Robolectric.buildActivity(AutogenPlazaActivity.class, square).setup().get();
        GridView grid = (GridView) plaza.findViewById(id(plaza, "plaza_gird"));
        assertEquals(3, grid.getAdapter().getCount());
        assertNotNull(text(plaza.getWindow().getDecorView(), "Nearby users"));
    }

    /** The search asks for a keyword first, and says when nothing was found. */
    @Test
    public void searchNeedsAKeywordAndShowsNoResult() throws Exception {
        Intent square = HomeModules.open("Square");
        Activity plaza = Robolectric.buildActivity(AutogenPlazaActivity.class, square).setup().get();
        Screens.tap(plaza.findViewById(id(plaza, "plaza_search_layout")));
        final Activity search = Robolectric.buildActivity(PlazaSearchActivity.class, Screens.nextStarted()).setup().get();
        // Searching with an empty keyword shows the mc_plaza_search_keyword text as a toast.
        Screens.tap(search.findViewById(id(search, "mc_plaza_search_btn")));
        assertEquals(search.getString(id(search, "mc_plaza_search_keyword", "string")), ShadowToast.getTextOfLatestToast());

        final TextView noData = (TextView) search.findViewById(id(search, "mc_plaza_search_no_data_text"));
        ListView results = (ListView) search.findViewById(id(search, "mc_plaza_search_list"));
        EditText keyword = (EditText) search.findViewById(id(search, "mc_plaza_search_edit"));
        keyword.setText("bridge");
        Screens.tap(search.findViewById(id(search, "mc_plaza_search_btn")));
        // The null check is needed because the list has no adapter until the first results come
        // back.
        Screens.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0
                && noData.getVisibility() == View.GONE);
        keyword.setText("volcano");
        Screens.tap(search.findViewById(id(search, "mc_plaza_search_btn")));
        // After a matching search hid the no-data text, a search with no match must show it again,
        // with mc_forum_no_data and an empty adapter.
        Screens.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(id(search, "mc_forum_no_data", "string")), noData.getText().toString());
        assertEquals(0, results.getAdapter().getCount());
    }

    /**
     * The square's nearby topics and users: the ones the server holds near the device, nearest
     * first; its recommended users: the ones the user who asks doesn't follow.
     */
    @Test
    public void surroundTopicsAndUsersListTheNearestFirst() throws Exception {
        Activity plaza = Robolectric.buildActivity(AutogenPlazaActivity.class, HomeModules.open("Square")).setup().get();
        // Logging in after the plaza is built means the lists below are asked for as alice.
        new UserServiceImpl(plaza).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        View grid = plaza.findViewById(id(plaza, "plaza_gird"));
        // Grid entries are tapped by their label, read from the string resource.
        Screens.tap(grid, plaza.getString(id(plaza, "mc_forum_surround_topic", "string")));
        Activity topics = Robolectric.buildActivity(UserTopicFragmentActivity.class, Screens.nextStarted()).setup().get();
        ListView topicList = (ListView) topics.findViewById(id(topics, "mc_forum_lv"));
        Screens.waitFor(() -> ListText.rows(topicList).contains("Sunset at the lake"));
        String near = ListText.rows(topicList);
        // indexOf gives -1 for a missing title. The check therefore needs "Weekend plans?" to be
        // present and listed before "Sunset at the lake", the order from nearest to farthest.
        assertTrue(near, near.indexOf("Weekend plans?") >= 0
                && near.indexOf("Weekend plans?") < near.indexOf("Sunset at the lake"));

        Screens.tap(grid, plaza.getString(id(plaza, "mc_forum_surround_user", "string")));
        Activity users = Robolectric.buildActivity(UserFragmentActivity.class, Screens.nextStarted()).setup().get();
        ListView userList = (ListView) users.findViewById(id(users, "mc_forum_lv"));
        Screens.waitFor(() -> ListText.rows(userList).contains("Carol"));
        String around = ListText.rows(userList);
        // Bob must be listed before Carol, and neither Admin nor Alice may appear among the nearby
        // users.
        assertTrue(around, around.indexOf("Bob") >= 0 && around.indexOf("Bob") < around.indexOf("Carol")
                && !around.contains("Admin") && !around.contains("Alice"));

        // recommended: neither the user who asks nor those she follows (Admin, Bob)
        Screens.tap(grid, plaza.getString(id(plaza, "mc_forum_recommend_users", "string")));
        Activity recommended = Robolectric.buildActivity(UserFragmentActivity.class, Screens.nextStarted()).setup().get();
        ListView recommendedList = (ListView) recommended.findViewById(id(recommended, "mc_forum_lv"));
        Screens.waitFor(() -> ListText.rows(recommendedList).contains("Carol"));
        String others = ListText.rows(recommendedList);
        // Carol must appear, as the wait above required, and none of Alice, Bob or Admin may.
        assertTrue(others, !others.contains("Alice") && !others.contains("Bob") && !others.contains("Admin"));
    }

    /**
     * Returns the first text view, depth-first, whose whole text equals the given text, or null.
     * Callers that tap the result therefore need the text to be on screen.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks up a view id by name. It is the same as the three-argument form with type "id".
     */
    private static int id(Activity activity, String name) {
        return id(activity, name, "id");
    }

    /**
     * Resolves a resource of any type by name in the activity's package. getIdentifier gives 0
     * when nothing matches.
     */
    private static int id(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
