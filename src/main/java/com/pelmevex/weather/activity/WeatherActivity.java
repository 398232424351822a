/*
 * Shows a weather screen with today's conditions and indices and the next three days, filled from
 * a weather list cached on the application object. initData copies that cached list into four
 * per-day models, and initViews binds the views and starts a loader whose result is ignored; when
 * it finishes, updateAllUI draws whatever models are set. The refresh button and a city picked in
 * WeatherCityActivity both go through queryWeatherInfo, which runs WeatherDataTask off the main
 * thread. On a non-empty result the task writes the list back to the cache, reassigns the day
 * models, notifies WeatherObserver and redraws.
 */
package com.pelmevex.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.service.WeatherService;
import com.pelmevex.android.service.impl.WeatherServiceImpl;
import com.pelmevex.android.weather.model.CityModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.utils.MCWeatherUtil;
import com.pelmevex.weather.activity.helper.WeatherObserver;
import com.brasanix.base.activity.task.BaseAsyncTaskLoader;
import com.brasanix.base.activity.utils.MCAnimationUtils;
import com.brasanix.forum.android.db.LocationDBUtil;
import com.brasanix.forum.android.model.LocationModel;

import java.util.List;

/**
 * @Title: WeatherActivity.java
 * @Description: 天气界面
 */
public class WeatherActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<WeatherModel>{
	
	public String TAG = "WeatherActivity";
	
	private Button backBtn;
	private Button refreshButton; 
	private TextView titleText;
	private View arrowView;
	private RelativeLayout mainBox;
	
	// 今天
	private TextView todayDate;
	private TextView todayInfo;
	private TextView todayTemperature;
	private ImageView todayIcon;
	private TextView dressingIndex;//穿衣指数
	private TextView comfortIndex;//舒适度指数
	private TextView morningExerciseIndex;//晨练指数
	private TextView coldIndex;//感冒指数
	private TextView airConditioningIndex;//空调指数
	private TextView carWashIndex;//洗车指数
	private TextView airPollutionIndex;//空气污染指数
	private TextView indexOfBeer;//啤酒指数
	private TextView dryingIndex;//晾晒指数
	private TextView travelIndex;//旅游指数
	private TextView uvIndex;//紫外线指数
	private TextView dressSuggest;
	// 第一天
	private TextView firstDate;
	private TextView firstInfo;
	private TextView firstTemperature;
	private TextView firstManner;
	private ImageView firstIcon;
	// 第二天
	private TextView secondDate;
	private TextView secondInfo;
	private TextView secondTemperature;
	private TextView secondManner;
	private ImageView secondIcon;
	// 第三天
	private TextView thirdDate;
	private TextView thirdInfo;
	private TextView thirdTemperature;
	private TextView thirdManner;
	private ImageView thirdIcon;
	
	/**
	 * Hold list entries 0 to 3 in order: today, then the three following days. Each stays null
	 * until a list long enough to reach its index has been applied.
	 */
	private WeatherModel todayWeatherModel = null;
	private WeatherModel firstWeatherModel = null;
	private WeatherModel secondWeatherModel = null;
	private WeatherModel thirdWeatherModel = null;
    private List<WeatherModel> weatherList;
    
    private boolean isEidt  = false;
    /**
     * Mode read from the "weatherQs" intent extra, defaulting to 0. A value of 0 hides the arrow
     * and makes refresh query with an empty CityModel. Only a value of 1 lets the title open the
     * city picker. The value is also passed to the weather service.
     */
    private int qs = 0;
    
    private WeatherService weatherService = null;
	@Override
	protected void initData() {
		weatherService = new WeatherServiceImpl(this);
		// setWeatherModels calls isEmpty on this list straight away, so the cache must return a
		// non-null list here.
		weatherList = ((AutogenApplication)getApplication()).getAutogenDataCache().getWeatherList();
		setWeatherModels(weatherList);
		application.getConfigModel();
		// initViews reads qs and todayWeatherModel to set the arrow and the title, so both must
		// already be set when it runs.
		qs = getIntent().getIntExtra("weatherQs", 0);
	}

	@Override
	protected void initViews() {
		// Layouts and view ids are looked up by name through mcResource rather than through
		// generated R constants.
		setContentView(mcResource.getLayoutId("weather_activity"));
		backBtn = (Button) findViewById(mcResource.getViewId("weather_detail_back_btn"));
		refreshButton = (Button) findViewById(mcResource.getViewId("weather_refresh_btn"));
		titleText = (TextView) findViewById(mcResource.getViewId("title_text"));
		arrowView = (View) findViewById(mcResource.getViewId("arrow_view"));
		
		// 今天
		todayDate = (TextView) findViewById(mcResource.getViewId("weather_detail_date"));
		todayInfo = (TextView) findViewById(mcResource.getViewId("weather_detail_info"));
		todayTemperature = (TextView) findViewById(mcResource.getViewId("weather_detail_temperature"));
		todayIcon = (ImageView) findViewById(mcResource.getViewId("weather_detail_icon"));
		dressingIndex = (TextView) findViewById(mcResource.getViewId("dressing_index"));
		comfortIndex = (TextView) findViewById(mcResource.getViewId("comfort_index"));
		morningExerciseIndex = (TextView) findViewById(mcResource.getViewId("morning_exercise_index"));
		coldIndex = (TextView) findViewById(mcResource.getViewId("cold_index"));
		airConditioningIndex = (TextView) findViewById(mcResource.getViewId("air_conditioning_index"));
		carWashIndex = (TextView) findViewById(mcResource.getViewId("car_wash_index"));
		airPollutionIndex = (TextView) findViewById(mcResource.getViewId("air_pollution_index"));
		indexOfBeer = (TextView) findViewById(mcResource.getViewId("index_of_beer"));
		dryingIndex = (TextView) findViewById(mcResource.getViewId("drying_index"));
		travelIndex = (TextView) findViewById(mcResource.getViewId("travel_index"));
		uvIndex = (TextView) findViewById(mcResource.getViewId("uv_index"));
		dressSuggest = (TextView) findViewById(mcResource.getViewId("dressing_suggest"));
		// 第一天
		firstDate = (TextView) findViewById(mcResource.getViewId("weather_future_first_day_week"));
		firstInfo = (TextView) findViewById(mcResource.getViewId("weather_future_first_day_weather"));
		firstTemperature=(TextView) findViewById(mcResource.getViewId("weather_future_first_day_temperature"));
		firstManner = (TextView) findViewById(mcResource.getViewId("weather_future_first_day_manner"));
		firstIcon = (ImageView) findViewById(mcResource.getViewId("weather_future_first_day_icon"));
		// 第二天
		secondDate = (TextView) findViewById(mcResource.getViewId("weather_future_second_day_week"));
		secondInfo = (TextView) findViewById(mcResource.getViewId("weather_future_second_day_weather"));
		secondTemperature = (TextView) findViewById(mcResource.getViewId("weather_future_second_day_temperature"));
		secondManner = (TextView) findViewById(mcResource.getViewId("weather_future_second_day_manner"));
		secondIcon = (ImageView) findViewById(mcResource.getViewId("weather_future_second_day_icon"));
		// 第三天
		thirdDate = (TextView) findViewById(mcResource.getViewId("weather_future_third_day_week"));
		thirdInfo = (TextView) findViewById(mcResource.getViewId("weather_future_third_day_weather"));
		thirdTemperature = (TextView) findViewById(mcResource.getViewId("weather_future_third_day_temperature"));
		thirdManner = (TextView) findViewById(mcResource.getViewId("weather_future_third_day_manner"));
		thirdIcon = (ImageView) findViewById(mcResource.getViewId("weather_future_third_day_icon"));
		
		mainBox = (RelativeLayout) findViewById(mcResource.getViewId("weather_main_box"));
        Bundle bundle = new Bundle();
        // Loader id 3 is used both to look up and to create the loader. If a loader with that id
        // already exists, for example one kept by the LoaderManager from an earlier instance, it
        // is restarted so this activity gets the callbacks. Otherwise a new one is created. The
        // empty bundle is not read by onCreateLoader.
        Loader<WeatherModel> loader = getSupportLoaderManager().getLoader(3);
        if (loader == null) {
            getSupportLoaderManager().initLoader(3, bundle, this);
        } else {
            getSupportLoaderManager().restartLoader(3, bundle, this);
        }
        // The title shows the cached city only when the cache held at least one entry. Otherwise
        // it keeps the layout's text until a city is chosen.
        if(todayWeatherModel!=null){
        	titleText.setText(todayWeatherModel.getCity());
        }
        if(qs==0){
        	this.arrowView.setVisibility(View.GONE);
        }else{
        	this.arrowView.setVisibility(View.VISIBLE);
        }
	}
	
	
    @Override
    public Loader<WeatherModel> onCreateLoader(int id, Bundle bundle) {
        return new LoaderManagerAsyncTask(this);
    }

    @Override
    public void onLoadFinished(Loader<WeatherModel> loader, WeatherModel data) {
        // The loaded value is always null and is not used. This callback only serves as a delayed
        // trigger to draw the models set in initData.
        updateAllUI();
    }
    
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the background drawable so the layout no longer references it once the activity
		// is destroyed.
		mainBox.setBackgroundDrawable(null);
	}


	@Override
    public void onLoaderReset(Loader<WeatherModel> loader) {
        loader.reset();
    }
    
    /**
     * Each day's block is guarded on its own, so a list with fewer than four entries fills only
     * the days it reaches. The remaining views keep their current content.
     */
    private void updateAllUI() {
    	if (todayWeatherModel != null) {
			todayDate.setText(todayWeatherModel.getCity() + " "
					+ todayWeatherModel.getDate() + " "
					+ todayWeatherModel.getWeek());
			todayInfo.setText(todayWeatherModel.getWeather());
			todayTemperature.setText(todayWeatherModel.getTemperature());
			// The icon resource id is derived from the model's picInfo code through the
			// MCWeatherUtil singleton.
			todayIcon.setBackgroundResource(MCWeatherUtil.getInstance(this).getWeatherIcon(todayWeatherModel.getPicInfo()));
			uvIndex.setText(todayWeatherModel.getuVIndex());
			dressSuggest.setText(todayWeatherModel.getDressSuggest());
			dressingIndex.setText(todayWeatherModel.getDressIndex());
			carWashIndex.setText(todayWeatherModel.getWashCarIndex());
		}
		if (firstWeatherModel != null) {
			firstDate.setText(firstWeatherModel.getWeek());
			firstInfo.setText(firstWeatherModel.getWeather());
			firstTemperature.setText(firstWeatherModel.getTemperature());
			firstManner.setText(firstWeatherModel.getWind());
			firstIcon.setBackgroundResource(MCWeatherUtil.getInstance(this).getWeatherIcon(firstWeatherModel.getPicInfo()));

		}
		if (secondWeatherModel != null) {
			secondDate.setText(secondWeatherModel.getWeek());
			secondInfo.setText(secondWeatherModel.getWeather());
			secondTemperature.setText(secondWeatherModel.getTemperature());
			secondManner.setText(secondWeatherModel.getWind());
			secondIcon.setBackgroundResource(MCWeatherUtil.getInstance(this).getWeatherIcon(secondWeatherModel.getPicInfo()));
		}
		if (thirdWeatherModel != null) {
			thirdDate.setText(thirdWeatherModel.getWeek());
			thirdInfo.setText(thirdWeatherModel.getWeather());
			thirdTemperature.setText(thirdWeatherModel.getTemperature());
			thirdManner.setText(thirdWeatherModel.getWind());
			thirdIcon.setBackgroundResource(MCWeatherUtil.getInstance(this).getWeatherIcon(thirdWeatherModel.getPicInfo()));
		}
	}
	
	/**
	 * Assigns only the models the list is long enough for. For example, a two-entry list sets
	 * today to item 0 and first to item 1, while second and third keep whatever they held before.
	 */
	private void setWeatherModels(List<WeatherModel> weatherList) {
		if(!weatherList.isEmpty()){
			todayWeatherModel = weatherList.get(0);
		}
		
		if(weatherList.size()>=2){
			firstWeatherModel = weatherList.get(1);
		}
		if(weatherList.size()>=3){
			secondWeatherModel = weatherList.get(2);
		}
		if(weatherList.size()>=4){
			thirdWeatherModel = weatherList.get(3);
		}
	}

	@Override
	protected void initActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The picker is opened with request code 1 only when qs is 1. The chosen city comes back
		// through onActivityResult.
		titleText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(qs==1){
					Intent intent = new Intent(WeatherActivity.this, WeatherCityActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		});
		
		refreshButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CityModel cityModel = new CityModel();
				// When qs is not 0, the city is chosen in this order: first the city saved in this
				// app's preferences. If none is saved, the district and coordinates from the
				// location stored for the forum user id are used. If neither is available, the
				// CityModel stays empty.
				if(qs!=0){
					CityModel cityModelLocal  = SharedPreferencesDB.getInstance(WeatherActivity.this).getCityModel();
					if(cityModelLocal!=null){
						cityModel = cityModelLocal;
					}else{
					com.brasanix.forum.android.db.SharedPreferencesDB sharedPreferencesDB = com.brasanix.forum.android.db.SharedPreferencesDB.getInstance(WeatherActivity.this);
					LocationDBUtil.getInstance(WeatherActivity.this).getLocationInfo(sharedPreferencesDB.getUserId());
					// 这里从数据库中获取位置信息
					LocationModel locationModel=LocationDBUtil.getInstance(WeatherActivity.this).getLocationInfo(sharedPreferencesDB.getUserId());
					
					if(locationModel!=null){
						cityModel.setCityName(locationModel.getDistrict());
						cityModel.setLongitude(locationModel.getLongitude());
						cityModel.setLatitude(locationModel.getLatitude());
					}
				}
				}
				queryWeatherInfo(cityModel);
			}
		});
	}
	
	/**
	 * cityModel is never null from the refresh button, but it can be null when it comes from the
	 * picker's extras. Previously registered tasks are cleared through the base-class helper
	 * before the new one is added.
	 */
	private void queryWeatherInfo(CityModel cityModel){
		if (cityModel != null) {
			clearAsyncTask();
			addAsyncTask(new WeatherDataTask().execute(cityModel));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. The result intent must carry a CityModel under "cityModel".
		// The title changes right away, before any weather data arrives.
		if(resultCode==RESULT_OK){
			CityModel cityModel = (CityModel) data.getSerializableExtra("cityModel");
			titleText.setText(cityModel.getCityName());
			queryWeatherInfo(cityModel);
		}
	}

	/**
	 * A non-static inner class, so it reads and writes the activity's fields (qs, weatherService,
	 * refreshButton, the day models) directly.
	 */
	class WeatherDataTask extends AsyncTask<CityModel, Void, List<WeatherModel>> {

		@Override
		protected void onPreExecute() {
			// The refresh button keeps spinning until onPostExecute clears its animation, whether
			// or not the query succeeds.
			MCAnimationUtils.rotateView(refreshButton);
		}

		@Override
		protected List<WeatherModel> doInBackground(CityModel... params) {
			CityModel cityModel = params[0];
			// Runs on a background thread. The city id, name and coordinates are passed together
			// with qs, so the service gets everything available for this city.
			List<WeatherModel> weatherList = weatherService.getWeatherInfo(qs,cityModel.getCityId(), cityModel.getCityName(), cityModel.getLongitude(), cityModel.getLatitude(),true);
			return weatherList;
		}

		@Override
		protected void onPostExecute(List<WeatherModel> weatherList) {
			refreshButton.clearAnimation();
			// A null or empty result leaves the cache, the day models and the screen unchanged;
			// only a message is shown.
			if (weatherList != null && !weatherList.isEmpty()) {
				((AutogenApplication)application).getAutogenDataCache().setWeatherList(weatherList);
				setWeatherModels(weatherList);
				if (todayWeatherModel != null) {
					// Observers receive only today's model, and only after the day models have
					// been replaced.
					WeatherObserver.getInstance().notifyObservers(
							todayWeatherModel);
				}
				updateAllUI();
			} else {
				showMessage(mcResource.getString("mc_forum_weather_get_data_succ"));
			}
		}

	}
	
    /**
     * A static nested class, so it holds no reference to the activity. loadInBackground waits 500
     * ms and returns null. If the sleep is interrupted, the stack trace is printed and null is
     * still returned.
     */
    private static class LoaderManagerAsyncTask extends BaseAsyncTaskLoader<WeatherModel> {

        public LoaderManagerAsyncTask(Context context) {
            super(context);
        }

        @Override
        public WeatherModel loadInBackground() {
            WeatherModel weatherModel = null;
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return weatherModel;
        }
    }
	

}
