/*
 * Stand-in for the app-update service's server check (com.brasanix.update), whose server cannot
 * be had here. It only lets the app's code run: the check always finds no newer version.
 */
package com.brasanix.update.android.os.service;

import android.content.Context;

public class UpdateNoticeOSService {

    public interface UpdateCallBack {
        /** The check is done; isUpdate says whether a newer version exists. */
        void updateResult(boolean isUpdate);
    }

    public UpdateNoticeOSService(Context context) {
    }

    /**
     * Asks for a newer version on a background thread; the callback hears "no update".
     */
    public void checkUpdate(final UpdateCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.updateResult(false);
                }
            }
        }.start();
    }
}
