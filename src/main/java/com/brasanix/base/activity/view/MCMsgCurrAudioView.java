/*
 * Audio row for the current user's messages; it differs from the other user's row only in the
 * layout and voice picture names that initData puts in the inherited fields.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Audio message row of the current user in a chat.
 */
public class MCMsgCurrAudioView extends MCBaseMsgAudioView {

    public MCMsgCurrAudioView(Context context) {
        super(context);
    }

    public MCMsgCurrAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData() {
        layoutName = "mc_forum_message_curr_audio_view";
        voiceImgName = "mc_forum_voice_chat2";
    }
}
