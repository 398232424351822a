/*
 * Feeds a ViewPager with one image page per loop item in the supplied list. instantiateItem builds
 * each page as an ImageView and fills it through an asynchronous image load whose result is posted
 * back through a Handler. Each page is also wired so that a press calls setScroll(false) on the
 * pager and a click opens the item's detail. setInfoTopicLoopModelList swaps the list; because
 * getItemPosition reports every page as gone, a later notifyDataSetChanged rebuilds all pages.
 */
package com.pelmevex.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.info.model.InfoTopicLoopModel;
import com.pelmevex.info.activity.InfoDetail1Activity;
import com.pelmevex.widget.AutogenViewPager;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.List;

public class SlideFragmentAdapter extends PagerAdapter {

	private Context context;
	private List<InfoTopicLoopModel> infoTopicLoopModelList;
	private AutogenViewPager autogenViewPager;
	private Handler mHandler;
	private long boardId;
	private AutogenModuleModel moduleModel;

	public SlideFragmentAdapter(FragmentManager fm, Context context,
			AutogenViewPager autogenViewPager,
			List<InfoTopicLoopModel> infoTopicLoopModelList, long boardId,AutogenModuleModel moduleModel) {
		this.context = context;
		this.autogenViewPager = autogenViewPager;
		this.infoTopicLoopModelList = infoTopicLoopModelList;
		// A Handler built with no arguments binds to the constructing thread's looper, so image
		// callbacks run on that thread, normally the UI thread.
		this.mHandler = new Handler();
		this.boardId = boardId;
		this.moduleModel = moduleModel;
	}
	
	/**
	 * Only the reference changes here; the caller must still call notifyDataSetChanged for the
	 * pager to show the new list.
	 */
	public void setInfoTopicLoopModelList(List<InfoTopicLoopModel> infoTopicLoopModelList) {
		this.infoTopicLoopModelList = infoTopicLoopModelList;
	}

	@Override
	public int getCount() {
		return infoTopicLoopModelList.size();
	}

	/**
	 * position must be a valid index into the list. The same index is later sent as
	 * detailPosition, so page 0 opens detail position 0.
	 */
	public Object instantiateItem(ViewGroup container, final int position) {
		final InfoTopicLoopModel infoLoopModel = infoTopicLoopModelList
				.get(position);

		final ImageView imageView = new ImageView(context);
		android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 300);
		String imageUrl = AsyncTaskLoaderImage.formatUrl(
				infoLoopModel.getLoopingPic(), "320x480");
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(lp);
			// The load completes off the UI thread. The callback hops back through mHandler before
			// touching the view, and a null or recycled bitmap leaves the page empty.
			AsyncTaskLoaderImage.getInstance(context).loadAsync(imageUrl,
					new AsyncTaskLoaderImage.BitmapImageCallback() {

						@Override
						public void onImageLoaded(final Bitmap bitmap, String url) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									if (bitmap != null && !bitmap.isRecycled()) {
										TransitionDrawable td = new TransitionDrawable(
												new Drawable[] { new ColorDrawable(
														android.R.color.transparent),
														new BitmapDrawable(context
																.getResources(), bitmap) });
										// Fades from the first layer to the picture over 350 ms.
										td.startTransition(350);
										imageView.setImageDrawable(td);
									}

								}
							});
						}
					});
			imageView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (autogenViewPager != null) {
							autogenViewPager.setScroll(false);
						}

						break;
					}
					// Returning false leaves the event unconsumed, so the click listener below
					// still fires after the press.
					return false;
				}
			});
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,
							InfoDetail1Activity.class);
					intent.putExtra("boardId", boardId);
					intent.putExtra("detailPosition", position);
					intent.putExtra("autogenModuleModel", moduleModel);
					context.startActivity(intent);
				}
			});
		((ViewPager) container).addView(imageView, 0);
		return imageView;

	}

	/**
	 * obj is the ImageView that instantiateItem added and returned, so removing it undoes that
	 * addView.
	 */
	public void destroyItem(View v, int position, Object obj) {
		((ViewPager) v).removeView((View) obj);
	}
	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Pages are identified by the view itself, which matches what instantiateItem returns.
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so after a restore the pages are rebuilt from the list.
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
		// so a replaced list is shown.
		return POSITION_NONE;
	}
}
