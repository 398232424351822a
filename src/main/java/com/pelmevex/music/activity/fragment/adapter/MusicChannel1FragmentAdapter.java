/*
 * Shows a list of boards as rows with a topic count, name, optional description and a remotely
 * loaded picture. getView creates or reuses a row and its view holder, and
 * updateMusicSubjectAdapterHolder fills it from the BoardModel at that position. Pictures load
 * asynchronously, and the finished bitmap is applied through mHandler only when the row still
 * shows the same picture URL.
 */
package com.pelmevex.music.activity.fragment.adapter;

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

import com.pelmevex.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.music.activity.fragment.adapter.holder.MusicChannelFragmentAdapterHolder;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class MusicChannel1FragmentAdapter extends BaseAutogenAdapter{

    /**
     * Backing data; getCount and getItem read it directly, so the row count always equals its
     * current size.
     */
    private List<BoardModel> boardList;
    private int listViewPositon;
    
    
    public MusicChannel1FragmentAdapter(Context context, List<BoardModel> boardList,
            int listViewPositon) {
        super(context);
        this.boardList = boardList;
        this.listViewPositon = listViewPositon;
    }

    @Override
    public int getCount() {
        return boardList.size();
    }

    @Override
    public Object getItem(int position) {
        return boardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BoardModel boardModel = (BoardModel) getItem(position);
        
        MusicChannelFragmentAdapterHolder holder;
        // A null convertView means a new row: inflate it, look its child views up once, and keep
        // them in the tag. A recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(mcResource.getLayoutId("music_channel1_fragment_item"), null);
            holder = new MusicChannelFragmentAdapterHolder();
            initMusicSubjectAdapterHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (MusicChannelFragmentAdapterHolder) convertView.getTag();
        }
        updateMusicSubjectAdapterHolder(holder, boardModel, position);
        return convertView;
    }
    
    private void initMusicSubjectAdapterHolder(View convertView, MusicChannelFragmentAdapterHolder holder){
        holder.setNum((TextView) convertView.findViewById(mcResource.getViewId("music_num")));
        holder.setName((TextView) convertView.findViewById(mcResource.getViewId("music_name")));
        holder.setDesc((TextView) convertView.findViewById(mcResource.getViewId("music_desc")));
        holder.setImagView((ImageView) convertView.findViewById(mcResource.getViewId("music_img")));
    }
    
    private void updateMusicSubjectAdapterHolder(final MusicChannelFragmentAdapterHolder holder, BoardModel boardModel, int position){
        // The board's topic total is formatted into the localized count string, e.g. a total of 12
        // fills the template's placeholder with "12".
        holder.getNum().setText(MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_music_total_num"),
                "" + boardModel.getTopicTotalNum(), context));
        final String boardDesc = boardModel.getBoardDesc();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getName()
                .getLayoutParams();
        // With no description, the description view is removed from layout and the name is
        // centered vertically so it does not sit at the top of an otherwise empty row.
        if (StringUtil.isEmpty(boardDesc)) {
            holder.getDesc().setVisibility(View.GONE);

            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.getName().setLayoutParams(layoutParams);
        } else {
            holder.getDesc().setVisibility(View.VISIBLE);
            // a recycled row may still carry the centering rule
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.getName().setLayoutParams(layoutParams);
            holder.getDesc().setText(boardDesc);
        }

        holder.getName().setText(boardModel.getBoardName());
        
        // Clearing the image and tag first keeps a recycled row from showing the previous board's
        // picture and makes any late callback for the old URL fail the tag check.
        holder.getImagView().setImageDrawable(null);
        holder.getImagView().setTag(null);
        // With a null or empty picture path no load starts and the image stays empty.
        if(boardModel.getPicPath() != null && !"".equals(boardModel.getPicPath())){
            // The full URL is base URL plus picture path, requested at the 200x200 size.
            final String imgUrl = ImageCache.formatUrl(boardModel.getBaseUrl() + boardModel.getPicPath(), "200x200");
            // The tag records which URL this row now expects; the callback compares against it.
            holder.getImagView().setTag(imgUrl);
            AsyncTaskLoaderImage.getInstance(context).loadAsync(imgUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
                @Override
                public void onImageLoaded(final Bitmap bitmap, String url) {
                    // The view update is posted to mHandler so it runs on that handler's thread,
                    // whatever thread the loader calls back on.
                    mHandler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            // Skips bitmaps that failed or were recycled, rows no longer on
                            // screen, and rows since reused for another image.
                            if (bitmap != null && !bitmap.isRecycled() && holder.getImagView().isShown()
                                    && imgUrl.equals(holder.getImagView().getTag())) {
                                final TransitionDrawable td = new TransitionDrawable(new Drawable[] { 
                                        new ColorDrawable(android.R.color.transparent),
                                        new BitmapDrawable(resources, bitmap)});

                                // Fades from transparent to the bitmap over 350 ms rather than
                                // popping in.
                                td.startTransition(350);
                                holder.getImagView().setImageDrawable(td);
                            }
                        }
                    });
                }
    
             });
        }
        
        
        
        
    }
    
    
}
