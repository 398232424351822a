/*
 * Displays one remote image in a layout that stacks three children: a full-size center-cropped
 * image, a centered error icon and a centered 23 dp loading indicator. loadImg shows the
 * indicator, hides the error icon and asks the shared async loader for the bitmap. The result is
 * posted through a handler to the thread that built the view. There the indicator is hidden, and
 * either the image fades in or the error icon appears. recycleImg clears the shown image.
 */
package com.pelmevex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;

public class GalleryImageBox extends RelativeLayout{
	private String TAG="GalleryImageBox";

	/** 图片 */
	private ImageView previewImg;

	/** 错误图片 */
	private ImageView errorImg;

	/**
	 * Each add method builds fresh params into this field, so after init it only holds the loading
	 * indicator's params.
	 */
	private RelativeLayout.LayoutParams lps;

	private MCProgressBar pro;
	
	private MCResource resource;
	
	/**
	 * Created in init, so loader callbacks are posted back to the thread that constructed the view
	 * before any child view is changed.
	 */
	private Handler handler;

	public ImageView getImg() {
		return previewImg;
	}


	public GalleryImageBox(Context context) {
		this(context, null);
	}

	public GalleryImageBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		resource=MCResource.getInstance(context);
		init(context);
	}
	
	// 初始化相关显示
	private void init(Context context) {
		handler=new Handler();
		// The order sets stacking: the preview is added first and lies beneath the error icon and
		// the loading indicator.
		addPreview();
		addErrorImg();
		addPro();
	}

	private void addPreview() {
		lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		previewImg = new ImageView(getContext());
		previewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(previewImg, lps);
	}

	private void addErrorImg() {
		lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lps.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		errorImg = new ImageView(getContext());
		errorImg.setBackgroundResource(resource.getDrawableId("mc_forum_list9_x_img"));
		addView(errorImg, lps);
	}

	private void addPro() {
		lps = new RelativeLayout.LayoutParams(PhoneUtil.getRawSize(getContext(),
                TypedValue.COMPLEX_UNIT_DIP,23), PhoneUtil.getRawSize(getContext(),
                TypedValue.COMPLEX_UNIT_DIP,23));
		lps.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		pro = new MCProgressBar(getContext());
		pro.setBackgroundResource(resource.getDrawableId("mc_forum_loading1"));
		addView(pro, lps);
		// The indicator starts hidden and appears only once loadImg runs.
		pro.setVisibility(View.GONE);
	}

	/** 载入图片 */
	public void loadImg(String url) {
		pro.show();
		errorImg.setVisibility(View.GONE);
		AsyncTaskLoaderImage.getInstance(getContext()).loadAsync(
				url,new AsyncTaskLoaderImage.BitmapImageCallback() {
					@Override
					public void onImageLoaded(final Bitmap bitmap, String imageUrl) {
                        handler.post(new Runnable() {
							@Override
							public void run() {
								pro.hide();
								// A null or already recycled bitmap counts as a failure, so the
								// error icon is shown instead of drawing it.
								if (bitmap != null&&!bitmap.isRecycled()) {
                                    TransitionDrawable td = new TransitionDrawable(new Drawable[] { new ColorDrawable(
                                            android.R.color.transparent), new BitmapDrawable(getResources(),bitmap) });
                                    // The image fades from the ColorDrawable layer to the bitmap
                                    // over 350 ms instead of appearing at once.
                                    td.startTransition(350);
                                    previewImg.setImageDrawable((td));
								} else {
									errorImg.setVisibility(View.VISIBLE);
								}
                            }
                        });
					}
				});
	}

	/**
	 * 回收图片
	 */
	public void recycleImg(){
	    // Only the drawable is dropped; the error icon and the indicator keep whatever visibility
	    // they had.
	    previewImg.setImageDrawable(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
	}
}
