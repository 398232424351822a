/*
 * A popup menu of actions for one downloaded or downloading song. onCreate reads option labels and
 * icon names from string arrays and makes one DataModel per option, using the option's index as
 * its id. dealListItem then marks which rows show, based on the song's status and whether it is
 * playing, and MenuAdapter draws hidden rows empty. A tap runs the matching download, delete,
 * share, comment or play action, then closes the dialog. show(model) sets the song first, so one
 * dialog can be reused for different songs.
 */
package com.pelmevex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.android.music.constant.MusicDownConstant;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.support.MusicDownManager;
import com.pelmevex.comment.activity.helper.CommentHelper;
import com.pelmevex.music.support.PlayList;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicDownMenuDialog extends AlertDialog implements MusicDownConstant,IntentConstant{
    
    //暂停
    public static final int OPTION_PAUSE=0;
    
    //继续下载
    public static final int OPTION_CONTINUE=1;
    
    //删除任务
    public static final int OPTION_DEL_TASK=2;

    //播放
    public static final int OPTION_PLAY=3;

    //暂停播放
    public static final int OPTION_PAUSE_PLAY=4;

    //分享
    public static final int OPTION_SHARE=5;

    //查看评论
    public static final int OPTION_QUERY_REPLY=6;

    //删除文件
    public static final int OPTION_DEL_FILE=7;
    
    private ListView menuList=null;

    private MenuAdapter adapter=null;
    
    private Context context;
    
    private MCResource mcResource;
    
    private MusicDownModel musicDownModel;

    /**
     * Holds the dataList index of the last shown row, set by showItem; the adapter hides the
     * divider on that row, so the final visible option has no line beneath it.
     */
    private int lastGoneIndex=0;
    
    /**
     * Filled once in onCreate; rows are never removed, only marked hidden, so each position equals
     * its option id.
     */
    public List<DataModel> dataList = new ArrayList<DataModel>();
   
    public String[] optionItem=null;
    public String[] drawablesName = null;
    
    /**
     * Play and pause are handed to this listener instead of being run here; with no listener set,
     * those taps only close the dialog.
     */
    public interface MusicDownMenuListener{
    	void onPlay(MusicDownModel musicDownModel);
    	void onPause(MusicDownModel musicDownModel);
    }
    
    private MusicDownMenuListener onMusicDownMenuListener;
    
    public void setOnMusicDownMenuListener(
			MusicDownMenuListener onMusicDownMenuListener) {
		this.onMusicDownMenuListener = onMusicDownMenuListener;
	}

	public MusicDownMenuDialog(Context context) {
        super(context);
        this.context=context;
    }

    public MusicDownMenuDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are fetched here, so the adapter and the share action, which use mcResource,
        // depend on onCreate having run.
        mcResource=MCResource.getInstance(context);
        setContentView(mcResource.getLayoutId("music_down_menu"));
        setCanceledOnTouchOutside(true); 
        optionItem=getContext().getResources().getStringArray(mcResource.getArrayId("music_down_option"));
        drawablesName= getContext().getResources().getStringArray(mcResource.getArrayId("music_down_drawable"));
        // The rows must exist before dealListItem runs, because showItem only marks existing rows;
        // a song set before the first show is applied here.
        createItemData();
        if(musicDownModel!=null){
            dealListItem(musicDownModel);
        }
        menuList=(ListView) findViewById(mcResource.getViewId("menu_list"));
        adapter=new MenuAdapter();
        menuList.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * On the first call the song is marked against an empty list, and onCreate, run by show, then
     * builds the rows and applies it.
     */
    public void show(MusicDownModel musicDownModel) {
        setMusicDownModel(musicDownModel);
        this.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();        
    }

    class MenuAdapter extends BaseAdapter{
        
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DataModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DataModel dataModel = getItem(position);
            if (convertView == null) {
                // Rows are inflated only when there is no view to recycle; initViews then resets
                // visibility, text, icon and click listener.
                convertView = LayoutInflater.from(getContext()).inflate(mcResource.getLayoutId("music_down_menu_item"), null);
            }
            initViews(convertView,dataModel,position);
            return convertView;
        }
        
        public void initViews(View convertView,final DataModel dataModel,int position){
            TextView optionText = (TextView) convertView.findViewById(mcResource.getViewId("option_text"));
            View lineView=(View) convertView.findViewById(mcResource.getViewId("line_view"));
            // A hidden row keeps its slot in the list but shows neither text nor divider, and it
            // gets no click listener.
            if(dataModel.isHide){
                optionText.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }else{
                optionText.setVisibility(View.VISIBLE);
                if(lastGoneIndex==position){
                    lineView.setVisibility(View.GONE);
                }else{
                    lineView.setVisibility(View.VISIBLE);
                }
                optionText.setText(dataModel.item);
                setDrawableLeft(optionText, dataModel);
                optionText.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        onItemClickDo(dataModel);
                    }
                });
            }
        }
        private void setDrawableLeft(TextView optionText, DataModel dataModel)
        {
            Drawable drawable = mcResource.getDrawable(dataModel
                    .getDrawableName());
            // Icons are scaled to a 20 dp square; setCompoundDrawables draws nothing without
            // explicit bounds.
            int size = (int) PhoneUtil.dip2px(getContext(), 20);
            drawable.setBounds(0, 0, size, size);
            optionText.setCompoundDrawables(drawable, null, null, null);
            optionText.invalidate();
        }
    };

    public MusicDownModel getMusicDownModel() {
        return musicDownModel;
    }

    /**
     * The model must not be null, since dealListItem reads its status at once.
     */
    public void setMusicDownModel(MusicDownModel musicDownModel) {
        this.musicDownModel = musicDownModel;
        dealListItem(musicDownModel);
    }
    
    public void dealListItem(MusicDownModel musicDownModel){
        // Status 1 offers pause and delete-task. Status 3 offers play or pause-play, plus share,
        // comments and delete-file. Status 0 offers continue and delete-task. Any other value
        // offers continue and delete-file.
        if(musicDownModel.getStatus()==1){
            showItem(new int[]{OPTION_PAUSE,OPTION_DEL_TASK});
        }else if(musicDownModel.getStatus()==3){
            // Whether play or pause-play appears depends on whether this song's play URL is the
            // one now playing.
            if(!isPlaying(musicDownModel.getPlayUrl())){
                //未播放
                showItem(new int[]{OPTION_PLAY,OPTION_SHARE,OPTION_QUERY_REPLY,OPTION_DEL_FILE});
            }else{
                //正在播放
                showItem(new int[]{OPTION_PAUSE_PLAY,OPTION_SHARE,OPTION_QUERY_REPLY,OPTION_DEL_FILE,OPTION_DEL_FILE});
            }
        }else if(musicDownModel.getStatus()==0){
            showItem(new int[]{OPTION_CONTINUE,OPTION_DEL_TASK});
        }else{
           showItem(new int[]{OPTION_CONTINUE,OPTION_DEL_FILE});
        }
        // The adapter is null until onCreate, so a call before the first show only updates the row
        // models.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    
    private void showItem(int[] options){
        for (int i = 0; i < dataList.size(); i++){
            DataModel dataModel=dataList.get(i);
            // Each row is checked against the allowed ids. For status 0 the options {1, 2} show
            // rows 1 and 2, hide the rest and leave lastGoneIndex at 2.
            if(isInArray(options, dataModel.id)){
                dataModel.setHide(false);
                lastGoneIndex=i;
            }else{
                dataModel.setHide(true);
            }
        }
    }
    
    /**
     * A linear search; a repeated id in options simply matches at its first occurrence.
     */
    private boolean isInArray(int[] options,int id){
        for (int i = 0; i < options.length; i++) {
            if(options[i]==id){
                return true;
            }
        }
        return false;
    }
    
    private void onItemClickDo(DataModel dataModel){
        switch (dataModel.getId()) {
        //暂停下载
        case OPTION_PAUSE:
            MusicDownManager.getInstance(context).pauseMusic(musicDownModel);
            break;
        //开始下载
        case OPTION_CONTINUE:    
            MusicDownManager.getInstance(context).downMusic(musicDownModel,true);
            break;
        //删除任务
        case OPTION_DEL_TASK:
            MusicDownManager.getInstance(context).deleMusic(musicDownModel);
            AutogenApplication.getInstance().getAutogenDataCache().getDownMusicList().remove(musicDownModel);
            break;
        //删除文件
        case OPTION_DEL_FILE:
            // This does the same work as delete-task: the manager deletes the song and it is
            // removed from the cached download list.
            MusicDownManager.getInstance(context).deleMusic(musicDownModel);
            AutogenApplication.getInstance().getAutogenDataCache().getDownMusicList().remove(musicDownModel);
            break;
        //暂停播放
        case OPTION_PAUSE_PLAY:
           if(onMusicDownMenuListener!=null){
        	   onMusicDownMenuListener.onPause(musicDownModel);
           }
            break;
        //播放
        case OPTION_PLAY:
        	if(onMusicDownMenuListener!=null){
         	   onMusicDownMenuListener.onPlay(musicDownModel);
            }
            break;
        //分享
        case OPTION_SHARE:
            // The song and singer joined by a hyphen, as in "Song-Singer", fill the share text
            // template and are also passed as the share title.
            String shareContent=MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_music_share_text"), musicDownModel.getSong()+"-"+musicDownModel.getSinger(), context);
            // A missing image URL is passed as an empty string.
            AutogenShareHelper.getInstance().shareContent(context,musicDownModel.getBoardId(),musicDownModel.getTopicId(),
            musicDownModel.getSong()+"-"+musicDownModel.getSinger(), shareContent, null, musicDownModel.getImageUrl()==null?"":musicDownModel.getImageUrl(), 
            musicDownModel.getPlayUrlNew(), null, 5, null);
            break;
        //查看评论
        case OPTION_QUERY_REPLY:
            CommentHelper.startCommentActivity(context, musicDownModel.getBoardId()
                    , musicDownModel.getTopicId(), musicDownModel.getSong());
            break;
        default:
            break;
        }
        // Every option, including an unknown id, closes the dialog after acting.
        dismiss();
    }
    private void createItemData(){
        // Ids come from array positions, so the music_down_option order must follow the OPTION_
        // constants. music_down_drawable needs at least as many entries, or the drawablesName
        // index runs past its end.
        for (int i = 0; i < optionItem.length; i++) {
            DataModel model = new DataModel();
            model.setId(i);
            model.setItem(optionItem[i]);
            model.setDrawableName(drawablesName[i]);
            dataList.add(model);
        }
    }
    private boolean isPlaying(String playUrl){
        PlayList playList=AutogenApplication.getInstance().getAutogenDataCache().getPlayList();
        // A song counts as playing only when the play list reports position -2 and its current
        // music has this play URL.
        if(playList.getCurrentListViewPosition()==-2&&playList.getCurrentPlayMusic()!=null&&
                playList.getCurrentPlayMusic().getPlayUrl().equals(playUrl)){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * One menu row: its option id, label, icon resource name and whether it is hidden for the
     * current song.
     */
    class DataModel {
        private int id;
        private String drawableName;
        private String item;
        private boolean isHide;
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public String getDrawableName() {
            return drawableName;
        }
        public void setDrawableName(String drawableName) {
            this.drawableName = drawableName;
        }
        public String getItem() {
            return item;
        }
        public void setItem(String item) {
            this.item = item;
        }
        public boolean isHide() {
            return isHide;
        }
        public void setHide(boolean isHide) {
            this.isHide = isHide;
        }
    }

}
