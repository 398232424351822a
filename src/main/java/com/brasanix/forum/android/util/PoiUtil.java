package com.brasanix.forum.android.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the location client for the places (POI) around the device and hands their names to the
 * delegate.
 */
public class PoiUtil {

    private static PoiUtil instance = null;

    private Context context;
    private LocationClient locationClient;
    private PoiDelegate delegate;

    private BDLocationListener listener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
            // The delegate is taken and cleared before stopping, so each request is answered once.
            // A later callback finds no delegate.
            PoiDelegate current = delegate;
            delegate = null;
            // The client is stopped after every answer. The next requestPoi builds a new one.
            stopPoi();
            if (current != null) {
                current.onReceivePoi(getPoiNames(poiLocation));
            }
        }
    };

    private PoiUtil(Context context) {
        this.context = context;
    }

    public static synchronized PoiUtil getInstance(Context context) {
        // The application context is kept so the singleton holds no Activity.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // built again only if the application context changes
        if (instance == null || instance.context != appContext) {
            instance = new PoiUtil(appContext);
        }
        return instance;
    }

    /**
     * The delegate gets the names, or null when no places are known; a newer request replaces an
     * older one still waiting.
     */
    public synchronized void requestPoi(PoiDelegate poiDelegate) {
        // A request still waiting loses its delegate here and is never answered.
        this.delegate = poiDelegate;
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(listener);
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        locationClient.requestPoi();
    }

    private synchronized void stopPoi() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(listener);
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Reads the "name" of each entry of the "p" list in the client's POI JSON.
     */
    private static List<String> getPoiNames(BDLocation poiLocation) {
        // No POI text gives null. JSON without named entries gives an empty list. A parse error
        // keeps the names read so far.
        if (poiLocation == null || StringUtil.isEmpty(poiLocation.getPoi())) {
            return null;
        }
        List<String> names = new ArrayList<String>();
        try {
            JSONArray array = new JSONObject(poiLocation.getPoi()).optJSONArray("p");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // optString gives "" for a missing name, and isEmpty also drops names of white
                    // space only.
                    if (item != null && !StringUtil.isEmpty(item.optString("name"))) {
                        names.add(item.optString("name"));
                    }
                }
            }
        } catch (Exception e) {
            MCLogUtil.e("PoiUtil", "getPoiNames " + e);
        }
        return names;
    }

    public interface PoiDelegate {

        void onReceivePoi(List<String> poi);
    }
}
