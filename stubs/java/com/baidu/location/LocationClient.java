/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which cannot be had
 * here. It only lets the app's code run: it never gets a fix, so every request is answered, on
 * the main thread, with a null location.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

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

    /** Asks for a position; the listeners hear "no fix" (null). Returns 0, the request was taken. */
    public int requestLocation() {
        answer(false);
        return 0;
    }

    /** Asks for nearby places; the listeners hear "no fix" (null). Returns 0. */
    public int requestPoi() {
        answer(true);
        return 0;
    }

    private void answer(final boolean poi) {
        final List<BDLocationListener> current;
        synchronized (listeners) {
            current = new ArrayList<BDLocationListener>(listeners);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : current) {
                    if (poi) {
                        listener.onReceivePoi(null);
                    } else {
                        listener.onReceiveLocation(null);
                    }
                }
            }
        });
    }
}
