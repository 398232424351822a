package com.brasanix.forum.android.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.brasanix.forum.android.db.LocationDBUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;

import java.util.ArrayList;
import java.util.List;

/**
 * One location client for the app: requests a fix, hands it to the waiting delegates and keeps
 * the last good fix for getCacheLocation and, in LocationDBUtil, as the logged-in user's.
 */
public class LocationUtil {

    /**
     * Rebuilt only when the application context changes. Each getInstance call also recreates the
     * client if stopLocation dropped it.
     */
    private static LocationUtil instance = null;

    private Context context;
    private LocationClient locationClient;
    private BDLocation cacheLocation;
    private final List<LocationDelegate> delegates = new ArrayList<LocationDelegate>();

    private BDLocationListener listener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network, cache and offline results replace cacheLocation and are saved for
            // the user. Delegates are still called with every result, including a failed or null
            // one.
            if (location != null && isGoodFix(location)) {
                cacheLocation = location;
                LocationDBUtil.getInstance(context).saveLocationInfo(
                        SharedPreferencesDB.getInstance(context).getUserId(), location);
            }
            // Delegates are copied and cleared under the lock, then called outside it. Each
            // request gets one answer. A delegate that calls requestLocation again waits for the
            // next fix instead of being called again for this one.
            List<LocationDelegate> waiting;
            synchronized (delegates) {
                waiting = new ArrayList<LocationDelegate>(delegates);
                delegates.clear();
            }
            for (LocationDelegate delegate : waiting) {
                delegate.onReceiveLocation(location);
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    };

    private static boolean isGoodFix(BDLocation location) {
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeCacheLocation || type == BDLocation.TypeOffLineLocation;
    }

    private LocationUtil(Context context) {
        this.context = context;
    }

    /**
     * The shared instance, with a fresh client when stopLocation dropped the last one.
     */
    public static synchronized LocationUtil getInstance(Context context) {
        // The application context is kept so the singleton holds no Activity.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // built again only if the application context changes
        if (instance == null || instance.context != appContext) {
            instance = new LocationUtil(appContext);
        }
        instance.initClient();
        return instance;
    }

    private synchronized void initClient() {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(listener);
        }
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    /**
     * The last fix received, or null when none has come yet.
     */
    public BDLocation getCacheLocation() {
        return cacheLocation;
    }

    /**
     * Asks for a fix; the delegate gets it, or null when there is none.
     */
    public void requestLocation(LocationDelegate delegate) {
        synchronized (delegates) {
            // A null delegate still triggers a request. Its result only refreshes the cache.
            if (delegate != null) {
                delegates.add(delegate);
            }
        }
        initClient();
        // The client stays started between requests until stopLocation.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        locationClient.requestLocation();
    }

    /**
     * Stops and drops the client; delegates still waiting are forgotten.
     */
    public synchronized void stopLocation() {
        // Delegates cleared here are never called back.
        synchronized (delegates) {
            delegates.clear();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(listener);
            locationClient.stop();
            locationClient = null;
        }
    }

    public interface LocationDelegate {

        void onReceiveLocation(BDLocation location);
    }
}
