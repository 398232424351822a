/*
 * Creates one ObserverHelper eagerly when the class loads, so getInstance and
 * getActivityObservable return the same objects for the whole process.
 */
package com.brasanix.forum.android.observer;

/**
 * Process-wide access to the forum's ActivityObservable.
 */
public class ObserverHelper {

    private static ObserverHelper instance = new ObserverHelper();

    private ActivityObservable activityObservable = new ActivityObservable();

    private ObserverHelper() {
    }

    public static ObserverHelper getInstance() {
        return instance;
    }

    public ActivityObservable getActivityObservable() {
        return activityObservable;
    }
}
