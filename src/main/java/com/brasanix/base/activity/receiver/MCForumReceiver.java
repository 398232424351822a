package com.brasanix.base.activity.receiver;

import android.content.Context;
import android.content.IntentFilter;

import com.brasanix.update.android.ui.activity.receiver.UpdateNoticeReceiver;

/**
 * Registers the pop notice and update receivers on the given context. Unregister through this same
 * instance and context.
 */
public class MCForumReceiver {

    private Context context;

    private PopNoticeReceiver popNoticeReceiver = null;

    private  UpdateNoticeReceiver updateRecevier;

    public MCForumReceiver(Context context) {
        this.context = context;
    }

    /**
     * 注册获取通知组件消息的广播
     */
    public void regBroadcastReceiver() {
        // The pop receiver is kept across registrations, while the update receiver is created anew
        // on every call.
        if(popNoticeReceiver == null) {
            popNoticeReceiver = new PopNoticeReceiver(context);
        }
        IntentFilter filterNotice = new IntentFilter();
        filterNotice.addAction(context.getPackageName()
                + ".forum.service.pop.notice.notify");
        context.registerReceiver(popNoticeReceiver, filterNotice);

        updateRecevier = new UpdateNoticeReceiver();
        IntentFilter updatefilter = new IntentFilter();
        updatefilter.addAction(context.getPackageName() + ".forum.service.update.notify");
        context.registerReceiver(updateRecevier, updatefilter);
    }

    /**
     * 停止广播接收消息
     */
    public void unregBroadcastReceiver() {
        // The fields are never cleared, so calling this twice without registering again makes
        // unregisterReceiver throw IllegalArgumentException.
        if(popNoticeReceiver != null) {
            context.unregisterReceiver(popNoticeReceiver);
        }
        if(updateRecevier != null){
            context.unregisterReceiver(updateRecevier);
        }
    }

}
