/*
 * Binds one topic per list row, showing a large preview image, a title, an optional summary, a
 * date and a pinned marker. It uses the inflate-once, bind-every-call flow of InfoListBaseAdapter,
 * so everything set in initViewsData must be reset for each item because rows are reused. The
 * preview image URL is kept in the image view's tag. Image loads are skipped while the adapter is
 * busy and can be started later through loadImgByTag. The load callback checks that tag, so a late
 * result does not land on a row that now shows another item.
 */
package com.pelmevex.info.activity.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.info.activity.fragment.adapter.holder.InfoList3FragmentAdapterHolder;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class InfoList3FragmentAdapter extends InfoListBaseAdapter<InfoTopicModel, InfoList3FragmentAdapterHolder> {

    /**
     * Display settings for the module. Only getDisplayList().isShowTime() is read here, and the
     * model is also passed on when a row is clicked.
     */
    private AutogenModuleModel moduleModel;
    /**
     * Board id that chooses title or summary for source type 2 rows, and is passed to
     * startDetailActivity.
     */
    private long boardId;
    private float ratio = 0.45454545f;
    private int imgWidth, imgHeight;

    public InfoList3FragmentAdapter(Context context, List<InfoTopicModel> dataList, AutogenModuleModel moduleModel,
            long boardId, String adTag) {
        super(context, dataList);
        this.moduleModel = moduleModel;
        this.boardId = boardId;
        this.adTag = adTag;
        // Width is the display width minus 5 dp on each side, and height is width times ratio. If
        // dip2px returns 15 on a 1080 px display, width = 1080 - 30 = 1050 and height = (int)
        // (1050 * 0.45454545) = 477.
        imgWidth = (int) (PhoneUtil.getDisplayWidth(context) - PhoneUtil.dip2px(context, 5) * 2);
        imgHeight = (int) (imgWidth * ratio);
    }

    @Override
    void initViews(View view, InfoList3FragmentAdapterHolder holder) {
        // Views are found by resource name through getViewByName, so these names must match ids in
        // the info_list3_fragment_item layout.
        holder.setTitleText((TextView) getViewByName(view, "title_text"));
        holder.setDateText((TextView) getViewByName(view, "date_text"));
        holder.setDescribeText((TextView) getViewByName(view, "describe_text"));
        holder.setPreImg((ImageView) getViewByName(view, "pre_img"));
        holder.setTopImg((ImageView) getViewByName(view, "top_img"));
        holder.setInfoAdImg((ImageView) getViewByName(view, "info_top_ad_img"));
    }

    @Override
    void initViewsData(View view, InfoList3FragmentAdapterHolder holder, int position) {

        InfoTopicModel model = getItem(position);
        // Only the first 10 characters of the converted time are kept, so a 16-character result is
        // cut to its first 10.
        if (moduleModel.getDisplayList().isShowTime()) {
            holder.getDateText().setVisibility(View.VISIBLE);
            String time = MCDateUtil.convertTime(context, model.getCreateTime(), mcResource);
            if (time.length() > 10) {
                time = time.subSequence(0, 10).toString();
            }
            holder.getDateText().setText(time);
        } else {
            holder.getDateText().setVisibility(View.GONE);
        }

        // Only a top value of exactly 1 shows the pinned marker. Any other value hides it, which
        // also clears a marker left by the previous item in a reused row.
        if (model.getTop() == 1) {
            holder.getTopImg().setVisibility(View.VISIBLE);
        } else {
            holder.getTopImg().setVisibility(View.GONE);
        }

        // Source type 1 shows the title plus an optional summary and type 2 shows a single text
        // line; other types only set the title and hide the summary.
        switch (model.getSourceType()) {
            case 1:
                holder.getTitleText().setText(model.getTitle());
                holder.getTitleText().setSingleLine(true);
                if (!StringUtil.isEmpty(model.getContentAbbreviated())) {
                    holder.getDescribeText().setVisibility(View.VISIBLE);
                    holder.getDescribeText().setText(model.getContentAbbreviated());
                } else {
                    holder.getDescribeText().setVisibility(View.GONE);
                }
                break;
            case 2:
                // Board ids -12 and -11 show the title. Every other board uses the abbreviated
                // content as the row text.
                if (boardId == -12L || boardId == -11L) {
                    holder.getTitleText().setText(model.getTitle());
                } else {
                    holder.getTitleText().setText(model.getContentAbbreviated());
                }
                holder.getDescribeText().setVisibility(View.GONE);
                break;
            default:
                holder.getTitleText().setText(model.getTitle());
                holder.getDescribeText().setVisibility(View.GONE);
                break;
        }
        // The URL is built even when the image path is empty. In that case the tag is set to ""
        // instead, so this URL is never matched by a load callback.
        String imageUrl = AsyncTaskLoaderImage.formatUrl(model.getBaseUrl() + model.getImageUrl(), "320x480");

        if (!StringUtil.isEmpty(model.getImageUrl())) {
            holder.getPreImg().setTag(imageUrl);
        } else {
            holder.getPreImg().setTag("");
        }

        // While busy, the image is cleared and no download starts; the tag stays for loadImgByTag.
        // Otherwise the image is cleared before loading so the reused row does not show the
        // previous item's picture, and a row without an image gets the mc_forum_card_img
        // placeholder.
        if (!isBusy()) {
            if (!StringUtil.isEmpty(model.getImageUrl())) {
                holder.getPreImg().setImageDrawable(null);
                loadImageByUrl(imageUrl, holder.getPreImg(), true);
            } else {
                holder.getPreImg().setImageDrawable(mcResource.getDrawable("mc_forum_card_img"));
            }
        } else {
            holder.getPreImg().setImageDrawable(null);
        }
        // The listener is reset on every bind so a reused row opens the item at its current
        // position.
        onClickInfoListFragmentAdapterHolder(view, position);
    }

    @Override
    String getLayoutName() {
        return "info_list3_fragment_item";
    }

    @Override
    InfoList3FragmentAdapterHolder newHolderInstance() {

        return new InfoList3FragmentAdapterHolder();
    }

    /**
     * Swaps in the given list by reference without copying it. getCount and getItem read it
     * directly.
     */
    public void setInfoTopicList(List<InfoTopicModel> infoTopicList) {
        dataList = infoTopicList;
    }

    /**
     * Reloads from the tag written by initViewsData, so that must have run for this view first. An
     * empty tag gets the placeholder; any other tag clears the image and fetches that URL.
     */
    public void loadImgByTag(ImageView preImg) {
        if (preImg.getTag().equals("")) {
            preImg.setImageDrawable(mcResource.getDrawable("mc_forum_card_img"));
        } else {
            preImg.setImageDrawable(null);
            loadImageByUrl((String) preImg.getTag(), preImg, true);
        }
    }
    
    /**
     * 异步下载图片
     */
    @Override
    protected void loadImageByUrl(final String imageUrl, final ImageView imageView, final boolean showProgress) {
        AsyncTaskLoaderImage.getInstance(context).loadAsync(imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

            @Override
            public void onImageLoaded(Bitmap imageBitmap, String url) {
                // The result is applied only if the tag is unset or still equals the requested
                // URL. A row rebound in the meantime has a different tag and ignores the stale
                // bitmap.
                if (imageView.getTag() == null || imageView.getTag().equals(imageUrl)) {
                    if (imageBitmap != null && !imageBitmap.isRecycled()) {
                        // Fades from transparent to the bitmap over 350 ms when showProgress is
                        // true, and shows the bitmap at once otherwise.
                        final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                                new ColorDrawable(android.R.color.transparent), new BitmapDrawable(resources, imageBitmap) });
                        if (showProgress) {
                            td.startTransition(350);
                        } else {
                            td.startTransition(0);
                        }

                        // The drawable is set through mHandler, so the view is changed on that
                        // handler's thread rather than the thread running the callback.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageDrawable(td);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageDrawable(mcResource.getDrawable("mc_forum_card_img"));
                            }
                        });
                    }
                    
                }
            }
        });

    }

    /**
     * Called from each bind. The listener captures position, moduleModel and boardId for
     * startDetailActivity.
     */
    private void onClickInfoListFragmentAdapterHolder(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDetailActivity(moduleModel, boardId, position);
            }
        });

    }

}
