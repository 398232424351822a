/*
 * Shows a list of goods, each as a full-width picture with its title and price, and opens a detail
 * screen when the picture or title is tapped. Each row's picture height comes from the item's
 * ratio times the display width. getView reuses rows through a holder and calls the bind step,
 * which resizes the picture, fills the text and stores the picture URL on the image view's tag.
 * While the scroll flag is set, loading is skipped; loadImageByUrl reads the URL back from the tag
 * whenever it is called, so the tag must be set first. Details are started through the fragment so
 * that it gets the result.
 */
package com.pelmevex.activity.ebusiness.activity.fragemnt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseListFragmentAdapter;
import com.pelmevex.activity.ebusiness.activity.EBusinessDetailActivity;
import com.pelmevex.activity.ebusiness.activity.fragemnt.adapter.holder.EBusinessList2FragmentAdapterHolder;
import com.pelmevex.activity.ebusiness.constant.EBusinessIntentConstant;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class EBusinessList2FragmentAdapter extends BaseListFragmentAdapter
        implements EBusinessIntentConstant {
    private List<GoodsModel> goodsList;
    /**
     * Public tag string for this class.
     */
    public String TAG = "EBusinessList2FragmentAdapter";
    /**
     * Set from outside; while true, binding sets up the row but leaves its picture unloaded.
     */
    private boolean isScrolling;
    private AutogenModuleModel moduleModel;
    private Fragment fragment;

    public EBusinessList2FragmentAdapter(Context context, Fragment fragment, List<GoodsModel> goodsList, AutogenModuleModel moduleModel, String adTag) {
        super(context);
        this.fragment = fragment;
        this.goodsList = goodsList;
        this.moduleModel = moduleModel;
        this.adTag = adTag;
    }

    /**
     * Does the same as setGoodsList: only swaps the reference, with no redraw triggered here.
     */
    public void updataGoodsList(List<GoodsModel> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    public void setGoodsList(List<GoodsModel> hotList) {
        this.goodsList = hotList;
    }

    public int getCount() {
        // Unlike the category adapter there is no null check, so goodsList must be set before the
        // list asks for its count.
        return goodsList.size();
    }

    public Object getItem(int position) {
        return goodsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsModel goodsModel = (GoodsModel) getItem(position);
        EBusinessList2FragmentAdapterHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mcResource
                    .getLayoutId("ebusiness_list2_fragment_item"), null);
            holder = new EBusinessList2FragmentAdapterHolder();
            // The item is passed in so the first sizing of the picture matches the row's first
            // item.
            initHotListFragmentAdapterHolder(convertView, holder, goodsModel);
            convertView.setTag(holder);
        } else {
            holder = (EBusinessList2FragmentAdapterHolder) convertView.getTag();
        }
        updateHotListFragmentAdapterHolder(holder, goodsModel, position);
        onClickBigPicListFragmentAdapterHolder(holder, goodsModel);

        return convertView;
    }

    private void initHotListFragmentAdapterHolder(View convertView, EBusinessList2FragmentAdapterHolder holder, GoodsModel goodsModel) {
        ImageView goodsPic = (ImageView) convertView.findViewById(mcResource.getViewId("mc_ec_big_pic_goods_pic"));
        // Sizing here covers the item that created the row; each bind resizes the image for its
        // own item.
        int[] imgParams = calcImgHight(goodsModel);
        ViewGroup.LayoutParams imgLp = goodsPic.getLayoutParams();
        imgLp.width = imgParams[0];
        imgLp.height = imgParams[1];
        goodsPic.setLayoutParams(imgLp);
        holder.setGoodsPic(goodsPic);
        holder.setGoodsName((TextView) convertView.findViewById(mcResource.getViewId("mc_ec_big_pic_goods_name")));
        holder.setGoodsPrice((TextView) convertView.findViewById(mcResource.getViewId("mc_ec_big_pic_goods_price")));
    }

    /**
     * @param goodsModel
     * @return int[0](ImgWidth) int[1](ImgHight)
     */
    private int[] calcImgHight(GoodsModel goodsModel) {
        float ratio = goodsModel.getRatio();
        if (ratio == 0) {
            ratio = 1;
        }
        int imgWidth = PhoneUtil.getDisplayWidth(context);
        Float Hight = imgWidth * ratio;
        int imgHight = Hight.intValue();
        return new int[]{imgWidth, imgHight};
    }

    private void updateHotListFragmentAdapterHolder(EBusinessList2FragmentAdapterHolder holder, GoodsModel goodsModel, int position) {
        // The position stored on the model is the one later sent as click_position to the detail
        // screen.
        goodsModel.setPosition(position);
        // Resizing on every bind keeps a reused row from keeping the previous item's height.
        int[] imgParams = calcImgHight(goodsModel);
        ViewGroup.LayoutParams imgLp = holder.getGoodsPic().getLayoutParams();
        imgLp.width = imgParams[0];
        imgLp.height = imgParams[1];
        holder.getGoodsPic().setLayoutParams(imgLp);
        holder.getGoodsName().setText(goodsModel.getTitle());
        // An empty price clears the text, so a reused row never shows the previous item's price.
        if (!StringUtil.isEmpty(goodsModel.getPrice())) {
            holder.getGoodsPrice().setText(mcResource.getString("mc_ec_comment_money_symbol") + goodsModel.getPrice());
        } else {
            holder.getGoodsPrice().setText("");
        }
        // The placeholder is set as the background, so it shows while the image drawable is null
        // and sits behind the loaded picture.
        holder.getGoodsPic().setBackgroundResource(mcResource.getRawId("mc_forum_add_new_img"));
        String picUrl = AsyncTaskLoaderImage.formatUrl(goodsModel.getPicPath(), "640x480");
        // The tag must be set before loadImageByUrl, which takes its URL from it.
        holder.getGoodsPic().setTag(picUrl);
        ImageView iv = holder.getGoodsPic();
        // Clearing the drawable keeps the previous item's picture from showing in a reused row.
        iv.setImageDrawable(null);
        // When scrolling, the row keeps its placeholder until loadImageByUrl is called for it.
        if (!isScrolling) {
            loadImageByUrl(iv);
        }
    }

    private void onClickBigPicListFragmentAdapterHolder(final EBusinessList2FragmentAdapterHolder holder, final GoodsModel goodsModel) {
        holder.getGoodsPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDetailActivity(context, fragment, goodsModel.getTopicId(), goodsModel);
            }
        });
        holder.getGoodsName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDetailActivity(context, fragment, goodsModel.getTopicId(), goodsModel);
            }
        });
    }

    private void startDetailActivity(Context context, Fragment fragment, long topicId, GoodsModel hotModel) {
        // Nothing happens for a null model or an empty click URL.
        if (hotModel != null && !StringUtil.isEmpty(hotModel.getClickUrl())) {
            Intent tbDetailIntent = new Intent(context, EBusinessDetailActivity.class);
            tbDetailIntent.putExtra("goodsModel", hotModel);
            tbDetailIntent.putExtra("click_position", hotModel.getPosition());
            MCLogUtil.e("BaseListFragmentAdapter", "isFavor = " + hotModel.isFavor());
            // Started from the fragment with request code 1, so the result is delivered to that
            // fragment rather than to the activity.
            fragment.startActivityForResult(tbDetailIntent, 1);
        }
    }

    public void loadImageByUrl(final ImageView img) {
        // A null tag becomes an empty URL, which is still passed to the loader.
        final String picUrl = img.getTag() == null ? "" : img.getTag()
                .toString();
        AsyncTaskLoaderImage.getInstance(context).loadAsync(picUrl,
                new AsyncTaskLoaderImage.BitmapImageCallback() {

                    @Override
                    public void onImageLoaded(final Bitmap bitmap, String url) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The row must still be on screen for the result to be used; the
                                // fade lasts 350 ms.
                                if (bitmap != null && !bitmap.isRecycled()
                                        && img.isShown()) {
                                    TransitionDrawable td = new TransitionDrawable(
                                            new Drawable[]{
                                                    new ColorDrawable(
                                                            android.R.color.transparent),
                                                    new BitmapDrawable(
                                                            resources, bitmap)});
                                    td.startTransition(350);
                                    // Skip if the view was recycled for another item meanwhile
                                    if (img.getTag().equals(picUrl)) {
                                        img.setImageDrawable(td);
                                    }
                                }
                            }
                        });
                    }
                });
    }
}
