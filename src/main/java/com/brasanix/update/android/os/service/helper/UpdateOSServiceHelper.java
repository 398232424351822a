package com.brasanix.update.android.os.service.helper;

import android.content.Context;

import com.brasanix.update.android.os.service.UpdateNoticeOSService;

/**
 * Starts the check for a newer app version.
 */
public class UpdateOSServiceHelper {

    /**
     * Checks in the background; the callback is told whether an update exists (it may be called
     * off the main thread).
     */
    public static void startUpdateNoticeService(Context context,
            UpdateNoticeOSService.UpdateCallBack callBack) {
        // The application context is passed, so the check does not hold on to the calling screen.
        new UpdateNoticeOSService(context.getApplicationContext()).checkUpdate(callBack);
    }
}
