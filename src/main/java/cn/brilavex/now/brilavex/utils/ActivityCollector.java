/*
 * Keeps every added activity in a static list, and finishAll finishes them and empties the list.
 */
package cn.brilavex.now.brilavex.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds activities so that they can be finished together.
 */
public class ActivityCollector {

    /**
     * The list holds strong references, and entries leave it only through finishAll's clear.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
