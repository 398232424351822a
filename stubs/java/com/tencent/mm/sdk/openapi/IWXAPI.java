/*
 * Stand-in for the messenger SDK's API interface (com.tencent.mm.sdk.openapi), which cannot be
 * had here. It only lets the app's code run; the stand-in reports that the messenger is not
 * installed.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Registers the app with the messenger; false when that is not possible. */
    boolean registerApp(String appId);

    /** Whether the messenger app is on the device. */
    boolean isWXAppInstalled();
}
