/*
 * Shows topics in blocks of four per list row: the first topic of a block goes in a large card
 * with an image or a colored background, and the next three go in smaller lines below it.
 * setInfoTopicList splits the flat list into these blocks ahead of time and stores the row count;
 * getCount, getItem and getView read only that stored result. Each item's click listener receives
 * the topic's index in the flat list, computed as row times four plus the slot. Background colors
 * for cards without an image are chosen at random once per row and cached, so a row keeps the same
 * color each time it is rebound.
 */
package com.pelmevex.info.activity.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseListFragmentAdapter;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.info.activity.fragment.adapter.holder.InfoList2FragmentAdapterHolder;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class InfoList2FragmentAdapter extends BaseListFragmentAdapter {

    private List<InfoTopicModel> infoTopicList;

    /**
     * Five background drawables; one is picked for a first card that has no image.
     */
    private int[] drawableIds;

    private AutogenModuleModel moduleModel;

    /**
     * Block size: the number of topics shown in one list row.
     */
    private int itemLength = 4;
    /**
     * Maps a row position to an index into drawableIds.
     */
    private Map<Integer, Integer> colorMap = new HashMap<Integer, Integer>();

    /**
     * Card heights in pixels, converted from 160dp (card with image) and 115dp (card without
     * image).
     */
    private int imageHeight;
    private int noImageHeight;

    /**
     * Maps a row position to its block of up to four topics.
     */
    private Map<Integer, List<InfoTopicModel>> infoTopicMap = new HashMap<Integer, List<InfoTopicModel>>();

    private int listItemCount = 0;

    private long boardId;

    /**
     * setInfoTopicList runs before drawableIds is filled, which works because splitting the list
     * does not use the drawables.
     */
    public InfoList2FragmentAdapter(Context context, List<InfoTopicModel> infoTopicList, long boardId, AutogenModuleModel moduleModel, String adTag) {
        super(context);
        setInfoTopicList(infoTopicList);
        this.boardId = boardId;
        this.moduleModel = moduleModel;
        this.adTag = adTag;

        drawableIds = new int[]{
                mcResource.getDrawableId("mc_forum_information_bg1"),
                mcResource.getDrawableId("mc_forum_information_bg2"),
                mcResource.getDrawableId("mc_forum_information_bg3"),
                mcResource.getDrawableId("mc_forum_information_bg4"),
                mcResource.getDrawableId("mc_forum_information_bg5")
        };

        imageHeight = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 160f);
        noImageHeight = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 115f);
    }

    public List<InfoTopicModel> getInfoTopicList() {
        return infoTopicList;
    }

    /**
     * The row count is the block count rounded up; for example, 10 topics give 10 / 4 = 2 with
     * remainder 2, so 3 rows: [0..3], [4..7] and [8..9]. colorMap is not cleared here, so a row
     * position keeps its color when the list is replaced.
     */
    public void setInfoTopicList(List<InfoTopicModel> infoTopicList) {
        this.infoTopicList = infoTopicList;
        if (infoTopicList != null) {
            if (infoTopicList.size() % itemLength == 0) {
                listItemCount = infoTopicList.size() / itemLength;
            } else {
                listItemCount = infoTopicList.size() / itemLength + 1;
            }
        }

        // The map is rebuilt from scratch, so blocks from an earlier, longer list do not remain.
        infoTopicMap.clear();
        for (int position = 0; position < listItemCount; position++) {
            List<InfoTopicModel> mInfoTopicList = new ArrayList<InfoTopicModel>();
            int start = position * itemLength;
            int end = (position + 1) * itemLength;
            // The last row runs up to the list size instead of to end, so a partial final block is
            // not read past the list's end. This depends on listItemCount having been updated
            // above, because getCount returns it.
            for (int i = start; i < (position == getCount() - 1 ? infoTopicList.size() : end); i++) {
                mInfoTopicList.add(infoTopicList.get(i));
            }
            infoTopicMap.put(position, mInfoTopicList);
        }
    }

    @Override
    public int getCount() {
        return listItemCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's block list, not a single topic.
        return infoTopicMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final List<InfoTopicModel> mInfoTopicList = infoTopicMap.get(position);
        final InfoList2FragmentAdapterHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mcResource.getLayoutId("info_list2_fragment_item"), null);
            holder = new InfoList2FragmentAdapterHolder();
            initHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (InfoList2FragmentAdapterHolder) convertView.getTag();
        }

        // Every slot is rebound on each call, because a recycled row can hold a block of a
        // different size.
        initHolderData(holder, mInfoTopicList, position);

        return convertView;

    }

    private void initHolder(View convertView, InfoList2FragmentAdapterHolder holder) {

        holder.setItem1Img((ImageView) convertView.findViewById(mcResource.getViewId("item1_img")));
        holder.setItem2Img((ImageView) convertView.findViewById(mcResource.getViewId("item2_img")));
        holder.setItem3Img((ImageView) convertView.findViewById(mcResource.getViewId("item3_img")));
        holder.setItem4Img((ImageView) convertView.findViewById(mcResource.getViewId("item4_img")));
        holder.setItem1TopImg((ImageView) convertView.findViewById(mcResource.getViewId("item1_top_img")));
        holder.setItem2TopImg((ImageView) convertView.findViewById(mcResource.getViewId("item2_top_img")));
        holder.setItem3TopImg((ImageView) convertView.findViewById(mcResource.getViewId("item3_top_img")));
        holder.setItem4TopImg((ImageView) convertView.findViewById(mcResource.getViewId("item4_top_img")));

        holder.setItem1Title((TextView) convertView.findViewById(mcResource.getViewId("item1_title_text")));
        holder.setItem2Title((TextView) convertView.findViewById(mcResource.getViewId("item2_title_text")));
        holder.setItem3Title((TextView) convertView.findViewById(mcResource.getViewId("item3_title_text")));
        holder.setItem4Title((TextView) convertView.findViewById(mcResource.getViewId("item4_title_text")));

        holder.setItem1Date((TextView) convertView.findViewById(mcResource.getViewId("item1_date_text")));
        holder.setItem2Date((TextView) convertView.findViewById(mcResource.getViewId("item2_date_text")));
        holder.setItem3Date((TextView) convertView.findViewById(mcResource.getViewId("item3_date_text")));
        holder.setItem4Date((TextView) convertView.findViewById(mcResource.getViewId("item4_date_text")));

        holder.setItem1Box((RelativeLayout) convertView.findViewById(mcResource.getViewId("item1_layout")));
        holder.setItem2Box((RelativeLayout) convertView.findViewById(mcResource.getViewId("item2_layout")));
        holder.setItem3Box((RelativeLayout) convertView.findViewById(mcResource.getViewId("item3_layout")));
        holder.setItem4Box((RelativeLayout) convertView.findViewById(mcResource.getViewId("item4_layout")));

        // Only slots 2 to 4 have a separator line.
        holder.setItem2Line(convertView.findViewById(mcResource.getViewId("item2_line")));
        holder.setItem3Line(convertView.findViewById(mcResource.getViewId("item3_line")));
        holder.setItem4Line(convertView.findViewById(mcResource.getViewId("item4_line")));
    }

    /**
     * Resets the row to a one-item state first, then shows each slot that has a topic. Slot 1 is
     * never hidden, since every block has at least one topic.
     */
    private void initHolderData(InfoList2FragmentAdapterHolder holder, List<InfoTopicModel> mInfoTopicList, int position) {

        int size = mInfoTopicList.size();

        holder.getItem2Box().setVisibility(View.GONE);
        holder.getItem3Box().setVisibility(View.GONE);
        holder.getItem4Box().setVisibility(View.GONE);

        holder.getItem2Line().setVisibility(View.GONE);
        holder.getItem3Line().setVisibility(View.GONE);
        holder.getItem4Line().setVisibility(View.GONE);

        // Clearing the tag makes any late callback for this view's earlier URL fail its tag check,
        // so the old image is not drawn.
        holder.getItem1Img().setImageDrawable(null);
        holder.getItem1Img().setTag(null);

        // Slots 2 to 4 get the placeholder image until their bitmaps arrive.
        holder.getItem2Img().setImageDrawable(mcResource.getDrawable("mc_forum_add_new_img"));
        holder.getItem3Img().setImageDrawable(mcResource.getDrawable("mc_forum_add_new_img"));
        holder.getItem4Img().setImageDrawable(mcResource.getDrawable("mc_forum_add_new_img"));

        for (int i = 0; i < size; i++) {
            InfoTopicModel infoModel = mInfoTopicList.get(i);
            // Built for every topic, but used only when the image path is not empty.
            String imageUrl = infoModel.getBaseUrl() + infoModel.getImageUrl();
            switch (i) {
                case 0:

                    holder.getItem1Title().setText(infoModel.getTitle());

                    // With an image, the card uses the taller height and the "240x320" image
                    // variant; without one, it uses the shorter height and a colored background.
                    if (!StringUtil.isEmpty(infoModel.getImageUrl())) {
                        holder.getItem1Box().getLayoutParams().height = imageHeight;
                        loadBitmap(AsyncTaskLoaderImage.formatUrl(imageUrl, "240x320"), holder.getItem1Img());
                    } else {
                        // A random index from 0 to 4 is picked only the first time this row
                        // position is bound, so a rebind shows the same color.
                        if (colorMap.get(position) == null) {
                            int random = new Random().nextInt(drawableIds.length);
                            colorMap.put(position, random);
                        }

                        holder.getItem1Img().setImageResource(drawableIds[colorMap.get(position)]);
                        holder.getItem1Box().getLayoutParams().height = noImageHeight;
                    }
                    if (infoModel.getTop() == 1) {
                        holder.getItem1TopImg().setVisibility(View.VISIBLE);
                    } else {
                        holder.getItem1TopImg().setVisibility(View.GONE);
                    }
                    // Flat-list index of the topic; for example, row 2, slot 0 gives 4 * 2 + 0 =
                    // 8.
                    holder.getItem1Box().setOnClickListener(new OnItemClick(itemLength * position + i));
                    break;
                case 1:
                    // Slots 2 to 4 use the smaller "100x100" image and hide the image view when
                    // there is no image path.
                    if (!StringUtil.isEmpty(infoModel.getImageUrl())) {
                        holder.getItem2Img().setVisibility(View.VISIBLE);
                        loadBitmap(AsyncTaskLoaderImage.formatUrl(imageUrl, "100x100"), holder.getItem2Img());
                    } else {
                        holder.getItem2Img().setVisibility(View.GONE);
                    }

                    if (infoModel.getTop() == 1) {
                        holder.getItem2TopImg().setVisibility(View.VISIBLE);
                    } else {
                        holder.getItem2TopImg().setVisibility(View.GONE);
                    }

                    holder.getItem2Line().setVisibility(View.VISIBLE);
                    holder.getItem2Box().setVisibility(View.VISIBLE);
                    holder.getItem2Title().setText(infoModel.getTitle());
                    // Sets fake bold directly on the title's paint.
                    holder.getItem2Title().getPaint().setFakeBoldText(true);
                    if (moduleModel.getDisplayList().isShowTime()) {
                        holder.getItem2Date().setVisibility(View.VISIBLE);
                        // Slots 2 to 4 use the short time format; slot 1 sets no date.
                        holder.getItem2Date().setText(MCDateUtil.convertShortTime(context, infoModel.getCreateTime()));
                    } else {
                        holder.getItem2Date().setVisibility(View.GONE);
                    }
                    holder.getItem2Box().setOnClickListener(new OnItemClick(itemLength * position + i));
                    break;
                case 2:
                    if (!StringUtil.isEmpty(infoModel.getImageUrl())) {
                        holder.getItem3Img().setVisibility(View.VISIBLE);
                        loadBitmap(AsyncTaskLoaderImage.formatUrl(imageUrl, "100x100"), holder.getItem3Img());
                    } else {
                        holder.getItem3Img().setVisibility(View.GONE);
                    }
                    if (infoModel.getTop() == 1) {
                        holder.getItem3TopImg().setVisibility(View.VISIBLE);
                    } else {
                        holder.getItem3TopImg().setVisibility(View.GONE);
                    }

                    holder.getItem3Line().setVisibility(View.VISIBLE);
                    holder.getItem3Box().setVisibility(View.VISIBLE);
                    holder.getItem3Title().setText(infoModel.getTitle());
                    holder.getItem3Title().getPaint().setFakeBoldText(true);
                    if (moduleModel.getDisplayList().isShowTime()) {
                        holder.getItem3Date().setVisibility(View.VISIBLE);
                        holder.getItem3Date().setText(MCDateUtil.convertShortTime(context, infoModel.getCreateTime()));
                    } else {
                        holder.getItem3Date().setVisibility(View.GONE);
                    }
                    holder.getItem3Box().setOnClickListener(new OnItemClick(itemLength * position + i));
                    break;
                case 3:
                    if (!StringUtil.isEmpty(infoModel.getImageUrl())) {
                        holder.getItem4Img().setVisibility(View.VISIBLE);
                        loadBitmap(AsyncTaskLoaderImage.formatUrl(imageUrl, "100x100"), holder.getItem4Img());
                    } else {
                        holder.getItem4Img().setVisibility(View.GONE);
                    }
                    if (infoModel.getTop() == 1) {
                        holder.getItem4TopImg().setVisibility(View.VISIBLE);
                    } else {
                        holder.getItem4TopImg().setVisibility(View.GONE);
                    }

                    holder.getItem4Line().setVisibility(View.VISIBLE);
                    holder.getItem4Box().setVisibility(View.VISIBLE);
                    holder.getItem4Title().setText(infoModel.getTitle());
                    holder.getItem4Title().getPaint().setFakeBoldText(true);
                    if (moduleModel.getDisplayList().isShowTime()) {
                        holder.getItem4Date().setVisibility(View.VISIBLE);
                        holder.getItem4Date().setText(MCDateUtil.convertShortTime(context, infoModel.getCreateTime()));
                    } else {
                        holder.getItem4Date().setVisibility(View.GONE);
                    }
                    holder.getItem4Box().setOnClickListener(new OnItemClick(itemLength * position + i));
                    break;
                // Not reached, because a block holds at most itemLength topics, so i is never more
                // than 3.
                default:
                    break;
            }
        }
    }

    /**
     * Loads the image asynchronously and fades it into img on the main thread. It draws only if
     * img is shown and still wants this URL, so a recycled view does not receive an older image.
     */
    private void loadBitmap(String url, final ImageView img) {
        // The tag is what the callback compares against; a later call for the same view replaces
        // it.
        img.setTag(url);
        // Captures the requested URL, because the callback's own url parameter shadows the
        // method's parameter.
        final String requestUrl = url;
        AsyncTaskLoaderImage.getInstance(context).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {

            @Override
            public void onImageLoaded(final Bitmap bitmap, String url) {

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        // The drawing is posted a second time, so it runs on a later pass of the
                        // handler's queue.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (bitmap != null && !bitmap.isRecycled()) {

                                    if (img.isShown() && requestUrl.equals(img.getTag())) {
                                        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                                                new ColorDrawable(android.R.color.transparent),
                                                new BitmapDrawable(resources, bitmap)
                                        });
                                        // Fades from a transparent layer to the bitmap over 350
                                        // ms.
                                        td.startTransition(350);
                                        img.setImageDrawable(td);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Each instance holds a fixed index into the flat topic list, computed when the row is bound.
     */
    class OnItemClick implements View.OnClickListener {

        private int mPosition;

        public OnItemClick(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen for this board at the stored flat-list index.
            startDetailActivity(moduleModel, boardId, mPosition);
        }
    }
}
