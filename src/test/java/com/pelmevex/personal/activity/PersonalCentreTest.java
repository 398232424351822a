/*
 * Drives the personal-centre screens under Robolectric against the replacement server, which is
 * started once for the class. Each test opens a home tab through HomeModules and taps views found
 * by resource name. It takes the next started intent from Screens.nextStarted, builds that
 * activity from it and polls with Screens.waitFor until served text shows. The first flow checks
 * the login gate, logs in, posts a comment and walks the user home into its favourites, comments
 * and topics. The second checks the Messages and Forum tabs. The helpers at the end find ids by
 * name and search view trees for text.
 */
package com.pelmevex.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;

import com.melvenia.pelmevex.HomeActivity;
import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.forum.activity.AutogenHomeTopicFragmentActivity;
import com.pelmevex.message.activity.AutogenHomeMessageActivity;
import com.pelmevex.plaza.activity.AutogenPlazaActivity;
import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starting the server before any test gives every screen opened below data to load.
        ReplacementServer.start();
    }

    /**
     * Square's personal entry: logged out it asks for the login; logged in it opens the user's
     * home, whose favourites, topics and replies open the personal lists with the served items.
     */
    @Test
    public void personalEntryOpensUserHomeAndItsLists() throws Exception {
        HomeActivity home = HomeModules.home();
        Activity plaza = Robolectric.buildActivity(AutogenPlazaActivity.class, HomeModules.open(home, "Square"))
                .setup().get();
        // Logged out, the personal button starts the login screen instead of the user home.
        Screens.tap(plaza.findViewById(id(plaza, "mc_plaza_personal_btn")));
        assertEquals(UserLoginFragmentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // From here on, requests go out as the admin account.
        new UserServiceImpl(home).loginUser("admin@forum.test", MD5Util.toMD5("admin123"));
        // a comment on goods, which the comments' shop tab then lists
        PostsServiceImpl posts = new PostsServiceImpl(home);
        // The test expects null back from the reply on topic 7001. This comment is what the
        // comments screen's shop tab lists further down.
        assertNull(posts.replyTopic(701, 7001, posts.createPublishTopicJson("Good for a cold day.",
                "\u00df", "\u00e1", null, null, 0), "", -1, false, 0, 0, 0, null, 0, 0));
        // After the login, the same button starts the user home.
        Screens.tap(plaza.findViewById(id(plaza, "mc_plaza_personal_btn")));
        Intent userHome = Screens.nextStarted();
        assertEquals(AutogenUserHomeFragmentActivity.class.getName(), userHome.getComponent().getClassName());
        final Activity user = Robolectric.buildActivity(AutogenUserHomeFragmentActivity.class, userHome).setup().get();
        // waitFor keeps polling, so the name check passes only once the served profile has filled
        // the name view.
        Screens.waitFor(() -> "Admin".contentEquals(((TextView) user.findViewById(id(user, "mc_forum_user_name"))).getText()));

        // The favourites entry opens the favourites list, which must show the served item.
        Screens.tap(user.findViewById(id(user, "mc_forum_favorites_text")));
        Intent favorIntent = Screens.nextStarted();
        assertEquals(AutogenPersonalFavorActivity.class.getName(), favorIntent.getComponent().getClassName());
        final Activity favor = Robolectric.buildActivity(AutogenPersonalFavorActivity.class, favorIntent).setup().get();
        Screens.waitFor(() -> text(favor.getWindow().getDecorView(), "Tea fair this weekend") != null);

        // The replies entry opens the personal comments screen.
        Screens.tap(user.findViewById(id(user, "mc_forum_reply_text")));
        Intent commentIntent = Screens.nextStarted();
        assertEquals(AutogenPersonalCommentActivity.class.getName(), commentIntent.getComponent().getClassName());
        final Activity comment = Robolectric.buildActivity(AutogenPersonalCommentActivity.class, commentIntent).setup().get();
        Screens.waitFor(() -> text(comment.getWindow().getDecorView(), "Town hall opens its new library") != null);
        // the shop tab, at the end of the sub navigation, once the bar's opening slide has run its frames
        View subnav = comment.findViewById(id(comment, "subnav"));
        // computeScroll advances the sub navigation's scroller on each poll. Reading its private
        // mScroller field by reflection shows when the slide has ended, so the tap below lands on
        // the tab's final position.
        Screens.waitFor(() -> {
            subnav.computeScroll();
            return ((OverScroller) ReflectionHelpers.getField(subnav, "mScroller")).isFinished();
        });
        // The shop tab is tapped by its label, read from the mc_forum_comment_ebusiness string
        // resource.
        Screens.tap(subnav, comment.getString(comment.getResources()
                .getIdentifier("mc_forum_comment_ebusiness", "string", comment.getPackageName())));
        Screens.waitFor(() -> text(comment.getWindow().getDecorView(), "Hill green tea, 100 g") != null);
        // The shop tab shows the goods comment, and an item from outside that tab must not appear.
        assertNull(text(comment.getWindow().getDecorView(), "The river novel"));

        // The topics entry opens the personal publish list.
        Screens.tap(user.findViewById(id(user, "mc_forum_publish_text")));
        Intent publishIntent = Screens.nextStarted();
        assertEquals(AutogenPersonalPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        final Activity publish = Robolectric.buildActivity(AutogenPersonalPublishActivity.class, publishIntent).setup().get();
        // The topic title carries its essence/hot marks in front of the text.
        Screens.waitFor(() -> all(publish.getWindow().getDecorView()).contains("Welcome to the forum|"));
    }

    /** The Messages tab needs a login; logged in it opens the message screen, and Forum opens the forum home. */
    @Test
    public void messagesAndForumTabsOpenTheirScreens() throws Exception {
        HomeActivity home = HomeModules.home();
        // Logged out, opening Messages gives no intent and starts the login screen instead.
        assertEquals(null, HomeModules.open(home, "Messages"));
        assertEquals(UserLoginFragmentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Logged in as alice, the same tab opens the message screen.
        new UserServiceImpl(home).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
        Intent messages = HomeModules.open(home, "Messages");
        assertEquals(AutogenHomeMessageActivity.class.getName(), messages.getComponent().getClassName());
        final Activity message = Robolectric.buildActivity(AutogenHomeMessageActivity.class, messages).setup().get();
        // all() ends each text with '|', so "Bob|" matches a text view whose text ends in "Bob".
        Screens.waitFor(() -> all(message.getWindow().getDecorView()).contains("Bob|"));

        Intent forum = HomeModules.open(home, "Forum");
        assertEquals(AutogenHomeTopicFragmentActivity.class.getName(), forum.getComponent().getClassName());
        final Activity topics = Robolectric.buildActivity(AutogenHomeTopicFragmentActivity.class, forum).setup().get();
        Screens.waitFor(() -> all(topics.getWindow().getDecorView()).contains("General|"));

        // The message fragment activity is built straight from an explicit intent, not reached
        // through a tab.
        final Activity inbox = Robolectric.buildActivity(AutogenMessageFragmentActivity.class,
                new Intent(home, AutogenMessageFragmentActivity.class)).setup().get();
        Screens.waitFor(() -> all(inbox.getWindow().getDecorView()).contains("Bob|"));
    }

    /**
     * Collects every text view's text depth-first, each followed by '|'. A layout holding "A" and
     * then "B" gives "A|B|".
     */
    private static String all(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Resolves an id by its resource name in the activity's package. getIdentifier gives 0 when no
     * such name exists.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Gives the first text view, depth-first, whose whole text equals the given text, or null if
     * there is none.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
