/*
 * Renders one announcement's detail page. The list entry comes from the fragment arguments, and
 * once the activity is created a background task fetches the full detail by board and announce id.
 * On success it fills the title and the date/author line, then appends a text view or an image
 * view to contextBox for each info entry in order. Images load asynchronously and are sized to the
 * screen width at their own aspect ratio; tapping one opens a preview of all the announcement's
 * images. The loaded model is kept locally and also stored in the app's shared cache, where the
 * hosting activity reads it for sharing.
 */
package com.pelmevex.announce.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.activity.fragment.BaseDetailFragment;
import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceInfoModel;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.service.AnnounceService;
import com.pelmevex.android.service.impl.AnnounceServiceImpl;
import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 公告详情
 */
public class AnnounceDetailFragment extends BaseDetailFragment {

	// 获取资讯内容
	private AnnounceService announceService;
	/**
	 * Must be set before the task runs, since doInBackground reads its board and announce ids; it
	 * stays null if there is no bundle.
	 */
	private AnnounceListModel announceListModel;
	/**
	 * Set only after a load with an empty error code, so it is null until then.
	 */
	private AnnounceDetailModel announceDetailModel = null;

	// key：URL value:比例
	private Map<String, Float> ratioMaps = new HashMap<String, Float>();
	// 整个界面
	private LinearLayout rootView;
	// 公告详情相关控件
	private TextView titleText;
	private TextView dateText;
	/**
	 * Receives the generated text and image views in the order of the info entries.
	 */
	private LinearLayout contextBox;

	/**
	 * 获取当前的资讯详情
	 * 
	 * @return
	 */
	public AnnounceDetailModel getCurrentAnnounceDetailModel() {
		// Returns null until the detail has loaded without an error code.
		return announceDetailModel;
	}

	@Override
	protected void initData() {
		super.initData();
		if (bundle != null) {
			announceListModel = (AnnounceListModel) bundle
					.getSerializable("announceModel");
		}
		// Built on each initData call with the host activity.
		announceService = new AnnounceServiceImpl(activity);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root layout's own layout parameters are not applied
		// against a container.
		rootView = (LinearLayout) inflater.inflate(mcResource
				.getLayoutId("announce_detail_fragment"), null);
		titleText = (TextView) rootView.findViewById(mcResource
				.getViewId("announce_detail_title_text"));
		dateText = (TextView) rootView
				.findViewById(mcResource
						.getViewId("announce_detail_source_time_text"));
		contextBox = (LinearLayout) rootView
				.findViewById(mcResource
						.getViewId("announce_content_layout"));
		return rootView;
	}
	
	@Override
	protected void initWidgetActions() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		GetAnnounceDetailTask getAnnounceDetailTask = new GetAnnounceDetailTask();
		// Started here rather than in initViews, so the views it fills are already bound when
		// onPostExecute runs.
		addAsyncTask(getAnnounceDetailTask.execute());
	}

	/**
	 * 按URL异步加载图片，按图片比例设置宽高后显示
	 * 
	 * @param img
	 * @param imgUrl
	 */
	private void loadImageByUrl(final ImageView img, String imgUrl) {
		// Inline images use the 320x480 variant, while the preview uses the larger 640x480 one.
		String url = ImageCache.formatUrl(imgUrl, "320x480");
		AsyncTaskLoaderImage.getInstance(activity).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
					@Override
					public void onImageLoaded(Bitmap bitmap, final String url) {
						// The view changes are posted through mHandler instead of being made
						// directly inside the loader callback.
						mHandler.post(new Runnable() {
									@Override
									public void run() {
										// Fades from transparent to the loaded bitmap over 350 ms.
										TransitionDrawable td = new TransitionDrawable(new Drawable[]{
												new ColorDrawable(android.R.color.transparent), new BitmapDrawable(activity.getResources(), bitmap)});
										td.startTransition(350);
										// The screen width minus 20dp, which matches the 10dp
										// margins set on each side below.
										int imageWidth = PhoneUtil.getDisplayWidth(activity) - (int)PhoneUtil.dip2px(activity, 20);
										ratioMaps.put(url, (Float.valueOf(bitmap.getWidth()) / Float.valueOf(bitmap.getHeight())));
										// The height keeps the bitmap's aspect ratio; for example,
										// a 640x320 bitmap gives a ratio of 2.0, so a width of 680
										// px yields a height of 340 px.
										int imageHeight = (int) (imageWidth / ratioMaps.get(url));
										LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
										int sapce = (int)PhoneUtil.dip2px(activity, 10);
										layoutParams.setMargins(sapce, sapce, sapce, sapce);
										img.setLayoutParams(layoutParams);
										img.setImageDrawable(td);
									}
								});
					}
				});
	}

	class GetAnnounceDetailTask extends AsyncTask<Void, Void, AnnounceDetailModel> {

		@Override
		protected AnnounceDetailModel doInBackground(Void... params) {
			// A blocking service call made on the task's background thread; its result goes to
			// onPostExecute.
			AnnounceDetailModel detailModel = announceService.getAnnounceDetailModel(
					announceListModel.getBoardId(),
					announceListModel.getAnnounceId());
			return detailModel;
		}

		@Override
		protected void onPostExecute(AnnounceDetailModel result) {

			// A null result shows a generic error; a non-empty error code shows its converted
			// message; only an empty or null code renders the content.
			if (result != null) {
				// 公告详细相关信息
				if (result.getErrorCode() == null || "".equals(result.getErrorCode())) {

					// The subject from the list entry takes precedence, and the detail title is
					// used only when that subject is empty.
					if (StringUtil.isEmpty(announceListModel.getSubject())) {
						titleText.setText(result.getTitle());
					} else {
						titleText.setText(announceListModel.getSubject());
					}
					
					// Fills the source format string with the converted start time and the author.
					dateText.setText(
							MCStringBundleUtil.resolveString(
									mcResource.getStringId("mc_forum_info_detail_source"),
									new String[] {
										"" + MCDateUtil.convertTime(activity, result.getStartData(), mcResource),
										"" + result.getAuthor(),
									},
									activity));
	
					if (result.getInfoModels().size() > 0) {
						LinearLayout.LayoutParams textLps = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						int sapce = (int) PhoneUtil.dip2px(activity, 10);
						textLps.setMargins(sapce, sapce, sapce, sapce);
						// Filled as the loop adds images; the click listeners read it only later,
						// so every listener sees the full list.
						ArrayList<RichImageModel> richImageModels = new ArrayList<RichImageModel>();
						for (int i = 0; i < result.getInfoModels().size(); i++) {
							final AnnounceInfoModel infor = result
									.getInfoModels().get(i);
							// Type 0 is text; any other type is treated as an image URL.
							if (infor.getType() == 0) {
								TextView textView = new TextView(getActivity());
								textView.setText(infor.getInfor());
								textView.setTextSize(18);
								textView.setTextColor(mcResource.getColorId("mc_forum_text_normal_color"));
								textView.setLineSpacing(1.0f, 1.2f);
								// Web URLs in the text become tappable links.
								textView.setAutoLinkMask(Linkify.WEB_URLS);
								contextBox.addView(textView, textLps);
							} else {
								final ImageView img = new ImageView(getActivity());
								img.setScaleType(ImageView.ScaleType.FIT_XY);
								// The placeholder shows until loadImageByUrl replaces it and sets
								// the real size.
								img.setImageResource(mcResource.getDrawableId("mc_forum_x_img"));
								loadImageByUrl(img, infor.getInfor());
								
								// Added without layout parameters; loadImageByUrl sets them once
								// the bitmap arrives.
								contextBox.addView(img);
								String imgLoadUrl = ImageCache.formatUrl(infor.getInfor(), "640x480");
								final RichImageModel richImageModel = new RichImageModel();
								richImageModel.setImageUrl(imgLoadUrl);
								richImageModels.add(richImageModel);
								img.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														Intent intent = new Intent(getActivity(), ImagePreviewFragmentActivity.class);
														intent.putExtra("richImageList", richImageModels);
														// Tells the preview which of the listed images was
														// tapped.
														intent.putExtra("imageUrl", imgLoadUrl);
														intent.putExtra("image_source_type", 1);
														startActivity(intent);
													}
												});
							}
						}
					}
					// Stored only on success, so the activity's share button finds nothing in the
					// cache for a failed load.
					announceDetailModel = result;
					application.getAutogenDataCache().setAnnounceDetailMaps(announceDetailModel);
				} else {
					String errorMsg = MCForumErrorUtil.convertErrorCode(
							getActivity(), result.getErrorCode());
					showMessage("" + errorMsg);
				}
			} else {
				String errorMsg = getResources().getString(
						mcResource
								.getStringId("mc_forum_announce_detail_get_info_error"));
				showMessage(errorMsg);
			}

		}
	}
}
