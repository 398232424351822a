package com.pelmevex.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import android.widget.ImageView;
import android.widget.TextView;
import android.app.Activity;
import android.app.Dialog;

import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.widget.GalleryImageBox;

import com.brasanix.forum.android.util.MCResource;
import com.melvenia.pelmevex.HomeActivity;
import com.pelmevex.activity.Screens;
import com.pelmevex.activity.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** Starts the app, opens the home screen and taps its "Pictures" module; returns the tab's intent. */
    static Intent openGalleryModule() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent homeIntent = Screens.nextStarted();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        Button tab = find(home.getWindow().getDecorView(), "Pictures");
        assertNotNull(tab);
        tab.performClick();
        return shadowOf(((TabActivity) home).getTabHost()).getCurrentTabSpec() == null ? null
                : org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowTabHost.ShadowTabSpec>extract(
                        shadowOf(((TabActivity) home).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
    }

    static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listShowsTheBoardsPictures() throws Exception {
        Intent intent = openGalleryModule();
        assertEquals(GalleryListActivity.class.getName(), intent.getComponent().getClassName());
        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, intent).setup().get();
        final ViewGroup wall = (ViewGroup) list.findViewById(MCResource.getInstance(list).getViewId("mc_forum_list_content"));
        Screens.waitFor(() -> items(wall).size() == 3);
        items(wall).get(0).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(GalleryDetail1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201L, detail.getLongExtra("boardId", 0));
        assertEquals(0, detail.getIntExtra("detailPosition", -1));
    }

    @Test
    public void detailShowsThePictureAndSavesSharesAndFavoursIt() throws Exception {
        GalleryDetail1Activity detail = openFirstDetail();
        final MCResource r = MCResource.getInstance(detail);
        Screens.waitFor(() -> "anna".contentEquals(text(detail, "username_text")));
        assertEquals("Boats before the market opens", text(detail, "describe_text"));
        assertEquals("4", text(detail, "favor_num_text"));
        assertEquals("2", text(detail, "down_num_text"));
        final GalleryImageBox big = (GalleryImageBox) detail.findViewById(r.getViewId("preview_layout"));
        Screens.waitFor(() -> big.getImg().getDrawable() != null);

        // the download dialog saves the big picture to the system gallery and counts it on the server
        detail.findViewById(r.getViewId("down_menu_btn")).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(r.getViewId("download_btn")).performClick();
        final GalleryServiceImpl service = new GalleryServiceImpl(detail);
        Screens.waitFor(() -> service.getSingleImageInfo(201, 2001).getDownloadNum() == 3);
        assertEquals(r.getString("mc_forum_gallery_detail_add_to_sys_succ"), ShadowToast.getTextOfLatestToast());

        // share hands the picture's description to the share screen
        detail.findViewById(r.getViewId("share_btn")).performClick();
        Intent share = Screens.nextStarted();
        assertTrue(String.valueOf(share).contains("SEND") || share.toString().contains("CHOOSER"));

        // favour, logged in: the forum keeps it for the user
        login();
        final View favor = detail.findViewById(r.getViewId("favor_btn"));
        favor.performClick();
        Screens.waitFor(() -> favor.isSelected());
        assertEquals(r.getString("mc_forum_gallery_detail_enjoy_success"), ShadowToast.getTextOfLatestToast());
        assertNotNull(new FavoriteServiceImpl(detail).addFavoriteTopic(2001, 201));
    }

    static void login() {
        new UserServiceImpl(RuntimeEnvironment.getApplication()).loginUser("alice@forum.test", MD5Util.toMD5("alice123"));
    }

    static GalleryDetail1Activity openFirstDetail() throws Exception {
        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, openGalleryModule()).setup().get();
        final ViewGroup wall = (ViewGroup) list.findViewById(MCResource.getInstance(list).getViewId("mc_forum_list_content"));
        Screens.waitFor(() -> items(wall).size() == 3);
        items(wall).get(0).performClick();
        return Robolectric.buildActivity(GalleryDetail1Activity.class, Screens.nextStarted()).setup().get();
    }

    static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(MCResource.getInstance(activity).getViewId(id))).getText().toString();
    }

    /** The picture cells of a waterfall, in the order drawn. */
    static List<View> items(View view) {
        List<View> found = new ArrayList<View>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.hasOnClickListeners() && group.getChildCount() == 1 && group.getChildAt(0) instanceof ImageView) {
                found.add(group);
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
