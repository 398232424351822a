/*
 * Builds a top bar by inflating the "topbar_box" layout, found by name through MCResource, and
 * adding it to fill this RelativeLayout. initView must run before any other method, because it
 * sets the context, mcResource and topBar fields that every other method reads. Each optional
 * control sits behind a ViewStub. An add method inflates the stub, finds the control, shows it and
 * wires its click; the matching hide method finds the control again and sets it GONE. Clicks go to
 * the listener held by AutogenTopBarDelegate, and the upload, register and search clicks first
 * pass a LoginInterceptor check.
 */
package com.pelmevex.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.activity.task.RegisterTask;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.widget.helper.WeatherWidgetHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.plaza.activity.PlazaSearchActivity;
import com.brasanix.lowest.android.ui.module.plaza.activity.model.IntentPlazaModel;

public class TopBarOldRelativeLayout extends RelativeLayout {

	/**
	 * Set only by initView; the click handlers and goToSearchActivity use it to show toasts and
	 * start activities.
	 */
	private Context context;

	private MCResource mcResource;

	/**
	 * Root of the inflated layout and the scope of every findViewById call here, so it stays null
	 * until initView runs.
	 */
	private RelativeLayout topBar;

	private TextView channelTitle;

	private Button channelBtn;

	private Button galleryUploadBtn;

	private RelativeLayout weatherBox;

	private RelativeLayout musicDownloadBox;

	private Button registerBtn;

	private Button searchBtn;

	/**
	 * The constructors only call super; the bar has no content until initView is called.
	 */
	public TopBarOldRelativeLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	public TopBarOldRelativeLayout(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopBarOldRelativeLayout(Context context) {
		super(context);
	}
	
	public void initView(Context context) {
		this.context = context;
		mcResource = MCResource.getInstance(context);
		// The view is inflated with a null parent, so the XML root's own layout params are
		// dropped; the MATCH_PARENT params passed to addView below decide its size instead.
		topBar = (RelativeLayout) LayoutInflater.from(context).inflate(mcResource.getLayoutId("topbar_box"), null);
		channelTitle = (TextView) topBar.findViewById(mcResource.getViewId("mc_forum_channel_title"));

		initActions(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		        RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(topBar, lp);
		setVisibility(RelativeLayout.VISIBLE);
	}
	
	private void initActions(Context context){}
	
	public void setTopBarTitle(String title) {
		// The title view is null if the layout has no view with that id, which makes this call do
		// nothing.
		if (channelTitle != null) {
			channelTitle.setText(title);
		}
	}
	
	public void addTopBarChannelBtn() {

		// Making a ViewStub visible inflates it and replaces the stub in the hierarchy. On a
		// second call the stub is no longer found, the null check skips it, and the already
		// inflated button is reused.
		ViewStub viewStub = (ViewStub) topBar.findViewById(mcResource.getViewId("include_channel_btn"));
		if (viewStub != null) {
			viewStub.setVisibility(View.VISIBLE);
		}

		// This lookup has to come after the stub inflation, because the button only exists once
		// the stub is inflated.
		channelBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_channel_btn"));
		if (channelBtn != null) {
			channelBtn.setVisibility(View.VISIBLE);
		}
		channelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The listener is read from the delegate at click time, so whichever listener is
				// registered when the button is tapped gets the call.
				AutogenTopBarDelegate.OnAutogenTopBarListener onAutogenTopBarListener = AutogenTopBarDelegate
				        .getInstance().getOnAutogenTopBarListener();
				if (onAutogenTopBarListener != null) {
					onAutogenTopBarListener.openChannelActivity();
				}
			}
		});
	}

	public void hideTopBarChannelBtn() {

		// If the stub was never inflated, the lookup returns null and hiding does nothing.
		channelBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_channel_btn"));
		if (channelBtn != null) {
			channelBtn.setVisibility(View.GONE);
		}
	}

	public void addTopBarGalleryUploadBtn() {

		ViewStub viewStub = (ViewStub) topBar.findViewById(mcResource.getViewId("include_gallery_upload_btn"));
		if (viewStub != null) {
			viewStub.setVisibility(View.VISIBLE);
		}

		galleryUploadBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_gallery_upload_btn"));
		if (galleryUploadBtn != null) {
			galleryUploadBtn.setVisibility(View.VISIBLE);
		}
		galleryUploadBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only when the login interceptor returns true does the click go on to the
				// post-permission check for the listener's module model. Without that permission,
				// the "user_no_permission" string is shown as a toast.
				if(LoginInterceptor.doInterceptor(context, null, null)){
					AutogenTopBarDelegate.OnAutogenTopBarListener onAutogenTopBarListener = AutogenTopBarDelegate
			        .getInstance().getOnAutogenTopBarListener();
			        if (onAutogenTopBarListener != null) {
				        if(PermissionHelper.getInstance(context).hasPostPermission(onAutogenTopBarListener.getAutogenModuleModle())) {
					        onAutogenTopBarListener.openGalleryUpload();
				        } else {
					        Toast.makeText(context, mcResource.getString("user_no_permission"), 1000).show();
				        }
			        }
				}
			}
		});

	}

	public void hideTopBarGalleryUploadBtn() {

		galleryUploadBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_gallery_upload_btn"));
		if (galleryUploadBtn != null) {
			galleryUploadBtn.setVisibility(View.GONE);
		}
	}

	public void addTopBarWeatherBtn(WeatherModel weatherModel) {

		ViewStub viewStub = (ViewStub) topBar.findViewById(mcResource.getViewId("include_weather_btn"));
		if (viewStub != null) {
			viewStub.setVisibility(View.VISIBLE);
		}

		weatherBox = (RelativeLayout) topBar.findViewById(mcResource.getViewId("mc_forum_weather_box"));
		if (weatherBox != null) {
			weatherBox.setVisibility(View.VISIBLE);
			// If anything in the chained config lookup throws, qs stays 0 and the weather helper
			// receives 0.
			int qs = 0;
			try {
				qs = AutogenApplication.getInstance().getConfigModel().getSettingModel().getWeatherModel()
				        .getCityQuerySetting();
			} catch (Exception e) {
			}
			// The helper fills the inflated box with the given model and wires its click action
			// using qs.
			WeatherWidgetHelper.setWeatherDataAndAction(weatherBox, weatherModel, qs);
		}
	}

	public void hideTopBarWeatherBtn() {

		weatherBox = (RelativeLayout) topBar.findViewById(mcResource.getViewId("mc_forum_weather_box"));
		if (weatherBox != null) {
			weatherBox.setVisibility(View.GONE);
		}
	}

	public void addTopBarMusicDownloadBtn() {

		ViewStub viewStub = (ViewStub) topBar.findViewById(mcResource.getViewId("include_music_download_btn"));
		if (viewStub != null) {
			viewStub.setVisibility(View.VISIBLE);
		}

		musicDownloadBox = (RelativeLayout) topBar.findViewById(mcResource.getViewId("mc_forum_music_download_box"));
		// The button is found anywhere in topBar by id, after the box stub has been inflated.
		Button musicBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_music_download_btn"));
		if (musicDownloadBox != null) {
			musicDownloadBox.setVisibility(View.VISIBLE);
		}

		musicBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AutogenTopBarDelegate.OnAutogenTopBarListener onAutogenTopBarListener = AutogenTopBarDelegate
				        .getInstance().getOnAutogenTopBarListener();
				if (onAutogenTopBarListener != null) {
					onAutogenTopBarListener.openMusicDownload();
				}
			}
		});
	}

	public void hideTopBarMusicDownloadBtn() {

		musicDownloadBox = (RelativeLayout) topBar.findViewById(mcResource.getViewId("mc_forum_music_download_box"));
		if (musicDownloadBox != null) {
			musicDownloadBox.setVisibility(View.GONE);
		}
	}

	/**
	 * The badge count is only shown or hidden here. For example, 0 hides the badge and 3 shows it
	 * with the text "3".
	 */
	public void updateTopBarMusicDownloadNum(int downloadNum) {

		musicDownloadBox = (RelativeLayout) topBar.findViewById(mcResource.getViewId("mc_forum_music_download_box"));
		if (musicDownloadBox != null) {
			TextView musicDownloadNumView = (TextView) musicDownloadBox.findViewById(mcResource
			        .getViewId("mc_forum_music_download_num"));
			if (downloadNum == 0) {
				musicDownloadNumView.setVisibility(View.GONE);
			} else {
				musicDownloadNumView.setVisibility(View.VISIBLE);
				musicDownloadNumView.setText("" + downloadNum);
			}

		}
	}

	public void addTopBarRegisterBtn() {

		ViewStub viewStub = (ViewStub) topBar.findViewById(mcResource.getViewId("include_register_btn"));
		if (viewStub != null) {
			viewStub.setVisibility(View.VISIBLE);
		}

		registerBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_register_btn"));
		if (registerBtn != null) {
			registerBtn.setVisibility(View.VISIBLE);
		}
		registerBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The outer instance's context is used for the login check; RegisterTask receives
				// the button that was tapped.
				if (LoginInterceptor.doInterceptor(TopBarOldRelativeLayout.this.context, null)) {
					RegisterTask registerTask = new RegisterTask(registerBtn);
					registerTask.execute();
				}
			}
		});
	}

	public void hideTopBarRegisterBtn() {

		registerBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_register_btn"));
		if (registerBtn != null) {
			registerBtn.setVisibility(View.GONE);
		}
	}

	public void addTopBarSearchBtn() {

		ViewStub viewStub = (ViewStub) topBar.findViewById(mcResource.getViewId("include_search_btn"));
		if (viewStub != null) {
			viewStub.setVisibility(View.VISIBLE);
		}

		searchBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_search_btn"));
		// The click listener is set only when the search button was found.
		if (searchBtn != null) {
			searchBtn.setVisibility(View.VISIBLE);
			searchBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (LoginInterceptor.doInterceptor(TopBarOldRelativeLayout.this.context, null)) {
						goToSearchActivity();
					}
				}
			});
		}
	}

	public void hideTopBarSearchBtn() {

		searchBtn = (Button) topBar.findViewById(mcResource.getViewId("mc_forum_search_btn"));
		if (searchBtn != null) {
			searchBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the search request from values in SharedPreferencesDB: forum id, forum key, user id
	 * and a single search type of 16. It passes them to PlazaSearchActivity under the extra key
	 * "plazaIntentModel".
	 */
	private void goToSearchActivity() {

		SharedPreferencesDB shareDB = SharedPreferencesDB.getInstance(context);

		IntentPlazaModel intentModel = new IntentPlazaModel();
		intentModel.setForumId(shareDB.getForumid());
		intentModel.setForumKey(shareDB.getForumKey());
		intentModel.setUserId(shareDB.getUserId());
		intentModel.setSearchTypes(new int[] { 16 });

		Intent intent = new Intent(context, PlazaSearchActivity.class);
		intent.putExtra("plazaIntentModel", intentModel);
		context.startActivity(intent);
	}
}
