/*
 * Tests the home that carries a publish button. Nothing in the app starts it, so each test runs
 * startApp and then builds it directly from its class. The first test checks the four tabs around
 * the publish slot, the default index tab, switching to the forum, and that both the messages tab
 * and the publish menu's topic entry send a guest to the login screen. The second moves Pictures'
 * position to 2, logs in, opens and cancels the publish menu twice, uploads a picture, and checks
 * the board picker lists each gallery board once.
 */
package com.melvenia.pelmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelmevex.activity.Screens;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.forum.activity.AutogenHomeTopicFragmentActivity;
import com.pelmevex.gallery.activity.GalleryJobTest;
import com.pelmevex.gallery.activity.GalleryUploadActivity;
import com.brasanix.base.ListText;
import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.forum.android.util.MCResource;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** The home with the publish menu (nothing in the app starts it: run with its class). */
@RunWith(RobolectricTestRunner.class)
public class PublishHomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }


    @Test
    public void tabsOpenTheForumAndAskALoginForMessages() throws Exception {
        // The launcher screen runs first so the app's start work is done before the home is built
        // by class.
        HomeStart.startApp();
        PublishHomeActivity home = Robolectric.buildActivity(PublishHomeActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PublishHomeActivity.class))
                .setup().get();
        MCResource res = MCResource.getInstance(home);
        ViewGroup bar = (ViewGroup) home.findViewById(res.getViewId("navigate"));
        List<String> tabs = HomeActivityTest.texts(bar);
        // Removing slot 2 shifts the later labels down. Messages therefore sits at list index 2
        // but at bar index 3, which the tap below uses.
        tabs.remove(2); // the publish button's place
        assertEquals(Arrays.asList(res.getString("mc_forum_index_tab_name"), res.getString("mc_forum_forum_tab_name"),
                res.getString("mc_forum_message_tab_name"), res.getString("mc_forum_search_tab_name")), tabs);
        // The index tab opens first and shows the News module.
        assertEquals("TABindex3", home.getTabHost().getCurrentTabTag());
        Intent index = ReflectionHelpers.getField(home, "tabIntent");
        assertEquals("News", ((AutogenModuleModel) index.getSerializableExtra("autogenModuleModel")).getModuleName());

        // Bar index 1 is the forum tab.
        Screens.tap(HomeActivityTest.buttonIn(bar, 1));
        assertEquals("TABforum", home.getTabHost().getCurrentTabTag());
        Intent tab = ReflectionHelpers.getField(home, "tabIntent");
        assertEquals(AutogenHomeTopicFragmentActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("Forum", ((AutogenModuleModel) tab.getSerializableExtra("autogenModuleModel")).getModuleName());

        // messages need a logged-in user: the login screen opens and the tab stays
        Screens.tap(HomeActivityTest.buttonIn(bar, 3));
        // A guest's messages tap starts the login screen, and the current tab stays on the forum.
        Intent login = Screens.nextStarted();
        assertEquals("TABforum", home.getTabHost().getCurrentTabTag());
        assertEquals(UserLoginFragmentActivity.class.getName(), login.getComponent().getClassName());

        // the publish button's menu: its topic entry asks a guest to log in first
        Screens.tap(home.findViewById(res.getViewId("publish_btn")));
        // The publish menu is a dialog, so its topic entry is searched inside the latest dialog's
        // window, not the home's views.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), res.getString("mc_forum_new_topic"));
        assertEquals(UserLoginFragmentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** With the gallery beside the news on the index tab, its upload offers each gallery board once. */
    @Test
    public void galleryUploadOffersEachBoardOnceAfterSeveralPublishTaps() throws Exception {
        // The server's live module list; the change below is undone in finally.
        List<Object> served = HomeStart.servedModules();
        @SuppressWarnings("unchecked")
        Map<String, Object> pictures = (Map<String, Object>) served.get(2);
        // put returns the old position, which is kept so the finally block can restore it. Per the
        // method comment, position 2 places the gallery beside the news on the index tab.
        Object position = pictures.put("position", 2);
        PublishHomeActivity home;
        try {
            // Logs in before the app starts, so the home is built for a signed-in user.
            GalleryJobTest.login("alice@forum.test", "alice123");
            HomeStart.startApp();
            home = Robolectric.buildActivity(PublishHomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishHomeActivity.class)).setup().get();
        } finally {
            pictures.put("position", position);
        }
        MCResource res = MCResource.getInstance(home);
        View publish = home.findViewById(res.getViewId("publish_btn"));
        // Two opens and cancels come before the real one. If boards were added on each open, the
        // count below would exceed 2.
        for (int tap = 0; tap < 2; tap++) { // opened, then closed by a tap beside the menu
            Screens.tap(publish);
            ShadowDialog.getLatestDialog().cancel();
        }
        Screens.tap(publish);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(res.getViewId("upload_gallery_box")));
        // Returns the upload screen the gallery entry led to, with a picture chosen.
        GalleryUploadActivity upload = GalleryJobTest.pickFromThePhone(home);
        // A separate MCResource bound to the upload screen.
        MCResource r = MCResource.getInstance(upload);
        Screens.tap(upload.findViewById(r.getViewId("mc_gallery_sure_btn")));
        // Waits up to about 10 s for the success toast while the upload talks to the server.
        Screens.waitFor(() -> r.getString("mc_forum_mc_gallery_upload_succ").equals(ShadowToast.getTextOfLatestToast()));
        Screens.tap(upload.findViewById(r.getViewId("mc_gallery_choose_category_btn")));
        ListView boards = (ListView) ShadowDialog.getLatestDialog().findViewById(r.getViewId("mc_gallery_category_list"));
        // The list's text becomes the assertion message, so a failure shows what was offered.
        String shown = ListText.rows(boards);
        // Exactly two rows, each board once, both named below.
        assertEquals(shown, 2, boards.getAdapter().getCount());
        assertTrue(shown, shown.contains("Landscapes") && shown.contains("People"));
    }
}
