package com.brasanix.base.activity.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application for running the forum on its own: keeps the open forum screens so they can be
 * closed together. getInstance is null while another Application class runs the app.
 */
public class ForumApplication extends Application {

    private static ForumApplication instance;

    /**
     * Holds screens until remove is called. Adding one twice lists it twice, and each remove takes
     * out one entry.
     */
    private List<Activity> activityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this onCreate runs.
        instance = this;
    }

    public static ForumApplication getInstance() {
        return instance;
    }

    public void addAcitvity(Activity activity) {
        activityList.add(activity);
    }

    public void remove(Activity activity) {
        activityList.remove(activity);
    }
}
