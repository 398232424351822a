/*
 * Shows one image inside a pager, loading it by URL into one of two views. The host activity must
 * implement the listener interface, which onAttach checks. setImageModel or setImageUrl must run
 * before onActivityCreated, which picks the loading path: a URL with a gif extension goes through
 * a GifCache task into a GifView, and any other URL goes through AsyncTaskLoaderImage into a
 * PointImageView. Load results are posted through mHandler to update the progress and failure
 * views. Started tasks and GIF views are recorded in lists so that onDestroyView can cancel and
 * free them.
 */
package com.brasanix.base.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.base.activity.widget.pointimageview.ImageViewPager;
import com.brasanix.base.activity.widget.pointimageview.PointImageView;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.widget.gif.GifCache;
import com.brasanix.lowest.android.ui.widget.gif.GifView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerFragment extends BaseFragment {
    /**
     * Set to the host activity in onAttach; it receives single taps and the selection notice, and
     * it supplies the ViewPager for zoomable images.
     */
    private ImageViewerFragmentSelectedListener imageViewerFragmentSelectedListener;
    
    private PointImageView pointImageView;
    private GifView gifImageview;
    /**
     * Points at whichever view shows the image: pointImageView for still images, or gifImageview
     * once a GIF stream has arrived.
     */
    private ImageView imageView;
    private MCProgressBar pointLoadingProgress;
    private ImageView pointLoadingFail;
    private RelativeLayout imageviewerFragmentPagerItem;
    private String imageUrl = null;
    private RichImageModel imageModel = null;
    
    /**
     * Prefix only; setImageModel appends the URL, so a URL "x.jpg" gives the key
     * "imageviewerx.jpg".
     */
    private String imageCacheKey = "imageviewer";
    /**
     * Tasks started by this fragment, kept so onDestroyView can cancel them.
     */
    private List<AsyncTask> asyncTaskList;
    private List<GifView> gifViewList;
    
    /**
     * Only the value 1 lets loadImage run while the picture mode flag is off.
     */
    private int imageSourceType; //0图片资源位置默认为网络，1为本地
    
    public void setImageSourceType(int imageSourceType) {
    	this.imageSourceType = imageSourceType;
    }

    public interface ImageViewerFragmentSelectedListener {
        public void onSelected();
        public ViewPager getViewPager();
        public void onSingleTap(MotionEvent e);
    }
    
    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public String getImageUrl() {
		return imageUrl;
	}
    
    public RichImageModel getImageModel() {
		return imageModel;
	}
    
    /**
     * imageModel must be non-null, since its URL is read at once.
     */
    public void setImageModel(RichImageModel imageModel) {
		this.imageModel = imageModel;
		this.imageUrl = imageModel.getImageUrl();
		imageCacheKey = imageCacheKey + imageUrl;
	}
    
    public static ImageViewerFragment newInstance() {
        ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
        return imageViewerFragment;
    }
    
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface fails here with a rethrown
		// ClassCastException, so the listener is never null after attach.
		try {
			imageViewerFragmentSelectedListener = (ImageViewerFragmentSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}
    
	@Override
	protected void initData() {
		// Created here rather than at declaration; onDestroyView still null-checks them.
		asyncTaskList = new ArrayList<AsyncTask>();
		gifViewList = new ArrayList<GifView>();
	}
    
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageviewerFragmentPagerItem = (RelativeLayout) inflater.inflate(
				resource.getLayoutId("mc_forum_imageviewer_fragment_pager_item"), container, false);
		
		pointImageView = (PointImageView) imageviewerFragmentPagerItem.findViewById(resource.getViewId("mc_forum_point_imageview"));
		gifImageview = (GifView) imageviewerFragmentPagerItem.findViewById(resource.getViewId("mc_forum_gif_imageview"));
		pointLoadingProgress = (MCProgressBar) imageviewerFragmentPagerItem.findViewById(resource.getViewId("mc_forum_download_progress_bar"));
		pointLoadingFail = (ImageView) imageviewerFragmentPagerItem.findViewById(resource.getViewId("mc_forum_point_loading_fail"));
        // Taps on the still image are passed to the host unchanged.
        pointImageView.setPointImageViewSingleTapListener(new PointImageView.PointImageViewSingleTapListener() {
            
            @Override
            public void onSingleTap(MotionEvent e) {
                imageViewerFragmentSelectedListener.onSingleTap(e);
            }
        });
		
		return imageviewerFragmentPagerItem;
	}

	@Override
	protected void initWidgetActions() {
		
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress bar is shown before the URL check, so with a null URL it stays visible,
        // nothing loads and onSelected is not called.
        pointLoadingProgress.show();
        if (imageUrl != null) {
            // The extension is lowercased before comparing, so "GIF" and "gif" both take the GIF
            // path.
            if ("gif".equals(StringUtil.getExtensionName(imageUrl).toLowerCase())) {
                pointImageView.setVisibility(View.GONE);
                gifImageview.setVisibility(View.VISIBLE);
                GifCache inputStreamCache = new GifCache(getActivity(), imageUrl, new GifCache.GifCallback() {
                    @Override
                    public void onGifLoaded(InputStream is, String url) {
                        // A null stream leaves the progress bar running and shows no failure icon.
                        if (is != null) {
                            pointLoadingProgress.stop();
                            pointLoadingProgress.setVisibility(View.GONE);
                            gifImageview.setGifViewListener(new GifView.GifViewListener() {
                                @Override
                                public void onSingleTap(MotionEvent e) {
                                    imageViewerFragmentSelectedListener.onSingleTap(e);
                                }
                                @Override
                                public void done(final boolean isFail) {
                                    // The failure icon is changed through mHandler rather than
                                    // directly inside the callback.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFail) {
                                                pointLoadingFail.setVisibility(View.VISIBLE);
                                            } else {
                                                pointLoadingFail.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            });
                            gifImageview.setVisibility(View.VISIBLE);
                            // From here on getImageView returns the GIF view.
                            setImageView(gifImageview);
                            gifImageview.setGifImageType(GifView.GifImageType.SYNC_DECODER);
                            gifImageview.setGifImage(is);
                            // Recorded so onDestroyView can free the decoder.
                            gifViewList.add(gifImageview);
                        }
                    }
                });
                // Added to the list before execute so that the task can be cancelled even while it
                // is still running.
                asyncTaskList.add(inputStreamCache);
                inputStreamCache.execute();
            } else {
                pointImageView.setVisibility(View.VISIBLE);
                gifImageview.setVisibility(View.GONE);
                setImageView(pointImageView);
                loadImage(pointImageView, imageCacheKey, imageUrl);
            }
            
            // Called as soon as loading starts, not when the image arrives.
            imageViewerFragmentSelectedListener.onSelected();
        }
    }
	
	/**
	 * Does nothing unless picture mode is on or the source is local; in that case the progress bar
	 * keeps running.
	 */
	public void loadImage(final PointImageView imageView, final String key, final String imageUrl) {
		Log.i("imageSourceType",imageSourceType+"");
		// 开启图片模式或图片为本地资源时才加载
		if(SharedPreferencesDB.getInstance(getActivity()).getPicModeFlag()||imageSourceType == 1) {
			AsyncTaskLoaderImage.getInstance(getActivity()).loadAsync(imageUrl,
					new AsyncTaskLoaderImage.BitmapImageCallback() {
						@Override
						public void onImageLoaded(final Bitmap image, String url) {
							// Runs through mHandler; the progress bar is stopped on every outcome
							// before the bitmap is checked.
							mHandler.post(new Runnable() {
								public void run() {
									pointLoadingProgress.stop();
									pointLoadingProgress.setVisibility(View.GONE);
									if(image != null) {
	                                    // If the fragment is no longer visible, the bitmap is
	                                    // dropped and no failure icon is shown.
	                                    if (ImageViewerFragment.this.isVisible()) {
                                            // A bitmap that was recycled before it arrived is
                                            // treated as a failed load.
                                            if (!image.isRecycled()) {
                                                imageView.setImageBitmap(image);
                                                // The cast requires the host's getViewPager to
                                                // return an ImageViewPager.
                                                imageView.setViewPager((ImageViewPager) imageViewerFragmentSelectedListener.getViewPager());
                                            } else {
                                                pointLoadingFail.setVisibility(View.VISIBLE);
                                            }
	                                    }
									} else {
									    pointLoadingFail.setVisibility(View.VISIBLE);
									}
								}
							});
						}
					});
		}
	}
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) also interrupts tasks that are running at this moment.
        if (asyncTaskList != null && !asyncTaskList.isEmpty()) {
            for (AsyncTask task : asyncTaskList) {
                task.cancel(true);
            }
        }
        
        if (gifViewList != null && !gifViewList.isEmpty()) {
            for (int i = 0; i < gifViewList.size(); i++) {
                gifViewList.get(i).free();
            }
        }
        gifViewList.clear();
        // Removes the bitmap from the view when the view is torn down.
        if (pointImageView != null) {
            pointImageView.setImageBitmap(null);
        }
    }
}
