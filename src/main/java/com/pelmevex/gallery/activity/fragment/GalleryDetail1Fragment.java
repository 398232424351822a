/*
 * Shows one gallery image on a detail page. initData reads the GalleryModel argument and screen
 * size, and initViews sizes the preview box from the model's ratio. onActivityCreated starts
 * GetInfoTask for the board and topic. Its result is cached, and if nothing is drawn yet it
 * replaces the URL, resizes the box and loads the image when the status is not 0. onStop frees the
 * image and onResume reloads it. Taps reach the activity only when the info status is not 0.
 */
package com.pelmevex.gallery.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmevex.activity.fragment.BaseDetailFragment;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.gallery.activity.BaseGalleryDetailActivity;
import com.pelmevex.widget.GalleryImageBox;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.PhoneUtil;

public class GalleryDetail1Fragment  extends BaseDetailFragment {
	
	private ImageInfoModel      imageInfoModel;
	private RelativeLayout      rootView;
	private GalleryImageBox     previewBox;
	public  String  TAG     =    "GalleryDetail1Fragment";
	private GalleryService      galleryService;
	private GalleryModel        galleryModel;
	private String      url;
	private int  screenWidth;
	private int  screenHeight;
	
	@Override
	protected void initData() {
		super.initData();
		galleryModel       = (GalleryModel)getArguments().getSerializable("galleryModel");
		screenWidth        = PhoneUtil.getDisplayWidth(getActivity());
		screenHeight       = PhoneUtil.getDisplayHeight(getActivity());
		galleryService     = new GalleryServiceImpl(getActivity());
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (RelativeLayout)inflater.inflate(mcResource.getLayoutId("gallery_detail1_fragment"), null);
		previewBox   =  (GalleryImageBox)rootView.findViewById(mcResource.getViewId("preview_layout"));
		setPreviewBoxRatio(galleryModel.getRatio());
		return rootView;
	}
	
	@Override
	protected void initWidgetActions() {
		previewBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 0 blocks the tap, the same condition under which no image is loaded.
				if(imageInfoModel!=null&&imageInfoModel.getStatus()!=0){
					((BaseGalleryDetailActivity)getActivity()).imgClick();
				}
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The url set next is in place before onPostExecute can run, because that callback is
		// posted to the main thread after this method returns.
		addAsyncTask(new GetInfoTask().execute(galleryModel.getBoardId(),galleryModel.getTopicId()));
		url = AsyncTaskLoaderImage.formatUrl(galleryModel.getUrl(), "640x480");
	}
	
	@Override
	 public void onResume() {
		super.onResume();
		if(imageInfoModel!=null&&imageInfoModel.getStatus()!=0){
			previewBox.loadImg(url);
		}
	 }
     @Override
	 public void onStop() {
		super.onStop();
		// Frees the image while stopped. onResume loads it again if the info has arrived.
		previewBox.recycleImg();
	 }
	
	public String getImgUrl() {
		return this.url;
	}

	
	/**
	 * Ratio is height over width, and 0 is treated as 1. Example: width 1080 and ratio 2 give
	 * height 2160. If the display is 1920 tall and 25dp is 50px, the cap is 1870, so the height
	 * becomes 1870 and the width 935.
	 */
	private void setPreviewBoxRatio(double ratio){
		// Without an attached activity, the box keeps its current size.
		if(activity!=null){
			RelativeLayout.LayoutParams lps =(RelativeLayout.LayoutParams) previewBox.getLayoutParams();
			int width = screenWidth;
			int height = (int)(screenWidth*(ratio==0?1:ratio));
			// cap the height to the screen and shrink the width to keep the aspect ratio
			if(height>(int)(PhoneUtil.getDisplayHeight(activity)-PhoneUtil.dip2px(activity, 25))){
				height = (int)(PhoneUtil.getDisplayHeight(activity)-PhoneUtil.dip2px(activity, 25));
				width = (int)(height/(ratio==0?1:ratio));
			}
			lps.width = width;
			lps.height = height;
			previewBox.setLayoutParams(lps);
		}
	}
	
	public class GetInfoTask extends AsyncTask<Long, Void, ImageInfoModel>{
		
	   	@Override
		protected ImageInfoModel doInBackground(Long... params) {
	   	  return galleryService.getSingleImageInfo(params[0],params[1]);
		}
	   	
		protected void onPostExecute(ImageInfoModel result) {
			super.onPostExecute(result);
			imageInfoModel = result;
			// The result goes into the shared cache even when it is null.
			application.getAutogenDataCache().setGalleryInfoModelMap(imageInfoModel);
			// Runs only when no image is drawn yet, so an image already shown from the model's URL
			// is not replaced.
			if(imageInfoModel!=null&&previewBox.getImg().getDrawable()==null){
				url = AsyncTaskLoaderImage.formatUrl(imageInfoModel.getUrl(), "640x480");
				setPreviewBoxRatio(imageInfoModel.getRatio());
				if(imageInfoModel.getStatus()!=0) {
					previewBox.loadImg(url);
				}
			}
			// The selected listener runs on every result, whether or not an image was loaded.
			if (onDetailFragmentSelectedListener != null) {
	    		onDetailFragmentSelectedListener.onSelected();
	    	}
		}
	}
}
