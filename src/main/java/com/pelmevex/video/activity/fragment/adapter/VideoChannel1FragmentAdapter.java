/*
 * Binds a list of BoardModel boards to list rows, reusing recycled row views through a holder kept
 * in each view's tag. getView inflates a row only when none is given, and
 * initMusicSubjectAdapterHolder looks up the row's four views once.
 * updateMusicSubjectAdapterHolder then refills those views for the board at that position. The
 * picture loads asynchronously and is applied only if the row still shows the same url.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.video.activity.fragment.adapter.holder.VideoChannelFragmentAdapterHolder;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class VideoChannel1FragmentAdapter extends BaseAutogenAdapter {

	/**
	 * The list is held by reference as passed in, and count and items are read from it on each
	 * call, so later edits by the caller appear on the next getCount or getView.
	 */
	private List<BoardModel> boardList;

	public VideoChannel1FragmentAdapter(Context context,
			List<BoardModel> boardList) {
		super(context);
		this.boardList = boardList;
	}

	@Override
	public int getCount() {
		return boardList.size();
	}

	@Override
	public Object getItem(int position) {
		return boardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BoardModel boardModel = (BoardModel) getItem(position);
		VideoChannelFragmentAdapterHolder holder = null;
		// A null convertView means there is no row to reuse, so a new row is inflated and its
		// holder attached as the tag; otherwise the holder saved earlier is taken back from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					mcResource.getLayoutId("video_channel1_fragment_item"),
					null);
			holder = new VideoChannelFragmentAdapterHolder();
			initMusicSubjectAdapterHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (VideoChannelFragmentAdapterHolder) convertView.getTag();
		}
		updateMusicSubjectAdapterHolder(holder, boardModel);
		return convertView;
	}

	private void initMusicSubjectAdapterHolder(View convertView,
			final VideoChannelFragmentAdapterHolder holder) {
		holder.setNum((TextView) convertView.findViewById(mcResource
				.getViewId("video_num")));
		holder.setName((TextView) convertView.findViewById(mcResource
				.getViewId("video_name")));
		holder.setDesc((TextView) convertView.findViewById(mcResource
				.getViewId("video_desc")));
		holder.setImagView((ImageView) convertView.findViewById(mcResource
				.getViewId("video_img")));
	}

	private void updateMusicSubjectAdapterHolder(
			final VideoChannelFragmentAdapterHolder holder,
			BoardModel boardModel) {
		// The count text comes from a string resource filled with the topic total as text; for
		// example, a total of 12 is passed as "12".
		holder.getNum().setText(
				MCStringBundleUtil.resolveString(
						mcResource.getStringId("mc_forum_video_total_num"),
						"" + boardModel.getTopicTotalNum(), context));
		String desc = boardModel.getBoardDesc();
		// With no description, the description view is hidden and the name is centred vertically
		// in the row.
		if (StringUtil.isEmpty(desc)) {
			holder.getDesc().setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getName()
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.getName().setLayoutParams(layoutParams);
		} else {
			holder.getDesc().setVisibility(View.VISIBLE);
			holder.getDesc().setText(desc);
			// a recycled row may still carry the centering rule
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getName()
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			holder.getName().setLayoutParams(layoutParams);
		}
		holder.getName().setText(boardModel.getBoardName());
		// Clearing the drawable and tag first means a reused row with no picture shows nothing. A
		// late callback for the row's earlier url then fails the tag check, because the tag is now
		// null or a different url.
		holder.getImagView().setImageDrawable(null);
		holder.getImagView().setTag(null);
		if (boardModel.getPicPath() != null
				&& !"".equals(boardModel.getPicPath())) {
			// The request url is the board's base url joined to its picture path, passed through
			// ImageCache.formatUrl with the size "200x200".
			final String imgUrl = ImageCache.formatUrl(boardModel.getBaseUrl()
					+ boardModel.getPicPath(), "200x200");
			holder.getImagView().setTag(imgUrl);
			AsyncTaskLoaderImage.getInstance(context).loadAsync(imgUrl,
					new AsyncTaskLoaderImage.BitmapImageCallback() {

						@Override
						public void onImageLoaded(final Bitmap bitmap,
								String url) {
							// The callback does not touch the view itself; it posts the work to
							// mHandler, so the view is updated from that handler's thread.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									// The view may have scrolled off or been reused by then;
									// isShown stops writing into a hidden view, and the url tag
									// keeps a recycled row from receiving an older image.
									if (bitmap != null && !bitmap.isRecycled() && holder
											.getImagView().isShown()
											&& imgUrl.equals(holder.getImagView().getTag())) {
										TransitionDrawable td = new TransitionDrawable(
												new Drawable[] {
														new ColorDrawable(
																android.R.color.transparent),
														new BitmapDrawable(
																resources,
																bitmap) });
										// Fades from the transparent layer to the bitmap over 350
										// ms instead of swapping abruptly.
										td.startTransition(350);
										holder.getImagView().setImageDrawable(
												td);
									}
								}
							});

						}
					});
		}
	}

}
