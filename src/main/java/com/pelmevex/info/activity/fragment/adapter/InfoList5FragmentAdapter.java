/*
 * Binds text-only topic rows: title, optional summary, date, comment and favor counts, and a
 * pinned marker, with no image loading during binding. It plugs into InfoListBaseAdapter's
 * getView, which inflates info_list5_fragment_item once per row and calls initViewsData on every
 * bind. Each bind resets visibility and line settings because rows are reused. The row's click
 * listener opens the detail view for its current position.
 */
package com.pelmevex.info.activity.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.info.activity.fragment.adapter.holder.InfoList5FragmentAdapterHolder;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;

import java.util.List;

public class InfoList5FragmentAdapter extends InfoListBaseAdapter<InfoTopicModel, InfoList5FragmentAdapterHolder> {

    private AutogenModuleModel moduleModel;
    private long boardId;

    public InfoList5FragmentAdapter(Context context, List<InfoTopicModel> dataList, AutogenModuleModel moduleModel,
            long boardId, String adTag) {
        super(context, dataList);
        this.moduleModel = moduleModel;
        this.boardId = boardId;
        this.adTag = adTag;
    }

    @Override
    void initViews(View view, InfoList5FragmentAdapterHolder holder) {
        holder.setTitleText((TextView) getViewByName(view, "title_text"));
        holder.setDateText((TextView) getViewByName(view, "date_text"));
        holder.setDescribeText((TextView) getViewByName(view, "describe_text"));
        holder.setInfoAdImg((ImageView) getViewByName(view, "info_top_ad_img"));
        // The counts go into the view named info_list_item_comment_num.
        holder.setScanText((TextView) getViewByName(view, "info_list_item_comment_num"));
        holder.setTopImg((ImageView) getViewByName(view, "top_img"));
    }

    @Override
    void initViewsData(View view, InfoList5FragmentAdapterHolder holder, int position) {


        InfoTopicModel model = getItem(position);
        if (model.getTop() == 1) {
            holder.getTopImg().setVisibility(View.VISIBLE);
        } else {
            holder.getTopImg().setVisibility(View.GONE);
        }

        // The converted time is shown in full here, with no 10-character cut.
        if (moduleModel.getDisplayList().isShowTime()) {
            holder.getDateText().setVisibility(View.VISIBLE);
            holder.getDateText().setText(MCDateUtil.convertTime(context, model.getCreateTime(), mcResource));
        } else {
            holder.getDateText().setVisibility(View.GONE);
        }
        
        // Comment and favor counts are converted to strings and filled into the mc_forum_info_num
        // resource string.
        holder.getScanText().setText(
                MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_info_num"), new String[] { model.getCommentNum() + "",
                        model.getFavorNum() + "" }, context));
        
        switch (model.getSourceType()) {
            case 1:
                holder.getTitleText().setText(model.getTitle());
                holder.getTitleText().setSingleLine(true);
                // A null summary shows as empty text, and the summary is always visible for
                // type 1.
                holder.getDescribeText().setText(model.getContentAbbreviated());
                holder.getDescribeText().setVisibility(View.VISIBLE);
                break;
            case 2:
                // Board ids -12 and -11 show the title, and other boards show the abbreviated
                // content. The text may use up to two lines, and single-line mode from a type 1
                // item is undone.
                if (boardId == -12L || boardId == -11L) {
                    holder.getTitleText().setText(model.getTitle());
                } else {
                    holder.getTitleText().setText(model.getContentAbbreviated());
                }
                holder.getTitleText().setSingleLine(false);
                holder.getTitleText().setMaxLines(2);
                holder.getDescribeText().setVisibility(View.GONE);
                break;
            default :
                holder.getTitleText().setText(model.getTitle());
                holder.getDescribeText().setVisibility(View.GONE);
                break;
        }

        onClickInfoListFragmentAdapterHolder(view, position);

    }
    
    @Override
    String getLayoutName() {

        return "info_list5_fragment_item";
    }

    @Override
    InfoList5FragmentAdapterHolder newHolderInstance() {

        return new InfoList5FragmentAdapterHolder();
    }

    public void setInfoTopicList(List<InfoTopicModel> infoTopicList) {
        dataList = infoTopicList;
    }

    /**
     * initViews here stores no preview image, so the view and its tag come from the caller. An
     * empty tag hides the view; any other tag shows it and starts a load of that URL.
     */
    public void loadImgByTag(ImageView preImg) {
        if (preImg.getTag().equals("")) {
            preImg.setVisibility(View.GONE);
        } else {
            preImg.setVisibility(View.VISIBLE);
            loadImageByUrl((String) preImg.getTag(), preImg, true);
        }
    }

    /**
     * Rebound on every bind so a reused row opens the detail view for the position it currently
     * shows.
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
