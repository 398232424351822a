/*
 * Binds a list of MusicDownModel download entries to rows that show a cover, song title, singer,
 * status label, progress bar and menu button. getView inflates a row once, keeps its child views
 * in a MusicDownHolder stored as the row's tag, and refreshes every field through initViewsData on
 * each call. The play URL and cover URL are written into view tags, so reused rows skip redundant
 * work and late image results are dropped. Row clicks go to the optional MusicDownAdapterListener,
 * and menu clicks open the shared MusicDownMenuDialog with that row's model.
 */
package com.pelmevex.music.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.android.music.constant.MusicDownConstant;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.music.activity.adapter.holder.MusicDownHolder;
import com.pelmevex.widget.MusicDownMenuDialog;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

/**
 * The list is held by reference, so callers change downList and then call notifyDataSetChanged to
 * update the rows.
 */
public class MusicDownAdapter extends BaseAdapter implements MusicDownConstant{
    public String TAG = "MusicDownAdapter";
    private MusicDownMenuDialog dialog;
    private Context context;
    private LayoutInflater inflater;
    private MCResource mcResource;
    private List<MusicDownModel> downList = null;
    /**
     * Created along with the adapter; image callbacks post through it, so the ImageView is updated
     * on this handler's thread and not on the loader's.
     */
    private Handler handler = new Handler();

    /**
     * Optional; row clicks do nothing while it is null.
     */
    private MusicDownAdapterListener listener;

    public void setListener(MusicDownAdapterListener listener) {
        this.listener = listener;
    }

    public MusicDownAdapter(Context context, List<MusicDownModel> downList,MusicDownMenuDialog dialog) {
        this.context=context;
        this.downList=downList;
        inflater=LayoutInflater.from(context);
        mcResource=MCResource.getInstance(context);
        this.dialog=dialog;
    }

    @Override
    public int getCount() {
        return downList.size();
    }

    @Override
    public MusicDownModel getItem(int position) {
        return downList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MusicDownModel model = getItem(position);
        MusicDownHolder holder = null;

        // A null convertView means no recycled row is available, so the row is inflated and its
        // children are looked up once into the holder tag; otherwise the holder is read back from
        // the recycled row.
        if(convertView == null) {
            convertView = inflater.inflate(mcResource.getLayoutId("music_download_activity_item"), null);
            holder = new MusicDownHolder();
            initViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (MusicDownHolder) convertView.getTag();
        }
        initViewsData(holder, model);
        // The listener is replaced on every bind because it captures this position and model; a
        // recycled row would otherwise report its previous item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(model,position);
                }
            }
        });
        return convertView;
    }

    public void initViews(View convertView, MusicDownHolder holder)
    {
        holder.setImg((ImageView) convertView.findViewById(mcResource.getViewId("music_img")));
        holder.setMusicTitle((TextView) convertView.findViewById(mcResource.getViewId("music_title")));
        holder.setMusicSinger((TextView) convertView.findViewById(mcResource.getViewId("music_singer")));
        holder.setStatusText((TextView) convertView.findViewById(mcResource.getViewId("status_text")));
        holder.setMusicMenu((Button) convertView.findViewById(mcResource.getViewId("music_menu")));
        holder.setPro((ProgressBar) convertView.findViewById(mcResource.getViewId("progress_bar")));
    }

    public void initViewsData(MusicDownHolder holder, MusicDownModel model)
    {
        holder.getMusicSinger().setText(model.getSinger());
        changeMusicTitle(holder.getMusicTitle(), model);

        // The bar is tagged with the play URL first, so the tag check in changeProProgress passes
        // for this binding.
        holder.getPro().setTag(model.getPlayUrl());
        changeProProgress(holder.getPro(), model);

        changeStatusText(holder.getStatusText(), model);
        changeMusicMenuState(holder.getMusicMenu(), model);
        // A missing tag counts as an empty string, so the comparison below also works on a freshly
        // inflated row.
        String s = holder.getImg().getTag() == null ? "" : (String) holder.getImg().getTag();
        String imgUrl = AsyncTaskLoaderImage.formatUrl(model.getImageUrl(), "200x200");
        // Only a changed cover URL clears the old bitmap and starts a load; rebinding the same
        // entry keeps the image already shown.
        if(!s.equals(imgUrl))
        {
            holder.getImg().setImageBitmap(null);
            loadImgByUrl(holder.getImg(), imgUrl);
        }
    }

    public void changeMusicTitle(TextView titleText, MusicDownModel model)
    {
        titleText.setText(model.getSong());
        titleText.setTag(model.getPlayUrl());
        titleText.setTextColor(mcResource.getColor("mc_forum_text_apparent_color"));
    }

    /**
     * Updates only while the bar's tag still equals this model's play URL, so an entry's progress
     * is not drawn onto a row now bound to another entry. Status 3 forces 100 whatever the stored
     * progress is; every other status shows getProgress as it is.
     */
    public synchronized void changeProProgress(ProgressBar pro, MusicDownModel model)
    {
        if(pro.getTag().equals(model.getPlayUrl()))
        {
            if(model.getStatus() == 3)
            {
                pro.setProgress(100);
            }
            else {
                pro.setProgress(model.getProgress());
            }
        }
    }

    /**
     * Maps status 0, 1, 2, -1 and 3 to their string resources; any other value leaves the label
     * empty.
     */
    public void changeStatusText(TextView statusText, MusicDownModel model)
    {
        String statusStr = "";
        switch (model.getStatus())
        {
        case 0:
            statusStr = mcResource.getString("down_wait");
            break;
        case 1:
            statusStr = mcResource.getString("down_loading");
            break;
        case 2:
            statusStr = mcResource.getString("down_pause");
            break;
        case -1:
            statusStr = mcResource.getString("down_error");
            break;
        case 3:
            statusStr = mcResource.getString("down_succ");
            break;
        }
        statusText.setText(statusStr);
    }

    /**
     * The listener and tag are replaced only when the button was unbound or was bound to a model
     * with another play URL; for the same URL the earlier model object stays attached.
     */
    public void changeMusicMenuState(Button menu, MusicDownModel model)
    {
        MusicDownModel model1 = menu.getTag() == null ? null : (MusicDownModel) menu.getTag();

        if(model1 == null || !model1.getPlayUrl().equals(model.getPlayUrl()))
        {
            menu.setOnClickListener(new MenuClickListener(model));
            menu.setTag(model);
        }
    }

    /**
     * The tag is set before the load starts, so the callback can tell whether this ImageView still
     * wants this URL.
     */
    public void loadImgByUrl(final ImageView img, String url)
    {
        img.setTag(url);
        final String boundUrl = url;
        AsyncTaskLoaderImage.getInstance(context).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {

            @Override
            public void onImageLoaded(final Bitmap bitmap, String url) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The callback rechecks the tag, so a late result is dropped when the
                        // view has since been bound to another cover.
                        if(bitmap != null && !bitmap.isRecycled() && boundUrl.equals(img.getTag()))
                            img.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Each instance holds one row's model; a click shows the shared dialog and then hands it that
     * model.
     */
    class MenuClickListener implements View.OnClickListener
    {
        private MusicDownModel model;

        public MenuClickListener(MusicDownModel model) {
            super();
            this.model = model;
        }

        @Override
        public void onClick(View v) {

            dialog.show();
            dialog.setMusicDownModel(model);
        }
    };

    /**
     * Receives whole-row clicks with the bound model and its position.
     */
    public interface MusicDownAdapterListener{
        public void onItemClick(MusicDownModel model , int position);
    }

}
