/*
 * Binds a list of VideoModel entries to clickable rows, recycling row views through a holder kept
 * in each view's tag. getView reuses or inflates a row and fills its title, counts and thumbnail.
 * It then sets a click listener for that position, which calls the inherited startDetailActivity
 * with the module, board id and position. The thumbnail starts as a placeholder and is swapped for
 * the loaded bitmap only if the row still asks for the same url.
 */
package com.pelmevex.video.activity.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseListFragmentAdapter;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.video.activity.fragment.adapter.holder.VideoListFragmentAdapterHolder;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.List;

public class VideoList1FragmentAdapter extends BaseListFragmentAdapter implements
		FinalConstant {

	private List<VideoModel> videoList;
	private long boardId;
	private AutogenModuleModel moduleModel;

	public VideoList1FragmentAdapter(Context context,
			List<VideoModel> videoList, long boardId,
			AutogenModuleModel moduleModel, String adTag) {
		super(context);
		this.videoList = videoList;
		this.boardId = boardId;
		this.moduleModel = moduleModel;
		// adTag is not declared here, so this sets a field inherited from BaseListFragmentAdapter.
		this.adTag = adTag;
	}

	/**
	 * Only swaps the list reference; getCount, getItem and getView read the new list on their next
	 * call.
	 */
	public void setVideoList(List<VideoModel> videoList) {
		this.videoList = videoList;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoModel videoModel = (VideoModel) getItem(position);
		VideoListFragmentAdapterHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					mcResource.getLayoutId("video_list1_fragment_item"), null);
			holder = new VideoListFragmentAdapterHolder();
			initVideoListFragmentAdapterHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (VideoListFragmentAdapterHolder) convertView.getTag();
		}
		updateVideoListFragmentAdapterHolder(holder, videoModel, position);
		// The listener is set on every bind, not just at inflation, so a recycled row opens the
		// position it now shows rather than the one it was created for.
		onClickVideoListFragmentAdapterHolder(convertView, position);
		return convertView;
	}

	private void initVideoListFragmentAdapterHolder(View convertView,
			VideoListFragmentAdapterHolder holder) {
		holder.setImg((ImageView) convertView.findViewById(mcResource
				.getViewId("video_img")));
		holder.setTitle((TextView) convertView.findViewById(mcResource
				.getViewId("video_title")));
		holder.setCommentText((TextView) convertView.findViewById(mcResource
				.getViewId("video_comment_num")));
	}

	private void updateVideoListFragmentAdapterHolder(
			final VideoListFragmentAdapterHolder holder,
			VideoModel videoModel, int position) {
		holder.getTitle().setText(videoModel.getVideoName());

		// Three values fill the resource string in order: replies, favors, plays. For example, 3,
		// 10 and 250 are passed as "3", "10" and "250".
		holder.getCommentText().setText(
				MCStringBundleUtil.resolveString(
						mcResource.getStringId("mc_forum_video_num"),
								new String[]{ ""+videoModel.getReplyNum(), ""+videoModel.getFavorsNum(), ""+videoModel.getPlayNum() }, context));
		// The placeholder replaces any image left from the row's earlier binding until the
		// thumbnail arrives.
		holder.getImg().setImageDrawable(
				mcResource.getDrawable("mc_forum_list8_album_img"));
		final String imageUrl = AsyncTaskLoaderImage.formatUrl(
				videoModel.getScreenShot(), "100x100");
		// Tagging the view with this url lets the posted callback drop a bitmap meant for an
		// earlier binding of the same row.
		holder.getImg().setTag(imageUrl);
		AsyncTaskLoaderImage.getInstance(context).loadAsync(imageUrl,
				new AsyncTaskLoaderImage.BitmapImageCallback() {

					@Override
					public void onImageLoaded(final Bitmap bitmap, String url) {
						// View work is posted through mHandler rather than done in the loader's
						// callback.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								// Checks bitmap validity, visibility and the row's current url,
								// because the row may have gone off screen or been rebound before
								// the load finished.
								if (bitmap != null && !bitmap.isRecycled() && holder
										.getImg().isShown()
										&& imageUrl.equals(holder.getImg().getTag())) {
									TransitionDrawable td = new TransitionDrawable(
											new Drawable[] {
													new ColorDrawable(
															android.R.color.transparent),
													new BitmapDrawable(
															resources, bitmap) });
									td.startTransition(350);
									holder.getImg().setImageDrawable(td);
								}
							}
						});

					}
				});
	}

	private void onClickVideoListFragmentAdapterHolder(View convertView,
			final int position) {
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startDetailActivity(moduleModel, boardId, position);
			}
		});
	}

}
