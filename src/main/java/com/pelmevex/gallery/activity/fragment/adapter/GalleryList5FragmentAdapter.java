/*
 * Binds gallery entries to list rows showing the author, an optional date and title, comment and
 * favour counts, an avatar and a content image. Image loading goes through the base adapter's
 * tag-checked loader and can be paused with setBusy. A caller can later load a row's images with
 * loadImgByTag, which reads the URL already stored in the tag. Tapping the content image opens the
 * detail screen at that position. Tapping the avatar opens the author's home page once the login
 * check passes.
 */
package com.pelmevex.gallery.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.gallery.activity.GalleryDetail1Activity;
import com.pelmevex.gallery.activity.fragment.adapter.holder.GalleryList5FragmentHolder;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.person.activity.UserHomeFragmentActivity;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class GalleryList5FragmentAdapter extends GalleryBaseAdapter<GalleryModel, GalleryList5FragmentHolder>{
	
	private AutogenModuleModel moduleModel;
	
	private int imgWidth = 0;
	
	private long boardId;
	
	/**
	 * When true, initViewsData still sets the image tags but skips loading, so the views stay
	 * empty until loadImgByTag is called.
	 */
	private boolean isBusy = false;

	
	public GalleryList5FragmentAdapter(Context context , List<GalleryModel> galleryList , AutogenModuleModel moduleModel , long boardId) {
		super(context,galleryList);
		// Display width minus 20 dip, converted to pixels.
		this.imgWidth = (int) (PhoneUtil.getDisplayWidth(context) - PhoneUtil.dip2px(context, 20));;
		this.moduleModel = moduleModel;
		this.boardId = boardId;
	}

	@Override
	void initViews(View convertView, GalleryList5FragmentHolder holder) {
		holder.setUserHeadImg((ImageView) getViewByName(convertView, "user_head_img"));
		holder.setUserText((TextView) getViewByName(convertView, "user_name_text"));
		holder.setContentImg((ImageView) getViewByName(convertView, "content_img"));
		holder.setTitleText((TextView) getViewByName(convertView, "title_text"));
		holder.setDateText((TextView) getViewByName(convertView, "date_text"));
		holder.setCommentNumText((TextView) getViewByName(convertView, "comment_num_text"));
		holder.setFavorNumText((TextView) getViewByName(convertView, "favor_num_text"));
	}

	@Override
	void initViewsData(GalleryList5FragmentHolder holder, final int position) {
		final GalleryModel galleryModel = getItem(position);
		holder.getUserText().setText(galleryModel.getUserName());
		if(moduleModel.getDisplayList().isShowTime()){
			holder.getDateText().setVisibility(View.VISIBLE);
			holder.getDateText().setText(MCDateUtil.convertTime(context, galleryModel.getPublishDate(), mcResource));
		}else{
			holder.getDateText().setVisibility(View.GONE);
		}
		
		if(StringUtil.isEmpty(galleryModel.getTitle())){
			holder.getTitleText().setVisibility(View.GONE);
		}else{
			holder.getTitleText().setVisibility(View.VISIBLE);
			holder.getTitleText().setText(galleryModel.getTitle());
		}
		
		holder.getCommentNumText().setText("" + galleryModel.getCommnetNum());
		holder.getFavorNumText().setText("" + galleryModel.getFavorNum());
		
		String headUrl = AsyncTaskLoaderImage.formatUrl(galleryModel.getIconUrl(), "100x100");
		String imgUrl = AsyncTaskLoaderImage.formatUrl(galleryModel.getUrl(), "480x800");
		
		// Tags are written before any load so the base loader's URL check and loadImgByTag see
		// this row's URLs. Otherwise they would see those of the previous item in a recycled row.
		holder.getUserHeadImg().setTag(headUrl);
		holder.getContentImg().setTag(imgUrl);
		
		holder.getContentImg().setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// Clearing both images keeps a recycled row from showing the previous item's pictures
		// while its own load is pending or paused.
		holder.getUserHeadImg().setImageDrawable(null);
		holder.getContentImg().setImageDrawable(null);
		if(!isBusy){
			loadImageByUrl(headUrl, holder.getUserHeadImg() , false);
			loadImageByUrl(imgUrl, holder.getContentImg() , true);
		}
		// The position is captured at each bind, and setting the listener replaces the old one, so
		// a recycled row always opens its current item.
		holder.getContentImg().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startDetailActivity(position);
			}
		});
		
		holder.getUserHeadImg().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The user page opens only when doInterceptor returns true.
				if(LoginInterceptor.doInterceptor(context, null)){
					Intent intent = new Intent(context , UserHomeFragmentActivity.class);
					intent.putExtra("userId", galleryModel.getUserId());
					context.startActivity(intent);
				}
			}
		});

	}

	@Override
	protected String getLayoutName() {
		return "gallery_list5_fragment_item";
	}

	@Override
	protected GalleryList5FragmentHolder newHolderInstance() {
		return new GalleryList5FragmentHolder();
	}
	
	/**
	 * The tag must already hold a URL set by initViewsData. That URL is also what the loader
	 * compares results against.
	 */
	public void loadImgByTag(ImageView img , boolean animation){
		loadImageByUrl((String) img.getTag(), img , animation);
	}
	
	public boolean isBusy() {
		return isBusy;
	}

	public void setBusy(boolean isBusy) {
		this.isBusy = isBusy;
	}
	
	private void startDetailActivity(int position){
		Intent intent = null;
		// Every value of the detail display setting, 1 or otherwise, opens GalleryDetail1Activity.
		// The extras carry the board, the tapped position and the module settings.
		switch (moduleModel.getDisplayDetail().getDetailDisplay()) {
		case 1:
			intent = new Intent(context ,GalleryDetail1Activity.class);
			break;
		default:
			intent = new Intent(context ,GalleryDetail1Activity.class);
			break;
		}
		intent.putExtra("boardId", boardId);
		intent.putExtra("detailPosition", position);
		intent.putExtra("autogenModuleModel", moduleModel);
		context.startActivity(intent);
	}
}
