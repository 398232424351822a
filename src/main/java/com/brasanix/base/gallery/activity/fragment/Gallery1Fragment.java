/*
 * Shows picture topics in a three-column waterfall that pages through
 * PostsService.getPicTopicList. A pull-down refresh runs RefreshTask, which resets page to 1 and
 * replaces topicList. A bottom refresh runs MoreTask, which increments page and appends to
 * topicList. getImgBox creates one ImageView per thumbnail URL and records it in imageMap.
 * loadImage and recycleImage then find that view by the same URL to set or clear its bitmap.
 * Images load only while showPic is true, and item clicks pass permission checks before opening
 * the topic detail screen.
 */
package com.brasanix.base.gallery.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshBase;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshWaterFall;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.model.FlowTag;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Gallery1Fragment extends BaseFragment {

	private PullToRefreshWaterFall pullToRefreshWaterFall;
	private PostsService postsService;
	/**
	 * Indexed by waterfall item position in onItemClick, so its order must match the order in
	 * which items were drawn.
	 */
	private List<TopicModel> topicList;
	/**
	 * Keyed by thumbnail URL. A second box with the same URL overwrites the first, and only the
	 * latest view then receives the loaded bitmap.
	 */
	private Map<String, ImageView> imageMap;

	private RefreshTask refreshTask;
	private MoreTask moreTask;

	/**
	 * Starts at 1 and is reset to 1 by RefreshTask. MoreTask increments it before fetching, so the
	 * first load-more after a refresh requests page 2.
	 */
	private int page = 1;
	private int pageSize = 30;
	private boolean showPic = false;

	private AdView adView;

	/**
	 * Passed unchanged to getPicTopicList. It is set true only before the first refresh, and set
	 * false by a hand-triggered refresh or by any load-more.
	 */
	private boolean isLocal = true;

	@Override
	protected void initData() {

		imageMap = new HashMap<String, ImageView>();
		topicList = new ArrayList<TopicModel>();
		postsService = new PostsServiceImpl(activity);

		// The dialog shown here does not block. showPic stays false until the user confirms, so
		// boxes drawn before that keep their placeholder.
		checkPicModel();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(resource.getLayoutId("mc_forum_gallery1_fragment"), container, false);

		pullToRefreshWaterFall = (PullToRefreshWaterFall) view.findViewById(resource.getViewId("mc_forum_list"));
		// Three columns with 8 spacing between columns and rows.
		pullToRefreshWaterFall.setColumnCount(3);
		pullToRefreshWaterFall.setColumnSpace(8);
		pullToRefreshWaterFall.setRowSpace(8);

		// Must run after pullToRefreshWaterFall is found, since updateAdView passes the ad layout
		// into its initView.
		updateAdView(inflater);

		view.findViewById(resource.getViewId("mc_forum_gallery_box")).setBackgroundResource(
				resource.getDrawableId("mc_forum_bg2"));

		pullToRefreshWaterFall.editLabelColor(resource.getColor("mc_forum_text4_desc_normal_color"));
		return view;
	}

	private void updateAdView(LayoutInflater inflater) {
		View adLayout = inflater.inflate(resource.getLayoutId("mc_forum_ad_view"), null);

		adView = (AdView) adLayout.findViewById(resource.getViewId("mc_ad_view"));
		// Padding is 8dp on the left, top and right, and 0 at the bottom. The ad width below
		// subtracts 16dp to match the two side paddings. For example, a 1080px screen at density 3
		// gives 1080 - 48 = 1032px.
		adLayout.setPadding(MCPhoneUtil.getRawSize(activity, TypedValue.COMPLEX_UNIT_DIP, 8),
				MCPhoneUtil.getRawSize(activity, TypedValue.COMPLEX_UNIT_DIP, 8),
				MCPhoneUtil.getRawSize(activity, TypedValue.COMPLEX_UNIT_DIP, 8), 0);

		adView.setImgAdWidth(PhoneUtil.getDisplayWidth(activity)
				- MCPhoneUtil.getRawSize(activity, TypedValue.COMPLEX_UNIT_DIP, 16));
		pullToRefreshWaterFall.initView(activity, adLayout);
	}

	/**
	 * When the stored picture-mode flag is set, images are enabled without asking. Otherwise
	 * showPic starts false and the dialog's buttons decide. The choice is kept only in this
	 * fragment's field.
	 */
	private void checkPicModel() {
		AlertDialog.Builder exitAlertDialog = new AlertDialog.Builder(activity).setTitle(
				resource.getStringId("mc_forum_dialog_tip")).setMessage(
				resource.getStringId("mc_forum_warn_pic_list_title"));
		// 确认
		exitAlertDialog.setPositiveButton(resource.getStringId("mc_forum_dialog_confirm"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showPic = true;
					}
				});

		// 取消
		exitAlertDialog.setNegativeButton(resource.getStringId("mc_forum_dialog_cancel"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						showPic = false;
					}
				}).create();

		if (!sharedPreferencesDB.getPicModeFlag()) {
			showPic = false;
			exitAlertDialog.show();
		} else {
			showPic = true;
		}
	}

	@Override
	protected void initWidgetActions() {
		pullToRefreshWaterFall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				// Only a refresh the user started sets isLocal to false, so later fetches pass
				// false as well.
				if (pullToRefreshWaterFall.isHand()) {
					isLocal = false;
				}
				onRefreshs();
			}
		});

		pullToRefreshWaterFall.setOnBottomRefreshListener(new PullToRefreshBase.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				onLoadMore();
			}
		});

		// The refresh listener is registered above, before this first refresh is started with
		// isLocal true.
		isLocal = true;
		pullToRefreshWaterFall.onRefresh();
		pullToRefreshWaterFall.setOnLoadItemListener(new PullToRefreshWaterFall.OnLoadItemListener() {

			@Override
			public void recycleImage(String imgUrl) {
				// The view stays in imageMap, so a later loadImage for the same URL can fill it
				// again.
				if (imageMap.get(imgUrl) != null) {
					imageMap.get(imgUrl).setImageBitmap(null);
				}
			}

			@Override
			public void onItemClick(int currentPosition, FlowTag tag) {
				TopicModel topic = topicList.get(currentPosition);
				// The owner of a topic skips all permission checks. Anyone else needs read
				// permission on the topic's board. When the visibility value is 3, a group type of
				// exactly "system" is also required, otherwise the moderator-only warning is
				// shown.
				if (topic.getUserId() == new UserServiceImpl(activity).getLoginUserId()) {
					clickEvent(topic);
				} else {
					if (permService.getPermission("read", topic.getBoardId())) {
						if (topic.getVisible() == 3) {
							if (!StringUtil.isEmpty(permService.getGroupType())
									&& "system".equals(permService.getGroupType())) {
								clickEvent(topic);
							} else {
								warnMessageByStr(resource.getString("mc_forum_permission_only_moderator_see"));
							}
						} else {
							clickEvent(topic);
						}
					} else {
						warnMessageByStr(resource.getString("mc_forum_permission_cannot_read_topic"));
					}
				}
			}

			@Override
			public void loadLayout(LinearLayout box, FlowTag tag) {

			}

			@Override
			public void loadImage(final String imageUrl, boolean isScroll) {
				// With pictures off nothing is requested, and the box keeps its placeholder
				// background.
				if (showPic) {
					AsyncTaskLoaderImage.getInstance(activity).loadAsync(
							AsyncTaskLoaderImage.formatUrl(imageUrl, "240x320"),
							new AsyncTaskLoaderImage.BitmapImageCallback() {
								@Override
								public void onImageLoaded(final Bitmap bitmap, String callbackImageUrl) {
									// The bitmap is applied through mHandler so the ImageView is
									// touched on the handler's thread. The lookup uses the
									// original imageUrl rather than the formatted URL, because
									// imageMap is keyed by thumbnail URL.
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											// Skips null or recycled bitmaps, since setting a
											// recycled bitmap on a view is not allowed.
											if (bitmap != null && !bitmap.isRecycled()) {
												if (imageMap.get(imageUrl) != null) {
													imageMap.get(imageUrl).setImageBitmap(bitmap);
												}
											}
										}
									});
								}
							});
				}
			}

			@Override
			public View getImgBox(FlowTag tag) {
				ImageView imageView = new ImageView(activity);
				imageView.setBackgroundResource(resource.getDrawableId("mc_forum_add_new_img"));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Registering the view here is what lets loadImage and recycleImage reach it
				// later.
				imageMap.put(tag.getThumbnailUrl(), imageView);
				return imageView;
			}
		});
	}

	private void onRefreshs() {
		MCLogUtil.e("Gallery1Fragment", "onRefreshs");
		// The board id -1L is passed to the visit check. Without permission, the refresh is
		// completed straight away so the indicator stops, and a warning is shown.
		if (permService.getPermission("visit", -1L)) {
			// Request execution
			refreshTask = new RefreshTask();
			refreshTask.execute();
		} else {
			pullToRefreshWaterFall.onRefreshComplete();
			warnMessageByStr(resource.getString("mc_forum_permission_cannot_visit_forum"));
		}
	}

	private void onLoadMore() {
		isLocal = false;
		// Request execution
		if (moreTask != null) {
			// Cancels any earlier MoreTask so two page loads do not append to topicList at the
			// same time.
			moreTask.cancel(true);
		}
		moreTask = new MoreTask();
		moreTask.execute();
	}

	private void clickEvent(TopicModel topic) {

		Intent intent = null;
		switch (sharedPreferencesDB.getForumStyle()) {
		case 1:
			intent = new Intent(activity, PostsDetailFragmentActivity.class);
			break;
		default:
			intent = new Intent(activity, PostsDetailFragmentActivity.class);
			break;
		}
		// boardName is passed empty because the topic model supplies no board name here.
		intent.putExtra("boardId", topic.getBoardId());
		intent.putExtra("boardName", "");
		intent.putExtra("topicId", topic.getTopicId());
		intent.putExtra("topicUserId", topic.getUserId());
		intent.putExtra("baseUrl", topic.getBaseUrl());
		intent.putExtra("thumbnailImageUrl", topic.getPicPath());
		intent.putExtra("type", topic.getType());
		intent.putExtra("topic_stick", topic.getTop());
		intent.putExtra("topic_essence", topic.getEssence());
		intent.putExtra("topicStatus", topic.getStatus());
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pullToRefreshWaterFall.onDestroyView();
		// Cancelling the tasks stops their results from being drawn into views that are being
		// destroyed.
		if (refreshTask != null) refreshTask.cancel(true);
		if (moreTask != null) moreTask.cancel(true);
		adView.free();
	}

	private class MoreTask extends AsyncTask<Void, Void, List<TopicModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the background fetch reads the
			// incremented page.
			page++;
		}

		@Override
		protected List<TopicModel> doInBackground(Void... params) {
			return postsService.getPicTopicList(page, pageSize, isLocal);
		}

		@Override
		protected void onPostExecute(List<TopicModel> topicModelList) {
			super.onPostExecute(topicModelList);
			if (topicModelList != null && !topicModelList.isEmpty()) {
				// A non-empty error code on the first element marks the whole response as failed.
				if (!StringUtil.isEmpty(topicModelList.get(0).getErrorCode())) {
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, topicModelList.get(0).getErrorCode()));
					pullToRefreshWaterFall.onBottomRefreshComplete(3);
				} else {
					// Uses draw flag 1 here, where RefreshTask passes 0.
					pullToRefreshWaterFall.onDrawWaterFall(topicModelList, 1);
					if (topicModelList.get(0).getHasNext() == 1) {
						pullToRefreshWaterFall.onBottomRefreshComplete(0);
					} else {
						pullToRefreshWaterFall.onBottomRefreshComplete(3);
					}
					// Appended only after a successful draw, so positions in topicList keep
					// matching the drawn items.
					topicList.addAll(topicModelList);
				}
			} else {
				pullToRefreshWaterFall.onBottomRefreshComplete(3,
						getString(resource.getStringId("mc_forum_no_topic_receive")));
			}
		}
	}

	private class RefreshTask extends AsyncTask<Void, Void, List<TopicModel>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Old boxes are dropped from imageMap before the list is redrawn from page 1.
			imageMap.clear();
			page = 1;
			adView.free();
		}

		@Override
		protected List<TopicModel> doInBackground(Void... params) {
			return postsService.getPicTopicList(page, pageSize, isLocal);
		}

		@Override
		protected void onPostExecute(List<TopicModel> topicModelList) {
			// Called first so the pull indicator stops whatever the outcome.
			pullToRefreshWaterFall.onRefreshComplete();
			super.onPostExecute(topicModelList);
			if (topicModelList != null && !topicModelList.isEmpty()) {
				if (!StringUtil.isEmpty(topicModelList.get(0).getErrorCode())) {
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, topicModelList.get(0).getErrorCode()));
					pullToRefreshWaterFall.onBottomRefreshComplete(3);
				} else {
					// The ad position comes from a string resource parsed as an integer, so a
					// non-numeric value throws NumberFormatException.
					adView.showAd(new Integer(resource.getString("mc_forum_pic_topic_list_position")));
					pullToRefreshWaterFall.onDrawWaterFall(topicModelList, 0);
					if (topicModelList.get(0).getHasNext() == 1) {
						pullToRefreshWaterFall.onBottomRefreshComplete(0);
					} else if (topicModelList.get(0).getHasNext() == -1) {
						String lastUpdateText = MCStringBundleUtil.resolveString(resource
								.getStringId("mc_forum_last_update"), MCStringBundleUtil.timeToString(activity,
								new Long(topicModelList.get(0).getLastUpdate())), activity);

						pullToRefreshWaterFall.onBottomRefreshComplete(3,
								lastUpdateText);
					} else {
						pullToRefreshWaterFall.onBottomRefreshComplete(3);
					}
					// The returned list itself becomes topicList, so later MoreTask results are
					// appended to it.
					topicList = topicModelList;
				}
			} else {
				pullToRefreshWaterFall.onBottomRefreshComplete(3,
						getString(resource.getStringId("mc_forum_no_topic_receive")));
			}
		}
	}

}
