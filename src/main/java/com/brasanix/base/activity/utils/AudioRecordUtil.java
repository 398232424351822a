package com.brasanix.base.activity.utils;

import android.media.MediaRecorder;

import com.brasanix.forum.android.util.MCLogUtil;

/**
 * Starts and stops voice recording into an AMR file.
 */
public class AudioRecordUtil {

    private static final String TAG = "AudioRecordUtil";

    /**
     * Starts recording from the microphone into path; returns the recorder, or null when the
     * recorder could not start.
     */
    public static MediaRecorder startRecording(String path) {
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The order source, format, encoder, file, then prepare and start is required;
            // MediaRecorder throws if the calls come in another order.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            return recorder;
        } catch (Exception e) {
            MCLogUtil.e(TAG, "startRecording " + e.toString());
            // Released on failure so that a recorder nobody owns does not keep holding the
            // microphone.
            recorder.release();
            return null;
        }
    }

    /**
     * Stops and releases the recorder; null is ignored.
     */
    public static void stopRecording(MediaRecorder recorder) {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when no valid data was recorded, for example when it follows start at
            // once; release still runs afterwards.
            recorder.stop();
        } catch (Exception e) {
            MCLogUtil.e(TAG, "stopRecording " + e.toString());
        }
        recorder.release();
    }
}
