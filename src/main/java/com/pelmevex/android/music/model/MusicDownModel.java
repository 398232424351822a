/*
 * Download record for one track: it adds byte counts, a status code and a percentage to the
 * inherited track fields. Setting the current length recomputes the percentage from totalLength
 * and pushes the model to every registered download observer, but only when the whole-number
 * percentage changes. totalLength must therefore be set before currentLength for the figure to
 * mean anything.
 */
package com.pelmevex.android.music.model;

import com.pelmevex.android.music.support.MusicDownObserverManager;

public class MusicDownModel extends MusicModel {

	private static final long serialVersionUID = -7176362601464116960L;

	public String TAG = "MusicDownModel";

	/**
	 * 总长度
	 */
	private long size;

	/**
	 * 当前下载长度
	 */
	private long currentLength;
	/**
	 * This is the divisor for progress; size is not used in that calculation.
	 */
	private long totalLength;

	/**
	 * 
	 * 0：下载中<br>
	 * 1：开始下载<br>
	 * 2：暂停下载<br>
	 * 3：下载完成<br>
	 * -1：可重连点<br>
	 */
	private int status;

	private int progress;

	/**
	 * @return the size
	 */
	public long getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public long getCurrentLength() {
		return currentLength;
	}

	public void setCurrentLength(long currentLength) {
		this.currentLength = currentLength;
		// For example, 5120 of 10240 bytes gives 0.5 * 100 = 50. With a total of 0, float division
		// gives Infinity (cast to Integer.MAX_VALUE), or NaN for 0/0 (cast to 0). A total of -1
		// gives a negative percentage.
		int progress = (int) (currentLength / (float) totalLength * 100);
		// A chunk that leaves the whole percentage unchanged sends nothing, which keeps observer
		// calls down to at most one per percent step.
		if (progress != getProgress()) {
			setProgress(progress);
			MusicDownObserverManager.getInstance().notifyObservers(this);
		}
	}

	public long getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	/**
	 * Copies only the track fields; status, lengths and the local play path are left as they were.
	 */
	public void setMusicModel(MusicModel musicModel) {
		setBoardId(musicModel.getBoardId());
		setTopicId(musicModel.getTopicId());
		setPlayUrl(musicModel.getPlayUrl());
		setLrcUrl(musicModel.getLrcUrl());
		setSinger(musicModel.getSinger());
		setSong(musicModel.getSong());
		setImageUrl(musicModel.getImageUrl());
		setPlayUrlNew(musicModel.getPlayUrlNew());
	}

}
