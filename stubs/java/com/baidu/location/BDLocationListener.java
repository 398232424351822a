/*
 * Stand-in for the Baidu location SDK's listener interface (com.baidu.location), which cannot be
 * had here. It only lets the app's code run.
 */
package com.baidu.location;

public interface BDLocationListener {

    /** A position request ended; location is null when there is no fix. */
    void onReceiveLocation(BDLocation location);

    /** A nearby-places request ended; poiLocation is null when there is no fix. */
    void onReceivePoi(BDLocation poiLocation);
}
