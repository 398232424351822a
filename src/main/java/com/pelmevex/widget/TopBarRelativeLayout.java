/*
 * Builds a top bar entirely in code: a left and a right horizontal LinearLayout pinned to the
 * edges, plus a centred title TextView, all created in the constructor. Their height comes from
 * the "mc_autogen_top_bar_height" dimension. addTopBarViews takes rows of (type, position), clears
 * both sides and rebuilds them through addItems, which maps types 1 to 9 to a button or inflated
 * box and places it left when position is below 2. Each button created by createBtn carries its
 * type as its view id, and one shared click listener switches on that id to run the sliding menu,
 * channel, back, upload, register, publish or search action. A weather box (type 6) appears only
 * if setWeatherModel gave a non-null model before the rebuild.
 */
package com.pelmevex.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.TopBarConstant;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.activity.task.RegisterTask;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.forum.activity.PublishHelper;
import com.pelmevex.widget.helper.WeatherWidgetHelper;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.plaza.activity.PlazaSearchActivity;
import com.brasanix.lowest.android.ui.module.plaza.activity.model.IntentPlazaModel;

public class TopBarRelativeLayout extends RelativeLayout implements TopBarConstant {

	private MCResource resource;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private TextView titleText;
	private LayoutInflater inflater;
	private WeatherModel weatherModel;
	/**
	 * Pixel size from the top bar height dimension. It sets the height of both side layouts and
	 * the title, and the square size of the buttons and the music box.
	 */
	private int iconWidth;
	/**
	 * Set through setOnBackBtnListener and run when a type 3 button is clicked; while it is null,
	 * back clicks do nothing.
	 */
	private OnClickListener backBtnClickListener = null;
	private Context context;
	
	public String TAG = "TopBarNewRelativeLayout";

	/**
	 * Field initializers such as clickListener run before this constructor body, so createBtn can
	 * already use the listener. initData builds the children immediately, and the one-argument
	 * constructor passes null attrs.
	 */
	public TopBarRelativeLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public TopBarRelativeLayout(Context context) {
		this(context,null);
	}
	
	private void initData(Context context) {
		this.context = context;
		resource = MCResource.getInstance(context);
		inflater = LayoutInflater.from(context);
		// iconWidth must be computed first, because createLinearLayout and createTitleText both
		// read it for their layout params.
		iconWidth = getResources().getDimensionPixelSize(resource.getDimenId("mc_autogen_top_bar_height"));
		// Children are added in order left, right, title, so the title is drawn above the two side
		// layouts where they overlap.
		linearLayout1 = createLinearLayout(true);
		linearLayout2 = createLinearLayout(false);
		titleText = createTitleText();
	}
	
	/**
	 * Removes every item from both sides and leaves the title in place.
	 */
	public void setNotButton() {
		linearLayout1.removeAllViews();
		linearLayout2.removeAllViews();
		linearLayout1.postInvalidate();
		linearLayout2.postInvalidate();
	}

	/**
	 * 这个方法提供对应的模式，方便显示一个TopBar显示不同的模式
	 * 
	 * showType:[0]代表按钮显示类型，[1]代表位置
	 * 
	 * 按钮显示类型:1,SLAD;2,CHANNEL;3,BACK;4,GALLERY_UPLOAD;5,REGISTER;6,WEATHER_BOX;
	 * 7,MUSIC_DOWN;8,PUBLISH;9,SEARCH
	 * 
	 * 位置小于2放在左侧，否则放在右侧
	 */
	public void addTopBarViews(int[][] showType) {
		// Both sides are cleared first, so each call replaces the previous set of items instead of
		// adding to it.
		linearLayout1.removeAllViews();
		linearLayout2.removeAllViews();
		for (int i = 0; i < showType.length; i++) {
			int id = 0;
			int position = 0;
			int item[] = showType[i];
			// Element 0 is the type, and each later element overwrites position, so the last one
			// wins. For example, {9, 2} puts the search button on the right, and {3} gets position
			// 0 and puts back on the left.
			for (int j = 0; j < item.length; j++) {
				System.out.println(item[j]);
				if(j==0){
					id = item[j];
				} else {
					position = item[j];
				}
			}
			addItems(id,position);
		}
		linearLayout1.postInvalidate();
		linearLayout2.postInvalidate();
	}
	
	/**
	 * An unknown type, or type 6 without a weather model, leaves view null and nothing is added.
	 * Types 4, 5 and 8 share one drawable and differ only in their text label.
	 */
	private void addItems(int id,int position) {
		View view = null;
		switch (id) {
			case 1 :
				view = createBtn(1, "mc_forum_top_bar_button8",null);
				break;
			case 2 :
				view = createBtn(2, "mc_forum_top_bar_button14",
				        null);
				break;
			case 3 :
				view = createBtn(3, "mc_forum_top_bar_button1",
				        null);
				break;
			case 4 :
				view = createBtn(4, "mc_forum_top_bar_button2",
				        getResString("mc_forum_top_bar_upload_text"));
				break;
			case 5 :
				view = createBtn(5, "mc_forum_top_bar_button2",
				        getResString("mc_forum_top_bar_register_text"));
				break;
			case 6 :
				view = createWeatherBox();
				break;
			case 7 :
				view = createMusicDownBtn();
				break;
			case 8 :
				view = createBtn(8, "mc_forum_top_bar_button2",
				        getResString("mc_forum_top_bar_publish_text"));
				break;
			case 9 :
				view = createBtn(9, "mc_forum_top_bar_button10",
				        null);
				break;
		}
		
		if (view != null) {
			// Items are appended in the order the rows are given, which becomes their
			// left-to-right order within each side.
			if (position < 2) {
				linearLayout1.addView(view);
			} else {
				linearLayout2.addView(view);
			}
		}
	}
	
	public void updateTopBarMusicDownloadNum(int downloadNum) {
		// findViewById searches the whole bar, so this finds a music box added as type 7; with no
		// such box the call does nothing. A count of 0 hides the badge, and any other value is
		// shown as text.
		RelativeLayout musicDownloadBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_music_download_box"));
		if (musicDownloadBox != null) {
			TextView musicDownloadNumView = (TextView) musicDownloadBox.findViewById(resource.getViewId("mc_forum_music_download_num"));
			if (downloadNum == 0) {
				musicDownloadNumView.setVisibility(View.GONE);
			} else {
				musicDownloadNumView.setVisibility(View.VISIBLE);
				musicDownloadNumView.setText("" + downloadNum);
			}

		}
	}
	
	/**
	 * Updates a view that already has the weather box id, using the argument rather than the
	 * weatherModel field; the argument is not stored.
	 */
	public void addTopBarWeatherBtn(WeatherModel weatherModel) {

		View weatherBox = findViewById(resource.getViewId("mc_forum_weather_box"));
		if (weatherBox != null) {
			weatherBox.setVisibility(View.VISIBLE);
			int qs = 0;
			try {
				qs = AutogenApplication.getInstance().getConfigModel().getSettingModel().getWeatherModel()
				        .getCityQuerySetting();
			} catch (Exception e) {
			}
			WeatherWidgetHelper.setWeatherDataAndAction(weatherBox, weatherModel, qs);
		}
	}
	
	/**
	 * 创建天气按钮
	 */
	private View createWeatherBox() {
		View weatherBox;
		// Without a model no box is built, and addItems then adds nothing for type 6.
		if (getWeatherModel() == null) {
			weatherBox = null;
		} else {
			weatherBox = inflater.inflate(resource.getLayoutId("topbar_weather_btn"), null);
			if (weatherBox != null) {
				weatherBox.setVisibility(View.VISIBLE);
				int qs = 0;
				try {
					qs = AutogenApplication.getInstance().getConfigModel().getSettingModel().getWeatherModel()
					        .getCityQuerySetting();
				} catch (Exception e) {
				}
				WeatherWidgetHelper.setWeatherDataAndAction(weatherBox, getWeatherModel(), qs);
			}
			LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The weather box wraps its content, unlike the iconWidth squares used for the other
			// items.
			weatherBox.setLayoutParams(lps);
		}
		return weatherBox;
	}

	private View createMusicDownBtn() {
		View musicDownloadBox = inflater.inflate(resource.getLayoutId("topbar_music_download_btn"), null);
		Button musicBtn = (Button) musicDownloadBox.findViewById(resource.getViewId("mc_forum_music_download_btn"));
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
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(iconWidth, iconWidth);
		musicDownloadBox.setLayoutParams(lps);
		return musicDownloadBox;
	}

	private Button createBtn(int id,String drawableName, String text) {
		Button btn = new Button(context);
		// The type becomes the view id, which is how clickListener tells the buttons apart.
		btn.setId(id);
		btn.setTextSize(14);
		btn.setGravity(Gravity.CENTER);
		btn.setSingleLine(true);
		btn.setTextColor(resource.getColor("mc_forum_topbar_button_color"));
		// A null text gives an empty label, so buttons 1, 2, 3 and 9 show only their background
		// drawable.
		btn.setText(text == null ? "" : text);
		btn.setOnClickListener(clickListener);
		btn.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(iconWidth, iconWidth);
		btn.setBackgroundResource(resource.getDrawableId(drawableName));
		btn.setLayoutParams(lps);
		return btn;
	}

	private TextView createTitleText() {
		TextView titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		// LayoutParams here is RelativeLayout.LayoutParams, inherited as a nested type, so addRule
		// can centre the title horizontally.
		LayoutParams lps = new LayoutParams(
		        LayoutParams.WRAP_CONTENT, iconWidth);
		lps.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		titleText.setLayoutParams(lps);
		titleText.setTextColor(resource.getColor("mc_forum_topbar_title_color"));
		titleText.setTextSize(18f);
		// The title adds itself to this layout, so this method should run only once, during
		// initData.
		addView(titleText);
		return titleText;
	}

	/**
	 * Builds one side container and adds it to this layout; isLeft chooses whether it is pinned to
	 * the left or right edge.
	 */
	private LinearLayout createLinearLayout(boolean isLeft) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
		        LayoutParams.WRAP_CONTENT, iconWidth);
		if (isLeft) {
			lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else {
			lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		linearLayout.setLayoutParams(lps);
		addView(linearLayout);
		return linearLayout;
	}
	
	public WeatherModel getWeatherModel() {
		return weatherModel;
	}

	public void setWeatherModel(WeatherModel weatherModel) {
		this.weatherModel = weatherModel;
	}

	public void setTopBarTitle(String title) {
		titleText.setText(title);
		titleText.postInvalidate();
	}

	/**
	 * Types 6 and 7 have no case because those items are not built by createBtn. For an unmatched
	 * id, msg stays empty and an empty message is still logged.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			String msg = "";
			switch (v.getId()) {
				case 1 : {
					msg = "ID_SLAD";
					sladBtnClickDo();
					break;
				}
				case 2 : {
					msg = "ID_CHANNEL";
					channelBtnClickDo();
					break;
				}
				case 3 : {
					msg = "ID_BACK";
					backBtnClickDo(v);
					break;
				}
				case 4 : {
					msg = "ID_GALLERY_UPLOAD";
					galleryUploadBtnClickDo();
					break;
				}
				case 5 : {
					msg = "ID_REGISTER";
					registerBtnClickDo(v);
					break;
				}
				case 8 : {
					msg = "ID_PUBLISH";
					publishBtnClickDo(v);
					break;
				}
				case 9 : {
					msg = "ID_SEARCH";
					searchBtnClickDo();
					break;
				}
			}
			MCLogUtil.e(TAG, msg);
		}
	};

	private void showMsg(String msg) {
		Toast.makeText(context, msg, 1000).show();
	}

	private String getResString(String name) {
		return resource.getString(name);
	}
	
	/**
	 * Channel点击事件
	 */
	private void channelBtnClickDo() {
		AutogenTopBarDelegate.OnAutogenTopBarListener onAutogenTopBarListener = AutogenTopBarDelegate
		        .getInstance().getOnAutogenTopBarListener();
		if (onAutogenTopBarListener != null) {
			onAutogenTopBarListener.openChannelActivity();
		}
	}

	/**
	 * 上传图片按钮点击事件
	 */
	private void galleryUploadBtnClickDo() {
		// After the login check, this checks "post" permission on the listener's current board id;
		// without it the "user_no_permission" toast is shown.
		if (LoginInterceptor.doInterceptor(context, null, null)) {
			AutogenTopBarDelegate.OnAutogenTopBarListener onAutogenTopBarListener = AutogenTopBarDelegate
			        .getInstance().getOnAutogenTopBarListener();
			if (onAutogenTopBarListener != null) {
				if (PermissionHelper.getInstance(context).hasPermission("post",onAutogenTopBarListener.getCurrentBoardId())) {
					onAutogenTopBarListener.openGalleryUpload();
				} else {
					Toast.makeText(context, resource.getString("user_no_permission"), 1000)
					        .show();
				}
			}
		}
	}

	/**
	 * 注册
	 */
	private void registerBtnClickDo(View registerBtn) {
		// The clicked button is passed to RegisterTask, which runs only if the login interceptor
		// returns true.
		if (LoginInterceptor.doInterceptor(context, null)) {
			RegisterTask registerTask = new RegisterTask(registerBtn);
			registerTask.execute();
		}
	}

	/**
	 * 搜索点击事件
	 */
	private void searchBtnClickDo() {
		if (LoginInterceptor.doInterceptor(context, null)) {
			goToSearchActivity();
		}
	}

	/**
	 * 侧滑菜单按钮点击事件
	 */
	private void sladBtnClickDo() {
		SlidingMenuControler.SlidingMenuControlerListener listener = SlidingMenuControler.getInstance().getListener();
		// The menu opens only when both the controller's listener and its sliding menu are
		// non-null.
		if (listener != null && listener.getSlidingMenu() != null) {
			listener.getSlidingMenu().showMenu();
		}
	}

	/**
	 * 后退按钮点击事件
	 */
	private void backBtnClickDo(View v) {
		if (backBtnClickListener != null) {
			backBtnClickListener.onClick(v);
		}
	}

	/**
	 * 发布按钮点击事件
	 */
	private void publishBtnClickDo(View v) {
		// The publish click is forwarded with the clicked view to the listener registered on
		// PublishHelper, if one is set.
		if (PublishHelper.getInstance().getPublishListener() != null) {
			PublishHelper.getInstance().getPublishListener().onPublishClick(v);
		}
	}

	/**
	 * Starts PlazaSearchActivity with forum id, forum key and user id from SharedPreferencesDB and
	 * one search type of 16, under the extra key "plazaIntentModel".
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
	
	/**
	 * The listener is read at click time, so it can be set before or after addTopBarViews.
	 */
	public void setOnBackBtnListener(OnClickListener listener) {
		this.backBtnClickListener = listener;
	}
}
