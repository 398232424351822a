/*
 * Runs a polling thread that repeatedly requests a heartbeat from the message service, then stores
 * new mention and reply counts, fetches and saves new private messages per sender, notifies
 * observers and broadcasts the counts. A start request creates a thread when none is running, or
 * restarts one that is in 40-minute mode. Destroying the service clears the thread reference and
 * the shared open flag so the loop ends. The sleep between polls lives in timeHeart: 20 seconds by
 * default, the server's interval when it sends one, and 40 minutes once the app has been out of
 * the foreground for over 10 minutes.
 */
package com.brasanix.forum.android.os.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.HeartInfoModel;
import com.brasanix.forum.android.model.HeartModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.HeartMsgUserModel;
import com.brasanix.forum.android.model.PushMessageModel;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartOSService extends Service {

    /**
     * Extra keys and the action suffix used by boardcastToReceiver; receivers read the four counts
     * under these keys.
     */
    public static final String PUSH = "push";
    public static final String PUSH_NOTICE_NUM = "push_notice_num";
    public static final String REPLY_NOTICE_NUM = "reply_notice_num";
    public static final String MSG_NOTICE_NUM = "msg_notice_num";
    public static final String AT_NOTICE_NUM = "at_notice_num";
    public static final String SERVER_NOTIFICATION_MSG = ".forum.service.heart.beat.notify";

    private final String TAG = "HeartOSService";

    public static void setHBTime(boolean hBTime) {
        isHBTime = hBTime;
    }
    private HeartThread heartThread;

    private static boolean isHBTime = false;

    /**
     * Static, so every instance shares it; the polling loop runs only while it is true, and
     * stopService sets it false.
     */
    private static boolean isOpenMonitorServer = true;

    private final Object _lock = new Object();

    private HeartMsgService heartMsgService;

    private boolean isTimeOut;

    private List<HeartMsgModel> heartList;

    /**
     * Time the app was first seen out of the foreground; 0 means it is in the foreground or has
     * not been checked yet.
     */
    private long lastRequestTime = 0L;

    private SharedPreferencesDB sharedPreferencesDB;

    /**
     * Milliseconds the polling thread sleeps between heartbeats, set by initService, by getHeart
     * and by the background timeout in the loop.
     */
    private long timeHeart = 0L;

    /**
     * Intervals in milliseconds: 20000 is 20 seconds, 600000 is 10 minutes and 2400000 is 40
     * minutes.
     */
    public final int HEART_TIME = 20000;
    public final int HEART_TIME_OUT_10 = 600000;
    public final int HEART_TIME_OUT_40 = 2400000;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // requests.
        return null;
    }

    public static void setOpenMonitorServer(boolean openMonitorServer) {
        isOpenMonitorServer = openMonitorServer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initService();
    }

    private void initService() {
        sharedPreferencesDB = SharedPreferencesDB.getInstance(this);
        heartMsgService = new HeartMsgServiceImpl(this);

        // The thread is created here but only started in startService.
        heartThread = new HeartThread();
        timeHeart = HEART_TIME;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Every start request goes through startService, which keeps, restarts or replaces the
        // polling thread.
        startService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService();
    }

    private synchronized void startService() {
        // When the thread is alive in 40-minute mode, interrupting it makes its sleep throw and
        // its loop end. A fresh thread then polls at once instead of waiting out the long sleep.
        if (timeHeart == HEART_TIME_OUT_40 && heartThread.isAlive()) {
            heartThread.interrupt();
            heartThread = new HeartThread();
            heartThread.start();
        } else if(!heartThread.isAlive()){
            try {
                // A Thread can only be started once, so a finished or unstarted thread is
                // replaced by a fresh one before starting.
                heartThread = new HeartThread();
                heartThread.start();
            } catch (Exception e){}

        }
    }

    private void stopService() {
        // Clearing the static flag and the thread reference both make the loop condition fail, so
        // the thread exits once its current sleep ends.
        HeartOSService.setOpenMonitorServer(false);
        heartThread = null;
    }

    private class HeartThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Comparing with heartThread lets a replaced thread stop itself. After
                // startService or stopService changes the reference, the old thread no longer
                // matches and leaves the loop.
                while (isOpenMonitorServer && heartThread == Thread.currentThread()) {

                    // In the foreground the background timer is cleared. In the background only
                    // the first pass records the time, so later passes measure from when the app
                    // left the foreground.
                    if (isAction()) {
                        lastRequestTime = 0L;
                    } else {
                        if (lastRequestTime == 0L) {
                            lastRequestTime = DateUtil.getCurrentTime();
                        }
                    }
                    // Example: if the app left the foreground at time T and a pass runs at T plus
                    // 600001 ms, the interval becomes 40 minutes. isTimeOut then keeps getHeart
                    // from replacing that interval with the server value.
                    if (lastRequestTime > 0
                            && DateUtil.getCurrentTime() - lastRequestTime > HEART_TIME_OUT_10) {
                        timeHeart = HEART_TIME_OUT_40;
                        isTimeOut = true;
                    } else {
                        isTimeOut = false;
                    }
                    // A runtime failure in one heartbeat is logged, and the loop still sleeps and
                    // retries. Any other exception, including an interrupt during sleep, ends the
                    // thread through the outer catch.
                    try {
                        getHeart();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    Thread.sleep(timeHeart);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Checks whether the top activity of the most recent task belongs to this app's package. A
     * null or empty task list counts as not in the foreground.
     */
    private boolean isAction() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        if(rti == null || rti.isEmpty()){
        	return false;
        }
        ComponentName componentName = rti.get(0).topActivity;
        if (componentName.getPackageName().equals(
                getApplicationContext().getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * One poll: it adjusts the interval, then handles mentions, replies and private messages only
     * when the heartbeat came back without an error code.
     */
    private void getHeart() {
        HeartModel heartModel = heartMsgService.getHeartModel();

        // A missing or failed heartbeat resets the interval to 20 seconds even in timeout mode.
        // Otherwise the server interval in seconds is used, so 30 becomes 30000 ms, unless the
        // timeout is active or the value is not positive.
        if (heartModel == null || !StringUtil.isEmpty(heartModel.getErrorCode())) {
            timeHeart = HEART_TIME;
        } else if (!isTimeOut) {
            long timeNew = heartModel.getHeartTime();
            if (timeNew > 0) {
                timeHeart = timeNew * 1000;
            }
        }
        long userId = sharedPreferencesDB.getUserId();
        if (heartModel != null && StringUtil.isEmpty(heartModel.getErrorCode())) {
            // 推送消息
            PushMessageModel pushModel = heartModel.getPushModel();
            if (pushModel != null) {
                // A push payload is signalled with a push count of 1 and all other counts 0.
                boardcastToReceiver(0, 0, 0, 1);
            }
            // @我
            HeartInfoModel atMeModel = heartModel.getAtMeInfo();
            // 回复
            HeartInfoModel replyModel = heartModel.getReplyInfo();
            // Only a mention time newer than the stored one counts as news. Before it is
            // overwritten, the stored time and count are copied to the last-model slot if they are
            // newer than what that slot holds, so the previous state is kept.
            if (atMeModel.getTime() > sharedPreferencesDB.getAtMeTime(userId)) {
                if (sharedPreferencesDB.getAtMeTime(userId) > sharedPreferencesDB
                        .getAtMeLastTime(userId)) {
                    sharedPreferencesDB.setAtMeLastModel(
                            sharedPreferencesDB.getAtMeTime(userId),
                            sharedPreferencesDB.getAtMeCount(userId), userId);
                }
                sharedPreferencesDB.setAtMeModel(atMeModel.getTime(),
                        atMeModel.getCount(), userId);
                // The broadcast and the observer update both read the count just stored; observer
                // type 1 marks mentions.
                this.boardcastToReceiver(0,
                        sharedPreferencesDB.getAtMeCount(userId), 0, 0);

                ObserverHelper.getInstance().getActivityObservable()
                        .updateMsgNum(
                                this,
                                1,
                                sharedPreferencesDB.getAtMeCount(userId),
                                userId);
            }
            // Same steps as for mentions, kept under the reply keys and reported with observer
            // type 2.
            if (replyModel.getTime() > sharedPreferencesDB.getReplyTime(userId)) {
                if (sharedPreferencesDB.getReplyTime(userId) > sharedPreferencesDB
                        .getReplyLastTime(userId)) {
                    sharedPreferencesDB.setReplyLastModel(
                            sharedPreferencesDB.getReplyTime(userId),
                            sharedPreferencesDB.getReplyCount(userId), userId);
                }
                sharedPreferencesDB.setReplyModel(replyModel.getTime(),
                        replyModel.getCount(), userId);
                this.boardcastToReceiver(
                        sharedPreferencesDB.getReplyCount(userId), 0, 0, 0);
                ObserverHelper
                        .getInstance()
                        .getActivityObservable()
                        .updateMsgNum(
                                this,
                                2,
                                sharedPreferencesDB.getReplyCount(userId),
                                userId);
            }

            // 私信
            List<HeartInfoModel> pmInfos = heartModel.getPmInfos();
            List<HeartInfoModel> heartInfoList = new ArrayList<HeartInfoModel>();
            if (pmInfos != null && !pmInfos.isEmpty()) {
                for (int i = 0; i < pmInfos.size(); i++) {
                    HeartInfoModel infoModel = pmInfos.get(i);
                    // 判断创建表是否成功
                    boolean isTable = heartMsgService.createTable(
                            infoModel.getFromUid(), userId);
                    // Senders whose table could not be created are skipped.
                    if (isTable) {
                        // 查询表
                        long time = heartMsgService.getTimeById(
                                infoModel.getFromUid(), userId);
                        // 当前心跳时间大于表时间
                        if (infoModel.getTime() > time) {
                            // 如果时间为0 说明表中为空或表刚创建
                            if (time == 0) {
                                // A start time of 0 requests the sender's messages from the
                                // beginning, because the table holds no time yet.
                                long startTime = 0;
                                if (infoModel.getTime() > startTime) {
                                    HeartInfoModel heartInfoModel = new HeartInfoModel();
                                    heartInfoModel.setStartTime(startTime);
                                    heartInfoModel.setFromUid(infoModel
                                            .getFromUid());
                                    heartInfoList.add(heartInfoModel);
                                } else {
                                    // 修改表中时间
                                    heartMsgService.updateTimeById(
                                            infoModel.getTime(),
                                            infoModel.getFromUid(), userId);
                                }
                            } else {
                                // Otherwise messages are requested from the stored time onward.
                                HeartInfoModel heartInfoModel = new HeartInfoModel();
                                heartInfoModel.setStartTime(time);
                                heartInfoModel.setFromUid(infoModel.getFromUid());
                                heartInfoList.add(heartInfoModel);
                            }
                        }
                    }
                }
                // 组装json字符串
                if (!heartInfoList.isEmpty()) {
                    // All senders that need a fetch go into one request, and the list is cleared
                    // right after its JSON is built.
                    String createPMStr = heartMsgService.createJson(heartInfoList);
                    heartInfoList.clear();
                    HeartModel msgHeartModel = heartMsgService
                            .getHeartMsgModel(createPMStr);
                    boolean isSave = false;
                    if (msgHeartModel != null) {
                        //储存消息记录
                        List<HeartMsgUserModel> pmList = msgHeartModel.getPmList();
                        if (pmList != null && !pmList.isEmpty()) {
                            for (int i = 0; i < pmList.size(); i++) {
                                HeartMsgUserModel model = pmList.get(i);
                                List<HeartMsgModel> msgList = model.getMsgList();
                                if (msgList != null && !msgList.isEmpty()) {
                                    // Messages are saved per sender. On success, observer type 3
                                    // gets that sender's stored count and the chat room for that
                                    // sender is refreshed.
                                    isSave = heartMsgService.saveMessageList(model.getFromUid(),
                                            userId, msgList);
                                    if (isSave) {
                                        //更新数据
                                        ObserverHelper
                                                .getInstance()
                                                .getActivityObservable()
                                                .updateMsgNum(this, 3,
                                                        heartMsgService.getCountById(model.getFromUid(),
                                                                userId
                                                        ),
                                                        model.getFromUid());

                                        //刷新聊天界面
                                        ObserverHelper
                                                .getInstance()
                                                .getActivityObservable()
                                                .showChatRoomData(model.getFromUid());
                                    }
                                }
                            }
                            // isSave holds the result of the last save attempted above. The
                            // reminder broadcast is skipped when any sender in the response is the
                            // user currently being chatted with, and that return also skips the
                            // interval log at the end.
                            if(isSave){
                                //消息来自当前正在聊天的用户时不发送消息提醒
                                for (int i = 0; i < pmList.size(); i++) {
                                    HeartMsgUserModel model = pmList.get(i);
                                    long chatUid = ObserverHelper.getInstance().getActivityObservable().getCurrentChatUserId();
                                    if(model.getFromUid() == chatUid){
                                        return;
                                    }
                                }
                                this.boardcastToReceiver(0, 0,
                                        1, 0); //修改消息提醒
                            }
                        }
                    }
                }
            }
        }
        // Logs the interval the thread will sleep next.
        MCLogUtil.i(TAG, "time = " + timeHeart);
    }

    // 广播
    private void boardcastToReceiver(int replyNoticeNum, int atNoticeNum,
                                     int msgNoticeNum, int pushNoticeNum) {
        
        MCLogUtil.i("boardcastToReceiver", "boardcastToReceiver");
        // The action is this app's package name plus the fixed suffix, so receivers must register
        // for that combined action. Each call site fills only one of the four counts and leaves
        // the rest 0.
        Intent mIntent = 
        		new Intent(this.getPackageName()
                + SERVER_NOTIFICATION_MSG);
        mIntent.putExtra(REPLY_NOTICE_NUM, replyNoticeNum);
        mIntent.putExtra(MSG_NOTICE_NUM, msgNoticeNum);
        mIntent.putExtra(AT_NOTICE_NUM, atNoticeNum);
        mIntent.putExtra(PUSH_NOTICE_NUM, pushNoticeNum);
        this.sendBroadcast(mIntent);
    }

}
