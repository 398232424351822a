/*
 * Shows a list of boards, each cell with the board name and a square preview image that loads
 * asynchronously. getView reuses recycled cells through a holder stored as the view tag: initViews
 * looks up the child views once per inflated cell, and initViewsData fills them on every bind. The
 * preview ImageView's tag holds the URL requested for the board now bound, so a load result posted
 * back later is dropped if the cell has since been cleared or rebound.
 */
package com.pelmevex.info.activity.fragment.adapter;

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
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.List;

public class InfoChannel1FragmentAdapter extends BaseAutogenAdapter {

	/**
	 * Kept by reference, not copied; getCount and getItem read it on every call.
	 */
	private List<BoardModel> boardList;

	public InfoChannel1FragmentAdapter(Context context,
			List<BoardModel> boardList) {
		super(context);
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
		// The position doubles as the id, so ids follow list order rather than the board.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GalleryChannelFragmentAdapterHolder holder = null;
		// Only a freshly inflated cell gets a new holder; a recycled cell reuses the holder
		// already stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(mcResource.getLayoutId("gallery_channel1_fragment_item"), null);
			holder = new GalleryChannelFragmentAdapterHolder();
			initViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (GalleryChannelFragmentAdapterHolder) convertView.getTag();
		}
		initViewsData(holder, getItem(position),position);
		return convertView;
	}

	private void initViews(View convertView, GalleryChannelFragmentAdapterHolder holder) {
		holder.setPreImg(((ImageView) convertView.findViewById(mcResource.getViewId("preview_img"))));
		holder.setTitleText(((TextView) convertView.findViewById(mcResource.getViewId("title_text"))));
		holder.setImgBox(((RelativeLayout) convertView.findViewById(mcResource.getViewId("img_box"))));
	}
	
	private void initViewsData(final GalleryChannelFragmentAdapterHolder holder, final BoardModel boardModel, int position) {
		holder.getTitleText().setText(boardModel.getBoardName());
		// The old image and tag are cleared first so a reused cell never shows the previous
		// board's picture, and a load still pending for it fails the tag check in the callback.
		holder.getPreImg().setImageDrawable(null);
		holder.getPreImg().setTag(null);
		
		// The box is resized on every bind, so each cell is square with side `square` whatever the
		// layout file says.
		RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.getImgBox().getLayoutParams();
		lps.width = square;
		lps.height = square;
		holder.getImgBox().setLayoutParams(lps);
		
		// A null or empty picture path starts no load, so the cell keeps the cleared image.
		if (boardModel.getPicPath() != null && !"".equals(boardModel.getPicPath())) {
			final String imgUrl = ImageCache.formatUrl(boardModel.getBaseUrl() + boardModel.getPicPath(), "240x320");// 240 320
			// The tag is set before loading starts so the callback can compare it against the URL
			// it asked for.
			holder.getPreImg().setTag(imgUrl);
			AsyncTaskLoaderImage.getInstance(context).loadAsync(imgUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
				
				@Override
				public void onImageLoaded(final Bitmap bitmap, final String url) {
					// The result is handed to mHandler, and the view is only touched inside the
					// posted Runnable.
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							// Skips recycled bitmaps, cells no longer on screen and cells
							// since reused for another board.
							if (bitmap != null && !bitmap.isRecycled() && holder.getPreImg().isShown()
									&& imgUrl.equals(holder.getPreImg().getTag())) {
								// The image fades in from the transparent layer to the bitmap over
								// 350 ms.
								TransitionDrawable td = new TransitionDrawable(new Drawable[] {
										new ColorDrawable(android.R.color.transparent),
										new BitmapDrawable(resources, bitmap)});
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
