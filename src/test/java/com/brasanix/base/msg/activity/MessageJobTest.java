/*
 * Runs the message screens against the local server, with a default account logged in before each
 * test. It covers the conversation list, the chat room, the @me and comment lists, pop notices,
 * and the heartbeat service that fetches new messages and raises notifications. Every screen is
 * built through build, which records its controller so @After can pause, stop and destroy it; the
 * heartbeat is stopped there too. What the server holds is checked by logging in as the receiving
 * account and asking the heartbeat service directly, after which the default account is logged in
 * again.
 */
package com.brasanix.base.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.ListText;
import com.brasanix.base.activity.CropImgActivity;
import com.brasanix.base.activity.view.MCReplyBottomView;
import com.brasanix.base.msg.activity.fragment.adapter.MsgChatRoomListAdapter;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.HeartInfoModel;
import com.brasanix.forum.android.model.HeartModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.HeartMsgUserModel;
import com.brasanix.forum.android.model.PopNoticeModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.os.service.HeartOSService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MD5Util;
import com.pelmevex.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/** Conversations, the chat room, @me and comment notices, the heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    private Context context;
    private MCResource resource;
    /**
     * Set only by startHeartbeat; null means no heartbeat was started in this test.
     */
    private ServiceController<HeartOSService> heart;

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resource = MCResource.getInstance(context);
        login("alice@forum.test", "alice123");
    }

    /**
     * Holds the controllers of every screen built through build, in build order, for teardown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreensAndStopHeartbeat() {
        if (heart != null) {
            heart.destroy();
        }
        // closed screens take their observers off the shared observable
        for (ActivityController<?> screen : screens) {
            try {
                // Each screen goes back through pause, stop and destroy, the order a closed
                // activity takes.
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished
            }
        }
        // the log-in is kept beyond a test; leave none behind
        new UserServiceImpl(context).logout();
    }

    private <T extends Activity> T build(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so the screen is visible and its loading has begun
        // before the controller is stored.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private void login(String email, String password) {
        // Passwords go to the service as their MD5 hash.
        new UserServiceImpl(context).loginUser(email, MD5Util.toMD5(password));
    }

    /** The heartbeat as the forum starts it (MCForumHelper.prepareToLaunchForum). */
    private void startHeartbeat() {
        // The monitor flag is set before the service is created; startCommand passes flags 0 and
        // start id 1.
        HeartOSService.setOpenMonitorServer(true);
        heart = Robolectric.buildService(HeartOSService.class,
                new Intent(context, HeartOSService.class)).create().startCommand(0, 1);
    }

    private <T extends Activity> T open(Class<T> screen) throws Exception {
        // Asserts that the next started intent targets the expected screen, then builds that
        // screen from the same intent so its extras are kept.
        Intent next = Screens.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return build(screen, next);
    }

    /**
     * Builds each row afresh and returns the first whose text contains the given text, or null
     * when none does. These rows are not attached to the list, so they serve for presence checks
     * and for reading a row's views, not for taps.
     */
    private static View rowWith(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (ListText.of(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Taps the control where a user sees it. */
    private void click(Activity a, String id) {
        Screens.tap(a.findViewById(resource.getViewId(id)));
    }

    /** The texts the server holds from one user to another, read by the receiver's heartbeat. */
    private List<String> serverMessages(String toEmail, String toPassword, long fromUid) {
        List<String> texts = new ArrayList<String>();
        for (HeartMsgModel message : serverMessageModels(toEmail, toPassword, fromUid)) {
            texts.add(message.getContent());
        }
        return texts;
    }

    private List<HeartMsgModel> serverMessageModels(String toEmail, String toPassword, long fromUid) {
        // Logs in as the receiver and asks for every message from fromUid since start time 0, then
        // flattens the per-user lists. It always ends logged in as the default account, whatever
        // account was active before.
        login(toEmail, toPassword);
        HeartMsgServiceImpl service = new HeartMsgServiceImpl(context);
        HeartInfoModel ask = new HeartInfoModel();
        ask.setFromUid(fromUid);
        ask.setStartTime(0);
        List<HeartInfoModel> asks = new ArrayList<HeartInfoModel>();
        asks.add(ask);
        HeartModel answer = service.getHeartMsgModel(service.createJson(asks));
        List<HeartMsgModel> models = new ArrayList<HeartMsgModel>();
        for (HeartMsgUserModel user : answer.getPmList()) {
            models.addAll(user.getMsgList());
        }
        login("alice@forum.test", "alice123");
        return models;
    }

    @Test
    public void conversationOpensTheChatWhereBobsMessageAppearsAndAReplyIsSent() throws Exception {
        Activity messages = build(MessageFragmentActivity.class, new Intent(context, MessageFragmentActivity.class));
        ListView users = (ListView) messages.findViewById(resource.getViewId("mc_forum_lv"));
        // The conversation list loads after setup, hence the wait before rows are read or tapped.
        Screens.waitFor(() -> rowWith(users, "Bob") != null);
        assertTrue(ListText.rows(users).contains("Admin"));
        Screens.tapRow(users, "Bob");
        Activity chat = open(MsgChatRoomFragmentActivity.class);
        ListView lines = (ListView) chat.findViewById(resource.getViewId("mc_forum_chat_room_listview"));

        // The heartbeat is started only after the chat is open; the incoming message reaches the
        // chat through it.
        startHeartbeat();
        Screens.waitFor(() -> ListText.rows(lines).contains("Are you coming on Saturday?"));

        ((EditText) chat.findViewById(resource.getViewId("mc_forum_reply_edit"))).setText("See you at noon");
        click(chat, "mc_forum_send_reply_btn");
        // The wait needs both the sent line and the emptied edit box, so it ends only after the
        // send has completed on screen.
        Screens.waitFor(() -> ListText.rows(lines).contains("See you at noon")
                && ((EditText) chat.findViewById(resource.getViewId("mc_forum_reply_edit"))).length() == 0);
        // User id 2 is the default account, the sender here, as chatWith(2, ...) and setUserBlack
        // below also use it.
        assertTrue(serverMessages("bob@forum.test", "bob12345", 2).contains("See you at noon"));
    }
    @Test
    public void atAndCommentRowsOpenTheServersNotices() throws Exception {
        Activity messages = build(MessageFragmentActivity.class, new Intent(context, MessageFragmentActivity.class));
        ListView users = (ListView) messages.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> rowWith(users, "Bob") != null);
        // The @me and comment entries are rows of the same list, found by their string resources.
        Screens.tapRow(users, resource.getString("mc_forum_at_me"));
        Activity at = open(AtMessageFragmentActivity.class);
        ListView atList = (ListView) at.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> ListText.rows(atList).contains("Nice to meet you, @Alice"));
        // The comment text must stay out of the @me list; it is expected in the comment list
        // instead.
        assertFalse(ListText.rows(atList).contains("Welcome, Alice!"));

        // The message list screen is still open, so its rows can be tapped again.
        Screens.tapRow(users, resource.getString("mc_forum_comment"));
        Activity comments = open(CommentMessageFragmentActivity.class);
        ListView commentList = (ListView) comments.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> ListText.rows(commentList).contains("Welcome, Alice!"));
    }

    @Test
    public void heartbeatNotifiesANewUserOfCarolsMessageAndCountsIt() throws Exception {
        // A suffix from 0 to 99999 gives each run its own account with no messages.
        String email = "j27user" + System.nanoTime() % 100000 + "@forum.test";
        new UserServiceImpl(context).regUser(email, MD5Util.toMD5("fresh12"));
        // Read right after registering, this is the new account's id, and the test treats that
        // account as logged in.
        long me = new UserServiceImpl(context).getLoginUserId();
        build(MessageFragmentActivity.class, new Intent(context, MessageFragmentActivity.class));
        // The new account's empty conversation list shows this toast; waiting for it lets the
        // list's load finish before the account changes.
        Screens.waitFor(() -> "No messages yet".equals(ShadowToast.getTextOfLatestToast()));
        login("carol@forum.test", "carol123");
        HeartMsgModel hello = new HeartMsgModel();
        hello.setType(1);
        hello.setContent("Welcome, newcomer");
        // The message is sent while logged in as another account; a null result is the success
        // expected here.
        assertNull(new HeartMsgServiceImpl(context).sendMessage(hello, me, 4));
        login(email, "fresh12");

        startHeartbeat();
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.waitFor(() -> !shadowOf(notices).getAllNotifications().isEmpty());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals(resource.getString("mc_forum_heart_new_message"), String.valueOf(notice.tickerText));
        // The heartbeat stored one unread message from user 4 for the new account.
        assertEquals(1, new HeartMsgServiceImpl(context).getCountById(4, me));
        // Firing the notification's intent must open the message list with pattern 1.
        notice.contentIntent.send();
        Intent list = Screens.nextStarted();
        assertEquals(MessageFragmentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("pattern", 0));

        Activity messages = build(MessageFragmentActivity.class, list);
        ListView users = (ListView) messages.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> rowWith(users, "Carol") != null);
        // Besides headers and footers, the list holds the @me and comment rows, so subtracting 2
        // leaves the conversation rows, which must number exactly one.
        assertEquals(1, users.getAdapter().getCount() - 2 - users.getHeaderViewsCount() - users.getFooterViewsCount());
        // The row's badge shows the unread count.
        assertEquals("1", ((TextView) rowWith(users, "Carol").findViewById(resource.getViewId("mc_forum_msg_sign")))
                .getText().toString());
    }

    private Activity chatWith(long uid, String nickname) {
        // Builds the chat straight from a UserInfoModel extra that holds only an id and a
        // nickname.
        UserInfoModel user = new UserInfoModel();
        user.setUserId(uid);
        user.setNickname(nickname);
        Intent intent = new Intent(context, MsgChatRoomFragmentActivity.class);
        intent.putExtra("userInfoModel", user);
        return build(MsgChatRoomFragmentActivity.class, intent);
    }

    @Test
    public void emptyMessageIsRefusedAndABlackListedSenderGetsTheError() throws Exception {
        Activity chat = chatWith(4, "Carol");
        View send = chat.findViewById(resource.getViewId("mc_forum_send_reply_btn"));
        // With nothing typed, the send is refused with a toast.
        Screens.tap(send);
        assertEquals(resource.getString("mc_forum_publish_min_length_error"), ShadowToast.getTextOfLatestToast());
        // Blocking goes through the more menu, and the user blocked is the chat partner, user 4.
        click(chat, "mc_forum_more_btn");
        click(chat, "mc_forum_black_text");
        waitForToast("mc_forum_black_user_succ");
        try {
            login("carol@forum.test", "carol123");
            Activity carols = chatWith(2, "Alice");
            ((EditText) carols.findViewById(resource.getViewId("mc_forum_reply_edit"))).setText("Still there?");
            click(carols, "mc_forum_send_reply_btn");
            // The latest toast is still the block confirmation, so the wait is for any other
            // toast.
            Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    && !ShadowToast.getTextOfLatestToast().equals(resource.getString("mc_forum_black_user_succ")));
            assertEquals(MCForumErrorUtil.convertErrorCode(context, "01080015"), ShadowToast.getTextOfLatestToast());
        } finally {
            // Whatever happens above, the default account lifts the block again, with a null
            // result as the expected success, so later tests start without it.
            login("alice@forum.test", "alice123");
            assertNull(new HeartMsgServiceImpl(context).setUserBlack(0, 2, 4));
        }
        // The message sent while blocked must not have reached the server.
        assertFalse(serverMessages("alice@forum.test", "alice123", 4).contains("Still there?"));
    }

    private void waitForToast(String stringName) throws Exception {
        // If waiting fails, the equality is asserted again so the failure shows both texts.
        String text = resource.getString(stringName);
        try {
            Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    private int messagesOfType(int type) {
        int n = 0;
        // Counts the messages of the given type that the server holds for the receiving account
        // from user 2; the test below compares these counts before and after sending.
        for (HeartMsgModel message : serverMessageModels("bob@forum.test", "bob12345", 2)) {
            if (message.getType() == type) {
                n++;
            }
        }
        return n;
    }

    /** Whether the chat holds a message of the type that the server took (status 0, its id). */
    private static boolean sent(ListView lines, int type) {
        MsgChatRoomListAdapter adapter = (MsgChatRoomListAdapter)
                ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter();
        // Iterates a copy, so a change to the adapter's list during the loop does not disturb it.
        for (HeartMsgModel message : new ArrayList<HeartMsgModel>(adapter.getMessageList())) {
            if (message.getType() == type && message.getStatus() == 0 && message.getMsgId() > 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void chatSendsACroppedPictureAndARecording() throws Exception {
        // These counts are taken before the sends, so the checks at the end want exactly one more
        // message of type 2 and of type 3.
        int pictures = messagesOfType(2);
        int recordings = messagesOfType(3);
        Activity chat = chatWith(3, "Bob");
        MCReplyBottomView bar = (MCReplyBottomView) chat.findViewById(resource.getViewId("mc_forum_bottom_bar_box"));
        ListView lines = (ListView) chat.findViewById(resource.getViewId("mc_forum_chat_room_listview"));

        // the picked picture goes to the crop screen, which uploads it and hands back its path
        File picture = new File(context.getCacheDir(), "chat.png");
        // A real 40 by 40 PNG is written so the crop screen has a decodable picture.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bar.cropPic(picture.getAbsolutePath(), MCReplyBottomView.UPLOAD_IMAGE, MCReplyBottomView.IMG_NONE_ACTION);
        Intent cropIntent = Screens.nextStarted();
        assertEquals(CropImgActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity crop = build(CropImgActivity.class, cropIntent);
        click(crop, "mc_forum_sure_btn");
        Screens.waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's result is delivered to the chat by hand, together with the intent that
        // started the crop screen.
        shadowOf(chat).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Screens.waitFor(() -> sent(lines, 2));

        // a recording of more than a second is uploaded and sent
        click(chat, "mc_forum_take_record");
        View press = chat.findViewById(resource.getViewId("mc_forum_press_record_btn"));
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A few bytes are written at the recording path so that a file exists there to upload.
        try (FileOutputStream out = new FileOutputStream(bar.getRecordAbsolutePath())) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        }
        // The real sleep and the event times 0 and 1200 make the press last over a second.
        Thread.sleep(1200);
        press.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.waitFor(() -> sent(lines, 3));
        assertEquals(pictures + 1, messagesOfType(2));
        assertEquals(recordings + 1, messagesOfType(3));
    }

    @Test
    public void loggedOutTheListGivesTheServersRefusalAndAPopNoticeIsShown() throws Exception {
        // Once logged out, the list's request is refused and the converted error code is shown as
        // a toast.
        new UserServiceImpl(context).logout();
        Activity messages = build(MessageFragmentActivity.class, new Intent(context, MessageFragmentActivity.class));
        String refusal = MCForumErrorUtil.convertErrorCode(context, "01010009");
        Screens.waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        ListView users = (ListView) messages.findViewById(resource.getViewId("mc_forum_lv"));
        // No conversation rows appear after the refusal.
        assertNull(rowWith(users, "Bob"));

        PopNoticeModel notice = new PopNoticeModel();
        notice.setType(1);
        notice.setVersion(0);
        notice.setContent("Forum closes at midnight");
        // The pop notice broadcast uses an action built from the package name and carries the
        // model as returnPopNoticeModel.
        Intent pop = new Intent(context.getPackageName() + ".forum.service.pop.notice.notify");
        pop.putExtra("returnPopNoticeModel", notice);
        context.sendBroadcast(pop);
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog's text is read from its whole window.
        assertTrue(ListText.of(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("Forum closes at midnight"));
    }

    /** A user closes the forum's pop notice and sees the next notice it sends as well. */
    @Test
    public void aNoticeSentAfterTheFirstWasClosedIsShownToo() throws Exception {
        build(MessageFragmentActivity.class, new Intent(context, MessageFragmentActivity.class));
        for (String text : new String[] {"Forum closes at midnight", "Forum is open again"}) {
            PopNoticeModel notice = new PopNoticeModel();
            notice.setType(1);
            notice.setVersion(0);
            notice.setContent(text);
            Intent pop = new Intent(context.getPackageName() + ".forum.service.pop.notice.notify");
            pop.putExtra("returnPopNoticeModel", notice);
            context.sendBroadcast(pop);
            // The wait needs a shown dialog with this pass's text, so on the second pass the
            // closed first dialog cannot satisfy it.
            Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && ListText.of(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(text));
            Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    @Test
    public void backFirstClosesTheChatMenuThenLeavesTheChat() throws Exception {
        Activity chat = chatWith(3, "Bob");
        View menu = chat.findViewById(resource.getViewId("mc_forum_more_box"));
        click(chat, "mc_forum_more_btn");
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The first back tap with the menu open hides the menu and keeps the chat open; the second
        // one finishes the chat.
        click(chat, "mc_forum_back_btn");
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(chat.isFinishing());
        click(chat, "mc_forum_back_btn");
        assertTrue(chat.isFinishing());
    }
}
