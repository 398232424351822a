package com.brasanix.base.activity.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.msg.activity.MessageFragmentActivity;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.PushMessageModel;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.helper.HeartMsgServiceImplHelper;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

/**
 * Posts heartbeat notifications for reply, at and message counts and for stored push messages. The
 * tap intents it builds carry extras that route a later broadcast back into onReceive.
 */
public class HeartBeatReceiver extends BroadcastReceiver implements MCConstant {

    public static final int REPLY_NUM_ID = 2;

    public static final int MSG_NUM_ID = 1;

    public static final int AT_NUM_ID = 3;

    public static final int PUSH_NUM_ID = 4;

    public static final int HEART_NUM_ID = 5;

    private static final String PUSH_FLAG = "pushModel";

    private final String TAG = "HeartBeatReceiver";

    private NotificationManager manager;

    private Notification notification;

    private PostsService postsService;

    private int iconId;

    private String content;

    private Notification push;

    private PackageManager packageManager = null;

    private ApplicationInfo applicationInfo = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created once per receiver instance and reused by later broadcasts to it. Each notify
        // call overwrites the shared Notification objects.
        if (manager == null) {
            manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            push = new Notification(0, "", System.currentTimeMillis());
            notification = new Notification(0, "", System.currentTimeMillis());
            postsService = new PostsServiceImpl(context);
        }
        // The tap intent built in setNotification sets this extra, so this branch handles a tap on
        // a count notification.
        if (intent.getBooleanExtra("startHomeActivity", false)) {
            // True when this app's activity is on top. If there is no super stratum, the observer
            // switches the running app to its message screen.
            if (isAction(context)) {
                if (MCForumHelper.isHasSuperStratum()) {
                    Intent intent1 = new Intent(context, MessageFragmentActivity.class);
                    intent1.putExtra("pattern", 1);
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an
                    // Activity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    ObserverHelper.getInstance().getActivityObservable().skipMessageActivity();
                }
            } else {
                if (MCForumHelper.isHasSuperStratum()) {
                    Intent intent1 = new Intent(context, MessageFragmentActivity.class);
                    intent1.putExtra("pattern", 1);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    Intent intent1 = new Intent();
                    // This action is prefixed with the package name, so it must equal an intent
                    // filter action declared for the home screen.
                    intent1.setAction(AppUtil.getPackageName(context)+".com.brasanix.base.activity.HomeActivity");
                    intent1.putExtra("selectTab", 4);
                    // An intent with data only matches filters that list its scheme, so the
                    // matching filter must declare myscheme.
                    Uri data = Uri.parse("myscheme://send data content!");
                    intent1.setData(data);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            }
        }

        // Missing counts default to 0, and a count of zero or below posts nothing.
        int replyNoticeNum = intent.getIntExtra("reply_notice_num", 0);
        int msgNoticeNum = intent.getIntExtra("msg_notice_num", 0);
        int atNoticeNum = intent.getIntExtra("at_notice_num", 0);
        int pushNoticeNum = intent.getIntExtra("push_notice_num", 0);
        // Resource icon as fallback. It is replaced by the app icon when the lookup succeeds, and
        // on failure applicationInfo stays null, so the title falls back to a string resource.
        iconId = MCResource.getInstance(context).getDrawableId("mc_forum_msg");
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
            iconId = applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        // A push model is present only on a tap of a push notification (see
        // setPushMsgNotification). Counts are then ignored.
        PushMessageModel pushMessageModel = (PushMessageModel) intent
                .getSerializableExtra(PUSH_FLAG);
        if (pushMessageModel != null) {
            MCForumHelper.setPushMsgIntent(context, pushMessageModel);
        } else {
            // All three kinds share notification id 5 and one Notification object, so when several
            // counts are above 0 only the last one posted stays visible. content persists and is
            // also used as the push ticker.
            if (replyNoticeNum > 0) {
                content = MCResource.getInstance(context).getString(
                        "mc_forum_heart_beat_reply_content");
                setNotification(context, replyNoticeNum);
            }
            if (atNoticeNum > 0) {
                content = MCResource.getInstance(context).getString(
                        "mc_forum_heart_beat_at_title");
                setNotification(context, atNoticeNum);
            }

            if (msgNoticeNum > 0) {
                content = MCResource.getInstance(context).getString(
                        "mc_forum_heart_new_message");
                setNotification(context, msgNoticeNum);
            }
            if (pushNoticeNum > 0) {
                setPushMsgNotification(context, pushNoticeNum);
            }

        }

    }

    /**
     * Request code 5 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras on
     * each call.
     */
    private void setNotification(Context context, int num) {
        String title = "";
        if (applicationInfo != null) {
            title = (String) packageManager.getApplicationLabel(applicationInfo);
        } else {
            title = MCResource.getInstance(context).getString(
                    "mc_forum_heart_beat_msg_title");
        }
        Intent intent = new Intent();
        intent.setAction(context.getPackageName()
                + ".forum.service.heart.beat.notify");
        intent.putExtra("startHomeActivity", true);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 5,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通知图标
        notification.icon = iconId;
        // 通知内容
        notification.tickerText = content;
        // 何时发送
        notification.when = System.currentTimeMillis();
        // Assigned, not OR-ed, so any other flag on the reused object is cleared.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (postsService.getMessageVoiceFlag()) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        notification.setLatestEventInfo(context, title, content, contentIntent);
        // Id 5 equals HEART_NUM_ID, so each call replaces the previous count notification.
        manager.notify(5, notification);
    }

    /**
     * Posts every stored push message, and pushNoticeNum is only the trigger. A null or empty
     * stored list posts nothing.
     */
    private void setPushMsgNotification(Context context,int pushNoticeNum) {
        String json = SharedPreferencesDB.getInstance(context)
                .getPushMsgListJson();
        List<PushMessageModel> pushMsgList = HeartMsgServiceImplHelper
                .getPushMsgList(json);
        if (pushMsgList != null && !pushMsgList.isEmpty()) {
            for (int i = 0; i < pushMsgList.size(); i++) {
                // Every message reuses PUSH_NUM_ID and request code PUSH_NUM_ID, so only the last
                // message stays shown and its model is what a tap delivers.
                manager.cancel(PUSH_NUM_ID);
                Intent intent;
                String title = pushMsgList.get(i).getTitle();
                if (context == null) {
                    MCLogUtil.e(TAG, "context == null");
                }
                intent = new Intent();
                intent.setAction(context.getPackageName()
                        + ".forum.service.heart.beat.notify");
                Bundle bundle = new Bundle();
                bundle.putSerializable(PUSH_FLAG, pushMsgList.get(i));
                intent.putExtras(bundle);
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, PUSH_NUM_ID,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                push.flags = Notification.FLAG_AUTO_CANCEL;
                push.icon = iconId;
                push.tickerText = content;
                push.when = System.currentTimeMillis();

                if (postsService.getMessageVoiceFlag()) {
                    push.defaults = Notification.DEFAULT_SOUND;
                }
                push.setLatestEventInfo(context, title, pushMsgList.get(i)
                        .getPushDesc(), contentIntent);
                manager.notify(PUSH_NUM_ID, push);
            }
        }

    }

    /**
     * Only the most recent task is examined. A null or empty task list returns false.
     */
    public boolean isAction(Context context) {

        boolean flag = false;
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(
                    context.getApplicationContext().getPackageName())) {
                flag = true;
            }
        }
        return flag;
    }

}
