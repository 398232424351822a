/*
 * Base for expandable-list adapters that show audio clips in post details. It builds each audio
 * row and keeps its play state in step with MediaService updates. Subclasses supply the topic and
 * reply row layouts through getTopicSoundView and getReplySoundView. The clicked clip and its
 * holder are kept as curr, and the previous clip as last. A click shifts curr into last and starts
 * MediaService with the model and this adapter's tag. updateReceivePlayView matches incoming
 * status by sound path to last or curr and redraws that holder. Rebinding a row whose path equals
 * curr moves curr onto the new holder, so later updates reach the visible row.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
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

public abstract class BasePostsDetailAudioAdapter extends BaseExpandableListAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected MCResource resource;
    /**
     * Sent with every play request as the service_tag extra.
     */
    protected String tag;

    /**
     * The clip clicked before the current one, kept so its row can still take a status update
     * after another clip has been clicked.
     */
    protected PostsDetail1AudioHolder lastAudioHolder;
    protected SoundModel lastSoundModel;
    protected PostsDetail1AudioHolder currAudioHolder;
    protected SoundModel currSoundModel;

    /**
     * Only AUDIO_CLICK_YES lets a redraw show the play-error toast; rebinds pass AUDIO_CLICK_NO,
     * so scrolling never repeats it.
     */
    public static final int AUDIO_CLICK_YES = 1;
    public static final int AUDIO_CLICK_NO = 0;

    public BasePostsDetailAudioAdapter(Context context, String tag, LayoutInflater inflater) {

        this.context = context;
        this.tag = tag;
        this.inflater = inflater;
        resource = MCResource.getInstance(context);
    }

    protected View getAudioView(View contentView, final SoundModel soundModel, boolean isTopic) {

        if (isTopic) {
            contentView = getTopicSoundView(contentView, isTopic);
        } else {
            contentView = getReplySoundView(contentView, isTopic);
        }
        
        // A holder is created on every call rather than read back from the tag, and it is bound to
        // whatever view the subclass returned.
        final PostsDetail1AudioHolder holder = new PostsDetail1AudioHolder();
        initAudioView(contentView, holder);
        contentView.setTag(holder);

        // With a null soundModel, the row keeps its layout defaults: no time text and no click
        // listener.
        if (soundModel != null) {
            updateAudioView(soundModel, holder);
            holder.getAudioLayout().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The old curr pair must be saved into last before it is overwritten, or the
                    // previous clip's row could no longer be redrawn.
                    lastAudioHolder = currAudioHolder;
                    lastSoundModel = currSoundModel;

                    currSoundModel = soundModel;
                    currAudioHolder = holder;

                    // The suspend icon and first animation frame are shown right away, before the
                    // service reports any status.
                    holder.getPlayStautsImg().setImageResource(
                            resource.getDrawableId("mc_forum_voice_chat_suspend"));
                    holder.getPlayingImg().setVisibility(View.VISIBLE);
                    holder.getPlayingImg().setImageResource(
                            resource.getDrawableId("mc_forum_voice_chat_img0"));

                    Intent intent = new Intent(context, MediaService.class);
                    intent.putExtra("service_model", soundModel);
                    intent.putExtra("service_tag", tag);
                    context.startService(intent);
                }
            });
        }

        return contentView;
    }

    private void initAudioView(View contentView, PostsDetail1AudioHolder holder) {

        holder.setAudioLayout((LinearLayout) contentView.findViewById(resource
                .getViewId("mc_forum_audio_layout")));
        holder.setTimeText((TextView) contentView.findViewById(resource
                .getViewId("mc_forum_topic_time_text")));
        holder.setPlayStautsImg((ImageView) contentView.findViewById(resource
                .getViewId("mc_forum_topic_play_stauts_img")));
        holder.setPlayingImg((ImageView) contentView.findViewById(resource
                .getViewId("mc_forum_topic_playing_img")));
        holder.setDownProgressBar((MCProgressBar) contentView.findViewById(resource
                .getViewId("mc_forum_down_progress_bar")));
    }

    public abstract View getTopicSoundView(View contentView, boolean isTopic);

    public abstract View getReplySoundView(View contentView, boolean isTopic);

    private void updateAudioView(SoundModel soundModel, PostsDetail1AudioHolder holder) {

        // The time is followed by a double quote, so a sound time of 12 reads 12".
        holder.getTimeText().setText(soundModel.getSoundTime() + "\"");

        // A rebound row may hold a fresh model for the clip in progress, so status, progress and
        // position are copied from curr, and curr then points at this model and holder.
        if (currSoundModel != null && soundModel.getSoundPath().equals(currSoundModel.getSoundPath())) {
            soundModel.setPalyStatus(currSoundModel.getPalyStatus());
            soundModel.setPlayProgress(currSoundModel.getPlayProgress());
            soundModel.setCurrentPosition(currSoundModel.getCurrentPosition());
            currSoundModel = soundModel;
            currAudioHolder = holder;
            updateAudioPlayView(currSoundModel, currAudioHolder, AUDIO_CLICK_NO);
        }
    }

    private void updateAudioPlayView(SoundModel soundModel, PostsDetail1AudioHolder holder,
                                     int audioClickStatus) {

        MCLogUtil.i("BaseSoundListAdapter", "soundModel.getPalyStatus() = "
                + soundModel.getPalyStatus());
        // Status values are compared as raw ints. Every branch except 2 shows the play icon, and
        // only 8 shows the download progress bar.
        if (soundModel.getPalyStatus() == 8) {
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().show();
        } else if (soundModel.getPalyStatus() == 1) {
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
        } else if (soundModel.getPalyStatus() == 3) {
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
        } else if (soundModel.getPalyStatus() == 2) {

            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_suspend"));
            holder.getDownProgressBar().hide();

            // The progress cycles three frames. For example, progress 7 gives 7 % 3 = 1 and shows
            // img2. A negative progress gives a negative remainder, which falls to default and
            // shows img0.
            int playPorgress = soundModel.getPlayProgress() % 3;

            switch (playPorgress) {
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
        } else if (soundModel.getPalyStatus() == 4) {
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
        } else if (soundModel.getPalyStatus() == 5) {
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
            // The toast appears only when this redraw was triggered with AUDIO_CLICK_YES.
            if (soundModel.getPalyStatus() == 5
                    && audioClickStatus == AUDIO_CLICK_YES) {
                Toast.makeText(context, resource.getString("mc_forum_audio_play_error"),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            holder.getPlayStautsImg().setImageResource(
                    resource.getDrawableId("mc_forum_voice_chat_play"));
            holder.getDownProgressBar().hide();
        }
    }

    /**
     * Null input is ignored. A status whose path matches last but not curr (or with curr null)
     * updates last's row. For example, after clicking A then B, an update for A goes to last and
     * one for B goes to curr. A path matching neither clip changes nothing. When last and curr
     * share a path, the curr branch handles it.
     */
    public void updateReceivePlayView(SoundModel soundModel, int audioClickStatus) {

        if (soundModel != null) {
            if (lastSoundModel != null
                    && soundModel.getSoundPath().equals(lastSoundModel.getSoundPath())
                    && (currSoundModel == null
                    || !soundModel.getSoundPath().equals(currSoundModel.getSoundPath()))) {
                lastSoundModel.setPalyStatus(soundModel.getPalyStatus());
                lastSoundModel.setPlayProgress(soundModel.getPlayProgress());
                lastSoundModel.setCurrentPosition(soundModel.getCurrentPosition());
                updateAudioPlayView(lastSoundModel, lastAudioHolder, audioClickStatus);
            } else if (currSoundModel != null
                    && soundModel.getSoundPath().equals(currSoundModel.getSoundPath())) {
                MCLogUtil.i("BaseSoundListAdapter", "update curr");
                currSoundModel.setPalyStatus(soundModel.getPalyStatus());
                currSoundModel.setPlayProgress(soundModel.getPlayProgress());
                currSoundModel.setCurrentPosition(soundModel.getCurrentPosition());
                updateAudioPlayView(currSoundModel, currAudioHolder, audioClickStatus);
            }
        }
    }
}
