/*
 * Shows one picture of a swipeable preview. setImageModel must be called before the activity is
 * created, because onActivityCreated starts loading only when imageUrl is set. The host activity
 * must implement ImageViewerFragmentSelectedListener, since onAttach casts to it. Loading goes
 * through AsyncTaskLoaderImage unless no-picture mode blocks a network picture. The result is
 * posted to the fragment's handler, which hides the progress bar and shows either the bitmap,
 * linked to the host's pager, or the failure icon. onDestroyView clears the bitmap from the view.
 */
package com.brasanix.base.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

/**
 * One page of the picture preview pager: loads the picture into a zoomable view; a single tap
 * goes to the host activity.
 */
public class ImagePreviewFragment extends BaseFragment {

    private ImageViewerFragmentSelectedListener imageViewerFragmentSelectedListener;

    private PointImageView pointImageView;
    private ImageView imageView;
    private MCProgressBar pointLoadingProgress;
    private ImageView pointLoadingFail;
    private RelativeLayout pagerItem;
    private String imageUrl = null;
    private RichImageModel imageModel = null;

    /** 0: the picture is on the network; 1: it is local and loads even in no-picture mode. */
    private int imageSourceType;

    /** What the host activity of the preview pages provides. */
    public interface ImageViewerFragmentSelectedListener {
        void onSelected();

        ViewPager getViewPager();

        void onSingleTap();
    }

    public static ImagePreviewFragment newInstance() {
        return new ImagePreviewFragment();
    }

    /**
     * Read only in loadImage, so a value set after onActivityCreated does not affect the load
     * already started.
     */
    public void setImageSourceType(int imageSourceType) {
        this.imageSourceType = imageSourceType;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public RichImageModel getImageModel() {
        return imageModel;
    }

    public void setImageModel(RichImageModel imageModel) {
        this.imageModel = imageModel;
        // Caches the model's URL; a null model throws here, and a model with a null URL leaves the
        // page unloaded.
        this.imageUrl = imageModel.getImageUrl();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement the interface, so
        // the page fails at attach rather than on the first tap.
        imageViewerFragmentSelectedListener = (ImageViewerFragmentSelectedListener) activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        pagerItem = (RelativeLayout) inflater.inflate(
                resource.getLayoutId("mc_forum_imageviewer_fragment_pager_item"), container, false);
        pointImageView = (PointImageView) pagerItem.findViewById(resource
                .getViewId("mc_forum_point_imageview"));
        // The GIF view in the layout is hidden; this page always shows its picture through the
        // zoomable view.
        View gifView = pagerItem.findViewById(resource.getViewId("mc_forum_gif_imageview"));
        if (gifView != null) {
            gifView.setVisibility(View.GONE);
        }
        pointLoadingProgress = (MCProgressBar) pagerItem.findViewById(resource
                .getViewId("mc_forum_download_progress_bar"));
        pointLoadingFail = (ImageView) pagerItem.findViewById(resource
                .getViewId("mc_forum_point_loading_fail"));
        pointImageView.setPointImageViewSingleTapListener(
                new PointImageView.PointImageViewSingleTapListener() {
                    @Override
                    public void onSingleTap(MotionEvent e) {
                        imageViewerFragmentSelectedListener.onSingleTap();
                    }
                });
        // getImageView hands out this same zoomable view, so callers act on the picture that is
        // shown.
        imageView = pointImageView;
        return pagerItem;
    }

    @Override
    protected void initWidgetActions() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a URL the progress bar is never shown and onSelected is not called.
        if (imageUrl == null) {
            return;
        }
        pointLoadingProgress.show();
        loadImage();
        // onSelected runs as soon as the load starts, not when it finishes.
        imageViewerFragmentSelectedListener.onSelected();
    }

    private void loadImage() {
        // Network pictures load only in picture mode; local ones always.
        if (!SharedPreferencesDB.getInstance(getActivity()).getPicModeFlag() && imageSourceType != 1) {
            // The page stays empty with no failure icon, which tells no-picture mode apart from a
            // failed load.
            pointLoadingProgress.stop();
            pointLoadingProgress.setVisibility(View.GONE);
            return;
        }
        AsyncTaskLoaderImage.getInstance(getActivity()).loadAsync(imageUrl,
                new AsyncTaskLoaderImage.BitmapImageCallback() {
                    @Override
                    public void onImageLoaded(final Bitmap image, String url) {
                        // Posts through mHandler so the view updates run on that handler's thread
                        // rather than the loader's.
                        mHandler.post(new Runnable() {
                            public void run() {
                                pointLoadingProgress.stop();
                                pointLoadingProgress.setVisibility(View.GONE);
                                // A null or recycled bitmap counts as a failure and shows the fail
                                // icon.
                                if (image != null && !image.isRecycled()) {
                                    // A page that is no longer visible drops the bitmap, but its
                                    // progress bar is still hidden.
                                    if (ImagePreviewFragment.this.isVisible()) {
                                        pointImageView.setImageBitmap(image);
                                        // Ties the view to the host's pager; the cast requires the
                                        // host's pager to be an ImageViewPager.
                                        pointImageView.setViewPager((ImageViewPager)
                                                imageViewerFragmentSelectedListener.getViewPager());
                                    }
                                } else {
                                    pointLoadingFail.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pointImageView != null) {
            // Lets the view drop its bitmap while the fragment instance stays alive in the pager.
            pointImageView.setImageBitmap(null);
        }
    }
}
