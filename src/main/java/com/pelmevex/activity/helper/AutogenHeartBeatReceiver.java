/*
 * Logs each heartbeat broadcast and then hands it to the base receiver unchanged.
 */
package com.pelmevex.activity.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.base.activity.receiver.HeartBeatReceiver;
import com.brasanix.forum.android.util.MCLogUtil;

public class AutogenHeartBeatReceiver extends HeartBeatReceiver{
	
	public String TAG = "AutogenHeartBeatReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		MCLogUtil.i("AutogenHeartBeatReceiver", "onReceive");
		super.onReceive(context, intent);
	}
	
	
	
}
