/*
 * Supplies pager pages as image viewer fragments built from a list of image models, caching each
 * one by position until the pager destroys it. The list and source type setters must run before
 * the pager first queries the adapter.
 */
package com.brasanix.base.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.brasanix.base.activity.fragment.ImageViewerFragment;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fragment viewpager 图片查看adapter
 */
public class ImageViewerFragmentAdapter extends FragmentStatePagerAdapter{

	private List<RichImageModel> imageUrlList;
	private int imageSourceType;
	private Map<Integer, ImageViewerFragment> fragmentMap = 
			new HashMap<Integer, ImageViewerFragment>();
	
	public void setImageSourceType(int imageSourceType) {
		this.imageSourceType = imageSourceType;
	}

	public void setImageUrlList(List<RichImageModel> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}
	
	public ImageViewerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public Fragment getItem(int position) {
		// There is no bounds check here, so a position outside the list fails in imageUrlList.get.
		if(fragmentMap.get(position) == null){
			ImageViewerFragment imageViewerFragment = ImageViewerFragment.newInstance();
			RichImageModel imgModel = imageUrlList.get(position);
			// Rewrites the URL of the list's own model via formatUrl with "original" before
			// passing that same object to the fragment.
			imgModel.setImageUrl(AsyncTaskLoaderImage.formatUrl(imageUrlList.get(position).getImageUrl(), "original"));
			imageViewerFragment.setImageModel(imgModel);
			imageViewerFragment.setImageSourceType(imageSourceType);
			fragmentMap.put(position, imageViewerFragment);
		}
		return fragmentMap.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the cached fragment means a later getItem for this position creates a new one.
		fragmentMap.remove(position);
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		return imageUrlList.size();
	}

}
