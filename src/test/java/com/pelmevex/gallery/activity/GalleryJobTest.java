/*
 * Runs the gallery's user tasks under Robolectric: listing a board's pictures, opening one,
 * saving, sharing and favouring it, uploading a picked file, and refreshing the list. Each test
 * opens screens through the home modules, taps views through Screens, and checks the next started
 * Intent, the toast, or counts read back from GalleryServiceImpl. It polls with Screens.waitFor
 * wherever the app finishes work after a tap returns. The helpers find the current page and its
 * picture cells by walking view trees and reading the list activity's private fields. They stand
 * in for the phone's picker with a content provider whose answer is a static path set before each
 * pick.
 */
package com.pelmevex.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.TextView;

import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.melvenia.pelmevex.HomeActivity;
import com.pelmevex.activity.HomeModules;
import com.pelmevex.activity.Screens;
import com.pelmevex.activity.application.AutogenApplication;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshWaterFall;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.widget.GalleryImageBox;
import com.pelmevex.widget.TopBarRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServer;

/** Gallery, opened from the home screen's "Pictures" module (seed: boards 201 with 3, 202 with 1 picture). */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class; files() calls start() again only to read the server's base
        // address.
        ReplacementServer.start();
    }

    @Test
    public void listShowsTheBoardsPicturesAndOpensOne() throws Exception {
        // With the default module settings "Pictures" opens the list screen; the channel test
        // changes this through a module setting.
        Intent tab = HomeModules.open("Pictures");
        assertEquals(GalleryListActivity.class.getName(), tab.getComponent().getClassName());
        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, tab).setup().get();
        // Waits for board 201's three seeded pictures before tapping the first cell.
        View wall = shownWall(list, 3);
        Screens.tap(cells(wall).get(0));
        Intent detail = Screens.nextStarted();
        assertEquals(GalleryDetail1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201L, detail.getLongExtra("boardId", 0));
        // The detail gets the tapped cell's index, 0 for the first one; the default of -1 makes a
        // missing extra fail.
        assertEquals(0, detail.getIntExtra("detailPosition", -1));
    }

    @Test
    public void detailShowsThePictureAndSavesSharesAndFavoursIt() throws Exception {
        GalleryDetail1Activity detail = openFirstDetail(HomeModules.open("Pictures"));
        MCResource r = MCResource.getInstance(detail);
        // The author label is filled in after loading, so the test polls for it before reading the
        // other labels.
        Screens.waitFor(() -> "anna".equals(text(detail, "username_text")));
        assertEquals("Boats before the market opens", text(detail, "describe_text"));
        assertEquals("4", text(detail, "favor_num_text"));
        GalleryImageBox big = (GalleryImageBox) detail.findViewById(r.getViewId("preview_layout"));
        // Waits until the big picture holds a drawable, so the tap acts on a loaded picture.
        Screens.waitFor(() -> big.getImg().getDrawable() != null);
        // tapping the big picture opens the picture viewer on it
        Screens.tap(big);
        Intent viewer = Screens.nextStarted();
        assertEquals(ImagePreviewFragmentActivity.class.getName(), viewer.getComponent().getClassName());
        // Only the ending of the URL is compared, so the check holds whatever address prefix the
        // server gives.
        assertTrue(viewer.getStringExtra("imageUrl").endsWith("pic1.jpg"));

        // the download dialog saves the picture to the system gallery and counts it on the server
        GalleryServiceImpl service = new GalleryServiceImpl(detail);
        // Counts are read from the server before each action, so each check compares against the
        // earlier value plus one rather than a fixed number.
        int downloads = service.getSingleImageInfo(201, 2001).getDownloadNum();
        // The stream is registered before the tap, so the bytes the app writes to the media store
        // are captured in it.
        ByteArrayOutputStream systemGallery = systemGallery(detail);
        Screens.tap(detail.findViewById(r.getViewId("down_menu_btn")));
        // The download button belongs to the dialog the menu button opens, so it is looked up in
        // the latest dialog.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(r.getViewId("download_btn")));
        // the message is posted before the count is sent, so wait for both
        Screens.waitFor(() -> r.getString("mc_forum_gallery_detail_add_to_sys_succ").equals(ShadowToast.getTextOfLatestToast()));
        Screens.waitFor(() -> service.getSingleImageInfo(201, 2001).getDownloadNum() == downloads + 1);
        assertTrue(systemGallery.size() > 0);

        // share hands the picture's description on
        int shares = service.getSingleImageInfo(201, 2001).getShareNum();
        Screens.tap(detail.findViewById(r.getViewId("share_btn")));
        Intent share = Screens.nextStarted();
        // A share may arrive wrapped in a chooser, whose EXTRA_INTENT holds the ACTION_SEND Intent
        // to check.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Boats before the market opens"));
        // and the share is counted on the picture
        Screens.waitFor(() -> service.getSingleImageInfo(201, 2001).getShareNum() == shares + 1);

        // favour, logged in: the forum keeps it for the user (a second favour is refused)
        login("carol@forum.test", "carol123");
        int favours = service.getSingleImageInfo(201, 2001).getFavorNum();
        View favor = detail.findViewById(r.getViewId("favor_btn"));
        Screens.tap(favor);
        // The button's selected state changes only after the app's favour request completes, so
        // the test polls for it.
        Screens.waitFor(() -> favor.isSelected());
        assertEquals(r.getString("mc_forum_gallery_detail_enjoy_success"), ShadowToast.getTextOfLatestToast());
        assertEquals(favours + 1, service.getSingleImageInfo(201, 2001).getFavorNum());
        // A direct service call after the tap; the test requires only a non-null result.
        assertNotNull(new FavoriteServiceImpl(detail).addFavoriteTopic(2001, 201));
        assertTrue(service.getSingleImageInfo(201, 2001).isFavors());
        // A second tap on the selected button cancels the favour, clears the selection and shows
        // the cancel message.
        Screens.tap(favor);
        Screens.waitFor(() -> !favor.isSelected());
        assertEquals(r.getString("mc_forum_gallery_detail_cancel_enjoy_success"), ShadowToast.getTextOfLatestToast());

        // swiping to the next picture shows that one's author
        ((android.support.v4.view.ViewPager) detail.findViewById(r.getViewId("view_pager"))).setCurrentItem(1);
        Screens.waitFor(() -> "ben".equals(text(detail, "username_text")));
        assertEquals("Morning fog on the tea hills", text(detail, "describe_text"));
    }

    @Test
    public void uploadSendsAPickedPictureIntoTheChosenBoard() throws Exception {
        // Signs in first, since a guest's home screen offers no upload button, as the logged-out
        // test checks.
        HomeActivity home = loggedInHome();
        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class,
                HomeModules.open(home, "Pictures")).setup().get();
        // the home screen's upload button asks the list in front for a picture from the phone
        Screens.tap(homeUploadButton(home));
        // Chooses the phone as the source, answers the picker and builds the upload screen from
        // the Intent the list starts.
        GalleryUploadActivity upload = pickFromThePhone(list);
        MCResource r = MCResource.getInstance(upload);
        // The category label must read "Landscapes" before any board is chosen.
        assertEquals("Landscapes", text(upload, "mc_gallery_category_base_text"));
        // the preview's OK sends the file
        Screens.tap(upload.findViewById(r.getViewId("mc_gallery_sure_btn")));
        Screens.waitFor(() -> r.getString("mc_forum_mc_gallery_upload_succ").equals(ShadowToast.getTextOfLatestToast()));
        // the category dialog picks the other board
        Screens.tap(upload.findViewById(r.getViewId("mc_gallery_choose_category_btn")));
        // The board list lives in the category dialog, so it is read from the latest dialog.
        ListView boards = (ListView) ShadowDialog.getLatestDialog().findViewById(r.getViewId("mc_gallery_category_list"));
        Screens.tap(boards, "People");
        assertEquals("People", text(upload, "mc_gallery_category_base_text"));
        ((EditText) upload.findViewById(r.getViewId("mc_gallery_describe_edit"))).setText("Lanterns on the quay");
        // Both uploads show the same message, so the toasts are cleared here; the check below then
        // sees only the toast from this tap.
        ShadowToast.reset();
        Screens.tap(upload.findViewById(r.getViewId("mc_gallery_upload_btn")));
        // The upload screen finishes once the post is done, and the test polls for that before
        // reading the toast.
        Screens.waitFor(() -> upload.isFinishing());
        assertEquals(r.getString("mc_forum_mc_gallery_upload_succ"), ShadowToast.getTextOfLatestToast());

        // the server lists it first in the People board
        GalleryServiceImpl service = new GalleryServiceImpl(upload);
        // Loads board 202 through the service before its first entry is read.
        service.initCacheDB(202, 20, 0, true);
        GalleryModel listed = service.getGalleryList().get(0);
        assertEquals("Lanterns on the quay", listed.getTitle());
        // The listed URL must start with the server's files address followed by "upload".
        assertTrue(listed.getUrl().startsWith(files() + "upload"));

        // its detail names the uploader and shows the picture that was sent (40 x 30)
        GalleryListActivity people = Robolectric.buildActivity(GalleryListActivity.class,
                HomeModules.open(home, "Pictures")).setup().get();
        // A new list opens on the first board with its three pictures, and People is picked only
        // after that.
        shownWall(people, 3);
        pickBoard(people, "People");
        View pages = people.findViewById(r.getViewId("fragment_pager"));
        // Nothing draws frames under the test, so each poll calls computeScroll by hand and reads
        // the pager's private scroll state by reflection until it is idle.
        Screens.waitFor(() -> { // the board's page slides in, frame by frame as it is drawn, and settles
            pages.computeScroll();
            return (int) ReflectionHelpers.getField(pages, "mScrollState")
                    == android.support.v4.view.ViewPager.SCROLL_STATE_IDLE;
        });
        // Waits for board 202 in the cache and for cells on the current page before tapping the
        // first one.
        Screens.waitFor(() -> !picturesOf(people, 202).isEmpty() && currentPage(people) != null
                && !cells(currentPage(people)).isEmpty());
        Screens.tap(cells(currentPage(people)).get(0));
        GalleryDetail1Activity detail = Robolectric.buildActivity(GalleryDetail1Activity.class, Screens.nextStarted())
                .setup().get();
        // The author must be the uploader, and the picture's intrinsic width of 40 matches the
        // file that was sent.
        Screens.waitFor(() -> "Alice".equals(text(detail, "username_text")));
        GalleryImageBox big = (GalleryImageBox) detail.findViewById(r.getViewId("preview_layout"));
        Screens.waitFor(() -> big.getImg().getDrawable() != null && big.getImg().getDrawable().getIntrinsicWidth() == 40);
    }

    @Test
    public void channelShowsTheBoardsAndOpensTheChosenOnesList() throws Exception {
        // a module set to open its channel page first
        Intent tab = HomeModules.open("Pictures", module -> module.setListOrBoard(2));
        // With setListOrBoard(2) the module opens the channel screen instead of the list.
        assertEquals(GalleryChannelActivity.class.getName(), tab.getComponent().getClassName());
        GalleryChannelActivity channel = Robolectric.buildActivity(GalleryChannelActivity.class, tab).setup().get();
        MCResource r = MCResource.getInstance(channel);
        GridView grid = (GridView) channel.findViewById(r.getViewId("gird_view"));
        // The grid holds one cell per board, two in the seed.
        assertEquals(2, grid.getAdapter().getCount());
        // populateItems builds the adapter's child views, so getChildAt has a view to read.
        shadowOf(grid).populateItems();
        assertTrue(texts(grid.getChildAt(1)).contains("People"));
        Screens.tap(grid, "People");
        Intent next = Screens.nextStarted();
        assertEquals(GalleryListActivity.class.getName(), next.getComponent().getClassName());
        // People is the second board, so the list is told channel position 1.
        assertEquals(1, next.getIntExtra("channelPosition", -1));

        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, next).setup().get();
        Screens.waitFor(() -> !picturesOf(list, 202).isEmpty());
        // Waits until the wall shows as many cells as the cache holds for board 202, then checks
        // the title of the last cached picture.
        shownWall(list, picturesOf(list, 202).size());
        assertEquals("Market sellers", picturesOf(list, 202).get(picturesOf(list, 202).size() - 1).getTitle());
    }

    // ---- the rules the jobs rest on

    @Test
    public void everyListStyleShowsTheBoardsPictures() throws Exception {
        // Tries list styles 2 to 6 in turn. Style 5 is a row list rather than a waterfall, so its
        // rows are counted from the adapter minus headers and footers; for example, 5 adapter
        // items with 1 header and 1 footer make 3.
        for (int style = 2; style <= 6; style++) {
            final int listStyle = style;
            // The lambda changes the module's list display before the Intent is built from it.
            Intent tab = HomeModules.open("Pictures", module -> module.getDisplayList().setListDisplay(listStyle));
            GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, tab).setup().get();
            View content = list.findViewById(MCResource.getInstance(list).getViewId("mc_forum_list_content"));
            if (style == 5) {
                ListView rows = firstOf(content, ListView.class);
                Screens.waitFor(() -> rows.getAdapter() != null
                        && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3);
            } else {
                shownWall(list, 3);
            }
        }
    }

    @Test
    public void pullingTheListDownShowsAPicturePublishedMeanwhile() throws Exception {
        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, HomeModules.open("Pictures")).setup().get();
        shownWall(list, 3);
        // the second board, picked in the sub navigation
        pickBoard(list, "People");
        Screens.waitFor(() -> !picturesOf(list, 202).isEmpty());
        // The count shown now is the baseline, so the check does not rest on how many pictures
        // earlier tests left in board 202.
        int before = picturesOf(list, 202).size();
        PullToRefreshWaterFall wall = (PullToRefreshWaterFall) shownWall(list, before)
                .findViewById(MCResource.getInstance(list).getViewId("mc_forum_list_content"));

        GalleryServiceImpl service = new GalleryServiceImpl(list);
        // The picture is published through the service rather than the screen, so only a refresh
        // can bring it into the list.
        ImageUploadInfoModel file = service.uploadImgNew(pickedPictureFile(list).getPath());
        file.setTitle("Evening ferry");
        // Publishing into board 202 must return null for the test to go on.
        assertEquals(null, service.uploadImgInfo(202, file));
        // onRefresh(true) reloads the list as a pull down would. The new picture must then raise
        // the count by one and be listed first.
        wall.onRefresh(true);
        shownWall(list, before + 1);
        assertEquals("Evening ferry", picturesOf(list, 202).get(0).getTitle());
    }

    @Test
    public void favourAndUploadAskALoggedOutUserToLogIn() throws Exception {
        GalleryDetail1Activity detail = openFirstDetail(HomeModules.open("Pictures"));
        Screens.waitFor(() -> "anna".equals(text(detail, "username_text")));
        View favor = detail.findViewById(MCResource.getInstance(detail).getViewId("favor_btn"));
        Screens.tap(favor);
        // Only the started class name is checked for "Login", and the favour button must stay
        // unselected.
        assertTrue(Screens.nextStarted().getComponent().getClassName().contains("Login"));
        assertFalse(favor.isSelected());

        // a guest may not post pictures: the home screen offers no upload button
        HomeActivity home = HomeModules.home();
        Robolectric.buildActivity(GalleryListActivity.class, HomeModules.open(home, "Pictures")).setup();
        // homeUploadButton returns null when the top bar has no child with id 4, which is what a
        // guest gets.
        assertEquals(null, homeUploadButton(home));
    }

    @Test
    public void uploadNeedsADescriptionAndThePickedFile() throws Exception {
        HomeActivity home = loggedInHome();
        Intent tab = HomeModules.open(home, "Pictures");
        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, tab).setup().get();
        // the upload screen's intent as the list builds it after a pick
        pickedPicture(list);
        Intent intent = new Intent(list, GalleryUploadActivity.class);
        intent.putExtra("imgPath", PickedPictures.path);
        intent.putExtra("boardId", 201L);
        // Passes the board list the application holds for the tab's module, as the list would.
        intent.putExtra("baordList", ((AutogenApplication) home.getApplication()).getBoardModel()
                .getBoardList(HomeModules.module(tab)));
        GalleryUploadActivity upload = Robolectric.buildActivity(GalleryUploadActivity.class, intent).setup().get();
        MCResource r = MCResource.getInstance(upload);
        // the preview covers the form until its OK sends the file
        Screens.tap(upload.findViewById(r.getViewId("mc_gallery_sure_btn")));
        Screens.waitFor(() -> r.getString("mc_forum_mc_gallery_upload_succ").equals(ShadowToast.getTextOfLatestToast()));
        Screens.tap(upload.findViewById(r.getViewId("mc_gallery_upload_btn")));
        // With the description left empty, the upload is refused with the minimum length message
        // and the screen stays open.
        assertEquals(r.getString("mc_forum_mc_gallery_publish_min_length_error"), ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());

        // a picked file that is gone closes the screen with a message
        intent.putExtra("imgPath", new File(list.getCacheDir(), "gone.png").getPath());
        // The same Intent now points at a file never written, so the screen finishes during setup
        // and shows the selection error.
        GalleryUploadActivity broken = Robolectric.buildActivity(GalleryUploadActivity.class, intent).setup().get();
        assertTrue(broken.isFinishing());
        assertEquals(r.getString("mc_forum_mc_gallery_user_photo_select_error"), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    static String files() throws Exception {
        // The server's base address plus "files/", the prefix a listed upload's URL must start
        // with.
        return ReplacementServer.start().base + "files/";
    }

    /** The app started by a user who logged in before (the forum's permissions are the user's). */
    static HomeActivity loggedInHome() throws Exception {
        // Signs the user in through the service before the home screen is built.
        login("alice@forum.test", "alice123");
        return HomeModules.home();
    }

    public static void login(String email, String password) {
        // loginUser is given the password's MD5 hash, not the plain text.
        new UserServiceImpl(RuntimeEnvironment.getApplication()).loginUser(email, MD5Util.toMD5(password));
    }

    static View homeUploadButton(HomeActivity home) {
        // Finds the top bar by resource name, then its child with id 4; the result is null when
        // there is no such child.
        return home.findViewById(MCResource.getInstance(home).getViewId("mc_forum_top_bar")).findViewById(4);
    }

    /** Taps the board's name in the list's sub navigation, once the bar's opening slide has run its frames. */
    static void pickBoard(GalleryListActivity list, String board) throws Exception {
        View subnav = list.findViewById(MCResource.getInstance(list).getViewId("subnav"));
        // No frames are drawn under the test, so each poll calls computeScroll by hand until the
        // bar's private OverScroller has finished.
        Screens.waitFor(() -> {
            subnav.computeScroll();
            return ((OverScroller) ReflectionHelpers.getField(subnav, "mScroller")).isFinished();
        });
        Screens.tap(subnav, board);
    }

    /** The list's pictures of a board, as the app caches them for the list and detail screens. */
    static List<GalleryModel> picturesOf(Activity activity, long boardId) {
        // Reads the application's data cache rather than the views, so it shows what was loaded
        // even before any cell is drawn.
        return ((AutogenApplication) activity.getApplication()).getAutogenDataCache().getGalleryList(3, boardId);
    }

    static GalleryDetail1Activity openFirstDetail(Intent tab) throws Exception {
        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, tab).setup().get();
        // Waits for the first board's three pictures, taps the first, and builds the detail from
        // the started Intent.
        Screens.tap(cells(shownWall(list, 3)).get(0));
        return Robolectric.buildActivity(GalleryDetail1Activity.class, Screens.nextStarted()).setup().get();
    }

    /** Waits until the current board's page shows count pictures and returns its view. */
    static View shownWall(GalleryListActivity list, int count) throws Exception {
        // A one-element array lets the polling lambda hand back the page it found.
        View[] wall = new View[1];
        Screens.waitFor(() -> {
            wall[0] = currentPage(list);
            // The page is fetched again on every poll, because its view stays null until the
            // fragment has been created.
            return wall[0] != null && cells(wall[0]).size() == count;
        });
        return wall[0];
    }

    /** The view of the list fragment on the board the screen is at. */
    static View currentPage(GalleryListActivity list) {
        // Reads the activity's private adapter and position by reflection. getItem returns that
        // board's fragment, whose view is null before it is created.
        FragmentStatePagerAdapter adapter = ReflectionHelpers.getField(list, "listActivityAdapter");
        int position = ReflectionHelpers.getField(list, "currentPosition");
        return adapter.getItem(position).getView();
    }

    /** The picture cells of a waterfall (the clickable boxes of its columns), in the order drawn. */
    static List<View> cells(View view) {
        List<View> found = new ArrayList<View>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        // A cell is a clickable view in a vertical column that sits in a horizontal row of
        // columns. The walk stops at a cell, so clickable views inside it are not counted again.
        // Depth-first order lists every cell of the first column before any of the second.
        if (view.hasOnClickListeners() && view.getParent() instanceof LinearLayout
                && ((LinearLayout) view.getParent()).getOrientation() == LinearLayout.VERTICAL
                && ((View) view.getParent()).getParent() instanceof LinearLayout
                && ((LinearLayout) ((View) view.getParent()).getParent()).getOrientation() == LinearLayout.HORIZONTAL) {
            found.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Pre-order depth-first search: it returns the start view itself if it matches, otherwise the
     * first matching descendant, and null when none does.
     */
    static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            // Each text is followed by "|", so a row holding labels A and B yields "A|B|", and a
            // view with no texts yields an empty string.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static String text(Activity activity, String id) {
        // A missing id makes getText throw a NullPointerException, and a view that is not a
        // TextView fails the cast.
        return ((TextView) activity.findViewById(MCResource.getInstance(activity).getViewId(id))).getText().toString();
    }

    /** Robolectric's media store keeps no files: the pictures it is given are written here. */
    static ByteArrayOutputStream systemGallery(Activity activity) {
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The same buffer is registered for media ids 1 to 49, so whichever of those ids the app's
        // insert gets, the bytes land in one stream.
        for (int id = 1; id < 50; id++) {
            shadowOf(activity.getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)), gallery);
        }
        return gallery;
    }

    /** Chooses the phone in the picture source dialog, picks a picture there, and opens the upload screen that follows. */
    public static GalleryUploadActivity pickFromThePhone(Activity activity) throws Exception {
        ListView sources = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Taps the source dialog's second item, index 1, by its shown text.
        Screens.tap(sources, String.valueOf(sources.getItemAtPosition(1)));
        // The pick must be a GET_CONTENT request started for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds back RESULT_OK with the content Uri of the written file, as a picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pickedPicture(activity)));
        Intent intent = Screens.nextStarted();
        assertEquals(GalleryUploadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryUploadActivity.class, intent).setup().get();
    }

    /** A picture in the phone's gallery, as the picker hands it back: a content address of a file. */
    static Uri pickedPicture(Activity activity) throws Exception {
        // Registers the provider under the authority the returned Uri uses, so the app's query on
        // that Uri reaches PickedPictures.
        Robolectric.setupContentProvider(PickedPictures.class, "h9.picked");
        // The path must be set before the app queries the Uri, because query returns whatever the
        // field holds at that moment.
        PickedPictures.path = pickedPictureFile(activity).getAbsolutePath();
        return Uri.parse("content://h9.picked/images/1");
    }

    static File pickedPictureFile(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "lanterns.png");
        // Makes a 40 by 30 pixel bitmap, so a shown picture can later be matched on its width of
        // 40.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The picker's side: answers the media DATA column with the file's path. */
    public static class PickedPictures extends ContentProvider {
        /**
         * Set by pickedPicture and read by query, so it always holds the most recently picked
         * file.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
