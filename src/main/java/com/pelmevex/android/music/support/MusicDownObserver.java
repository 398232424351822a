/*
 * Callbacks for download listeners: a model's progress or status changed, or the download list
 * changed.
 */
package com.pelmevex.android.music.support;

import com.pelmevex.android.music.model.MusicDownModel;

/**
 * 
 * 观察模式，音乐下载接口<br>
 * 
 */
public interface MusicDownObserver {

	public void updateProgress(MusicDownModel musicDownModel);
	
	public void musicDataSizeChange();
}
