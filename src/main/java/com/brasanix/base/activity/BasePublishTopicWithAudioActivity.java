/*
 * Adds press-and-hold voice recording, local playback and audio upload to the topic publishing
 * screen. Pressing the record button starts a recorder and two background threads: one updates the
 * seconds counter and stops the take at the time limit, the other polls the input level and swaps
 * a level image every 200 ms. Releasing the button stops the take and switches the panel to
 * playback. Playback is handed to MediaService through intents tagged with this activity's
 * toString(). The service reports back through a broadcast, and the matching receiver, registered
 * between onStart and onStop, animates the play image. UploadAudioFileAsyncTask sends the recorded
 * file and keeps the returned server path.
 */
package com.brasanix.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.service.MediaService;
import com.brasanix.base.activity.utils.AudioRecordUtil;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.io.File;

public abstract class BasePublishTopicWithAudioActivity extends
        BasePublishTopicActivity {
    
    private final String TAG = "BasePublishTopicWithAudioActivity";

    /**
     * Number of level steps the recorder amplitude is scaled to in MonitorThread.
     */
    public static final int MAX_UV_VALUE = 20;
    /**
     * Recording limit in whole seconds; TimeThread stops the take when the elapsed count reaches
     * it.
     */
    public static final int MAX_RECORD_TIME = 59;

    protected MediaRecorder mRecorder = null;
    protected MediaPlayer mediaPlayer = null;

    private RelativeLayout recordLayout;
    private RelativeLayout playLayout;
    private Button recordingBtn;
    private Button reRecordBtn;
    private ImageView recordImg;
    private ImageView playImg;
    private TextView recordTimeText;
    private TextView playTimeText;

    /**
     * Both monitor threads loop only while this is true and mRecorder is non-null, so recorded()
     * clearing them ends both loops.
     */
    protected boolean isRecording = false;
    /**
     * Set when TimeThread stops the take at the limit, so the later button release does not run
     * recorded() a second time for the same take.
     */
    protected boolean isOverTime = false;

    // 录音开始结束时间
    protected long startTime;
    /**
     * Millisecond timestamps from System.currentTimeMillis(); TimeThread also writes endTime on
     * every tick.
     */
    protected long endTime;

    protected Handler mHandler = new Handler();

  
    /**
     * Server path of the uploaded audio, set only after a successful upload.
     */
    protected String audioPath;
    
    protected String audioTempFileName = "audio_record_{0}_temp.amr";

    /**
     * Local file the recorder writes to; recording(), the upload task and clearAudioTempFile all
     * use it.
     */
    protected String recordAbsolutePath;
    /**
     * Length of the current take in whole seconds, shown on the play label and passed to the sound
     * model.
     */
    protected int audioDuration;

    /**
     * Marks that a take exists; exitCheckChanged treats it as an unsaved change.
     */
    protected boolean hasAudio = false;
    
    protected boolean isExit = false;
  
    private MediaPlayerBroadCastReceiver mediaPlayerBroadCastReceiver = null;  
    private SoundModel soundModel;
    
    /**
     * Kept in a field so onDestroy can cancel an upload still in progress.
     */
    protected UploadAudioFileAsyncTask uploadAudioFileAsyncTask;
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recordLayout = (RelativeLayout) findViewById(resource
                .getViewId("mc_forum_record_layout"));
        playLayout = (RelativeLayout) findViewById(resource
                .getViewId("mc_forum_play_layout"));
        recordingBtn = (Button) findViewById(resource
                .getViewId("mc_forum_recording_btn"));
        reRecordBtn = (Button) findViewById(resource
                .getViewId("mc_forum_re_record_btn"));
        recordImg = (ImageView) findViewById(resource
                .getViewId("mc_forum_record_img"));
        playImg = (ImageView) findViewById(resource
                .getViewId("mc_forum_play_img"));
        recordTimeText = (TextView) findViewById(resource
                .getViewId("mc_forum_record_time_text"));
        playTimeText = (TextView) findViewById(resource
                .getViewId("mc_forum_play_time_text"));
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();

        takeVoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles between keyboard state 3 and state 0, swapping the tool bar icon to
                // match.
                if (keyboardState != 3) {
                    takeVoice.setImageResource(resource
                            .getDrawableId("mc_forum_tools_bar_button5_h"));
                    changeKeyboardState(3);
                } else {
                    changeKeyboardState(0);
                    takeVoice.setImageResource(resource
                            .getDrawableId("mc_forum_tools_bar_button5_n"));
                }
               
            }
        });
        recordingBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down starts a take; up or cancel stops it. Returning true consumes the event so
                // the button keeps receiving the up event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recordingBtn
                            .setBackgroundResource(resource
                                    .getDrawableId("mc_forum_new_chat_input_bar_button1_h"));
                    recordingBtn.setText(resource
                            .getStringId("mc_forum_release_end"));
                    recording();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    recordingBtn.setText(resource
                            .getStringId("mc_forum_press_record"));
                    recordingBtn.setBackgroundResource(resource
                            .getDrawableId("mc_forum_new_chat_input_bar_button1_n"));
                    // After an automatic stop at the time limit, the release only resets the
                    // button look.
                    if (!isOverTime) {
                        recorded();
                    }
                }
                return true;
            }
        });

        reRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reRecord();
            }
        });
        
        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 交给MediaService播放
                Intent intent = new Intent(BasePublishTopicWithAudioActivity.this, MediaService.class);
                // The service gets the current sound model and this activity's tag, so its
                // broadcasts can be matched back to this screen.
                intent.putExtra("service_model", soundModel);
                intent.putExtra("service_tag", BasePublishTopicWithAudioActivity.this.toString());
                intent.putExtra("need_net_down", false);
                startService(intent);
            }
        });
       
    }

    
    @Override
    protected boolean exitCheckChanged() {
        // Titles and content made only of whitespace do not count as changes.
        return !StringUtil.isEmpty(titleEdit.getText().toString().trim())
                || !StringUtil.isEmpty(contentEdit.getText().toString().trim())
                || hasAudio;
    }

    private class MonitorThread extends Thread {
        @Override
        public void run() {
            while (mRecorder != null && isRecording) {
                try {
                    // getMaxAmplitude returns up to 32767, so uv lands in 0 to 19; for example, an
                    // amplitude of 16384 gives 16384 * 20 / 32768 = 10, which shows img1_9. Every
                    // value from 12 up shows img1_10.
                    final int uv = mRecorder.getMaxAmplitude() * MAX_UV_VALUE / 32768;
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (uv == 0) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_1"));
                            } else if (uv == 1) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_2"));
                            } else if (uv == 2) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_3"));
                            } else if (uv == 3) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_4"));
                            } else if (uv == 4) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_5"));
                            } else if (uv == 5) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_6"));
                            } else if (uv == 6 || uv == 7) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_7"));
                            } else if (uv == 8 || uv == 9) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_8"));
                            } else if (uv == 10 || uv == 11) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_9"));
                            } else if (uv == 12 || uv == 13) {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_10"));
                            } else {
                                recordImg.setImageResource(resource
                                        .getDrawableId("mc_forum_recording_img1_10"));
                            }
                        }
                    });
                    // Polls about five times a second. Any exception is printed and the loop keeps
                    // running while recording continues.
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after each poll to clear the level image's background on the UI thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        recordImg.setBackgroundDrawable(null);
                    }
                });
            }
        }
    }

    private class TimeThread extends Thread {
        @Override
        public void run() {
            while (mRecorder != null && isRecording) {
                try {
                    endTime = System.currentTimeMillis();
                    // Elapsed time truncated to whole seconds; 59,500 ms gives 59, which reaches
                    // MAX_RECORD_TIME.
                    final int time = (int) ((endTime - startTime) / 1000);
                    mHandler.post(new Runnable() {
                        public void run() {
                            recordTimeText.setText(time + "\"");
                            // Runs on the UI thread through mHandler, so recorded() and the
                            // warning touch views safely; the flag is set before recorded() so the
                            // release handler skips it.
                            if (time >= MAX_RECORD_TIME) {
                                isOverTime = true;
                                warnMessageById("mc_forum_warn_recorder_limit");
                                recorded();
                            }
                        }
                    });

                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void recording() {
        recordAbsolutePath = getRecordAbsolutePath();
        File f = new File(recordAbsolutePath);
        // Each take reuses the same path, so the previous recording is deleted before a new one
        // starts.
        if (f.exists()) {
            f.delete();
        }
        // The flags and start time are set right after the recorder starts and before the threads,
        // because both thread loops exit at once if isRecording is false.
        mRecorder = AudioRecordUtil.startRecording(recordAbsolutePath);
        isRecording = true;
        isOverTime = false;
        startTime = System.currentTimeMillis();
        new TimeThread().start();
        new MonitorThread().start();
    }

    private void recorded() {
        // hasAudio is set before the length check, so it is true even when a take shorter than one
        // second is rejected.
        hasAudio = true;
        endTime = System.currentTimeMillis();
        int time = (int) ((endTime - startTime) / 1000);
        AudioRecordUtil.stopRecording(mRecorder);
        mRecorder = null;
        isRecording = false;
        // Anything under one whole second, for example 800 ms, which truncates to 0, only shows a
        // warning and leaves audioDuration and the playback panel unchanged.
        if (time < 1) {
            warnMessageById("mc_forum_warn_recorder_min_len");
        } else {
            audioDuration = time;
            updatePlay();
        }
    }

    /**
     * Swaps the record controls for the playback controls and builds the sound model sent to
     * MediaService. The model uses play status 1, the same status updatePlayImg shows with the
     * idle image.
     */
    protected void updatePlay() {
        audioLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        recordingBtn.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
        reRecordBtn.setVisibility(View.VISIBLE);
        playTimeText.setText(audioDuration + "\"");
        
        soundModel = new SoundModel();
        soundModel.setSoundPath(recordAbsolutePath);
        soundModel.setSoundTime(audioDuration);
        soundModel.setPalyStatus(1);
    }

    /**
     * Only resets flags, timers and views; the old file stays on disk until the next recording()
     * deletes it.
     */
    private void reRecord() {
        hasAudio = false;
        recordLayout.setVisibility(View.VISIBLE);
        recordingBtn.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        reRecordBtn.setVisibility(View.GONE);
        endTime = 0;
        startTime = 0;
        recordTimeText.setText("");
    }

    /**
     * Audio cache directory plus audioTempFileName, so every take and upload uses the same file.
     */
    protected String getRecordAbsolutePath() {
        String baseLocation = MCLibIOUtil
                .getAudioCachePath(getApplicationContext());
        String recordAbsolutePath = baseLocation + audioTempFileName;
        return recordAbsolutePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with interruption allowed, so a pending upload does not deliver its result to a
        // destroyed activity.
        if (uploadAudioFileAsyncTask != null) {
            uploadAudioFileAsyncTask.cancel(true);
        }
    }

    protected class UploadAudioFileAsyncTask extends
            AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog("mc_forum_warn_update_recored", this);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Reads recordAbsolutePath when the task runs, so the upload sends whatever file the
            // last take wrote.
            return new PostsServiceImpl(BasePublishTopicWithAudioActivity.this).uploadAudio(
                    recordAbsolutePath);

        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();
            if (!StringUtil.isEmpty(result)) {
                String path = result;
                // A leading "#" marks an error code: "#12" gives the code "12", which is turned
                // into a message. Any other non-empty result is taken as the uploaded file path.
                if (path.startsWith("#")) {
                    String errorCode = path.substring(path.indexOf("#") + 1,
                            path.length());
                    // When the code equals this exact string, no message is shown and
                    // uploadAudioFail is not called.
                    if (errorCode != null
                            && !errorCode.equals("BasePublishTopicActivityWithAudio")) {
                        warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                                BasePublishTopicWithAudioActivity.this, errorCode));
                        uploadAudioFail();
                    }

                } else {
                    audioPath = path;
                    warnMessageById("mc_forum_warn_update_succ");
                    changeKeyboardState(0);
                    // The local file is deleted only after success, so a failed upload leaves it
                    // available to send again.
                    clearAudioTempFile();
                    uploadAudioSucc();
                }
            } else {
                warnMessageById("mc_forum_warn_update_fail");
                uploadAudioFail();
            }
        }
    }

    /**
     * Empty hook that subclasses override to act once audioPath holds the server path.
     */
    protected void uploadAudioSucc(){
        
    }
    
    private void uploadAudioFail() {
        changeKeyboardState(0);
    }

    private void clearAudioTempFile() {
        File f = new File(recordAbsolutePath);
        if (f.exists()) {
            f.delete();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Sends status code 6 with this activity's tag to MediaService each time the screen
        // pauses.
        Intent intent = new Intent(this, MediaService.class);
        intent.putExtra("service_tag", BasePublishTopicWithAudioActivity.this.toString());
        intent.putExtra("service_status", 6);
        startService(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    	
        // register broadcast receiver
        if (mediaPlayerBroadCastReceiver == null) {
        	mediaPlayerBroadCastReceiver = new MediaPlayerBroadCastReceiver();
        }
        // The action is the fixed prefix plus the package name, so only broadcasts sent with this
        // app's action reach the receiver. The receiver object is reused across start and stop
        // cycles.
        IntentFilter filter = new IntentFilter("com_brasanix_media_service" + getPackageName());
        registerReceiver(mediaPlayerBroadCastReceiver, filter);
        
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // unregister broadcast receiver
        if (mediaPlayerBroadCastReceiver != null) {
        	// Unregisters in onStop to balance the registration made in each onStart.
        	unregisterReceiver(mediaPlayerBroadCastReceiver);
        }
    }
    
    public class MediaPlayerBroadCastReceiver extends BroadcastReceiver{
        private String tag;
        private SoundModel currSoundModel = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            MCLogUtil.i("BasePublishTopicActivityWithAudio", "onReceive ");
            
            tag = intent.getStringExtra("service_tag");
            // Tags are compared with this activity's toString(), so broadcasts about playback
            // started from other screens are ignored.
            if (tag != null && tag.equals(BasePublishTopicWithAudioActivity.this.toString())) {
                currSoundModel = (SoundModel) intent.getSerializableExtra("service_model");
                updatePlayImg(currSoundModel);
            }
        }
        
    }
    
    private void updatePlayImg(SoundModel currSoundModel){
        int progress;
        // The received model replaces the local one, so the next tap on the play image sends the
        // service its latest state.
        soundModel = null;
        soundModel = currSoundModel;
        if (soundModel.getPalyStatus() == 1) {
            playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img3"));
        } else if (soundModel.getPalyStatus() == 3) {
            playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img3"));
        } else if (soundModel.getPalyStatus() == 2) {
            // Status 2 cycles through four frames by progress modulo 4; for example, progress 6
            // gives 2, which shows img4_3. Every other status shows img3.
            progress = soundModel.getPlayProgress() % 4;
            MCLogUtil.i("BasePublishTopicActivityWithAudio", "progress = " + progress);
            switch (progress) {
                case 0:
                    playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img4_1"));
                    break;
                case 1:
                    playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img4_2"));
                    break;
                case 2:
                    playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img4_3"));
                    break;
                case 3:
                    playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img4_4"));
                    break;
                default:
                    playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img4_1"));
                    break;
            }
        } else if (soundModel.getPalyStatus() == 4) {
            playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img3"));
        } else if (soundModel.getPalyStatus() == 5) {
            playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img3"));
        } else {
            playImg.setImageResource(resource.getDrawableId("mc_forum_recording_img3"));
        }
    }
}
