/*
 * Binds a flat list of info topics to list rows, skipping the first N topics, where N is the size
 * of the loop model list. Row positions are shifted by N in three places that must agree: getCount
 * subtracts N, getItem adds N, and the click handler adds N before opening the detail screen, so
 * the index it passes refers to the full topic list. getView either inflates a new row or reuses a
 * recycled one through its tag holder, then rebinds the text, the flags and the thumbnail. The
 * thumbnail is loaded asynchronously and drawn only if the row's image view still carries the URL
 * of that request.
 */
package com.pelmevex.info.activity.fragment.adapter;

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

import com.pelmevex.activity.adapter.BaseListFragmentAdapter;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.info.model.InfoTopicLoopModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.info.activity.fragment.adapter.holder.InfoList1FragmentAdapterHolder;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class InfoList1FragmentAdapter extends BaseListFragmentAdapter {

    /**
     * Full topic list, including the leading entries that this adapter skips.
     */
    private List<InfoTopicModel> infoTopicList;
    /**
     * Only the size of this list is used here, as the number of leading topics to skip.
     */
    private List<InfoTopicLoopModel> infoTopicLoopModelList;

    /**
     * Its display list settings decide whether the creation time is shown.
     */
    private AutogenModuleModel moduleModel;

    /**
     * Boards -12 and -11 get special handling when a row is bound.
     */
    private long boardId;

    /**
     * Stores the list references without copying them; both lists must be non-null, since getCount
     * calls size() on each.
     */
    public InfoList1FragmentAdapter(Context context, List<InfoTopicModel> infoTopicList, long boardId, AutogenModuleModel moduleModel, String adTag,
                                    List<InfoTopicLoopModel> infoTopicLoopModelList) {
        super(context);
        this.infoTopicList = infoTopicList;
        this.boardId = boardId;
        this.moduleModel = moduleModel;
        this.adTag = adTag;
        this.infoTopicLoopModelList = infoTopicLoopModelList;
    }

    /**
     * Replaces the skip list; a different size changes both the row count and the index offset on
     * the next call to getCount or getItem.
     */
    public void setInfoTopicLoopModelList(List<InfoTopicLoopModel> infoTopicLoopModelList) {
        this.infoTopicLoopModelList = infoTopicLoopModelList;
    }

    public List<InfoTopicModel> getInfoTopicList() {
        return infoTopicList;
    }

    /**
     * Replaces the reference only; the offset still comes from the loop list.
     */
    public void setInfoTopicList(List<InfoTopicModel> infoTopicList) {
        this.infoTopicList = infoTopicList;
    }

    @Override
    public int getCount() {
        // For example, with 10 topics and 3 loop models there are 7 rows, so the topic list must
        // be at least as long as the loop list.
        return infoTopicList.size() - infoTopicLoopModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Same example: row 0 maps to topic index 3 and row 6 maps to topic index 9.
        return infoTopicList.get(infoTopicLoopModelList.size() + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoTopicModel infoTopicModel = (InfoTopicModel) getItem(position);
        InfoList1FragmentAdapterHolder holder = null;
        // A new row is inflated without a parent, and its holder is stored as the view's tag so
        // later reuse can skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(mcResource.getLayoutId("info_list1_fragment_item"), null);
            holder = new InfoList1FragmentAdapterHolder();
            initListFragmentAdapterHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (InfoList1FragmentAdapterHolder) convertView.getTag();
        }
        // Binding and the click listener are redone on every call, because a recycled view may
        // have shown a different position before.
        updateInfoListFragmentAdapterHolder(holder, infoTopicModel, position);
        onClickInfoListFragmentAdapterHolder(convertView, position);
        return convertView;
    }

    /**
     * Looks up each child view once by its resource name and caches it in the holder.
     */
    private void initListFragmentAdapterHolder(View convertView, InfoList1FragmentAdapterHolder holder) {
        holder.setAbbreviatedText((TextView) convertView.findViewById(mcResource.getViewId("info_list_item_abbreviated")));
        holder.setTitleText((TextView) convertView.findViewById(mcResource.getViewId("info_list_item_title")));
        holder.setCreateDateText((TextView) convertView.findViewById(mcResource.getViewId("info_list_item_create_time_text")));
        holder.setCommentNumText((TextView) convertView.findViewById(mcResource.getViewId("info_list_item_comment_num")));
        holder.setInfoListImg((ImageView) convertView.findViewById(mcResource.getViewId("info_list_item_img")));
        holder.setInfoTopImg((ImageView) convertView.findViewById(mcResource.getViewId("info_top_img")));
        holder.setInfoAdImg((ImageView) convertView.findViewById(mcResource.getViewId("info_top_ad_img")));
    }

    private void updateInfoListFragmentAdapterHolder(final InfoList1FragmentAdapterHolder holder, InfoTopicModel infoTopicModel, final int position) {
        // On these two boards the comment-count text is hidden; nothing later in this method makes
        // it visible again.
        if (boardId == -12 || boardId == -11) {
            holder.getCommentNumText().setVisibility(View.GONE);
            holder.getCreateDateText().setVisibility(View.GONE);
        }
        // Source type 1 shows a one-line title above an optional abbreviation, type 2 shows up to
        // two lines of text with no abbreviation, and any other type shows only the title.
        switch (infoTopicModel.getSourceType()) {
            case 1:
                holder.getTitleText().setText(infoTopicModel.getTitle());
                holder.getTitleText().setSingleLine(true);
                holder.getTitleText().setTextSize(16);
                // A null abbreviation is passed through as is, so the emptiness check below can
                // see it.
                holder.getAbbreviatedText().setText(infoTopicModel.getContentAbbreviated());
                // The title's layout params are changed in place, so both branches must set the
                // vertical-centering rule: a recycled row would otherwise keep the centering left
                // by an earlier bind.
                if(StringUtil.isEmpty(infoTopicModel.getContentAbbreviated())){
                    holder.getAbbreviatedText().setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.getTitleText().getLayoutParams();
                    lps.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    holder.getTitleText().setLayoutParams(lps);
                }else {
                    holder.getAbbreviatedText().setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.getTitleText().getLayoutParams();
                    // A value of 0 clears the CENTER_VERTICAL rule, which lets the title sit above
                    // the visible abbreviation.
                    lps.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    holder.getTitleText().setLayoutParams(lps);
                }
                break;
            case 2:
                // these boards show the title instead of the abbreviated content
                if (boardId == -12 || boardId == -11) {
                    holder.getTitleText().setText(infoTopicModel.getTitle());
                } else {
                    holder.getTitleText().setText(infoTopicModel.getContentAbbreviated());
                }
                holder.getTitleText().setSingleLine(false);
                holder.getTitleText().setMaxLines(2);
                holder.getTitleText().setTextSize(16);
                holder.getAbbreviatedText().setVisibility(View.GONE);
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.getTitleText().getLayoutParams();
                lps.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                holder.getTitleText().setLayoutParams(lps);
                break;
            default:
                holder.getTitleText().setText(infoTopicModel.getTitle());
                holder.getAbbreviatedText().setVisibility(View.GONE);
                break;
        }

        // 已读的时候显示为已读状态
        if (infoTopicModel.isRead()) {
            // Only read topics get a color set here.
            holder.getTitleText().setTextColor(resources.getColor(mcResource.getColorId("mc_forum_text_normal_color")));
        }
        // A top value of exactly 1 shows the pin marker; any other value hides it.
        if (infoTopicModel.getTop() == 1) {
            holder.getInfoTopImg().setVisibility(View.VISIBLE);
        } else {
            holder.getInfoTopImg().setVisibility(View.GONE);
        }
        if (moduleModel.getDisplayList().isShowTime()) {
            holder.getCreateDateText().setVisibility(View.VISIBLE);
            String dateStr = MCDateUtil.convertTime(context, infoTopicModel.getCreateTime(), mcResource);

            // Keeps at most the first 10 characters of the formatted time; for example, a
            // 16-character string is cut to its first 10.
            if (dateStr.length() > 10) {
                dateStr = dateStr.subSequence(0, 10).toString();
            }

            holder.getCreateDateText().setText(dateStr);
        } else {
            holder.getCreateDateText().setVisibility(View.GONE);
        }
        // Fills the format string with two arguments, in order: the comment count, then the favor
        // count.
        holder.getCommentNumText().setText(MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_info_num"), new String[]{infoTopicModel.getCommentNum() + "", infoTopicModel.getFavorNum() + ""}, context));
        // Sets the placeholder before loading, so a recycled row does not show the previous
        // topic's bitmap while the new one loads.
        holder.getInfoListImg().setImageDrawable(mcResource.getDrawable("mc_forum_add_new_img"));

        if (infoTopicModel.getImageUrl() == null || "".equals(infoTopicModel.getImageUrl())) {
            holder.getInfoListImg().setVisibility(View.GONE);
        } else {
            holder.getInfoListImg().setVisibility(View.VISIBLE);

            // The full URL is the base URL joined to the image path, then formatted for the
            // "100x100" size.
            final String realImgUrl = AsyncTaskLoaderImage.formatUrl(infoTopicModel.getBaseUrl() + infoTopicModel.getImageUrl(), "100x100");
            // The view's tag records the latest requested URL, so the callback below can tell
            // whether its bitmap is still wanted.
            holder.getInfoListImg().setTag(realImgUrl);
            AsyncTaskLoaderImage.getInstance(context).loadAsync(realImgUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

                @Override
                public void onImageLoaded(final Bitmap bitmap, String url) {
                    // The result is posted through mHandler, so the view is changed on that
                    // handler's thread and not in the loader's callback.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // Skips the fade when the image view is not on screen, and ignores
                                // a bitmap from an earlier request of a recycled row.
                                if (holder.getInfoListImg().isShown() && realImgUrl.equals(holder.getInfoListImg().getTag())) {
                                    TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                                            new ColorDrawable(android.R.color.transparent),
                                            new BitmapDrawable(resources, bitmap)
                                    });
                                    // Fades from a transparent layer to the bitmap over 350 ms.
                                    td.startTransition(350);
                                    holder.getInfoListImg().setImageDrawable(td);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private void onClickInfoListFragmentAdapterHolder(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Adds the skip count back, so the detail screen gets the topic's index in the
                // full list.
                startDetailActivity(moduleModel, boardId, position + infoTopicLoopModelList.size());
            }
        });
    }

}
