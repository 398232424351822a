/*
 * Binds a list of forum replies to list rows, one ReplyModel per row, and wires each row's reply,
 * avatar and manage actions. getView reuses rows through a CommentListAdapterHolder kept in the
 * view tag. It rewrites every recycled field from the current reply: name, level, floor number,
 * time, content, location, quote, ad slot and avatar. loadCommentsContent turns the reply's parts
 * into child views, adding text, thumbnail images and sound items. The same method is called again
 * from the manage dialog's callback with status 0, which redraws a row as deleted. Board and topic
 * ids given at construction go into every reply intent and manage dialog.
 */
package com.pelmevex.comment.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.constant.AutogenAdConstant;
import com.pelmevex.comment.activity.adapter.holder.CommentListAdapterHolder;
import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.ReplyTopicActivity;
import com.brasanix.base.activity.delegate.TopicManageDelegate;
import com.brasanix.base.activity.fragment.adapter.BaseSoundListAdapter;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCFaceUtil;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.view.MCLevelView;
import com.brasanix.base.activity.view.MCTopicManageDialog;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListAdapter extends BaseSoundListAdapter implements AutogenAdConstant{

	public CommentListAdapter(Context context,
			List<ReplyModel> replyModelList, long boardId, long topicId,String adTag){
		super(context, context.toString(), LayoutInflater.from(context));
		mcResource = MCResource.getInstance(context);
		this.context = context;
		resources = context.getResources();
		// The list is stored by reference, not copied, so the adapter reads whatever list the
		// caller or setReplyModelList last handed it.
		this.replyModelList = replyModelList;
		this.boardId = boardId;
		this.topicId = topicId;
		this.adTag = adTag;
	}

	private Context context;
	private List<ReplyModel> replyModelList;
	private long boardId;
	private long topicId;
	private MCResource mcResource;
	/**
	 * Reassigned on every getView call, so it only ever points at the row currently being bound.
	 * Listeners take the views they need from it at bind time instead of reading this field later.
	 */
	private CommentListAdapterHolder holder;
	private String adTag;
	private android.content.res.Resources resources;

	@Override
	public int getCount() {
		return replyModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return replyModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever replies are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getSoundView1(SoundModel soundModel) {
		// `inflater` and `resource` come from the base adapter. The view is inflated with no
		// parent and given a transparent background.
		View view = inflater.inflate(resource
				.getLayoutId("mc_forum_topic1_audio_item"), null);
		view=initSoundView1(view, soundModel);
		view.setBackgroundColor(0x00000000);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ReplyModel replyModel = (ReplyModel) getItem(position);
		int totalNum = replyModel.getTotalNum();
		// Counts floors down from the reply's total. For example, with totalNum 30, position 0
		// shows floor 30 and position 4 shows floor 26.
		int floor = totalNum - position;

		// The row views are looked up only for a freshly inflated row. A recycled row brings its
		// holder back through the tag.
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(mcResource.getLayoutId("comment_list_activity_item"),null);
			holder = new CommentListAdapterHolder();
			holder.setAdView((AdView)convertView.findViewById(mcResource.getViewId("ad_view")));
			holder.setCommentsHead(((ImageView)convertView.findViewById(mcResource.getViewId("comments_head"))));
			holder.setCommentsUsername((TextView)convertView.findViewById(mcResource.getViewId("comments_username")));
			holder.setCommentsTime((TextView)convertView.findViewById(mcResource.getViewId("comments_time")));
			holder.setCommentsFloor((TextView)convertView.findViewById(mcResource.getViewId("comments_floor")));
			holder.setCommentsContent((LinearLayout)convertView.findViewById(mcResource.getViewId("comments_content")));
			holder.setCommentsQuoteContent((TextView)convertView.findViewById(mcResource.getViewId("comments_quote_content")));
			holder.setCommentsReplyItemBtn((Button)convertView.findViewById(mcResource.getViewId("comments_reply_item_btn")));
			holder.setCommentsLocationBox((RelativeLayout)convertView.findViewById(mcResource.getViewId("comments_location_box")));
			holder.setCommentsLocationText((TextView)convertView.findViewById(mcResource.getViewId("comments_location_text")));
			holder.setCommentsLevelBox((LinearLayout)convertView.findViewById(mcResource.getViewId("comments_level_box")));
			holder.setCommentsManageItemBtn(((Button)convertView.findViewById(mcResource.getViewId("comments_manage_item_btn"))));
			holder.setReplyItemBox((RelativeLayout)convertView.findViewById(mcResource.getViewId("comments_reply_item_layout")));
			holder.setManageItemBox((RelativeLayout)convertView.findViewById(mcResource.getViewId("comments_manage_item_layout")));
			convertView.setTag(holder);
		}else{
			holder = (CommentListAdapterHolder)convertView.getTag();
		}

		holder.getCommentsUsername().setText(replyModel.getUserNickName());
		// A recycled row still holds the level views of its previous reply, so the box is emptied
		// before a new MCLevelView is handed the box.
		holder.getCommentsLevelBox().removeAllViews();
		new MCLevelView(context, replyModel.getLevel(),
				holder.getCommentsLevelBox(), 0);
		holder.getCommentsFloor()
		.setText(
				MCStringBundleUtil.resolveString(mcResource
						.getStringId("mc_forum_posts_reply_lab"),
						new String("" + floor), context));
		holder.getCommentsTime().setText(
				MCDateUtil.convertTime(context, replyModel.getPostsDate(),
						mcResource));

		loadCommentsContent(replyModel.getReplyContentList(),
				holder.getCommentsContent(), replyModel.getStatus());


		// Each field is given a visibility in both branches because a recycled row keeps whatever
		// the previous reply left visible.
		if (replyModel.getLocation() != null
				&& !"".equals(replyModel.getLocation())) {
			holder.getCommentsLocationBox().setVisibility(View.VISIBLE);
			holder.getCommentsLocationText().setText(replyModel.getLocation() + "");
		} else {
			holder.getCommentsLocationBox().setVisibility(View.GONE);
		}

		if (replyModel.isQuote()
				&& !StringUtil.isEmpty(replyModel.getQuoteContent())) {
			holder.getCommentsQuoteContent().setVisibility(View.VISIBLE);
			// Status 0 marks a deleted reply. Its quote box is hidden, so a recycled row shows no
			// quote text it held before.
			if(replyModel.getStatus() != 0){
				holder.getCommentsQuoteContent().setText(replyModel.getQuoteContent());
				MCFaceUtil.setStrToFace(holder.getCommentsQuoteContent(),
						replyModel.getQuoteContent() + " ", context);
			} else {
				holder.getCommentsQuoteContent().setVisibility(View.GONE);
			}
		} else {
			holder.getCommentsQuoteContent().setVisibility(View.GONE);
		}
		// Show an ad on every 20th row
		if (position != 0 && (position + 1) % 20 == 0) {
			holder.getAdView().setVisibility(View.VISIBLE);
			// free() runs in both branches, so a recycled row's ad view is released before it
			// shows a new ad or is hidden. The condition picks positions 19, 39, 59 and so on.
			holder.getAdView().free();
			holder.getAdView().showAd(adTag,8092,position);
		}else{
			holder.getAdView().setVisibility(View.GONE);
			holder.getAdView().free();
		}

		// The avatar url joins iconUrl and icon, then asks for the 100x100 form.
		final String url = ImageCache.formatUrl(replyModel.getIconUrl() + replyModel.getIcon(),"100x100");
		final ImageView imageView = holder.getCommentsHead();
		// Clearing the drawable stops a recycled row from showing the previous reply's avatar
		// while the new one loads. The tag set next is the token the callback checks.
		imageView.setImageDrawable(null);
		imageView.setTag(url);
		// The callback writes into the captured ImageView only if the view is still tagged with
		// this url, so a late bitmap does not land on a reply that now owns that view.
		AsyncTaskLoaderImage.getInstance(context).loadAsync(url,new AsyncTaskLoaderImage.BitmapImageCallback() {
			@Override
			public void onImageLoaded(Bitmap imageBmp, String imageUrl) {
				if(imageBmp != null&&!imageBmp.isRecycled()&&url.equals(imageView.getTag())){
					// Fades the avatar in from a transparent layer over 350 ms rather than
					// swapping it abruptly.
					TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(android.R.color.transparent),new BitmapDrawable(resources, imageBmp)});
					transitionDrawable.startTransition(350);
					imageView.setImageDrawable(transitionDrawable);
				}
			}
		});

		// Listeners are replaced on every bind and capture the final replyModel, so a click on a
		// recycled row acts on the reply it shows now.
		holder.getReplyItemBox().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (LoginInterceptor.doInterceptor(
								context, null, null)) {
							// Runs only when LoginInterceptor.doInterceptor returns true. The cast
							// requires the adapter's context to be an Activity, or a
							// ClassCastException is thrown. Request code 11 and isQuoteTopic true
							// go with the target reply id.
							Intent intent = new Intent(context,
									ReplyTopicActivity.class);
							intent.putExtra("boardId", boardId);
							intent.putExtra("topicId", topicId);
							intent.putExtra("toReplyId",
									replyModel.getReplyPostsId());
							intent.putExtra("isQuoteTopic", true);
							((Activity) context)
							.startActivityForResult(
									intent,
									11);
						}
					}

				});

		holder.getCommentsHead().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The userId map and target class go to doInterceptorByDialog.
						// UserHomeFragmentActivity is started here only when that call returns
						// true.
						HashMap<String, Serializable> map = new HashMap<String, Serializable>();
						long userId = replyModel.getReplyUserId();
						map.put("userId", userId);
						if (LoginInterceptor.doInterceptorByDialog(
								context, mcResource,
								UserHomeFragmentActivity.class, map)) {
							Intent intent = new Intent(context, UserHomeFragmentActivity.class);
							intent.putExtra("userId", userId);
							context.startActivity(intent);
						}

					}
				});


		// Deleted replies lose both the manage box and its listener. Otherwise a new listener is
		// bound to this row's manage button, reply and content layout.
		if (replyModel.getStatus() == 0) {
			holder.getManageItemBox().setVisibility(View.GONE);
			holder.getManageItemBox().setOnClickListener(null);
		} else {
			holder.getManageItemBox().setVisibility(View.VISIBLE);
			holder.getManageItemBox().setOnClickListener(
					new CommentsManageClickListener(holder
							.getCommentsManageItemBtn(), replyModel, holder
							.getCommentsContent()));
		}
		return convertView;
	}



	/**
	 * Inner class that uses the adapter's context, boardId and loadCommentsContent. It keeps the
	 * row's button and content layout as they were at bind time.
	 */
	class CommentsManageClickListener implements View.OnClickListener {

		private Button btn;
		private ReplyModel replyModel;
		private LinearLayout commentsContentLayout;

		public CommentsManageClickListener(Button btn,
				ReplyModel replyModel, LinearLayout commentsContentLayout) {
			this.btn = btn;
			this.replyModel = replyModel;
			this.commentsContentLayout = commentsContentLayout;
		}

		@Override
		public void onClick(View v) {
			if (LoginInterceptor.doInterceptor(
					context, null)) {

				MCTopicManageDialog mcTopicManageDialog = new MCTopicManageDialog(
						context, boardId, "", null, replyModel,
						2,
						new TopicManageDelegate() {

							@Override
							public void topicManageDelegate(int type) {
								// Only type 1 from the dialog is acted on; other types leave the
								// row as it is. Only views change here: the ReplyModel's status is
								// not set, so a later getView redraws this reply from the model's
								// own status.
								if (type == 1) {
									btn.setVisibility(View.GONE);
									btn.setOnClickListener(null);
									loadCommentsContent(
											replyModel.getReplyContentList(),
											commentsContentLayout, 0);
								}
							}
						}, false);
				mcTopicManageDialog.show();
			}
		}
	}

	/**
	 * Rebuilds the content layout from the reply's parts. A null or empty list leaves the layout
	 * empty. Status 0 replaces all content with a deleted notice.
	 */
	private void loadCommentsContent(List<TopicContentModel> topicContentList,
			LinearLayout layout, int status) {
		layout.removeAllViews();
		// With a nonzero status and a null or empty list, nothing is added and the layout's tag is
		// left as it was.
		if (status == 0 || (topicContentList != null && topicContentList.size() > 0)) {
			// Collects the text of every text part, joined with no separator, and stores it as the
			// layout's tag after the loop. For example, parts "Hi" and "there" give "Hithere".
			String str="";
			if(status == 0) {
				TextView tv = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				tv.setLayoutParams(lp);
				tv.setTextColor(Color.BLACK);
				// Uses the int overload of setText, so the id is resolved as a string resource.
				tv.setText(mcResource.getStringId("mc_forum_topic_deleted"));
				layout.addView(tv);
			}else{
				for (int i = 0; i < topicContentList.size(); i++) {
					final TopicContentModel topicContentModel = topicContentList.get(i);
					int type = topicContentModel.getType();
					// 0 = text, 1 = image, 5 = sound
					if (type == 0) {
						// A text part with null or empty text adds no view.
						if (topicContentModel.getInfor() != null
								&& !"".equals(topicContentModel.getInfor())) { 
							TextView tv = new TextView(context);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							tv.setLayoutParams(lp);
							tv.setTextColor(Color.BLACK);
							str = str + topicContentModel.getInfor();
							tv.setText(topicContentModel.getInfor());
							MCFaceUtil
							.setStrToFace(tv,
									topicContentModel.getInfor() + " ", context);
							layout.addView(tv);

						}
					} else if (type == 1) {

						final ImageView iv = new ImageView(context);
						// Thumbnails are square, with the side in pixels returned by
						// MCPhoneUtil.getRawSize(context, 1, 200). They load the 320x480 form of
						// the image.
						int pixel=MCPhoneUtil.getRawSize(context, 1, 200);
						final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								pixel,pixel);
						layout.addView(iv, lp);
						String url=ImageCache.formatUrl(topicContentModel.getBaseUrl() + topicContentModel.getInfor(),"320x480");
						// No tag check is needed here to keep a bitmap off another reply. Each
						// call creates a fresh ImageView, and removeAllViews detaches earlier
						// ones.
						AsyncTaskLoaderImage.getInstance(context).loadAsync(url,new AsyncTaskLoaderImage.BitmapImageCallback() {
							@Override
							public void onImageLoaded(Bitmap imageBmp, String imageUrl) {
								if(imageBmp != null&&!imageBmp.isRecycled()){
									TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(android.R.color.transparent),new BitmapDrawable(resources, imageBmp)});
									transitionDrawable.startTransition(350);
									iv.setImageDrawable(transitionDrawable);
								}
							}
						});
						
						iv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ArrayList<RichImageModel> richImageModels = new ArrayList<RichImageModel>();

								RichImageModel richImageModel = new RichImageModel();
								// The preview asks for the 640x480 form through
								// AsyncTaskLoaderImage.formatUrl. It sends a one-item list plus
								// the same url as the image to open.
								String url = AsyncTaskLoaderImage.formatUrl(topicContentModel.getBaseUrl() + topicContentModel.getInfor(),"640x480");
								richImageModel.setImageUrl(url);

								richImageModels.add(richImageModel);

								Intent intent = new Intent(context, ImagePreviewFragmentActivity.class);
								intent.putExtra("richImageList",
										richImageModels);
								intent.putExtra("imageUrl",
										url);
								intent.putExtra("image_source_type", 1);
								context.startActivity(intent);

							}
						});

					}else if(type == 5){

						// getSoundView comes from the base adapter. Each sound is laid out full
						// width with its own height.
						SoundModel soundModel = topicContentModel.getSoundModel();
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						layout.addView(getSoundView(soundModel), lp);
					}
				}
				layout.setTag(str);

			}
		}
	}

	public List<ReplyModel> getReplyModelList() {
		return replyModelList;
	}

	/**
	 * Swaps the list reference only. getCount and getItem read the new list from their next call,
	 * and this setter does not call notifyDataSetChanged itself.
	 */
	public void setReplyModelList(List<ReplyModel> replyModelList) {
		this.replyModelList = replyModelList;
	}



	
}
