/*
 * Shows a list of board categories, each row with a name and a picture loaded asynchronously, and
 * opens a category's board list when its picture or name is tapped. getView inflates or reuses a
 * row, fills it through the holder, and rebinds the click listeners for the current position. The
 * picture URL is stored on the image view's tag and checked again when a load finishes, so late
 * results cannot land on a reused row. A category opens only if it has at least one board;
 * otherwise a message is shown. The inflater, resources, handler, context and adTag are inherited
 * from BaseListFragmentAdapter.
 */
package com.pelmevex.activity.ebusiness.activity.fragemnt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseListFragmentAdapter;
import com.pelmevex.activity.ebusiness.activity.EBusinessListActivity;
import com.pelmevex.activity.ebusiness.activity.fragemnt.adapter.holder.EBusinessList3FragmentAdapterHolder;
import com.pelmevex.android.base.model.AutogenBoardCategory;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.ArrayList;

public class EBusinessCategoryFragmentAdapter extends BaseListFragmentAdapter {
    /**
     * Backing data for the list; may be null, which getCount treats as an empty list.
     */
    private ArrayList<AutogenBoardCategory> goodsCategoryList;
    private AutogenModuleModel moduleModel;

    public EBusinessCategoryFragmentAdapter(Context context, ArrayList<AutogenBoardCategory> gc, AutogenModuleModel moduleModel, String adTag) {
        super(context);
        goodsCategoryList = gc;
        this.moduleModel = moduleModel;
        this.adTag = adTag;
    }

    /**
     * Only swaps the reference; nothing here notifies the list, so the caller must trigger a
     * redraw.
     */
    public void setCategoryList(ArrayList<AutogenBoardCategory> gc) {
        this.goodsCategoryList = gc;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never called for it.
        return goodsCategoryList == null ? 0 : goodsCategoryList.size();
    }

    @Override
    public AutogenBoardCategory getItem(int position) {
        return goodsCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list replacement.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is read before inflation because holder setup receives it, even though only the
        // views are looked up there.
        final AutogenBoardCategory autogenBoardCategory = goodsCategoryList.get(position);
        final EBusinessList3FragmentAdapterHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mcResource.getLayoutId("ebusiness_category_fragment_item"), null);
            holder = new EBusinessList3FragmentAdapterHolder();
            initGridViewListFragmentAdapterHolder(convertView, holder, autogenBoardCategory);
            convertView.setTag(holder);
        } else {
            holder = (EBusinessList3FragmentAdapterHolder) convertView.getTag();
        }

        // Binding runs for both new and recycled rows, so every field shown must be set here.
        updateClassifyCategoryFragmentAdapterHolder(holder, autogenBoardCategory, position);

        // Listeners are rebound on every call because they capture the position, which changes
        // when a row is reused.
        onClickCategoryListFragmentAdapterHolder(holder, position);

        // Clicks on the row itself are swallowed; only the image and title open the category
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return convertView;
    }

    private void onClickCategoryListFragmentAdapterHolder(final EBusinessList3FragmentAdapterHolder holder, final int position) {
        holder.getCategoryImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title text is passed along with the position; the category itself is looked
                // up again from the list by that position.
                openCategoryDetailActivity(position, "" + holder.getCategoryTitle().getText());
            }
        });
        holder.getCategoryTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategoryDetailActivity(position, "" + holder.getCategoryTitle().getText());
            }
        });
    }

    private void updateClassifyCategoryFragmentAdapterHolder(final EBusinessList3FragmentAdapterHolder holder, final AutogenBoardCategory autogenBoardCategory, int position) {
        holder.getCategoryTitle().setText(autogenBoardCategory.getBoardCategoryName());
        // The full URL is the category's base URL joined to its image path, requested at 200x200.
        final String picUrl = AsyncTaskLoaderImage.formatUrl(autogenBoardCategory.getBaseUrl()+autogenBoardCategory.getBoardCategoryImgUrl(), "200x200");
        // The image view is cleared and tagged with the URL it now expects, so a recycled row does
        // not show the previous category's picture and a late callback from an older load is ignored.
        holder.getCategoryImg().setImageDrawable(null);
        holder.getCategoryImg().setTag(picUrl);
        AsyncTaskLoaderImage.getInstance(context).loadAsync(picUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

            @Override
            public void onImageLoaded(final Bitmap bitmap, String url) {
                // The view update runs in a posted runnable, so every check below reflects the
                // row's state when it runs, not when loading began.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The bitmap is applied only if it is usable, the view is on screen and
                        // the tag still holds this URL; otherwise the row has moved on and the
                        // result is dropped.
                        if (bitmap != null && !bitmap.isRecycled()
                                && holder.getCategoryImg().isShown()
                                && picUrl.equals(holder.getCategoryImg().getTag())) {
                            TransitionDrawable td = new TransitionDrawable(
                                    new Drawable[] {
                                            new ColorDrawable(
                                                    android.R.color.transparent),
                                            new BitmapDrawable(resources,bitmap)});
                            // The picture fades in from transparent over 350 ms.
                            td.startTransition(350);
                            holder.getCategoryImg().setImageDrawable(td);
                        }
                    }
                });
            }
        });
    }

    private void initGridViewListFragmentAdapterHolder(View convertView, EBusinessList3FragmentAdapterHolder holder, final AutogenBoardCategory autogenBoardCategory) {
        holder.setCategoryImg((ImageView) convertView.findViewById(mcResource.getViewId("mc_ec_classify_gridview_item_category_img")));
        holder.setCategoryTitle((TextView) convertView.findViewById(mcResource.getViewId("mc_ec_classify_gridview_item_category_title")));
    }

    /**
     * Both extras are added before the check, but the activity starts only when the category
     * exists and its board list is non-empty; a null list or an empty list both show the
     * mc_ec_no_board message instead.
     */
    private void openCategoryDetailActivity(int position, String boardName) {
        Intent intent = new Intent(context, EBusinessListActivity.class);
        intent.putExtra("autogenBoardCategory", getItem(position));
        intent.putExtra("autogenModuleModel", moduleModel);
        if (getItem(position) != null
                && getItem(position).getBoardList() != null
                && !getItem(position).getBoardList().isEmpty()) {
            context.startActivity(intent);
        } else {
            showMsg("mc_ec_no_board");
        }
    }
}
