/*
 * Base list adapter for rows that hold a voice clip. It tracks two clips: the one clicked most
 * recently (curr) and the one clicked before it (last), each with its row holder. A click shifts
 * curr into last, draws the playing state, and starts MediaService with the clip and the adapter
 * tag. Status updates from elsewhere arrive through updateReceivePlayImg, which matches them to
 * last or curr by sound path, copies status, progress and position into the stored model, and
 * redraws through updatePlayImg. resetPlayStatus sets both clips back to status 1 and drops the
 * tracking.
 */
package com.brasanix.base.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.service.MediaService;
import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.PostsDetail1AudioHolder;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;

abstract public class BaseSoundListAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Sent to MediaService as the "service_tag" extra with every play request.
     */
    protected String tag;
    protected LayoutInflater inflater;
    protected MCResource resource;

    // 上一个点击展开的语音消息的详细数据
    protected SoundModel lastSoundModel;
    // 当前点击展开的语音消息的详细数据
    protected SoundModel currSoundModel;
    
    /**
     * Row holders paired with lastSoundModel and currSoundModel, used to redraw those rows when an
     * update arrives.
     */
    protected PostsDetail1AudioHolder lastAudioAdapterHolder;
    protected PostsDetail1AudioHolder currAudioAdapterHolder;

    /**
     * Only a click-triggered redraw shows the play-error toast.
     */
    public static final int AUDIO_CLICK_YES = 1; // 音频点击触发
    public static final int AUDIO_CLICK_NO = 0; // 更新语音播放状态触发

    public BaseSoundListAdapter(Context context, String tag,
            LayoutInflater inflater) {
        this.context = context;
        this.tag = tag;
        this.inflater = inflater;
        this.resource = MCResource.getInstance(context);
    }

    /**
     * Delegates to the subclass's getSoundView1.
     */
    protected View getSoundView(SoundModel soundModel) {
        return getSoundView1(soundModel);
    }

    public void updateReceivePlayImg(SoundModel soundModel, int audioClickStatus) {
        // A null update is ignored.
        if (soundModel == null) {
            return;
        }
        
//=============语音播放相关=====================================================>
        if (lastSoundModel != null
                && soundModel.getSoundPath().equals(lastSoundModel.getSoundPath())
                && (currSoundModel == null
                || !soundModel.getSoundPath().equals(currSoundModel.getSoundPath()))) {
            // Reached when the update matches last but curr is absent or has another path. If the
            // same clip was clicked twice, last and curr share a path, so the else branch updates
            // curr instead.
            MCLogUtil.i("BaseSoundListAdapter", "update last");
            // Values are copied into the stored model, so the stored object stays the one this
            // adapter tracks.
            lastSoundModel.setPalyStatus(soundModel.getPalyStatus());
            lastSoundModel.setPlayProgress(soundModel.getPlayProgress());
            lastSoundModel.setCurrentPosition(soundModel.getCurrentPosition());
            updatePlayImg(lastSoundModel, lastAudioAdapterHolder, audioClickStatus);
        } else if (currSoundModel != null
                && soundModel.getSoundPath().equals(currSoundModel.getSoundPath())) {
            MCLogUtil.i("BaseSoundListAdapter", "update curr");
            currSoundModel.setPalyStatus(soundModel.getPalyStatus());
            currSoundModel.setPlayProgress(soundModel.getPlayProgress());
            currSoundModel.setCurrentPosition(soundModel.getCurrentPosition());
            updatePlayImg(currSoundModel, currAudioAdapterHolder, audioClickStatus);
        }
    }

    /**
     * Called while a row is bound. If the row shows the current clip, the new model takes over the
     * old curr's status and becomes curr with this holder, so later updates redraw the row now on
     * screen. A sound time of 12 shows as 12".
     */
    protected void updateDetailPlayImg(SoundModel soundModel, PostsDetail1AudioHolder holder) {
        holder.getTimeText().setText(soundModel.getSoundTime() + "\"");
        if (currSoundModel!=null&&soundModel.getSoundPath().equals(currSoundModel.getSoundPath())) {
            soundModel.setPalyStatus(currSoundModel.getPalyStatus());
            soundModel.setPlayProgress(currSoundModel.getPlayProgress());
            soundModel.setCurrentPosition(currSoundModel.getCurrentPosition());
            currSoundModel = soundModel;
            currAudioAdapterHolder = holder;
            updatePlayImg(currSoundModel, currAudioAdapterHolder, AUDIO_CLICK_NO);
        }
    }
    
    /**
     * Maps the status codes to the play or suspend icon and the progress bar. For status 2 the
     * wave frame cycles on progress % 3: progress 7 gives 1 and img2. A negative progress such as
     * -1 gives -1 and falls to img0.
     */
    protected void updatePlayImg(SoundModel soundModel, PostsDetail1AudioHolder holder, int audioClickStatus) {
        MCLogUtil.i("BaseSoundListAdapter", "soundModel.getPalyStatus() = " + soundModel.getPalyStatus());
        if (soundModel.getPalyStatus() == 8) { // 缓冲中
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().show();
        } else if (soundModel.getPalyStatus() == 1) { // 未播放
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
        } else if (soundModel.getPalyStatus() == 3) { // 暂停
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
        } else if (soundModel.getPalyStatus() == 2) { // 播放中
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_suspend"));
            holder.getDownProgressBar().hide();

            int progress = soundModel.getPlayProgress() % 3;
            switch (progress) {
            case 0:
                holder.getPlayingImg().setImageResource(
                        resource.getDrawableId("mc_forum_voice_chat_img1"));
                break;
            case 1:
                holder.getPlayingImg().setImageResource(
                        resource.getDrawableId("mc_forum_voice_chat_img2"));
                break;
            case 2:
                holder.getPlayingImg().setImageResource(
                        resource.getDrawableId("mc_forum_voice_chat_img3"));
                break;
            default:
                holder.getPlayingImg().setImageResource(
                        resource.getDrawableId("mc_forum_voice_chat_img0"));
                break;
            }
        } else if (soundModel.getPalyStatus() == 4) {// 播放结束
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
        } else if (soundModel.getPalyStatus() == 5) {// 播放出错
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
            
            if (soundModel.getPalyStatus() == 5
                    && audioClickStatus == AUDIO_CLICK_YES) {
                // Shown only for click-triggered updates; AUDIO_CLICK_NO redraws stay silent.
                Toast.makeText(context,
                        resource.getString("mc_forum_audio_play_error"),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Unknown status codes are drawn like an idle clip.
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
        }
    }
    
    // 恢复播放状态
    public void resetPlayStatus() {
        if (currSoundModel != null) {
            currSoundModel.setPalyStatus(1);
            updatePlayImg(currSoundModel, currAudioAdapterHolder, AUDIO_CLICK_NO);
        }
        if (lastSoundModel != null) {
            lastSoundModel.setPalyStatus(1);
            updatePlayImg(lastSoundModel, lastAudioAdapterHolder, AUDIO_CLICK_NO);
        }
        // With tracking cleared, updates match nothing until the next click.
        currSoundModel = null;
        currAudioAdapterHolder = null;
        lastSoundModel = null;
        lastAudioAdapterHolder = null;
    }
    
    abstract public View getSoundView1(final SoundModel soundModel);

    /**
     * Builds a new holder on each call and stores it as the view's tag; convertView must contain
     * all five ids looked up here.
     */
    protected View initSoundView1(View convertView, final SoundModel soundModel) {
        final PostsDetail1AudioHolder holder = new PostsDetail1AudioHolder();
        holder.setAudioLayout((LinearLayout) convertView.findViewById(resource
                .getViewId("mc_forum_audio_layout")));
        holder.setTimeText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_topic_time_text")));
        holder.setPlayStautsImg((ImageView) convertView.findViewById(resource
                .getViewId("mc_forum_topic_play_stauts_img")));
        holder.setPlayingImg((ImageView) convertView.findViewById(resource
                .getViewId("mc_forum_topic_playing_img")));
        holder.setDownProgressBar((MCProgressBar) convertView.findViewById(resource
                .getViewId("mc_forum_down_progress_bar")));
        convertView.setTag(holder);
        // With a null model, the holder is still attached, but no status is drawn and there is no
        // click handler.
        if (soundModel != null) {
            updateDetailPlayImg(soundModel, holder);
            holder.getAudioLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//=============语音播放相关=====================================================>
                    lastSoundModel = currSoundModel;
                    // Together with the line above, this shifts the pair: after clicking A and
                    // then B, last is A and curr is B, so updates for A still reach A's row.
                    currSoundModel = soundModel;
                    lastAudioAdapterHolder = currAudioAdapterHolder;
                    currAudioAdapterHolder = holder;
                    
                    // The playing state is drawn at once, before the service reports any status.
                    holder.getPlayStautsImg().setImageResource(resource.getDrawableId("mc_forum_voice_chat_suspend"));
                    holder.getPlayingImg().setVisibility(View.VISIBLE);
                    holder.getPlayingImg().setImageResource(resource.getDrawableId("mc_forum_voice_chat_img0"));
//=============语音播放相关=====================================================<
                    
                    Intent intent = new Intent(context, MediaService.class);
                    // The model and tag travel as intent extras to MediaService.
                    intent.putExtra("service_model", soundModel);
                    intent.putExtra("service_tag", tag);
                    context.startService(intent);
                }
            });
        }
        return convertView;
    }
    
}
