/*
 * Base for a message row that shows an audio clip as an icon plus a loading spinner. Each
 * constructor first calls the subclass's initData, which has to set layoutName and voiceImgName.
 * It then inflates that layout and adds it as this view's only child. Callers then push playback
 * state through updateView, which picks an icon frame named voiceImgName plus a suffix and shows
 * or hides the spinner.
 */
package com.brasanix.base.activity.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.util.MCResource;

public abstract class MCBaseMsgAudioView extends LinearLayout {
	
	private View view;
	
	private LayoutInflater layoutInflater;
	
	private MCResource resource;
	
	protected String layoutName;
	
	protected String voiceImgName;
	
	private MCProgressBar loadingProgressBar;
	
	private SoundModel soundModel;
	
	private ImageView voiceImg;
	
	public MCBaseMsgAudioView(Context context) {
        super(context);
        initData();
        initView(context);
	}
	
	public MCBaseMsgAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        initView(context);
	}
	
	/**
	 * Runs inside the base constructor, before initView, so layoutName must already be set when it
	 * returns. It also runs before any subclass field initializers have executed.
	 */
	public abstract void initData();
	
	private void initView(Context context) {
        // The context is cast to Activity, so these constructors work only when given an Activity
        // context.
        layoutInflater = ((Activity) context).getLayoutInflater();
        resource = MCResource.getInstance(context);
        view = layoutInflater.inflate(resource.getLayoutId(layoutName), null);
        voiceImg = (ImageView) view.findViewById(resource
                .getViewId("mc_forum_msg_audio_img"));
        loadingProgressBar = (MCProgressBar)view.findViewById(resource.getViewId("mc_forum_audio_loading"));
        addView(view); 
	}
	
	/**
	 * Status 8 is the only case that shows the spinner, and status 2 animates. Every other status,
	 * including values not listed, shows frame _img0 with the spinner hidden.
	 */
	public void updateView(SoundModel soundModel){
		this.soundModel = soundModel;
        if(soundModel.getPalyStatus() == 8){
        	voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img0"));
        	loadingProgressBar.show();
        }else if(soundModel.getPalyStatus() == 1){
			voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img0"));
			loadingProgressBar.hide();
        }else if(soundModel.getPalyStatus() == 3){
        	voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img0"));
        	loadingProgressBar.hide();
        }else if(soundModel.getPalyStatus() == 2){
        	voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img1"));
			loadingProgressBar.hide();
        	// cycle through the three playing frames
        	int progress = soundModel.getPlayProgress() % 3;
        	switch (progress) {
			case 0:
				voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img1"));
				break;
			case 1:
				voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img2"));
				break;
			case 2:
				voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img3"));
				break;
			default:
				voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img0"));
				break;
        	}
        }else if(soundModel.getPalyStatus() == 4 || soundModel.getPalyStatus() == 5){
        	voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img0"));
        	loadingProgressBar.hide();
        }else{
        	voiceImg.setImageResource(resource.getDrawableId(voiceImgName + "_img0"));
        	loadingProgressBar.hide();
        }
	}
}
