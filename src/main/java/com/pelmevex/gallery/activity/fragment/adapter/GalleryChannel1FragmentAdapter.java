/*
 * Binds board entries to grid cells, each showing the board name and a square preview box. A
 * preview image is fetched asynchronously only when the board has a picture path. The image view's
 * tag carries the URL the cell currently expects. The load callback checks it on the handler's
 * thread before drawing, so recycled cells don't show another board's picture.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.gallery.activity.fragment.adapter.holder.GalleryChannelFragmentAdapterHolder;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.List;

public class GalleryChannel1FragmentAdapter extends BaseAutogenAdapter{
	
	private List<BoardModel> boardList;
	
	public GalleryChannel1FragmentAdapter(Context context , List<BoardModel> boardList) {
		super(context);
		// Callers must pass a non-null list, because getCount reads its size directly.
		this.boardList = boardList;
	}

	@Override
	public int getCount() {
		return boardList.size();
	}

	@Override
	public BoardModel getItem(int position) {
		return boardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		GalleryChannelFragmentAdapterHolder holder = null;
		if(convertView == null){
			convertView  = inflater.inflate(mcResource.getLayoutId("gallery_channel1_fragment_item"), null);
			holder = new GalleryChannelFragmentAdapterHolder();
			initViews(convertView, holder);
			convertView.setTag(holder);
		}else{
			holder = (GalleryChannelFragmentAdapterHolder) convertView.getTag();
		}
		initViewsData(holder, getItem(position) , position);
		return convertView;
	}
	
	private void initViews(View convertView , GalleryChannelFragmentAdapterHolder holder){
		holder.setPreImg((ImageView) convertView.findViewById(mcResource.getViewId("preview_img")));
		holder.setTitleText((TextView) convertView.findViewById(mcResource.getViewId("title_text")));
		holder.setImgBox((RelativeLayout) convertView.findViewById(mcResource.getViewId("img_box")));
	}
	
	private void initViewsData(final GalleryChannelFragmentAdapterHolder holder ,   BoardModel boardModel , int position){
		
		String url = null;

		holder.getTitleText().setText(boardModel.getBoardName());
		// Clearing the drawable and tag first means a reused cell shows nothing from its previous
		// board. A board without a picture leaves the tag null, so any late callback for the old
		// URL fails the equality check.
		holder.getPreImg().setImageDrawable(null);
		holder.getPreImg().setTag(null);
		
		// Width and height both take the square size, which makes the preview box a square
		// whatever the layout's own dimensions are.
		ViewGroup.LayoutParams lps = (RelativeLayout.LayoutParams) holder.getImgBox().getLayoutParams();
		lps.width = square;
		lps.height = square;
		
		holder.getImgBox().setLayoutParams(lps);
		
		
		// Boards with a null or empty picture path get no request and keep the cleared image.
		if(boardModel.getPicPath() != null && !"".equals(boardModel.getPicPath())){
			url = AsyncTaskLoaderImage.formatUrl(boardModel.getBaseUrl() + boardModel.getPicPath() , "200x200");
			final String requestUrl = url;
			// The tag is set before the request starts, so the callback always has the expected
			// URL to compare against.
			holder.getPreImg().setTag(requestUrl);
			AsyncTaskLoaderImage.getInstance(context).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
				
				@Override
				public void onImageLoaded(final Bitmap bitmap, String url) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Skips recycled bitmaps, cells not on screen, and cells since reused
							// for another board's image.
							if(bitmap != null && !bitmap.isRecycled() && holder.getPreImg().isShown()
									&& requestUrl.equals(holder.getPreImg().getTag())){
								final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
										new ColorDrawable(android.R.color.transparent),
										new BitmapDrawable(resources, bitmap)
								});
								td.startTransition(350);
								holder.getPreImg().setImageDrawable(td);
							}
						}
					});
				}
			});
		}
		
	}

}
