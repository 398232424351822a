package com.brasanix.base.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brasanix.base.ListText;
import com.brasanix.forum.android.model.HeartInfoModel;
import com.brasanix.forum.android.model.HeartModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.HeartMsgUserModel;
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
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/** J27: conversations, the chat room, @me and comment notices, the heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    private Context context;
    private MCResource resource;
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

    @After
    public void stopHeartbeat() {
        if (heart != null) {
            heart.destroy();
        }
    }

    private void login(String email, String password) {
        new UserServiceImpl(context).loginUser(email, MD5Util.toMD5(password));
    }

    /** The heartbeat as the forum starts it (MCForumHelper.prepareToLaunchForum). */
    private void startHeartbeat() {
        HeartOSService.setOpenMonitorServer(true);
        heart = Robolectric.buildService(HeartOSService.class,
                new Intent(context, HeartOSService.class)).create().startCommand(0, 1);
    }

    private <T extends Activity> T open(Class<T> screen) throws Exception {
        Intent next = Screens.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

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

    /** The texts the server holds from one user to another, read by the receiver's heartbeat. */
    private List<String> serverMessages(String toEmail, String toPassword, long fromUid) {
        login(toEmail, toPassword);
        HeartMsgServiceImpl service = new HeartMsgServiceImpl(context);
        HeartInfoModel ask = new HeartInfoModel();
        ask.setFromUid(fromUid);
        ask.setStartTime(0);
        List<HeartInfoModel> asks = new ArrayList<HeartInfoModel>();
        asks.add(ask);
        HeartModel answer = service.getHeartMsgModel(service.createJson(asks));
        List<String> texts = new ArrayList<String>();
        for (HeartMsgUserModel user : answer.getPmList()) {
            for (HeartMsgModel message : user.getMsgList()) {
                texts.add(message.getContent());
            }
        }
        login("alice@forum.test", "alice123");
        return texts;
    }

    @Test
    public void conversationOpensTheChatWhereBobsMessageAppearsAndAReplyIsSent() throws Exception {
        Activity messages = Robolectric.buildActivity(MessageFragmentActivity.class,
                new Intent(context, MessageFragmentActivity.class)).setup().get();
        ListView users = (ListView) messages.findViewById(resource.getViewId("mc_forum_lv"));
        Screens.waitFor(() -> rowWith(users, "Bob") != null);
        assertTrue(ListText.rows(users).contains("Admin"));
        rowWith(users, "Bob").performClick();
        Activity chat = open(MsgChatRoomFragmentActivity.class);
        ListView lines = (ListView) chat.findViewById(resource.getViewId("mc_forum_chat_room_listview"));

        startHeartbeat();
        Screens.waitFor(() -> ListText.rows(lines).contains("Are you coming on Saturday?"));

        ((EditText) chat.findViewById(resource.getViewId("mc_forum_reply_edit"))).setText("See you at noon");
        chat.findViewById(resource.getViewId("mc_forum_send_reply_btn")).performClick();
        Screens.waitFor(() -> ListText.rows(lines).contains("See you at noon")
                && ((EditText) chat.findViewById(resource.getViewId("mc_forum_reply_edit"))).length() == 0);
        assertTrue(serverMessages("bob@forum.test", "bob12345", 2).contains("See you at noon"));
    }
}
