/*
 * Shows a list of songs with title, singer, reply/favor/listen counts and a cover image, and
 * highlights the song the shared player is currently playing. The PlayList comes from the
 * application's data cache, so it is shared with other lists, and listViewPositon tells which list
 * it was last loaded from. A row click loads this adapter's songs into that PlayList and opens a
 * detail screen. The menu button checks read permission, then opens a dialog whose play and pause
 * actions load and select this list and drive the PlayerController.
 */
package com.pelmevex.music.activity.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseListFragmentAdapter;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.music.activity.fragment.adapter.holder.MusicListFragmentAdapterHolder;
import com.pelmevex.music.support.MusicPlayerHelper;
import com.pelmevex.music.support.PlayList;
import com.pelmevex.music.support.PlayerController;
import com.pelmevex.widget.MusicItemMenuDialog;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.utils.MCTouchUtil;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.List;

public class MusicList1FragmentAdapter extends BaseListFragmentAdapter {

    private List<MusicModel> musicList;
    /**
     * Board id passed to the detail screen on row click.
     */
    private long boardId;
    private AutogenModuleModel moduleModel;
    /**
     * Identifies this list among others sharing the PlayList; stored into the PlayList on play or
     * click and compared when highlighting.
     */
    private int listViewPositon;
    private PlayList playList;
    private PlayerController playerController;

    public MusicList1FragmentAdapter(Context context, List<MusicModel> musicList, long boardId,
            AutogenModuleModel moduleModel, int listViewPositon, String adTag) {
        super(context);
        this.musicList = musicList;
        this.boardId = boardId;
        this.moduleModel = moduleModel;
        this.listViewPositon = listViewPositon;
        // Shared playlist instance, read and changed by every adapter that obtains it from the
        // cache.
        this.playList = application.getAutogenDataCache().getPlayList();
        playerController = MusicPlayerHelper.getInstance().getIntentPlayerController(context);
        // adTag is not declared here and is held by the base adapter.
        this.adTag = adTag;
    }

    /**
     * Replaces the backing list. Click handlers read this field when clicked, so they use whatever
     * list is set at that moment.
     */
    public void setMusicList(List<MusicModel> musicList) {
        this.musicList = musicList;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MusicModel musicModel = (MusicModel) getItem(position);
        MusicListFragmentAdapterHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mcResource.getLayoutId("music_list1_fragment_item"), null);
            holder = new MusicListFragmentAdapterHolder();
            initMusicListFragmentAdapterHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (MusicListFragmentAdapterHolder) convertView.getTag();
        }
        updateMusicListFragmentAdapterHolder(holder, musicModel, position);
        
        // The row click listener is reset on every bind so a recycled row opens its current
        // position.
        onClickMusicListFragmentAdapterHolder(convertView, position);
        return convertView;
    }

    private void initMusicListFragmentAdapterHolder(View convertView, MusicListFragmentAdapterHolder holder) {
        holder.setImg((ImageView) convertView.findViewById(mcResource.getViewId("music_img")));
        holder.setTitle((TextView)convertView.findViewById(mcResource.getViewId("music_title")));
        holder.setSinger((TextView)convertView.findViewById(mcResource.getViewId("music_singer")));
        holder.setMenuBtn((Button)convertView.findViewById(mcResource.getViewId("music_menu")));
        holder.setRepliesText((TextView)convertView.findViewById(mcResource.getViewId("music_list_replies_text")));
    }

    private void updateMusicListFragmentAdapterHolder(final MusicListFragmentAdapterHolder holder, final MusicModel musicModel, int position) {
        // Enlarges the menu button's touch area by 10 dp, converted to raw pixels.
        MCTouchUtil.createTouchDelegate(holder.getMenuBtn(), MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 10));
        holder.getTitle().setText(musicModel.getSong());
        // The normal color is set on every bind first, because a recycled row may still carry the
        // highlight color.
        holder.getTitle().setTextColor(context.getResources().getColorStateList(mcResource.getColorId("mc_forum_text_apparent_color")));
        MusicModel currentPlayMusicModel = playList.getCurrentPlayMusic();
        // The highlight needs both the same play URL and the same list. For example, if the player
        // holds a song from list 1, the identical song in list 2 stays normal. A null current song
        // or null play URL also leaves the row normal.
        if(currentPlayMusicModel != null
                && currentPlayMusicModel.getPlayUrl() != null
                && currentPlayMusicModel.getPlayUrl().equals(musicModel.getPlayUrl())
                && playList.getCurrentListViewPosition() == listViewPositon){
            holder.getTitle().setTextColor(context.getResources().getColorStateList(mcResource.getColorId("mc_forum_text_hight_color")));
        }
        holder.getSinger().setText(musicModel.getSinger());
        // Three values fill the template in order: replies, favors, listens.
        holder.getRepliesText().setText(MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_music_num"),new String[]{
                "" + musicModel.getReplyNum(), "" + musicModel.getFavorNum(), "" + musicModel.getListenNum()}, context));
        // The plate drawable is shown as a placeholder until the cover arrives.
        holder.getImg().setImageDrawable(mcResource.getDrawable("mc_forum_detail4_music_plate2"));
        // The cover is requested at 100x100. The URL is kept in the tag so a late callback can
        // tell whether the row still shows this song.
        final String imageUrl = AsyncTaskLoaderImage.formatUrl(musicModel.getImageUrl(), "100x100");
        holder.getImg().setTag(imageUrl);
        AsyncTaskLoaderImage.getInstance(context).loadAsync(imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
            @Override
            public void onImageLoaded(final Bitmap bitmap, String url) {
                mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Drops failed or recycled bitmaps, rows off screen and rows that now
                        // show another song.
                        if (bitmap != null && !bitmap.isRecycled() && holder.getImg().isShown()
                                && imageUrl.equals(holder.getImg().getTag())) {
                            final TransitionDrawable td = new TransitionDrawable(new Drawable[] { 
                                    new ColorDrawable(android.R.color.transparent),
                                    new BitmapDrawable(resources, bitmap)});

                            td.startTransition(350);
                            holder.getImg().setImageDrawable(td);
                        }
                    }
                });
            }

         });
        // Rebound each bind so the menu acts on the row's current song and position.
        onClickMusicItemMenu(holder.getMenuBtn(), musicModel, position);
    }

    private void onClickMusicItemMenu(Button menuBtn, final MusicModel musicModel, final int position){
        menuBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Without read permission on the song's board, a message is shown and no dialog
                // opens.
                if(!PermissionHelper.getInstance(context).hasPermission("read", musicModel.getBoardId())){
                    showMsg("user_no_permission");
                    return;
                }
                // context must be an Activity here, or the cast throws. When that Activity has a
                // parent, the dialog is attached to the parent instead.
                MusicItemMenuDialog musicMenuDialog = 
                        new MusicItemMenuDialog((((Activity)context).getParent()==null)?
                                context:((Activity)context).getParent(),mcResource.getStyleId("mc_forum_music_menu_dialog"));
                musicMenuDialog.setOnMusicMenuItemListener(new MusicItemMenuDialog.OnMusicMenuItemListener() {
                    
                    @Override
                    public void onPlay(MusicModel music) {
                        // Playing loads this list into the shared PlayList, records which list it
                        // is and selects the row's position. The PlayList is handed to the
                        // controller only if it has none yet; after that, play() works with
                        // whatever list the controller already holds.
                        playList.setMusicList(musicList);
                        playList.setCurrentListViewPosition(listViewPositon);
                        playList.select(position);
                        if(playerController.getPlayList() == null){
                            playerController.setPlayList(playList);
                        }
                        playerController.play();
                    }
                    
                    @Override
                    public void onPause(MusicModel music) {
                        playerController.pause();
                    }
                    
                    @Override
                    public MusicModel getCurrentMusic() {
                        // The dialog asks for the song it acts on; this is always the row's song,
                        // not the player's current one.
                        return musicModel;
                    }
                });
                // Same test as the title highlight: the menu learns whether this row is the song
                // now playing in this list.
                MusicModel currentPlayMusicModel = playList.getCurrentPlayMusic();
                if(currentPlayMusicModel != null 
                        && currentPlayMusicModel.getPlayUrl() != null
                        && currentPlayMusicModel.getPlayUrl().equals(musicModel.getPlayUrl())
                        && playList.getCurrentListViewPosition() == listViewPositon){
                    musicMenuDialog.showListMenu(true);
                }else{
                    musicMenuDialog.showListMenu(false);
                }  
            }
        });
    }
    
    private void onClickMusicListFragmentAdapterHolder(View convertView, final int position){
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A row click prepares the shared PlayList with this list but selects and plays
                // nothing before opening the detail screen at this position.
                playList.setMusicList(musicList);
                playList.setCurrentListViewPosition(listViewPositon);
                startDetailActivity(moduleModel, boardId,position);
            }
        });
    }
}
