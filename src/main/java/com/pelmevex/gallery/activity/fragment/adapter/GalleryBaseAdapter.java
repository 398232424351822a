/*
 * Supplies a list-view adapter skeleton over a list of models. getView inflates the subclass's
 * layout only for new rows, keeps a holder in the row's tag, and rebinds data on every call.
 * Subclasses in this package supply the layout name, a holder instance and the two bind hooks, and
 * use loadImageByUrl to fill image views asynchronously.
 */
package com.pelmevex.gallery.activity.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.activity.adapter.BaseAutogenAdapter;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.ArrayList;
import java.util.List;

public abstract class GalleryBaseAdapter<Model , Holder> extends BaseAutogenAdapter{
	
	protected List<Model> dataList;
	
	public GalleryBaseAdapter(Context context , List<Model> dataList){
		super(context);
		// A null list is replaced by an empty one, so getCount and getItem never dereference null.
		if(dataList == null){
			this.dataList = new ArrayList<Model>();
		}else{
			this.dataList = dataList;
		}
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Model getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		Holder holder = null;
		// Only new rows are inflated and given a holder; recycled rows reuse the holder stored in
		// their tag. So initViews runs once per row view, while initViewsData runs on every call.
		if(convertView == null){
			convertView = inflater.inflate(mcResource.getLayoutId(getLayoutName()), null);
			holder = newHolderInstance();
			initViews(convertView, holder);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		initViewsData(holder, position);
		return convertView;
	}
	
	protected View getViewByName(View conView , String viewName){
		return conView.findViewById(mcResource.getViewId(viewName));
	}
	
	/**
	 * Subclasses override this and newHolderInstance, because getView uses both whenever it
	 * inflates a new row.
	 */
	protected String getLayoutName(){
		return "";
	}
	
	protected Holder newHolderInstance(){
		return null;
	}
	
	abstract void initViews(View convertView , Holder holder);
	
	abstract void initViewsData(Holder holder , int position);
	
	/**
	 * 加载图片
	 * @param url
	 * @param img
	 */
	protected void loadImageByUrl(final String url , final ImageView img , final boolean animation){
		AsyncTaskLoaderImage.getInstance(context).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
			
			@Override
			public void onImageLoaded(final Bitmap bitmap , final String loadedUrl) {
				// The view's tag holds the URL the row currently wants, so a result for a URL the
				// row no longer shows is dropped. A view with no tag accepts any result.
				if(img.getTag() == null || img.getTag().equals(url)){
					if(bitmap != null && !bitmap.isRecycled()){
						final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
								new ColorDrawable(android.R.color.transparent),
								new BitmapDrawable(resources, bitmap)
						});
						if(animation){
							td.startTransition(350);
						}else{
							td.startTransition(0);
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								img.setImageDrawable(td);
							}
						});
					}
				}
			}
		});
	}

}
