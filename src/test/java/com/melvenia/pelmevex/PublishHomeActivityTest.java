package com.melvenia.pelmevex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelmevex.activity.Screens;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.forum.activity.AutogenHomeTopicFragmentActivity;
import com.brasanix.base.person.activity.UserLoginFragmentActivity;
import com.brasanix.forum.android.util.MCResource;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** J7: the home with the publish menu (nothing in the app starts it: run with its class). */
@RunWith(RobolectricTestRunner.class)
public class PublishHomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }


    @Test
    public void tabsOpenTheForumAndAskALoginForMessages() throws Exception {
        HomeStart.startApp();
        PublishHomeActivity home = Robolectric.buildActivity(PublishHomeActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PublishHomeActivity.class))
                .setup().get();
        MCResource res = MCResource.getInstance(home);
        ViewGroup bar = (ViewGroup) home.findViewById(res.getViewId("navigate"));
        List<String> tabs = HomeActivityTest.texts(bar);
        tabs.remove(2); // the publish button's place
        assertEquals(Arrays.asList(res.getString("mc_forum_index_tab_name"), res.getString("mc_forum_forum_tab_name"),
                res.getString("mc_forum_message_tab_name"), res.getString("mc_forum_search_tab_name")), tabs);
        assertEquals("TABindex3", home.getTabHost().getCurrentTabTag());
        Intent index = ReflectionHelpers.getField(home, "tabIntent");
        assertEquals("News", ((AutogenModuleModel) index.getSerializableExtra("autogenModuleModel")).getModuleName());

        Screens.tap(HomeActivityTest.buttonIn(bar, 1));
        assertEquals("TABforum", home.getTabHost().getCurrentTabTag());
        Intent tab = ReflectionHelpers.getField(home, "tabIntent");
        assertEquals(AutogenHomeTopicFragmentActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("Forum", ((AutogenModuleModel) tab.getSerializableExtra("autogenModuleModel")).getModuleName());

        // messages need a logged-in user: the login screen opens and the tab stays
        Screens.tap(HomeActivityTest.buttonIn(bar, 3));
        Intent login = Screens.nextStarted();
        assertEquals("TABforum", home.getTabHost().getCurrentTabTag());
        assertEquals(UserLoginFragmentActivity.class.getName(), login.getComponent().getClassName());

        // the publish button's menu: its topic entry asks a guest to log in first
        Screens.tap(home.findViewById(res.getViewId("publish_btn")));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), res.getString("mc_forum_new_topic"));
        assertEquals(UserLoginFragmentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
