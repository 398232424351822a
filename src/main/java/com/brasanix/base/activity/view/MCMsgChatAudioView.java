/*
 * Audio row for the other chat user's messages; it differs from the current user's row only in the
 * layout and voice picture names that initData puts in the inherited fields.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Audio message row of the other user in a chat.
 */
public class MCMsgChatAudioView extends MCBaseMsgAudioView {

    public MCMsgChatAudioView(Context context) {
        super(context);
    }

    public MCMsgChatAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData() {
        layoutName = "mc_forum_message_chat_audio_view";
        voiceImgName = "mc_forum_voice_chat";
    }
}
