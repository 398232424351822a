/*
 * Stand-in for the messenger SDK's factory (com.tencent.mm.sdk.openapi), which cannot be had
 * here. It only lets the app's code run: the API it makes reports that the messenger is not
 * installed, so nothing can be registered or sent through it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always false in this stub; the SDK reports whether the messenger is installed.
                return false;
            }
        };
    }
}
