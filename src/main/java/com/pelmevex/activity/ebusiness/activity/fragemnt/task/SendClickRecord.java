/*
 * Reports one goods click to the server off the UI thread: the caller builds the task with the
 * goods' numIid and the topic id, then executes it.
 */
package com.pelmevex.activity.ebusiness.activity.fragemnt.task;

import android.content.Context;
import android.os.AsyncTask;

import com.pelmevex.android.api.EBusinessRestfulApiRequester;
import com.brasanix.forum.android.util.MCLogUtil;

/**
 * @Title: SendClickRecord.java
 * Description: 商品点击量统计
 */
public class SendClickRecord extends AsyncTask<Void, Void, Void> {
    private Context context;
    private long    numIid;
    private long    topicId;

    public SendClickRecord(Context context, long numIid, long topicId) {
        this.context = context;
        this.numIid = numIid;
        this.topicId = topicId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the background thread, so the request's network work cannot block the UI;
        // nothing is returned or sent back to the caller.
        EBusinessRestfulApiRequester.sendClickMsg(context, numIid, topicId);
        MCLogUtil.e("SendClickRecord", "发送统计记录了");

        return null;
    }
}
