/*
 * Lets the user pick a city for the weather screen. The list first holds the hot city names from a
 * string array resource. The search button runs the weather service lookup off the main thread
 * and, when it finds cities, swaps in its list. The adapter and the row click handler both read
 * the cityList field, so replacing that field and notifying the adapter is enough to show and
 * select search results. A tap saves the city to the shared preferences store, then returns it
 * with RESULT_OK before the activity closes.
 */
package com.pelmevex.weather.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.service.WeatherService;
import com.pelmevex.android.service.impl.WeatherServiceImpl;
import com.pelmevex.android.weather.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * City choice for the weather screen: the hot cities first, or the cities found by a search on
 * the weather server. The chosen city is saved and handed back as "cityModel".
 */
public class WeatherCityActivity extends BaseFragmentActivity {

	private Button backBtn;
	private Button searchBtn;
	private EditText searchEdit;
	private TextView titleText;
	private ListView cityListView;

	/**
	 * Starts as an ArrayList filled with the hot cities. A successful search replaces it with the
	 * service's list, and no code adds to it after that.
	 */
	private List<CityModel> cityList = new ArrayList<CityModel>();
	private CityAdapter cityAdapter;
	private WeatherService weatherService;

	@Override
	protected void initData() {
		weatherService = new WeatherServiceImpl(this);
		// Hot cities carry only a name; the weather server looks them up by name.
		String[] hotCities = getResources().getStringArray(
				mcResource.getArrayId("mc_forum_weather_hot_city_array"));
		// Array order is kept, so the hot cities appear as the resource lists them. Each model
		// gets only its name set.
		for (String name : hotCities) {
			CityModel cityModel = new CityModel();
			cityModel.setCityName(name);
			cityList.add(cityModel);
		}
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("weather_city_activity"));
		backBtn = (Button) findViewById(mcResource.getViewId("top_back_btn"));
		titleText = (TextView) findViewById(mcResource.getViewId("title_text"));
		searchEdit = (EditText) findViewById(mcResource.getViewId("search_edit"));
		searchBtn = (Button) findViewById(mcResource.getViewId("search_btn"));
		cityListView = (ListView) findViewById(mcResource.getViewId("search_list"));
		titleText.setText(mcResource.getString("mc_forum_weather_choose_city"));
		searchEdit.setHint(mcResource.getString("mc_forum_weather_search_city_edit_hint"));
		cityAdapter = new CityAdapter();
		cityListView.setAdapter(cityAdapter);
	}

	@Override
	protected void initActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = searchEdit.getText().toString().trim();
				// Blank or all-space input only shows the hint text as a message, and no search
				// task is started.
				if (keyword.length() == 0) {
					showMessage(mcResource.getString("mc_forum_weather_search_city_edit_hint"));
					return;
				}
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				clearAsyncTask();
				addAsyncTask(new SearchCityTask().execute(keyword));
			}
		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes cityList directly, which holds because no header rows are added
				// to the list view. After a search it picks from the search results.
				CityModel cityModel = cityList.get(position);
				// The city is stored before the result is set, so the choice is kept even if the
				// caller ignores the returned intent.
				SharedPreferencesDB.getInstance(WeatherCityActivity.this).setCityModel(cityModel);
				Intent intent = new Intent();
				intent.putExtra("cityModel", cityModel);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Searches the weather server for cities by name; no result keeps the list and says so.
	 */
	private class SearchCityTask extends AsyncTask<String, Void, List<CityModel>> {

		@Override
		protected List<CityModel> doInBackground(String... params) {
			return weatherService.searchCityList(params[0]);
		}

		@Override
		protected void onPostExecute(List<CityModel> result) {
			// A null or empty answer leaves the list on screen unchanged, whether it shows the hot
			// cities or earlier results.
			if (result == null || result.isEmpty()) {
				showMessage(mcResource.getString("mc_forum_weather_search_city_not_found"));
				return;
			}
			cityList = result;
			cityAdapter.notifyDataSetChanged();
		}
	}

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public CityModel getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a null convertView is inflated. Recycled rows are reused and just get their
			// name text set again.
			if (convertView == null) {
				convertView = inflater.inflate(
						mcResource.getLayoutId("weather_city_activity_item"), null);
			}
			TextView nameText = (TextView) convertView.findViewById(mcResource
					.getViewId("title_text"));
			nameText.setText(getItem(position).getCityName());
			return convertView;
		}
	}
}
