/*
 * Splash screen that sizes its layout to the screen's shape and later fades in a remote image once
 * it loads. onCreate starts forum initialization. When initialization reports back, it schedules
 * the home activity after defaultDelayMillis, which becomes zero when the pay-state loading page
 * flag is off. Separately, it schedules clearing the image and finishing after defaultColseMillis.
 * Both delays run independently on the inherited mHandler, so the splash can still be showing
 * after the home activity starts.
 */
package com.brasanix.base.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.brasanix.base.activity.helper.ForumInitializeHelper;
import com.brasanix.base.activity.helper.MCForumObserverHelper;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.PhoneUtil;

public class SplashScreenActivity extends BaseFragmentActivity {

    /**
     * Delay before the home activity starts: 1200 ms, unless the init callback sets it to 0.
     */
    public Long defaultDelayMillis = 1200L; // 展示时间
    /**
     * Counted from the same callback as the delay above, so by default the splash finishes 800 ms
     * after the home activity is started.
     */
    public Long defaultColseMillis = 2000L; // 展示时间

    private ImageView splashBackgroundImg;

    private RelativeLayout splashBottomLayout;

    private MCProgressBar splashLoadingImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForumInitializeHelper.getInstance().init(this, new ForumInitializeHelper.MCForumInitializeListener() {

            @Override

            public void onPostExecute(String result) {
                // 是否有产品需求延迟 是
                if (!sharedPreferencesDB.getPayStateLoadingPage()) {
                    defaultDelayMillis = 0L; // 展示时间
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MCForumObserverHelper.getInstance(SplashScreenActivity.this).startHomeActivity();
                    }
                }, defaultDelayMillis);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both drawables are dropped before finish so the view no longer holds the
                        // splash bitmaps.
                        if (splashBackgroundImg != null) {
                            splashBackgroundImg.setBackgroundDrawable(null);
                            splashBackgroundImg.setImageDrawable(null);
                        }
                        finish();
                    }
                }, defaultColseMillis);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @SuppressWarnings("deprecation")
    protected void initViews() {
        // Full-screen flags are set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(resource.getLayoutId("mc_forum_splash_activity"));

        splashBackgroundImg = (ImageView) findViewById(resource.getViewId("mc_forum_splash_background_img"));
        splashBottomLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_splash_bottom_layout"));

        splashLoadingImg = (MCProgressBar) findViewById(resource.getViewId("mc_forum_splash_loading_img"));

        final int screenHeight = PhoneUtil.getDisplayHeight(SplashScreenActivity.this);
        final int screenWidth = PhoneUtil.getDisplayWidth(SplashScreenActivity.this);

        final LayoutParams imgLps;
        // 16:9 screens use the full-screen splash image
        if (div(screenHeight, 16) == div(screenWidth, 9)) {
            imgLps = (LayoutParams) splashBackgroundImg.getLayoutParams();
            imgLps.width = screenWidth;
            imgLps.height = screenHeight;
            splashBackgroundImg.setBackgroundResource(resource.getDrawableId("mc_forum_loading_page2"));
            splashBottomLayout.setBackgroundColor(getResources().getColor(resource.getColorId("mc_forum_splash_text_background_color")));
            splashBottomLayout.getLayoutParams().height = MCPhoneUtil.getRawSize(getApplicationContext(),
                    TypedValue.COMPLEX_UNIT_DIP, 40);
            // In the 16:9 case the bottom bar is sized and coloured but then hidden, so the image
            // alone fills the screen.
            splashBottomLayout.setVisibility(View.GONE);
        } else {
            // The image is kept at a 2:3 width-to-height shape, truncated to int. For example,
            // width 720 gives height 1080, and on a 1280-high screen the bottom box gets the
            // remaining 200.
            int imgHeight = (int)((screenWidth * 3)/2);

            int bottomBoxHeight = screenHeight - imgHeight;

            imgLps = (LayoutParams) splashBackgroundImg.getLayoutParams();
            imgLps.width = screenWidth;
            imgLps.height = imgHeight;
            splashBackgroundImg.setBackgroundResource(resource.getDrawableId("mc_forum_loading_page"));
            // With nothing left over (an exactly 2:3 screen), the bottom bar gets a fixed 40 dp
            // and a background colour instead of the leftover height.
            if (bottomBoxHeight == 0) {
                splashBottomLayout.setBackgroundColor(getResources().getColor(resource.getColorId("mc_forum_splash_text_background_color")));
                splashBottomLayout.getLayoutParams().height = MCPhoneUtil.getRawSize(getApplicationContext(),
                        TypedValue.COMPLEX_UNIT_DIP, 40);
            } else {
                splashBottomLayout.getLayoutParams().width = screenWidth;
                splashBottomLayout.getLayoutParams().height = bottomBoxHeight;
            }
        }

        // 获取负责的数据
        String[] imageUrlArray = SharedPreferencesDB.getInstance(getApplicationContext()).getPayStateLoadingPageImage().split(",");
        // split always returns at least one element, so index 0 exists even when there is no
        // comma. Only the first entry is used, prefixed with the stored base URL.
        final String imageUrl = SharedPreferencesDB.getInstance(getApplicationContext()).getPayStateImgUrl() + imageUrlArray[0];

        String imgLoadPageUrl = asyncTaskLoaderImage.formatUrl(imageUrl, "640x480");

        asyncTaskLoaderImage.loadAsync(imgLoadPageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String url) {
                // A null bitmap is ignored, which leaves the default drawable in place.
                if (splashBackgroundImg != null && bitmap != null) {
                    TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                            new ColorDrawable(Color.TRANSPARENT),
                            new BitmapDrawable(getResources(), bitmap)});
                    // Fades from transparent to the loaded bitmap over 350 ms.
                    td.startTransition(350);

                    // The loaded image takes the full screen in both layouts and is cropped by
                    // CENTER_CROP. The background resource is removed so only the fading image
                    // shows.
                    imgLps.width = screenWidth;
                    imgLps.height = screenHeight;

                    splashBackgroundImg.setImageDrawable(td);
                    splashBackgroundImg.setBackgroundDrawable(null);
                    splashBackgroundImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
    }

    @Override
    protected void initWidgetActions() {

    }

    /**
     * Double division for the aspect check. Doubles avoid the int truncation that would make
     * 1000/16 and 563/9 both come out as 62 and wrongly match.
     */
    public double div(double v1, double v2) {
        return v1 / v2;
    }
}
