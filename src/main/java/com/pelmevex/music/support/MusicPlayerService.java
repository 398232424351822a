/*
 * Runs music playback in a background service. onCreate builds a PlayerControllerImpl, publishes
 * it through the MusicPlayerHelper singleton, and registers receivers for headphone unplugging and
 * for the play, next and previous broadcasts sent from the notification buttons. Commands arrive
 * in onStart as Intents carrying an integer INTENT_ACTION extra. Before the command reaches the
 * controller, the controller's playlist is synced with the helper's. The controller reports events
 * to a local listener, which forwards each one to the remote listener fetched from the helper and
 * owns the ongoing notification with id 9901.
 */
package com.pelmevex.music.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.music.activity.MusicDetail1Activity;
import com.pelmevex.music.activity.PalyerControllerListener;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;
import java.util.Map;

/**
 * 音乐播放的后台服务
 */
public class MusicPlayerService extends Service implements FinalConstant {

    private final Handler handler = new Handler();
    /**
     * Key of the int extra read in onStart. Values 1 to 5 map to controller commands, 10 re-reads
     * the remote listener and 11 copies the cache flag. A missing extra reads as 0 and does
     * nothing.
     */
    public static final String INTENT_ACTION = "intent_action";
    public static final int ACTION_PLAY = 1;
    public static final int ACTION_NEXT = 2;
    public static final int ACTION_PREV = 3;
    public static final int ACTION_STOP = 4;
    public static final int ACTION_PAUSE = 5;
    public static final int ACTION_LISTENER = 10;
    public static final int ACTION_ISCACHE = 11;

    /**
     * Created in onCreate and shared through MusicPlayerHelper, so other code reaches this same
     * controller until onDestroy clears the helper's reference.
     */
    private PlayerController mPlayerController;
    private AudioBroadCastReceiver audioBroadCastReceiver;
    private MusicControllReceiver musicControllReceiver;
    /**
     * Listener supplied by MusicPlayerHelper. It can be null, so every forwarding method below
     * checks it first. It is read again whenever onStart receives ACTION_LISTENER.
     */
    private PalyerControllerListener mRemotePalyerControllerListener;
    private NotificationManager mNotificationManager;
    /**
     * The notification most recently posted. deleteNotification sets it back to null, so an image
     * callback that finishes later can tell its notification is no longer the current one.
     */
    private Notification notification;
    private MCResource mcResource;
    private AutogenApplication application;

    /**
     * 播放器本地监听器
     */
    private PalyerControllerListener mLocalPalyerControllerListener = new PalyerControllerListener() {

        @Override
        public void onMusicProgress(int currentPosition, int duration) {
            if (mRemotePalyerControllerListener != null) {
                mRemotePalyerControllerListener.onMusicProgress(currentPosition, duration);
            }
        }

        @Override
        public void onMusicStart() {
            if (mRemotePalyerControllerListener != null) {
                mRemotePalyerControllerListener.onMusicStart();
            }
        }

        @Override
        public void onMusicPause() {
            if (mRemotePalyerControllerListener != null) {
                mRemotePalyerControllerListener.onMusicPause();
            }
            deleteNotification();
        }

        @Override
        public void onMusicStop() {
            if (mRemotePalyerControllerListener != null) {
                mRemotePalyerControllerListener.onMusicStop();
            }
        }

        @Override
        public void onMusicStreamError() {
            if (mRemotePalyerControllerListener != null) {
                mRemotePalyerControllerListener.onMusicStreamError();
            }
        }

        @Override
        public void onMusicChanged(MusicModel musicModel) {
            if (mRemotePalyerControllerListener != null) {
                mRemotePalyerControllerListener.onMusicChanged(musicModel);
            }
        }

        @Override
        public void sendNotification(PlayList playList) {
            MusicModel musicModel = playList.getSelectedMusic();
            // 获取系统的通知管理
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 通知图标
            int icon = mcResource.getDrawableId("mc_forum_detail4_music_playing");
            // 通知标题
            CharSequence tickerText = musicModel.getSong();
            // 通知显示的系统时间
            long when = System.currentTimeMillis();
            // 创建一个Notification
            notification = new Notification(icon, tickerText, when);
            // 常驻标示
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // The custom layout is looked up by name through MCResource, as are every view id and
            // colour used below.
            RemoteViews rv = new RemoteViews(getApplication().getPackageName(),
                    mcResource.getLayoutId("music_notification"));
            notification.contentView = rv;
            final Notification current = notification;
            // The image loads asynchronously. The callback re-posts notification 9901 with the
            // bitmap, so it may run after the text has been posted below and update it in place.
            // It only updates the notification it was started for, and only while that one is
            // still current.
            String imageUrl = AsyncTaskLoaderImage.formatUrl(musicModel.getImageUrl(), "200x200");
            AsyncTaskLoaderImage.getInstance(MusicPlayerService.this.getApplicationContext()).loadAsync(imageUrl,
                    new AsyncTaskLoaderImage.BitmapImageCallback() {

                        @Override
                        public void onImageLoaded(Bitmap bitmap, String url) {
                            if (bitmap != null && !bitmap.isRecycled() && notification == current) {
                                current.contentView.setImageViewBitmap(mcResource.getViewId("singger_photo"),
                                        bitmap);
                                mNotificationManager.notify(9901, current);
                            }
                        }
                    });

            notification.contentView.setTextColor(mcResource.getViewId("mc_song_name"),
                    mcResource.getColor("mc_forum_img_mask_text"));
            notification.contentView.setTextColor(mcResource.getViewId("mc_singger_name"),
                    mcResource.getColor("mc_forum_text4_other_normal_color"));
            notification.contentView.setTextViewText(mcResource.getViewId("mc_song_name"), musicModel.getSong());
            notification.contentView.setTextViewText(mcResource.getViewId("mc_singger_name"), musicModel.getSinger());

            // The play, next and previous buttons are wired, and the control row made visible,
            // only on API level 15 and above.
            if (android.os.Build.VERSION.SDK_INT >= 15) {
                // The three PendingIntents share request code 1 but carry different actions, so
                // the system keeps them apart. Their actions are the ones MusicControllReceiver
                // was registered for in onCreate, so button taps come back to this service.
                PendingIntent pendingIntent1 = PendingIntent.getBroadcast(getApplicationContext(), 1, new Intent(
                        MusicControllReceiver.getPlayAction(getBaseContext())), PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(), 1, new Intent(
                        MusicControllReceiver.getNextAction(getBaseContext())), PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pendingIntent3 = PendingIntent.getBroadcast(getApplicationContext(), 1, new Intent(
                        MusicControllReceiver.getProvAction(getBaseContext())), PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentView.setOnClickPendingIntent(mcResource.getViewId("play"), pendingIntent1);
                notification.contentView.setOnClickPendingIntent(mcResource.getViewId("next"), pendingIntent2);
                notification.contentView.setOnClickPendingIntent(mcResource.getViewId("prov"), pendingIntent3);
                notification.contentView.setViewVisibility(mcResource.getViewId("mc_notification_layout"), View.VISIBLE);
            }
            // 通知页面的Intent
            Intent notificationIntent = new Intent();
            // If no music module is found, the intent keeps no target class.
            initIntentClass(notificationIntent);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT drops any earlier content intent, so a tap always uses the
            // target resolved just now.
            notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            // 发出通知
            mNotificationManager.notify(9901, notification);
        }

        @Override
        public void deleteNotification() {
            // Clearing the field first makes any image load still in flight fail its identity
            // check. cancel runs only if an earlier sendNotification has fetched the manager.
            notification = null;
            if (mNotificationManager != null) {
                mNotificationManager.cancel(9901);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound, so onStart is its only command entry.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mcResource = MCResource.getInstance(getApplicationContext());
        application = (AutogenApplication) getApplication();

        mPlayerController = new PlayerControllerImpl();
        // The listener is attached before the controller is published, so no event raised through
        // the helper's reference can miss the notification handling.
        mPlayerController.setListener(mLocalPalyerControllerListener);

        MusicPlayerHelper.getInstance().setServicePlayerController(mPlayerController);
        // Read once here and refreshed only by ACTION_LISTENER. A listener set on the helper later
        // is not seen until then.
        mRemotePalyerControllerListener = MusicPlayerHelper.getInstance().getPalyerControllerListener();

        // 添加接电话广播
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(new MobliePhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);

        // 注册拔插耳机广播
        audioBroadCastReceiver = new AudioBroadCastReceiver();
        // The system sends this broadcast when audio output is about to switch to the speaker,
        // typically when headphones are unplugged.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(audioBroadCastReceiver, filter);

        IntentFilter controllfilter = new IntentFilter();
        // These are the same action strings the notification buttons broadcast, so both sides must
        // come from MusicControllReceiver with the same context.
        controllfilter.addAction(MusicControllReceiver.getPlayAction(getBaseContext()));
        controllfilter.addAction(MusicControllReceiver.getNextAction(getBaseContext()));
        controllfilter.addAction(MusicControllReceiver.getProvAction(getBaseContext()));
        musicControllReceiver = new MusicControllReceiver();
        registerReceiver(musicControllReceiver, controllfilter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Called once per start request. Every non-null intent first syncs the playlist, even when
        // the action needs no playlist.
        if (intent != null) {
        	updateCurrentPlayList();
        	
            int action = intent.getIntExtra(INTENT_ACTION, 0);
            if (action == ACTION_ISCACHE) {
                // Copies the cache flag from the helper's controller for this context onto the
                // service's own controller.
                mPlayerController.setCache(MusicPlayerHelper.getInstance().getIntentPlayerController(
                        getApplicationContext()).isCache());
            } else if (action == ACTION_LISTENER) {
                mRemotePalyerControllerListener = MusicPlayerHelper.getInstance().getPalyerControllerListener();
            } else {
                switch (action) {
                    case ACTION_PLAY:
                        mPlayerController.play();
                        break;
                    case ACTION_NEXT:
                        mPlayerController.next();
                        break;
                    case ACTION_PREV:
                        mPlayerController.prev();
                        break;
                    case ACTION_PAUSE:
                        mPlayerController.pause();
                        break;
                    case ACTION_STOP:
                        // stopSelf ends the service, and onDestroy then removes notification 9901
                        // and unpublishes the controller.
                        mPlayerController.stop();
                        if (mNotificationManager != null) {
                            mNotificationManager.cancel(1);
                        }
                        stopSelf();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 更新当前播放的播放列表
     */
    public void updateCurrentPlayList() {
    	// Reference comparison: the controller is handed the helper's playlist only when it is a
    	// different object, so repeated calls with the same list leave the controller untouched.
    	PlayList playList = MusicPlayerHelper.getInstance().getPlayList();
    	if (mPlayerController.getPlayList() != playList) {
    		mPlayerController.setPlayList(playList);
    	}
    }
    
    /**
     * 设置通知点击后跳转的页面
     * 
     * @param notificationIntent
     */
    @SuppressWarnings("unchecked")
    private void initIntentClass(Intent notificationIntent) {
        // Scans the module entries in array order and stops at the first module of type 4. It
        // targets MusicDetail1Activity when that module's detail display is 1 or 2. Example: with
        // entries [[A], [B, type 4]], the first entry is passed over, the inner loop matches index
        // 1, sets the class and exits both loops.
        Map.Entry<Integer, List<AutogenModuleModel>>[] moduleMap = application.getModuleList();
        for (Map.Entry<Integer, List<AutogenModuleModel>> entry : moduleMap) {
            List<AutogenModuleModel> mModuleList = entry.getValue();

            // A single-module entry is checked directly. Empty entries fall through both branches
            // and are skipped.
            if (mModuleList.size() == 1) {
                AutogenModuleModel moduleModel = mModuleList.get(0);

                if (moduleModel.getModuleType() == 4) {
                    if (moduleModel.getDisplayDetail().getDetailDisplay() == 1) {
                        notificationIntent.setClass(getApplicationContext(), MusicDetail1Activity.class);
                    } else if (moduleModel.getDisplayDetail().getDetailDisplay() == 2) {
                        notificationIntent.setClass(getApplicationContext(), MusicDetail1Activity.class);
                    }
                    break;
                }
            } else if (mModuleList.size() > 1) {
                // The inner break leaves only the inner loop, so this flag carries the match out
                // to stop the outer one.
                boolean isBreak = false;
                for (int i = 0, j = mModuleList.size(); i < j; i++) {
                    AutogenModuleModel moduleModel = mModuleList.get(i);

                    if (moduleModel.getModuleType() == 4) {
                        if (moduleModel.getDisplayDetail().getDetailDisplay() == 1) {
                            notificationIntent.setClass(getApplicationContext(), MusicDetail1Activity.class);
                        } else if (moduleModel.getDisplayDetail().getDetailDisplay() == 2) {
                            notificationIntent.setClass(getApplicationContext(), MusicDetail1Activity.class);
                        }
                        isBreak = true;
                        break;
                    }
                }

                if (isBreak) {
                    break;
                }
            }
        }
    }

    /**
     * 检测通话
     */
    private class MobliePhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                default:
                    break;
            }
        }
    }

    /**
     * 接收Android系统的广播处理耳机插拔的操作，使之能暂停播放
     */
    public class AudioBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pauses only for the noisy-audio action this receiver was registered with.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                mPlayerController.pause();
            }
        }
    }

    /**
     * 程序关闭时执行
     */
    @Override
    public void onDestroy() {
        // Removes notification 9901, unregisters the control receiver registered in onCreate, and
        // clears the helper's reference so the controller is no longer reachable through it.
        super.onDestroy();
        mLocalPalyerControllerListener.deleteNotification();
        unregisterReceiver(musicControllReceiver);
        MusicPlayerHelper.getInstance().setServicePlayerController(null);
       
    }
}
