/*
 * Binds topic rows with a small thumbnail, a title, an optional summary, a date, comment and favor
 * counts and a pinned marker. It uses the base adapter's flow of inflating once and binding on
 * every call. Because rows are reused, each bind resets visibility, line limits and the title's
 * vertical-centering rule for the item's source type. The thumbnail URL is kept in the image
 * view's tag. A row with no image path hides the thumbnail, and loads skipped while busy can be
 * started later with loadImgByTag.
 */
package com.pelmevex.info.activity.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.info.activity.fragment.adapter.holder.InfoList4FragmentAdapterHolder;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class InfoList4FragmentAdapter extends InfoListBaseAdapter<InfoTopicModel, InfoList4FragmentAdapterHolder> {

    private AutogenModuleModel moduleModel;
    private long boardId;

    public InfoList4FragmentAdapter(Context context, List<InfoTopicModel> dataList, AutogenModuleModel moduleModel,
            long boardId, String adTag) {
        super(context, dataList);
        this.moduleModel = moduleModel;
        this.boardId = boardId;
        this.adTag = adTag;
    }

    @Override
    void initViews(View view, InfoList4FragmentAdapterHolder holder) {
        holder.setTitleText((TextView) getViewByName(view, "title_text"));
        holder.setDateText((TextView) getViewByName(view, "date_text"));
        // This view receives the comment and favor counts.
        holder.setScanText((TextView) getViewByName(view, "scan_text"));
        holder.setDescribeText((TextView) getViewByName(view, "describe_text"));
        holder.setPreImg((ImageView) getViewByName(view, "pre_img"));
        holder.setDataBox((RelativeLayout) getViewByName(view, "date_layout"));
        holder.setInfoAdImg((ImageView) getViewByName(view, "info_top_ad_img"));
        holder.setTopImg((ImageView) getViewByName(view, "top_img"));
    }

    @Override
    void initViewsData(View view, InfoList4FragmentAdapterHolder holder, int position) {


        InfoTopicModel model = getItem(position);
        if (model.getTop() == 1) {
            holder.getTopImg().setVisibility(View.VISIBLE);
        } else {
            holder.getTopImg().setVisibility(View.GONE);
        }

        // A converted time longer than 10 characters is cut to its first 10.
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

        // The comment and favor counts are turned into strings and filled into the
        // mc_forum_info_num string resource.
        holder.getScanText().setText(
                MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_info_num"), new String[] { model.getCommentNum() + "",
                        model.getFavorNum() + "" }, context));
        
        switch (model.getSourceType()) {
            case 1:
                // The title is single line at 16 sp, since the one-argument setTextSize uses
                // scaled pixels.
                holder.getTitleText().setText(model.getTitle());     
                holder.getTitleText().setSingleLine(true);
                holder.getTitleText().setTextSize(16);
                // A null summary is passed through as is, so the emptiness check below can see it.
                holder.getDescribeText().setText(model.getContentAbbreviated());
                // With no summary the title is centered vertically in its RelativeLayout. With a
                // summary the rule is removed by passing 0, so a reused row does not keep
                // centering from a previous item.
                if(StringUtil.isEmpty(model.getContentAbbreviated())){
                    holder.getDescribeText().setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getTitleText().getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    holder.getTitleText().setLayoutParams(layoutParams);
                } else {
                    holder.getDescribeText().setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getTitleText().getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    holder.getTitleText().setLayoutParams(layoutParams);
                }
                break;
            case 2:
                // Board ids -12 and -11 show the title, and all others show the abbreviated
                // content. Either way the text may use two lines and is centered vertically.
                if (boardId == -12L || boardId == -11L) {
                    holder.getTitleText().setText(model.getTitle());
                } else {
                    holder.getTitleText().setText(model.getContentAbbreviated());
                }
                // Undoes single-line mode left by a type 1 item, since the same TextView may be
                // reused.
                holder.getTitleText().setSingleLine(false);
                holder.getTitleText().setMaxLines(2);
                holder.getDescribeText().setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getTitleText().getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                holder.getTitleText().setLayoutParams(layoutParams);
                break;
            default :
                holder.getTitleText().setText(model.getTitle());
                holder.getDescribeText().setVisibility(View.GONE);
                break;
        }
        
        // The thumbnail is requested at 100x100. With an empty image path the tag becomes "" and
        // the view is hidden.
        String imageUrl = AsyncTaskLoaderImage.formatUrl(model.getBaseUrl() + model.getImageUrl(), "100x100");

        if (!StringUtil.isEmpty(model.getImageUrl())) {
            holder.getPreImg().setTag(imageUrl);
        } else {
            holder.getPreImg().setTag("");
        }

        if (!StringUtil.isEmpty(model.getImageUrl())) {
            holder.getPreImg().setVisibility(View.VISIBLE);
        } else{
            holder.getPreImg().setVisibility(View.GONE);
        }

        // The load still starts when the image path is empty, but its callback finds the tag ""
        // and sets nothing on the hidden view. While busy the drawable is cleared and the tag is
        // left for loadImgByTag.
        if (!isBusy()) {
            loadImageByUrl(imageUrl, holder.getPreImg(), true);
        } else {
            holder.getPreImg().setImageDrawable(null);
        }
        // Rebound each time so a reused row opens the item it currently shows.
        onClickInfoListFragmentAdapterHolder(view, position);

    }
    
    @Override
    String getLayoutName() {

        return "info_list4_fragment_item";
    }

    @Override
    InfoList4FragmentAdapterHolder newHolderInstance() {

        return new InfoList4FragmentAdapterHolder();
    }

    public void setInfoTopicList(List<InfoTopicModel> infoTopicList) {
        dataList = infoTopicList;
    }

    /**
     * An empty tag hides the thumbnail. A URL tag shows it and starts the base loadImageByUrl,
     * which leaves the view unchanged if no bitmap arrives.
     */
    public void loadImgByTag(ImageView preImg) {
        if (preImg.getTag().equals("")) {
            preImg.setVisibility(View.GONE);
        } else {
            preImg.setVisibility(View.VISIBLE);
            loadImageByUrl((String) preImg.getTag(), preImg, true);
        }
    }

    private void onClickInfoListFragmentAdapterHolder(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDetailActivity(moduleModel, boardId, position);
            }
        });

    }
}
