/*
 * Keeps the running Application in a static field set by onCreate, along with a shared nickname
 * that starts empty. It also keeps a list of activities registered through addActivity, which exit
 * finishes together and then empties.
 */
package com.brivelin.laimaemployee;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;
    public static String currentUserNick = "";
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null.
        instance = this;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every activity that was added. */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
