/*
 * Supplies pager pages as preview fragments built from a list of image models, caching each
 * fragment by position until the pager destroys it. The list and source type arrive through
 * setters after construction and must be set before the pager first asks for a count or page,
 * since getCount reads the list directly.
 */
package com.brasanix.base.activity.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.brasanix.base.activity.fragment.ImagePreviewFragment;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fragment viewpager 加载图片适配器
 */
public class ImagePreviewFragmentAdapter extends FragmentStatePagerAdapter{

	private List<RichImageModel> imageUrlList;
	private int imageSourceType;
	private Map<Integer, ImagePreviewFragment> fragmentMap = 
			new HashMap<Integer, ImagePreviewFragment>();
	
	public void setImageSourceType(int imageSourceType) {
		this.imageSourceType = imageSourceType;
	}

	public void setImageUrlList(List<RichImageModel> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}
	
	public ImagePreviewFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public ImagePreviewFragment getItem(int position) {
		
		// Positions outside 0..count-1 yield null instead of an exception.
		if(position >= 0 && position < getCount()){
			if(fragmentMap.get(position) == null){
				ImagePreviewFragment imageViewerFragment = ImagePreviewFragment.newInstance();
				RichImageModel imgModel = imageUrlList.get(position);
				// The model inside the list is changed in place: its URL is rewritten by formatUrl
				// with "original", and that same object is handed to the fragment.
				imgModel.setImageUrl(AsyncTaskLoaderImage.formatUrl(imageUrlList.get(position).getImageUrl(), "original"));
				imageViewerFragment.setImageModel(imgModel);
				imageViewerFragment.setImageSourceType(imageSourceType);
				fragmentMap.put(position, imageViewerFragment);
			}
			return fragmentMap.get(position);
		}else{
			return null;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Dropping the cache entry makes the next getItem for this position build a new fragment.
		fragmentMap.remove(position);
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		return imageUrlList.size();
	}

}
