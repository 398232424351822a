/*
 * Shows a loading screen, optionally fades in an ad image, runs app initialization and then hands
 * off to the home screen within a time window. initViews records the start time, starts the ad
 * lookup and sizes the image views, choosing the imageSize token used when image URLs are
 * formatted. initActions loads the background image and starts initialization. Its callback either
 * schedules the home screen once loadingPageMinShowTime has elapsed, or shows an error and exits
 * the app. A fallback timer forces the home screen after loadingPageMaxShowTime. The
 * isRefreshActivity flag lets only the first of these paths notify and finish.
 */
package com.pelmevex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelmevex.activity.helper.AutogenInitializeHelper;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.module.ad.model.AdModel;
import com.brasanix.lowest.module.ad.service.AdService;
import com.brasanix.lowest.module.ad.service.impl.AdServiceImpl;

public class SplashScreenActivity extends BaseFragmentActivity {
    
    private RelativeLayout splashBottomLayout;
	private MCProgressBar progressBar;
	private ImageView splashBackgroundImg;
	private ImageView splashBackgroundImgAd;
	
	/**
	 * Set in initViews; every delay in this class is measured from it.
	 */
	private long loadStartTime = 0;
	/**
	 * Lower bound before the home screen starts; GetLoadAdTask overwrites it once the ad lookup
	 * ends.
	 */
	private long loadingPageMinShowTime = 2000;
    /**
     * After this delay the fallback timer in initActions starts the home screen even if
     * initialization has not reported.
     */
    private long loadingPageMaxShowTime = 5000;
	
	private final long LOADINGPAGE_DEFAUT_TIME = 2000;
	private final long LOADINGPAGE_AD_TIME = 2000;
    /**
     * Size token passed to ImageCache.formatUrl; fitSplashScreen replaces it with "720x1280" or
     * "640x960".
     */
    private String imageSize = "original";
	/**
	 * Stays true until startHomeActivity first runs, so a later init callback or fallback timer
	 * cannot start home a second time.
	 */
	private boolean isRefreshActivity = true;
	
	/**
	 * 初始化数据恢复
	 */
	@Override
	protected void initData() {
		AutogenInitializeHelper.getInstance().initAd(getApplicationContext());
	}

	/**
	 * 初始化布局
	 */
	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("splash_screen"));
		loadStartTime = System.currentTimeMillis();
		// The ad lookup starts right after the start time is recorded, so its elapsed time is
		// measured from the same point.
		new GetLoadAdTask().execute();
		progressBar = (MCProgressBar) findViewById(mcResource.getViewId("splash_loading_img"));
		progressBar.show();
		
        splashBackgroundImg = (ImageView) findViewById(mcResource.getViewId("splash_background_img"));
        splashBackgroundImgAd = (ImageView) findViewById(mcResource.getViewId("splash_background_img_ad"));
        splashBottomLayout = (RelativeLayout) findViewById(mcResource.getViewId("splash_bottom_layout"));
        
        fitSplashScreen();
	}

	/**
	 * 设置监听和业务数据恢复
	 */
	@Override
	protected void initActions() {
		
        // Flag 0 means no shortcut has been requested yet; it is set to 1 before the request, so
        // the request is sent once.
        if (SharedPreferencesDB.getInstance(getApplicationContext()).getShortcutFlag() == 0) {
            SharedPreferencesDB.getInstance(getApplicationContext()).setShortcutFlag(1);
            addShortcut();
        }
        // Only the first comma-separated entry of the stored list is used, appended to the stored
        // base image URL.
        String[] imageUrlArray = com.brasanix.forum.android.db.SharedPreferencesDB.getInstance(getApplicationContext())
                .getPayStateLoadingPageImage().split(",");
        String imageUrl = com.brasanix.forum.android.db.SharedPreferencesDB.getInstance(getApplicationContext())
                .getPayStateImgUrl()
                + imageUrlArray[0];
        String imgLoadPageUrl = ImageCache.formatUrl(imageUrl, imageSize);
        AsyncTaskLoaderImage.getInstance(getApplicationContext()).loadAsync(imgLoadPageUrl,
                new AsyncTaskLoaderImage.BitmapImageCallback() {

                    @Override
                    public void onImageLoaded(final Bitmap bitmap, String arg1) {
                        if (splashBackgroundImg != null && bitmap != null) {
                            // The bitmap is applied through handler rather than directly inside
                            // the loader callback.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    splashBackgroundImg.setBackgroundDrawable(null);
                                    splashBackgroundImg.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                });
		AutogenInitializeHelper.getInstance().init(this, new AutogenInitializeHelper.AutogenInitializeListener() {
			@Override
			public void onPostExecute(String forumKey) {
			    long loadEndTime = System.currentTimeMillis();
				long time = loadEndTime - loadStartTime;
				// Success needs a config model and a forumKey other than "#-1". Example: if init
				// finishes 800 ms after start with a 2000 ms minimum, home starts 1200 ms later;
				// at 2000 ms or more the delay is 0.
				if (application.getConfigModel() != null
						&& !"#-1".equals(forumKey)) {
				    handler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            startHomeActivity();
                        }
                    },
                    time >= loadingPageMinShowTime ? 0
                            : (loadingPageMinShowTime - time));

					
				} else {
                    // "#-1" shows the permission message and any other failure shows the
                    // init-failed toast; both exit the app one second later.
                    if (forumKey.equals("#-1")) {
                        showMessage(mcResource
                                .getString("user_no_permission"));
                    }else{
                        Toast.makeText(
                                getApplicationContext(),
                                "" + mcResource
                                        .getString("mc_forum_app_init_fail"),
                                Toast.LENGTH_SHORT).show();
                    }
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							application.exitApplication();
						}
					}, 1000);
				}
			}
			
		});
		// Fallback: once loadingPageMaxShowTime (5000 ms) has passed without home being started,
		// the config model is loaded and home is started anyway.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (isRefreshActivity) {
				    AutogenInitializeHelper.getInstance().loadConfigModel();
	                startHomeActivity();
	            }
			}
		}, loadingPageMaxShowTime);
	}
	
	/**
	 * 跳转到首页
	 */
	private void startHomeActivity() {
	    // The init task is cancelled on every call, even when the flag below blocks a repeated
	    // start.
	    AutogenInitializeHelper.getInstance().cancelTask();
	    if (isRefreshActivity) {
	        isRefreshActivity = false;
	        // After notifying observers, the splash stays up 3000 ms longer, then drops its image
	        // drawables from the views and finishes.
	        application.getActivityObservable().notifyStartHomeActivity(activityObserver);
	        handler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    if (splashBackgroundImg != null) {
                        splashBackgroundImg.setBackgroundDrawable(null);
                        splashBackgroundImg.setImageBitmap(null);
                    }
                    if(splashBackgroundImgAd != null){
                        splashBackgroundImgAd.setImageDrawable(null);
                    }
                    finish();
                }
            }, 3000);
        }
	}
	
	/**
	 * Looks up the splash ad off the main thread and returns its image URL (getPu), or null when
	 * there is no ad.
	 */
	public class GetLoadAdTask  extends AsyncTask<String, Void, String>{

        @Override
        protected String doInBackground(String... params) {
            AdService adService = new AdServiceImpl(getApplicationContext());
            AdModel adModel = adService.getSplashAd();
            if(adModel == null){
                return null;
            }
            return adModel.getPu();
        }
        
        @Override
        protected void onPostExecute(final String adImgUrl) {
            // Without an ad URL the minimum becomes max(elapsed, 2000), e.g. a 2600 ms lookup
            // gives 2600. With a URL it becomes 4000 ms, and the ad image shows from 2000 ms after
            // start: at once if already past, otherwise delayed, e.g. a lookup ending at 700 ms
            // waits 1300 ms.
            long adDoneTime = System.currentTimeMillis();
            if(StringUtil.isEmpty(adImgUrl)){
                loadingPageMinShowTime = (adDoneTime - loadStartTime) >= LOADINGPAGE_DEFAUT_TIME ? (adDoneTime - loadStartTime) : LOADINGPAGE_DEFAUT_TIME;
            }else{
                loadingPageMinShowTime = LOADINGPAGE_AD_TIME + LOADINGPAGE_DEFAUT_TIME;
                if(!StringUtil.isEmpty(adImgUrl) && (adDoneTime - loadStartTime) >= LOADINGPAGE_DEFAUT_TIME){
                    loadImageAd(adImgUrl);
                }else{
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadImageAd(adImgUrl);
                        }
                    }, LOADINGPAGE_DEFAUT_TIME - adDoneTime + loadStartTime);
                }
                
            }
        }
    }
	/**
	 * 依据屏幕比例，使背景随屏幕等比缩放
	 */
	private void fitSplashScreen() {
        int screenHeight = PhoneUtil.getDisplayHeight(this);
        int screenWidth = PhoneUtil.getDisplayWidth(this);
        RelativeLayout.LayoutParams imgLps = (RelativeLayout.LayoutParams) splashBackgroundImg.getLayoutParams();
        RelativeLayout.LayoutParams imgLpsAd = (RelativeLayout.LayoutParams) splashBackgroundImgAd.getLayoutParams();
        //9/16比例适配
        if(div(screenHeight, 16.0) == div(screenWidth, 9.0)){
            imgLps.width = screenWidth;
            imgLps.height = screenHeight;
            imgLpsAd.width = screenWidth;
            imgLpsAd.height = screenHeight;
            splashBottomLayout.setVisibility(View.GONE);
            splashBackgroundImg.setBackgroundResource(mcResource.getDrawableId("mc_forum_loading_page2"));
            splashBottomLayout.setBackgroundDrawable(mcResource.getDrawable("mc_forum_dialog_and_menu_box"));
            splashBottomLayout.getLayoutParams().height = MCPhoneUtil.getRawSize(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 40.0F);
            imageSize = "720x1280";
        }else{//默认为2/3比例适配
            imageSize = "640x960";
            // Other screens use a 2:3 image with height width*1.5; e.g. 480x800 gives a 720 px
            // image and an 80 px bottom box.
            int imgHeight = (int)(screenWidth * 1.5);
            int bottomBoxHeight = screenHeight - imgHeight;
            imgLps.width = screenWidth;
            imgLps.height = imgHeight;
            imgLpsAd.width = screenWidth;
            imgLpsAd.height = imgHeight;
            splashBackgroundImg.setBackgroundResource(mcResource.getDrawableId("mc_forum_loading_page"));
            // When the image fills the screen height exactly, the bottom box gets the dialog
            // background and a 40 dp height instead of the leftover height.
            if(bottomBoxHeight == 0){
                splashBottomLayout.setBackgroundDrawable(mcResource.getDrawable("mc_forum_dialog_and_menu_box"));
                splashBottomLayout.getLayoutParams().height = MCPhoneUtil.getRawSize(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 40.0F);
            }else{
                splashBottomLayout.getLayoutParams().width = screenWidth;
                splashBottomLayout.getLayoutParams().height = bottomBoxHeight;
            }
        }
    }
	/**
	 * Formats the ad URL with the current imageSize, loads it and sets a 250 ms TransitionDrawable
	 * from a ColorDrawable to the bitmap on the ad view, posted through handler.
	 */
	private void loadImageAd(String adImageUrl){
	    String url = ImageCache.formatUrl(adImageUrl, imageSize);
        AsyncTaskLoaderImage.getInstance(getApplicationContext()).loadAsync(url,
                new AsyncTaskLoaderImage.BitmapImageCallback() {
                    
                    @Override
                    public void onImageLoaded(final Bitmap bitmap, String arg1) {
                        if (splashBackgroundImgAd != null && bitmap != null) {
                            handler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    TransitionDrawable td = new TransitionDrawable(
                                            new Drawable[] { new ColorDrawable(
                                                    android.R.color.transparent),
                                                    new BitmapDrawable(SplashScreenActivity.this.getResources(),
                                                            bitmap) });
                                    td.startTransition(250);
                                    splashBackgroundImgAd.setImageDrawable(td);
                                }
                            });
                        }
                    }
                });
	}

	private void addShortcut() {

        // Launcher install-shortcut broadcast whose target intent relaunches this activity class
        // with ACTION_MAIN, named after the app and using the app_icon128 drawable.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, AppUtil.getAppName(getApplicationContext()));
        shortcut.putExtra("duplicate", false); // 不允许重复创建
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(this, this.getClass().getName());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
                mcResource.getDrawableId("app_icon128"));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // 发送广播
        sendBroadcast(shortcut);

    }
	
	/**
	 * 重写onStop，跳转到父类的onStop
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key skips the superclass handling, so it does not close the splash; every other
		// key passes through.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Plain double division, used for the aspect-ratio comparison in fitSplashScreen.
	 */
	public double div(double v1,double v2){
        return v1 / v2;
    }
}
