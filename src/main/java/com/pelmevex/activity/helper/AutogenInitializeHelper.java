/*
 * Runs the app's startup loading through one shared instance. init decides from the cached board
 * model whether loading is needed. If it is, a background task fetches module, board and config
 * data, weather when it is enabled, pay state and permissions, and stores them in the application.
 * On the main thread the task then saves the pay state, registers the WeChat key and reports to
 * the listener. The task writes payStateModel in the background and onPostExecute reads it back.
 */
package com.pelmevex.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.base.model.AutogenBoardModel;
import com.pelmevex.android.base.model.AutogenConfigModel;
import com.pelmevex.android.service.AutogenConfigService;
import com.pelmevex.android.service.WeatherService;
import com.pelmevex.android.service.impl.AutogenConfigServiceImpl;
import com.pelmevex.android.service.impl.WeatherServiceImpl;
import com.pelmevex.android.weather.model.CityModel;
import com.baidu.location.BDLocation;
import com.brasanix.forum.android.db.LocationDBUtil;
import com.brasanix.forum.android.model.LocationModel;
import com.brasanix.forum.android.model.PayStateModel;
import com.brasanix.forum.android.service.PayStateService;
import com.brasanix.forum.android.service.impl.PayStateServiceImpl;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.util.LocationUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AutogenInitializeHelper {
    public String                         TAG = "AutogenInitializeHelper";
    /**
     * Passed to the listener instead of the task result when the user lacks the "visit"
     * permission.
     */
    public static final String USER_NO_PERMISSION            = "#-1";
    private Context                       context;
    private AutogenApplication            application;
    private AutogenInitializeListener     autogenInitializeListener;
    private PayStateModel                 payStateModel;

    LoadDataAsyncTask loadDataAsyncTask;

    /**
     * Created eagerly, so every caller shares one context, listener and task; a second init
     * replaces the listener of the first.
     */
    private static final AutogenInitializeHelper mcAutogenInitializeHelper = new AutogenInitializeHelper();

    public static AutogenInitializeHelper getInstance() {
        return mcAutogenInitializeHelper;
    }

    private AutogenInitializeHelper() {

    };

    public void init(Context context, AutogenInitializeListener autogenInitializeListener) {
        init(context, autogenInitializeListener, false);
    }

    /**
     * With isLocal true the task skips every network call and builds the models from what
     * configService already holds locally.
     */
    public void init(Context context, AutogenInitializeListener autogenInitializeListener, boolean isLocal) {

        this.context = context.getApplicationContext();
        this.application = AutogenApplication.getInstance();
        this.autogenInitializeListener = autogenInitializeListener;

        AutogenBoardModel autogenBoardModel = application.getBoardModel();
        // Loading starts only when there is no board model or its board map is null or empty;
        // otherwise the data is already in place.
        if (autogenBoardModel == null || autogenBoardModel.getBoardMaps() == null || autogenBoardModel.getBoardMaps().isEmpty()) {

            loadDataAsyncTask = new LoadDataAsyncTask(isLocal);
            loadDataAsyncTask.execute();
        } else {

            // With data already loaded, an Activity context is simply finished and the listener is
            // not called. Any other context fails the cast, and the listener gets null as if
            // loading had succeeded.
            try {
                ((Activity) context).finish();
            } catch (ClassCastException e) {
                if (autogenInitializeListener != null) {
                    autogenInitializeListener.onPostExecute(null);
                }
            }
        }
    }

    /**
     * cancel(false) lets a running doInBackground finish but stops onPostExecute, so the listener
     * is not called; calling it before init does nothing.
     */
    public void cancelTask() {
        if (loadDataAsyncTask != null) {
            loadDataAsyncTask.cancel(false);
        }
    }

    /**
     * Fills the application's config model from local storage only, then builds its module list
     * from that config.
     */
    public void loadConfigModel() {
        AutogenConfigService configService = new AutogenConfigServiceImpl(context);
        AutogenConfigModel autogenConfigModel = configService.getLocalConfigModel();
        application.saveConfigModel(autogenConfigModel);
        application.getModuleList();
    }

    /**
     * Asks the device for its position and waits (3 s at most) until it has come; LocationUtil
     * keeps it for the logged-in user.
     */
    private void waitForLocation() {
        // A count of one lets the first location callback release the waiting thread.
        final CountDownLatch located = new CountDownLatch(1);
        LocationUtil.getInstance(context).requestLocation(new LocationUtil.LocationDelegate() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                located.countDown();
            }
        });
        try {
            // Must run off the main thread, since it blocks for up to three seconds; if no fix
            // arrives, it returns when the timeout ends.
            located.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void initAd(Context context) {


    }


    /**
     * One task per init call; its isLocal flag decides whether the background step touches the
     * network.
     */
    private class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {

        private boolean isLocal = false;
        private LoadDataAsyncTask(boolean isLocal) {
            super();
            this.isLocal = isLocal;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the background work starts.
            initAd(context);

        }

        @Override
        protected String doInBackground(Void... arg0) {
            // 通过网络获得到MobcentBoard对象
            AutogenConfigService configService = new AutogenConfigServiceImpl(context);
            // Network fetches run first so that the getters below return the fresh models rather
            // than older local ones.
            if (!isLocal) {
                configService.getModuleModelByNet();
                configService.getBoardModelByNet();
            }
            AutogenBoardModel autogenBoardModel = configService.getBoardModel();
            application.saveBoardModel(autogenBoardModel);

            AutogenConfigModel autogenConfigModel = configService.getConfigModel();
            if (autogenConfigModel != null) {
                // The style comes from the resource string mc_forum_navigation_style;
                // Integer.valueOf throws NumberFormatException if that string is not a whole
                // number.
                autogenConfigModel.setStyle(Integer.valueOf(MCResource.getInstance(context).getString("mc_forum_navigation_style")));
            } else {
                // A missing config is replaced by an empty model, so the calls below never see a
                // null config.
                autogenConfigModel = new AutogenConfigModel();
            }

            application.saveConfigModel(autogenConfigModel);
            application.getModuleList();
            boolean isWeatherOpen = false;

            // The square setting's weather flag is read only when a setting model exists; either
            // flag turns weather loading on.
            if (application.getConfigModel().getSettingModel()!=null) {
                isWeatherOpen = application.getConfigModel().getSettingModel().getSquareModel().isWeatherOpen();
            }

            if (autogenConfigModel.isWeather() || isWeatherOpen) {
                WeatherService weatherService = new WeatherServiceImpl(context);
                if (!isLocal) {
                    SharedPreferencesDB db = SharedPreferencesDB.getInstance(context);
                    com.brasanix.forum.android.db.SharedPreferencesDB dbForum = com.brasanix.forum.android.db.SharedPreferencesDB.getInstance(context);
                    CityModel cityModel = new CityModel();
                    // Default 0 asks by city id; the value is switched to 1 only when the config's
                    // weather model is set to 1, which asks by latitude and longitude.
                    int cityQuerySetting = 0;// 请求时，经度纬度 0 城市id（默认）；1 经度纬度
                    if (autogenConfigModel.getSettingModel() != null && autogenConfigModel.getSettingModel().getWeatherModel() != null &&
                            autogenConfigModel.getSettingModel().getWeatherModel().getCityQuerySetting() == 1) {

                        // A city saved in preferences wins; the device location is asked for only
                        // when none is saved.
                        if (db.getCityModel() != null) {
                            cityModel = db.getCityModel();
                        } else {

                            // Blocks this background thread for up to three seconds before the
                            // stored location record is read.
                            waitForLocation();
                            LocationDBUtil locationDBUtil = LocationDBUtil.getInstance(context);
                            LocationModel locationModel = locationDBUtil.getLocationInfo(dbForum.getUserId());

                            // A location record exists for the current user once the device's fix
                            // is kept for the user. Without any fix, the city model stays empty.
                            if (locationModel != null) {
                                // The district becomes the city name; the city id keeps the value
                                // of a new CityModel.
                                cityModel.setCityName(locationModel.getDistrict());
                                cityModel.setLatitude(locationModel.getLatitude());
                                cityModel.setLongitude(locationModel.getLongitude());
                            }
                        }

                        cityQuerySetting = autogenConfigModel.getSettingModel().getWeatherModel().getCityQuerySetting();

                    }
                    // Example: with setting 1, no saved city and a stored fix, the request uses
                    // query type 1 with that district's latitude and longitude.
                    weatherService.getWeatherInfo(
                            cityQuerySetting,
                            cityModel.getCityId(), cityModel.getCityName(), cityModel.getLongitude(), cityModel.getLatitude(), false);
                }
                // Runs in local mode too, so the cache gets whatever weather data is kept locally.
                application.getAutogenDataCache().setWeatherList(weatherService
                        .getWeatherInfoByLocal());
            }

            // Pay state and permissions are fetched only in network mode; in local mode
            // payStateModel keeps any value left by an earlier run.
            if (!isLocal) {
                PayStateService payStateService = new PayStateServiceImpl(context);
                payStateModel = payStateService.controll(com.brasanix.forum.android.db.SharedPreferencesDB
                        .getInstance(context).getForumKey());
                new PermServiceImpl(context).getPerm();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String errorText) {
            // Saving happens here on the main thread, after the background step has set the field.
            if (payStateModel != null) {
                MCLogUtil.e("AutogenInitializeHelper", "setPayState");
                com.brasanix.forum.android.db.SharedPreferencesDB.getInstance(context).setPayState(payStateModel);
            }

            // The WeChat key is read from preferences and registered only if it is not empty.
            if (!StringUtil.isEmpty(com.brasanix.forum.android.db.SharedPreferencesDB.getInstance(context).getWeiXinAppKey())) {
                final IWXAPI api = WXAPIFactory.createWXAPI(context, com.brasanix.forum.android.db.SharedPreferencesDB.getInstance(context).getWeiXinAppKey());
                api.registerApp(com.brasanix.forum.android.db.SharedPreferencesDB.getInstance(context).getWeiXinAppKey());

            }


            // doInBackground always returns null, so the listener receives either null or
            // USER_NO_PERMISSION; the permission check uses board id 0.
            if (autogenInitializeListener != null) {
                if (!PermissionHelper.getInstance(context).userHasPermission("visit", 0L)) {
                    autogenInitializeListener.onPostExecute(USER_NO_PERMISSION);
                } else {
                    autogenInitializeListener.onPostExecute(errorText);
                }
            }
        }

    }

    public interface AutogenInitializeListener {
        void onPostExecute(String errorText);
    }

}
