package com.pelmevex.activity.observable;

import android.database.Observable;
import android.os.Bundle;

/**
 * Keeps the registered activity observers and hands each activity event to the observer that
 * the activity passes in.
 */
public class ActivityObservable extends Observable<ActivityObserver> {

	/**
	 * Calls only the observer passed in. Being registered in the list delivers nothing by itself.
	 */
	public void notifyActivityCreate(ActivityObserver observer, Bundle savedInstanceState) {
		observer.onActivityCreate(savedInstanceState);
	}

	/**
	 * Returns true when the back press is intercepted (first press), false when the app exits.
	 */
	public boolean notifyActivityDestory(ActivityObserver observer) {
		return observer.onActivityDestory();
	}

	public void notifyActivitySaveInstanceState(ActivityObserver observer, Bundle outState) {
		observer.onActivitySaveInstance(outState);
	}

	public void notifyStartHomeActivity(ActivityObserver observer) {
		// As with the other notify methods, only the given observer is told.
		observer.startHomeActivty();
	}
}
