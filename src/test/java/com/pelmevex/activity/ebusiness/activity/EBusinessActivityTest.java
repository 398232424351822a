/*
 * Walks the shop screens end to end against the replacement server: the home Shop tab, the newest
 * list, the category pager, a category's goods list and the goods detail page. On the detail page
 * a finished load counts a hit, favouring needs a login and toggles on the server, and the comment
 * button opens the goods' comments. Results are checked on the view tree and by asking the server
 * again through EBusinessServiceImpl. The text helper skips any subtree under a view that is not
 * VISIBLE, so it does not match pager pages that are off screen.
 */
package com.pelmevex.activity.ebusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.pelmevex.android.service.impl.EBusinessServiceImpl;
import com.brasanix.base.ListText;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class EBusinessActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server start for the whole class; the footer test calls start again to reach the
        // content side's data.
        ReplacementServer.start();
    }

    /** Home "Shop" tab → newest goods → Classify → "Tea" → Green tea goods → goods page, click counted. */
    @Test
    public void shopOpensCategoryListAndGoodsPage() throws Exception {
        // HomeModules.open gives the intent the Shop tab starts; Robolectric only records started
        // activities, so each one is built by hand from its intent.
        Intent shop = HomeModules.open("Shop");
        assertEquals(EBusinessActivity.class.getName(), shop.getComponent().getClassName());
        final Activity home = Robolectric.buildActivity(EBusinessActivity.class, shop).setup().get();
        // Goods load off the main thread, so the test polls until the served title shows.
        Screens.waitFor(() -> text(home, "Hill green tea, 100 g") != null);
        assertEquals("Newest", ((TextView) home.findViewById(id(home, "ebusiness_subnav_new"))).getText().toString());
        assertEquals("Hot", ((TextView) home.findViewById(id(home, "ebusiness_subnav_hot"))).getText().toString());
        assertNotNull(text(home, "\u00a512.50"));

        // Classify is the third subnav tab, so its page lies two page widths to the right in the
        // pager.
        Screens.tap(home.findViewById(id(home, "ebusiness_subnav_classify")));
        Screens.waitFor(() -> text(home, "Tea") != null);
        final View pages = home.findViewById(id(home, "fragment_pager"));
        Screens.waitFor(() -> { // the categories page slides in, frame by frame as it is drawn
            pages.computeScroll();
            // For a pager 480 pixels wide, the slide ends at scrollX 2 × 480 = 960.
            return pages.getScrollX() == 2 * pages.getWidth();
        });
        pages.computeScroll(); // the last frame ends the slide
        Screens.tap(text(home, "Tea"));
        // The category opens as its own list activity.
        Intent listIntent = Screens.nextStarted();
        assertEquals(EBusinessListActivity.class.getName(), listIntent.getComponent().getClassName());

        final Activity list = Robolectric.buildActivity(EBusinessListActivity.class, listIntent).setup().get();
        Screens.waitFor(() -> text(list, "Clay teapot") != null);
        // Goods of other categories must not appear in this list.
        assertNull(text(list, "The river novel"));
        Screens.tap(text(list, "Clay teapot"));
        Intent detailIntent = Screens.nextStarted();
        assertEquals(EBusinessDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(EBusinessDetailActivity.class, detailIntent).setup().get();
        WebView web = find(detail.getWindow().getDecorView(), WebView.class);
        // The goods arrive as the serializable goodsModel extra; its topic id, 7002, selects the
        // hit counter that must rise.
        GoodsModel shown = (GoodsModel) detailIntent.getSerializableExtra("goodsModel");
        assertEquals(7002, shown.getTopicId());
        assertEquals(shown.getClickUrl(), shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the test calls onPageFinished itself, and the
        // counter must rise by exactly one from this reading.
        long before = hits(detail, 7002);
        shadowOf(web).getWebViewClient().onPageFinished(web, shown.getClickUrl());
        Screens.waitFor(() -> hits(detail, 7002) == before + 1);
    }

    /** Favouring goods asks a logged-out user to log in; logged in, it marks and unmarks it on the server. */
    @Test
    public void favourNeedsLoginAndTogglesOnTheServer() throws Exception {
        final Activity home = HomeModules.home();
        // The goods are fetched straight through the service, with no screen in between.
        GoodsModel goods = new EBusinessServiceImpl(home).getGoodsListByNet(1, 20, 701, 0).get(0);
        Intent intent = new Intent(home, EBusinessDetailActivity.class).putExtra("goodsModel", goods)
                .putExtra("click_position", 0);
        final Activity detail = Robolectric.buildActivity(EBusinessDetailActivity.class, intent).setup().get();
        View collection = detail.findViewById(id(detail, "mc_ec_goods_detail_buttom_collection"));
        Screens.tap(collection);
        // While logged out, a tap only shows a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The login goes through the user service, not the screens, before the same button is
        // tapped again.
        new UserServiceImpl(home).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        Screens.tap(collection);
        // Each toggle is confirmed first by its success toast, then by the favour list the server
        // returns.
        Screens.waitFor(() -> message(detail, "mc_ec_goods_detail_collect_succ").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favoured(home, goods.getTopicId()));
        Screens.tap(collection);
        Screens.waitFor(() -> message(detail, "mc_ec_goods_detail_cancle_favor_succ").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favoured(home, goods.getTopicId()));
    }

    /** The goods' comment button opens the goods' own comments, with a comment a user posted on it. */
    @Test
    public void commentButtonOpensTheGoodsCommentsWithAPostedOne() throws Exception {
        final Activity home = HomeModules.home();
        new UserServiceImpl(home).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        GoodsModel goods = new EBusinessServiceImpl(home).getGoodsListByNet(1, 20, 702, 0).get(0);
        PostsServiceImpl posts = new PostsServiceImpl(home);
        // A null result counts as success: the comment is on the goods' topic before the detail
        // page opens, so the comments page must load it.
        assertNull(posts.replyTopic(702, goods.getTopicId(), posts.createPublishTopicJson("Is it in paperback?",
                "\u00df", "\u00e1", null, null, 0), "", -1, false, 0, 0, 0, null, 0, 0));
        Intent intent = new Intent(home, EBusinessDetailActivity.class).putExtra("goodsModel", goods)
                .putExtra("click_position", 0);
        final Activity detail = Robolectric.buildActivity(EBusinessDetailActivity.class, intent).setup().get();
        View comment = detail.findViewById(id(detail, "mc_ec_goods_detail_buttom_comment"));
        // The button is tapped only after the detail page has made it clickable.
        Screens.waitFor(comment::isClickable);
        Screens.tap(comment);
        Intent comments = Screens.nextStarted();
        // The comments intent must name the goods' own topic under topicId.
        assertEquals(goods.getTopicId(), comments.getLongExtra("topicId", 0));
        // The target class is read from the intent, so the test works whichever comments screen
        // the app chooses.
        final Activity page = Robolectric.buildActivity(
                Class.forName(comments.getComponent().getClassName()).asSubclass(Activity.class), comments).setup().get();
        Screens.waitFor(() -> ListText.of(page.getWindow().getDecorView()).contains("Is it in paperback?"));
    }

    /** With one goods more than a page, the newest list's footer loads the last one. */
    @Test
    @SuppressWarnings("unchecked")
    public void newestListFooterLoadsTheGoodsBeyondTheFirstPage() throws Exception {
        // The content side's goods list is padded so that the newest list needs a second page.
        Map<String, Object> content = ReflectionHelpers.getField(ReplacementServer.start().content, "data");
        List<Map<String, Object>> goods = (List<Map<String, Object>>) content.get("goods");
        List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
        // Trace: with 3 served goods the loop adds 18 and stops when 3 + 18 = 21, one more than a
        // page of 20.
        for (int i = 1; goods.size() + added.size() <= 20; i++) { // one more than a page of 20 in all
            // Each copy starts from the first served goods, so it carries the same fields with
            // only id, title and time changed.
            Map<String, Object> item = new LinkedHashMap<String, Object>(goods.get(0));
            item.put("topic_id", 7100L + i);
            item.put("title", "Tea sample " + i);
            item.put("create_time", 1765600000000L + i); // newer than the served goods
            added.add(item);
        }
        // Added after the loop because the loop's condition reads goods.size().
        goods.addAll(added);
        try {
            final Activity home = Robolectric.buildActivity(EBusinessActivity.class, HomeModules.open("Shop")).setup().get();
            final ListView newest = (ListView) home.findViewById(id(home, "mc_ec_list_content"));
            Screens.waitFor(() -> ListText.rows(newest).contains("Hill green tea, 100 g"));
            ((PullToRefreshListView) newest).onRefresh(true); // pulled by hand: the served goods, not a kept list
            Screens.waitFor(() -> ListText.rows(newest).contains("Tea sample 1|"));
            // The oldest goods is the 21st, so the first page must not include it.
            assertFalse(ListText.rows(newest).contains("The river novel"));
            // Tapping the footer's more row loads page two, which holds the oldest goods.
            Screens.tapRow(newest, message(home, "mc_forum_posts_more"));
            Screens.waitFor(() -> ListText.rows(newest).contains("The river novel"));
        } finally {
            // Restored in finally so later tests see the original goods.
            goods.removeAll(added);
        }
    }

    // ---- helpers reading the screens

    private static boolean favoured(Activity context, long topicId) {
        // Only the first page of 20 favours is searched, which holds this test's single favour.
        for (GoodsModel g : new EBusinessServiceImpl(context).getFavorListByNet(1, 20)) {
            if (g.getTopicId() == topicId) {
                return true;
            }
        }
        return false;
    }

    private static String message(Activity activity, String name) {
        // Resolves a string resource by name, so expected texts follow the app's language.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private static long hits(Activity context, long topicId) {
        // Searches the first 20 served goods and returns -1 when the topic is not among them, so a
        // missing goods keeps the wait failing rather than passing.
        for (GoodsModel g : new EBusinessServiceImpl(context).getGoodsListByNet(1, 20, -1, 0)) {
            if (g.getTopicId() == topicId) {
                return g.getHits();
            }
        }
        return -1;
    }

    static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id has this name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    static TextView text(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not searched;
        // GONE and INVISIBLE both count.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Compares characters only, so a styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth first, returning the first match in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Unlike text, only the match's own visibility is checked, so a view under a hidden parent
        // can still be returned.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
