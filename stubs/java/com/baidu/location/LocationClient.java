/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which cannot be had
 * here. It only lets the app's code run: it stands for a device with a position, and answers
 * every request, on the main thread, with the position that the system property "location.fix"
 * gives as "latitude,longitude,address" (by default near Riverton, the seed's first weather city);
 * an empty value stands for a device without a fix (null).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String FIX_PROPERTY = "location.fix";
    private static final String DEFAULT_FIX = "30.66,104.07,Riverton";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started = false;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a position; the listeners hear the fix (null without one). Returns 0, taken. */
    public int requestLocation() {
        answer(false);
        return 0;
    }

    /** Asks for nearby places; the listeners hear the fix, which names no places. Returns 0. */
    public int requestPoi() {
        answer(true);
        return 0;
    }

    /** The position that the setting gives, or null for none. */
    private static BDLocation fix() {
        String[] parts = System.getProperty(FIX_PROPERTY, DEFAULT_FIX).split(",", 3);
        if (parts.length < 2) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAddrStr(parts.length > 2 ? parts[2].trim() : "");
        return location;
    }

    private void answer(final boolean poi) {
        final List<BDLocationListener> current;
        synchronized (listeners) {
            current = new ArrayList<BDLocationListener>(listeners);
        }
        final BDLocation location = fix();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : current) {
                    if (poi) {
                        listener.onReceivePoi(location);
                    } else {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
