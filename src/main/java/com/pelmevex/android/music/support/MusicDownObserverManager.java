/*
 * Keeps one shared registry of download observers and sends model updates and list-change events
 * to each of them. Observers are held in a Vector and can be registered more than once, in which
 * case each callback runs once per registration. Callbacks run on the calling thread, which for
 * progress is a download worker.
 */
package com.pelmevex.android.music.support;

import com.pelmevex.android.music.model.MusicDownModel;

import java.util.Vector;

/**
 * 观察模式，音乐下载管理器<br>
 * 
 */
public class MusicDownObserverManager {

	private static MusicDownObserverManager manager;

	public MusicDownObserverManager() {
		observers = new Vector<MusicDownObserver>();
	}

	public static MusicDownObserverManager getInstance() {
		if (manager == null) {
			manager = new MusicDownObserverManager();
		}
		return manager;
	}

	private Vector<MusicDownObserver> observers = null;

	/**
	 * 注册观察者<br>
	 * 
	 * @param observer
	 */
	public void registObserver(MusicDownObserver observer) {
		observers.add(observer);
	}

	/**
	 * 注销观察者<br>
	 * 
	 * @param observer
	 */
	public void unregistObserver(MusicDownObserver observer) {
		observers.remove(observer);
	}

	public void notifyObservers(MusicDownModel musicDownModel) {
		// Iterates over an array copy, so an observer may register or unregister during its
		// callback without breaking the loop.
		for (MusicDownObserver observer : observers.toArray(new MusicDownObserver[0])) {
			observer.updateProgress(musicDownModel);
		}
	}
	
	public void musicDataNotify(){
		// Iterates the Vector itself, so changing the registry inside musicDataSizeChange throws
		// ConcurrentModificationException.
		for (MusicDownObserver observer : observers) {
			observer.musicDataSizeChange();
		}
	}

}
