/*
 * Robolectric tests that drive the forum's moderation screens against a ReplacementServer started
 * once for the class. Each test logs in through UserServiceImpl, then acts as a user would: it
 * builds UserManageFragmentActivity or other screens from intents, taps views found by resource
 * name, and answers the latest dialog. Results are not read from the screens alone: the helpers
 * query the service classes (banned users, topic lists, reports, moderator boards) and
 * Screens.waitFor holds the test until the server shows the change. The log-in is cleared after
 * every test, and several tests undo their own server changes so later tests see the same starting
 * data.
 */
package com.brasanix.base.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.ListText;
import com.brasanix.base.activity.delegate.TopicManageDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.view.MCTopicManageDialog;
import com.brasanix.base.activity.widget.wheel.WheelView;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivityTest;
import com.brasanix.forum.android.api.UserManageRestfulApiRequester;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.InformantModel;
import com.brasanix.forum.android.model.ReportModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.impl.ModeratorServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.ReportServiceImpl;
import com.brasanix.forum.android.service.impl.UserManageServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.Screens;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/** Moderation by a moderator or admin: ban and lift, moderators, the topic manage menu. */
@RunWith(RobolectricTestRunner.class)
public class UserManageJobTest {

    /**
     * The application context from Robolectric, shared by every helper that builds a service or an
     * intent.
     */
    private Context context;
    /**
     * Resolves view ids and strings by their resource names, so the tests never use generated R
     * constants.
     */
    private MCResource resource;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, because every service call and screen below depends on this
        // server answering.
        ReplacementServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set afresh for each test, after Robolectric has created the application for it.
        resource = MCResource.getInstance(context);
    }

    @After
    public void logOut() {
        // the log-in is kept beyond a test; leave none behind
        new UserServiceImpl(context).logout();
    }

    private void login(String email, String password) {
        // The password is hashed with MD5Util before the call, so each test passes the plain
        // password.
        new UserServiceImpl(context).loginUser(email, MD5Util.toMD5(password));
    }

    private <T extends Activity> T open(Class<T> screen) throws Exception {
        // Takes the intent the last tap started, so the test checks that the tap led to this
        // screen and not some other one.
        Intent next = Screens.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the screen from that same intent, which gives it the extras the app put there.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static View rowWith(ListView list, String text) {
        // Each row is built fresh with getView(i, null, list), so a row is found even when the
        // list has not laid it out; tapping a row made this way may not reach the list's own view.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (ListText.of(row).contains(text)) {
                return row;
            }
        }
        // Null means no row contains the text, including when the adapter is empty; waitFor
        // conditions rely on this null both to wait for a row and to wait for it to go away.
        return null;
    }

    private void tap(View inside, String id) {
        // Only searches inside the given view, so a test passes a row to hit that row's button, or
        // the decor view to search the whole screen.
        Screens.tap(inside.findViewById(resource.getViewId(id)));
    }

    private static void tapOk(AlertDialog dialog) {
        // The positive button confirms, so this helper is used after any step that asks for
        // confirmation before it changes the server.
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private boolean bannedInGeneral(long uid) {
        // Same query as bannedIn(11, uid), so it tells whether the user is banned in board 11 only
        // and ignores bans in other boards.
        for (UserInfoModel user : new UserManageServiceImpl(context).getBannedShieldedUser(4, 11L, 20, 1)) {
            if (user.getUserId() == uid) {
                return true;
            }
        }
        return false;
    }

    private TopicModel topic(long boardId, long topicId) {
        // Reads the board's topics from the server each call, so inside waitFor it sees updates
        // such as a new top flag; null when the topic is not returned.
        for (TopicModel t : new PostsServiceImpl(context).getTopicList(boardId, 1, 20)) {
            if (t.getTopicId() == topicId) {
                return t;
            }
        }
        return null;
    }

    /** The ban screen as a topic's author menu in a board's topic detail opens it (BasePostsDetailAdapter). */
    private Activity banScreenFor(long boardId, TopicModel topic) {
        // The caller must already be logged in, because the user id extra is read from the current
        // log-in.
        Intent intent = new Intent(context, UserManageFragmentActivity.class);
        intent.putExtra("manageType", 3);
        intent.putExtra("userId", new UserServiceImpl(context).getLoginUserId());
        intent.putExtra("boardId", boardId);
        // The user to ban is the topic's author, taken from the TopicModel, and the whole model is
        // passed along as well.
        intent.putExtra("bannedShieldedUserId", topic.getUserId());
        intent.putExtra("topicModel", topic);
        return Robolectric.buildActivity(UserManageFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void adminBansCarolInHerBoardThenLiftsTheBanFromTheBoardsList() throws Exception {
        // The admin first bans user 4 in board 12 through the API, so the test can show that a ban
        // set on this screen for board 11 leaves that other ban alone.
        login("admin@forum.test", "admin123");
        UserManageRestfulApiRequester.bannedShielded(context, 4, 4, "12", 0, 0, "Spam", false);
        // A reason is required, as banWithoutAReasonIsRefused shows, so it is typed before
        // submitting.
        Activity ban = banScreenFor(11, topic(11, 104));
        ((EditText) ban.findViewById(resource.getViewId("mc_forum_reason_edit"))).setText("Spam");
        // The end time button shows the wheel; moving it to item 1 must show the three-day label.
        tap(ban.getWindow().getDecorView(), "mc_forum_end_time_btn");
        ((WheelView) ban.findViewById(resource.getViewId("mc_forum_wheel1"))).setCurrentItem(1);
        assertEquals(resource.getString("mc_forum_three_day"),
                ((TextView) ban.findViewById(resource.getViewId("mc_forum_time_text"))).getText().toString());
        // Submitting asks for confirmation, and the ban reaches the server only after OK.
        tap(ban.getWindow().getDecorView(), "mc_forum_submit_btn");
        tapOk(ShadowAlertDialog.getLatestAlertDialog());
        Screens.waitFor(() -> bannedInGeneral(4));
        assertTrue(bannedIn(12, 4)); // her ban in another board stays
        // Lifting the board 12 ban through the API means the list of board 11 bans below is the
        // only thing still holding user 4.
        UserManageRestfulApiRequester.cancelBannedShielded(context, 4, 4, 12);

        Intent manage = new Intent(context, UserManageFragmentActivity.class);
        manage.putExtra("boardId", 11L);
        manage.putExtra("manageType", 10);
        // The banned list is built for board 11 with its own manageType, as a new screen and not
        // through the hub.
        Activity banned = Robolectric.buildActivity(UserManageFragmentActivity.class, manage).setup().get();
        ListView list = (ListView) banned.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> rowWith(list, "Carol") != null);
        // The cancel button is tapped on the row the list shows, not on a row built by rowWith, so
        // the list's own click handling runs.
        tap(Screens.shownRow(list, "Carol"), "mc_forum_banned_cancel_btn");
        Screens.waitFor(() -> !bannedInGeneral(4));
        // Both the server and the list must drop the user, which shows the screen refreshes after
        // the ban is lifted.
        Screens.waitFor(() -> rowWith(list, "Carol") == null);
    }

    @Test
    public void moderatorsListOpensTheSettingThatSavesBobsBoards() throws Exception {
        login("admin@forum.test", "admin123");
        Intent hub = new Intent(context, UserManageFragmentActivity.class);
        hub.putExtra("manageType", 6);
        Activity forum = Robolectric.buildActivity(UserManageFragmentActivity.class, hub).setup().get();
        // The hub screen (manageType 6) opens the moderator list when this entry is tapped, and
        // open checks that the same activity class started.
        tap(forum.getWindow().getDecorView(), "mc_forum_board_manage_text");
        Activity moderators = open(UserManageFragmentActivity.class);
        ListView list = (ListView) moderators.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> rowWith(list, "Bob") != null);
        tap(Screens.shownRow(list, "Bob"), "mc_forum_moderator_btn");
        Activity setting = open(ModeratorSettingActivity.class);
        GridView boards = (GridView) setting.findViewById(resource.getViewId("mc_forum_board_view"));
        // Waits for more than one board so the grid has its real data before a row is tapped; an
        // earlier tap could hit a grid that has not loaded.
        Screens.waitFor(() -> boards.getAdapter().getCount() > 1);
        // Tapping Help adds it to the boards already chosen for user 3, so the saved set should
        // hold both 11 and 12.
        Screens.tapRow(boards, "Help");
        tap(setting.getWindow().getDecorView(), "mc_forum_save_btn");
        // The setting screen finishes after a successful save, and that is the signal that the
        // server answered.
        Screens.waitFor(setting::isFinishing);
        try {
            List<Long> ids = new ArrayList<Long>();
            for (BoardModel b : new ModeratorServiceImpl(context).getModeratorBoardList(3, false).getBoardList()) {
                ids.add(b.getBoardId());
            }
            assertTrue(ids.toString(), ids.contains(11L) && ids.contains(12L));
        } finally {
            // Runs even when the assertion fails and sets user 3 back to board 11 only, so other
            // tests and reruns start with the same moderator data.
            new ModeratorServiceImpl(context).setModerator(3, "11", 0, 0);
        }
    }

    /** The manage menu as the gallery detail builds it for a topic. */
    private List<String> manageMenu(TopicModel topic) {
        // Board 11 is used unless a test names another board.
        return manageMenu(11, topic);
    }

    private List<String> manageMenu(long boardId, TopicModel topic) {
        // A bare Activity hosts the dialog, so the menu is the one MCTopicManageDialog builds by
        // itself for the logged-in user.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The delegate does nothing; tests check what the chosen action did by querying the
        // server, not through this callback.
        new MCTopicManageDialog(host, boardId, "", topic, null, 1, new TopicManageDelegate() {
            @Override
            public void topicManageDelegate(int type) {
            }
        }, false).show();
        // The menu's entries are read from the latest shown dialog, so the call to show must come
        // first.
        return items(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The entries of a list dialog. */
    private static List<String> items(AlertDialog menu) {
        List<String> items = new ArrayList<String>();
        // The shadow gives the items of a list dialog as CharSequences; they are turned into
        // strings so tests can compare them with resource strings.
        for (CharSequence item : org.robolectric.Shadows.shadowOf(menu).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /** Picks the entry of the latest list dialog as a user does, once it is seen to offer it. */
    private void pick(String item) throws Exception {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The failure message prints every entry, which shows what the current user was offered
        // when the item is missing.
        assertTrue(items(menu).toString(), items(menu).contains(resource.getString(item)));
        Screens.tapRow(menu.getListView(), resource.getString(item));
    }

    @Test
    public void adminTopsATopicFromTheManageMenuAndOthersGetNoManageItems() throws Exception {
        login("admin@forum.test", "admin123");
        List<String> items = manageMenu(topic(11, 103));
        // The admin's menu must offer all four topic actions; the message lists the items if one
        // is missing.
        assertTrue(items.toString(), items.contains(resource.getString("mc_forum_top"))
                && items.contains(resource.getString("mc_forum_add_essence"))
                && items.contains(resource.getString("mc_forum_close"))
                && items.contains(resource.getString("mc_forum_delete_topic")));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Topping is sent without a confirm dialog here, unlike cancelling the top below, which
        // needs OK.
        Screens.tapRow(menu.getListView(), resource.getString("mc_forum_top"));
        Screens.waitFor(() -> topic(11, 103).getTop() == 1);

        login("alice@forum.test", "alice123");
        items = manageMenu(topic(11, 103));
        // An ordinary member sees exactly two entries, one of which is reporting the post, and
        // none for managing the topic.
        assertEquals(2, items.size());
        assertTrue(items.contains(resource.getString("mc_forum_report_post_str")));
        assertFalse(items.contains(resource.getString("mc_forum_cancel_top")));

        login("bob@forum.test", "bob12345");
        // On topic 101 the cancel-top entry is absent while topic 103, which the admin just
        // topped, offers it to this user.
        assertFalse(manageMenu(topic(11, 101)).contains(resource.getString("mc_forum_cancel_top")));
        items = manageMenu(topic(11, 103));
        assertTrue(items.toString(), items.contains(resource.getString("mc_forum_cancel_top")));
        Screens.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), resource.getString("mc_forum_cancel_top"));
        // Cancelling the top asks for confirmation; the top flag only returns to 0 after OK.
        tapOk(ShadowAlertDialog.getLatestAlertDialog());
        Screens.waitFor(() -> topic(11, 103).getTop() == 0);
    }

    @Test
    public void banWithoutAReasonIsRefused() throws Exception {
        login("admin@forum.test", "admin123");
        Activity ban = banScreenFor(11, topic(11, 104));
        // Submitting with an empty reason is stopped on the screen with a toast, before any
        // request.
        tap(ban.getWindow().getDecorView(), "mc_forum_submit_btn");
        assertEquals(resource.getString("mc_forum_select_banned_reason_str"), ShadowToast.getTextOfLatestToast());
        // The server must show no ban for user 4 in board 11 afterwards.
        assertFalse(bannedInGeneral(4));
    }

    private boolean reported(long uid) {
        // Scans the server's reported-users list with the arguments 1 and 50; true as soon as one
        // report is about the user.
        for (ReportModel report : new ReportServiceImpl(context).getReportUserList(1, 50)) {
            if (report.getUserId() == uid) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aReportedUserIsListedForTheAdminWhoCancelsTheReport() throws Exception {
        login("alice@forum.test", "alice123");
        List<String> items = manageMenu(topic(11, 103));
        // The report-user entry opens a report screen, and open checks that it is
        // UserManageFragmentActivity.
        Screens.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), resource.getString("mc_forum_report_user_str"));
        Activity report = open(UserManageFragmentActivity.class);
        ((EditText) report.findViewById(resource.getViewId("mc_forum_report_reason_edit"))).setText("Rude");
        tap(report.getWindow().getDecorView(), "mc_forum_report_submit_btn");
        // The report is sent only after the confirm dialog is accepted; the screen then finishes.
        tapOk(ShadowAlertDialog.getLatestAlertDialog());
        Screens.waitFor(report::isFinishing);

        login("admin@forum.test", "admin123");
        // Checks the report reached the server before going through the admin's screens.
        assertTrue(reported(3));
        Intent hub = new Intent(context, UserManageFragmentActivity.class);
        hub.putExtra("manageType", 6);
        Activity forum = Robolectric.buildActivity(UserManageFragmentActivity.class, hub).setup().get();
        tap(forum.getWindow().getDecorView(), "mc_forum_report_user_manage_text");
        Activity reports = open(UserManageFragmentActivity.class);
        ListView list = (ListView) reports.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> rowWith(list, "Bob") != null);
        // Tapping the reported user's row shows a list dialog, and cancelling the report from it
        // removes user 3 from the server's list.
        Screens.tapRow(list, "Bob");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        Screens.tapRow(menu.getListView(), resource.getString("mc_forum_cancel_report"));
        Screens.waitFor(() -> !reported(3));
    }

    /** Carol picks a reason for reporting Bob, writes what happened and confirms: the admin gets both. */
    @Test
    public void aUserReportKeepsTheDetailWrittenBesideTheReason() throws Exception {
        login("carol@forum.test", "carol123");
        manageMenu(topic(11, 103));
        Screens.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), resource.getString("mc_forum_report_user_str"));
        Activity report = open(UserManageFragmentActivity.class);
        // The image button opens the list of report reasons; the chosen reason and the typed
        // detail are sent together.
        tap(report.getWindow().getDecorView(), "mc_forum_report_reason_imgBtn");
        Screens.tapRow((ListView) report.findViewById(resource.getViewId("mc_forum_report_detail_list")),
                resource.getString("mc_forum_vulgar_speech"));
        ((EditText) report.findViewById(resource.getViewId("mc_forum_report_detail_description_edit")))
                .setText("Called me names");
        tap(report.getWindow().getDecorView(), "mc_forum_report_submit_btn");
        tapOk(ShadowAlertDialog.getLatestAlertDialog());
        Screens.waitFor(report::isFinishing);

        login("admin@forum.test", "admin123");
        List<String> reasons = new ArrayList<String>();
        // Gathers every informant reason on reports about user 3 and cancels each such report in
        // the same pass, so no report is left for other tests.
        for (ReportModel one : new ReportServiceImpl(context).getReportUserList(1, 50)) {
            if (one.getUserId() == 3) {
                for (InformantModel informant : one.getInformantList()) {
                    reasons.add(informant.getReason());
                }
                new ReportServiceImpl(context).cancelReportUser(one.getReportId());
            }
        }
        // The stored reason is the chosen reason in square brackets followed by the detail, for
        // example the vulgar-speech label in brackets and then "Called me names".
        assertTrue(reasons.toString(),
                reasons.contains("[" + resource.getString("mc_forum_vulgar_speech") + "]Called me names"));
    }

    @Test
    public void announcementRequestsAreListedForTheAdminAndRefusedToAMember() throws Exception {
        Intent requests = new Intent(context, UserManageFragmentActivity.class);
        // The same intent is used for both users below, so only the log-in differs between the two
        // screens.
        requests.putExtra("manageType", 12);
        login("admin@forum.test", "admin123");
        Activity admin = Robolectric.buildActivity(UserManageFragmentActivity.class, requests).setup().get();
        ListView list = (ListView) admin.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> rowWith(list, "Photo contest") != null);
        // For the admin, the row for the request shows its pass button.
        assertEquals(View.VISIBLE, rowWith(list, "Photo contest")
                .findViewById(resource.getViewId("mc_forum_anno_pass_btn")).getVisibility());

        login("alice@forum.test", "alice123");
        Activity member = Robolectric.buildActivity(UserManageFragmentActivity.class, requests).setup().get();
        // The member's screen is expected to show the message MCForumErrorUtil gives for this code
        // as a toast, and no rows.
        String refusal = MCForumErrorUtil.convertErrorCode(context, "01500001");
        Screens.waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        ListView none = (ListView) member.findViewById(resource.getViewId("mc_forum_lv"));
        assertNull(rowWith(none, "Photo contest"));
    }

    private boolean bannedIn(long boardId, long uid) {
        // Same query as bannedInGeneral, but for any board, so the two can be compared for one
        // user.
        for (UserInfoModel user : new UserManageServiceImpl(context).getBannedShieldedUser(4, boardId, 20, 1)) {
            if (user.getUserId() == uid) {
                return true;
            }
        }
        return false;
    }

    /** The row of the list that shows the text, as the list shows it. */
    private static View shownRowWith(ListView list, String text) {
        // Only the views the list has laid out are checked, so a row not yet shown gives null;
        // tapping a view found here reaches the list's own handlers.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ListText.of(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private Activity manageHub(String entry) throws Exception {
        // manageType 6 opens the hub whose entries lead to the separate management lists.
        Intent hub = new Intent(context, UserManageFragmentActivity.class).putExtra("manageType", 6);
        Activity forum = Robolectric.buildActivity(UserManageFragmentActivity.class, hub).setup().get();
        Screens.tap(forum.findViewById(resource.getViewId(entry)));
        // The entry starts a new UserManageFragmentActivity; open checks that and builds it from
        // the started intent.
        return open(UserManageFragmentActivity.class);
    }

    /**
     * Carol banned in General and Help: the banned list prints the ban's dates; its "Banned setting"
     * keeps the boards left chosen (Help is lifted); the author menu in her topic lifts the other.
     */
    @Test
    public void aBanIsSetToTheBoardsLeftChosenThenLiftedFromTheAuthorMenu() throws Exception {
        login("admin@forum.test", "admin123");
        // The end time is three days ahead: 3 * 24 * 3600 = 259200, times 1000L gives 259200000
        // milliseconds added to the current time as a long.
        UserManageRestfulApiRequester.bannedShielded(context, 4, 4, "11,12", 0,
                System.currentTimeMillis() + 3 * 24 * 3600 * 1000L, "[Spam]ads", true);
        Activity banned = manageHub("mc_forum_banned_user_manage_text");
        ListView list = (ListView) banned.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> shownRowWith(list, "Carol") != null);
        View row = shownRowWith(list, "Carol");
        String dates = ((TextView) row.findViewById(resource.getViewId("mc_forum_time_text"))).getText().toString();
        // The row must show two date-times written as year-month-day hour:minute, with any text
        // between them.
        assertTrue(dates, dates.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.+\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // On this list the cancel button opens the ban setting screen, not an immediate lift.
        Screens.tap(row.findViewById(resource.getViewId("mc_forum_banned_cancel_btn")));
        Activity setting = open(UserManageFragmentActivity.class);
        TextView chosen = (TextView) setting.findViewById(resource.getViewId("mc_forum_board_detail_text"));
        // The chosen-boards text is filled in after loading, so the test waits for Help to appear
        // before changing it.
        Screens.waitFor(() -> chosen.getText().toString().contains("Help"));
        ((EditText) setting.findViewById(resource.getViewId("mc_forum_reason_edit"))).setText("Spam");
        Screens.tap(setting.findViewById(resource.getViewId("mc_forum_end_time_btn")));
        ((WheelView) setting.findViewById(resource.getViewId("mc_forum_wheel1"))).setCurrentItem(1);
        Screens.tap(setting.findViewById(resource.getViewId("mc_forum_board_imgBtn")));
        // Tapping Help in the board list unselects it, so the text no longer names it and the
        // saved ban keeps board 11 only.
        Screens.tapRow((ListView) setting.findViewById(resource.getViewId("mc_forum_board_detail_list")), "Help");
        assertFalse(chosen.getText().toString().contains("Help"));
        Screens.tap(setting.findViewById(resource.getViewId("mc_forum_submit_btn")));
        tapOk(ShadowAlertDialog.getLatestAlertDialog());
        // The screen sets the ban to the boards left chosen, so the Help ban goes while board 11
        // keeps its ban.
        Screens.waitFor(() -> !bannedIn(12, 4));
        assertTrue(bannedIn(11, 4));

        // The intent is the one a tap on the topic in the General board's list starts, so the
        // detail opens as from the topic list.
        Intent topic = TopicListFragmentActivityTest.tapTopic(11, "General", "Which season do you like?");
        Activity detail = Robolectric.buildActivity(PostsDetailFragmentActivity.class, topic).setup().get();
        ExpandableListView posts = (ExpandableListView) detail.findViewById(resource.getViewId("mc_forum_lv"));
        // Waits for the topic's content so the author avatar is present and wired before it is
        // tapped.
        Screens.waitFor(() -> ListText.groups(posts).contains("Vote for your favourite season."));
        Screens.tap(detail.findViewById(resource.getViewId("mc_forum_topic_user_img")));
        // The author menu must offer lifting the ban, which removes the last ban of user 4, in
        // board 11.
        pick("mc_forum_cancel_banned");
        Screens.waitFor(() -> !bannedIn(11, 4));
    }

    /** A reported topic is offered for deletion in the reported topics list, and deleted from there. */
    @Test
    public void aReportedTopicIsDeletedFromTheReportList() throws Exception {
        login("admin@forum.test", "admin123");
        // The suffix, from 0 to 99999, makes the title unlikely to match a topic left by an
        // earlier run, since topics are found by title.
        String title = "Cheap watches " + System.nanoTime() % 100000;
        PostsServiceImpl posts = new PostsServiceImpl(context);
        posts.publishTopic(12, title, posts.createPublishTopicJson("Buy now.", "\u00df", "\u00e1",
                null, null, 0), false, 0, 0, null, 0, 0);
        Screens.waitFor(() -> topicTitled(12, title) != null);
        login("alice@forum.test", "alice123");
        // A null result from report is expected when the report is accepted.
        assertNull(new ReportServiceImpl(context).report(1, topicTitled(12, title).getTopicId(), "Spam"));

        login("admin@forum.test", "admin123");
        Activity reports = manageHub("mc_forum_report_topic_manage_text");
        ListView list = (ListView) reports.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> shownRowWith(list, title) != null);
        // Tapping the reported topic's row shows a list dialog; pick checks it offers deletion
        // before tapping.
        Screens.tap(shownRowWith(list, title));
        pick("mc_forum_delete_topic");
        // Deleting asks for confirmation, and the topic leaves the board only after OK.
        tapOk(ShadowAlertDialog.getLatestAlertDialog());
        Screens.waitFor(() -> topicTitled(12, title) == null);
    }

    private TopicModel topicTitled(long boardId, String title) {
        // Matches titles exactly and returns the first match, or null when the board's list, read
        // with the arguments 1 and 50, lacks it.
        for (TopicModel t : new PostsServiceImpl(context).getTopicList(boardId, 1, 50)) {
            if (title.equals(t.getTitle())) {
                return t;
            }
        }
        return null;
    }

    private void choose(long boardId, String title, String item) throws Exception {
        // Fails with an exception if the topic is not listed, since the menu needs a topic model.
        manageMenu(boardId, topicTitled(boardId, title));
        pick(item);
    }

    @Test
    public void adminMarksEssenceClosesAndDeletesATopicFromTheMenu() throws Exception {
        login("admin@forum.test", "admin123");
        String title = "Lost and found " + System.nanoTime() % 100000;
        PostsServiceImpl posts = new PostsServiceImpl(context);
        posts.publishTopic(22, title, posts.createPublishTopicJson("A black umbrella.", "\u00df", "\u00e1",
                null, null, 0), false, 0, 0, null, 0, 0);
        Screens.waitFor(() -> topicTitled(22, title) != null);

        choose(22, title, "mc_forum_add_essence");
        // Marking essence needs no confirmation; the flag becomes 1 on the server.
        Screens.waitFor(() -> topicTitled(22, title).getEssence() == 1);
        choose(22, title, "mc_forum_close");
        // Closing asks a confirm question with this exact text before anything is sent.
        assertEquals("Close this topic?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tapOk(ShadowAlertDialog.getLatestAlertDialog());
        // After OK the topic's status becomes 2, the value this test expects for a closed topic.
        Screens.waitFor(() -> topicTitled(22, title).getStatus() == 2);
        choose(22, title, "mc_forum_delete_topic");
        tapOk(ShadowAlertDialog.getLatestAlertDialog());
        // Deletion is checked the same way as in the report list test: the title must vanish from
        // board 22.
        Screens.waitFor(() -> topicTitled(22, title) == null);
    }
}
