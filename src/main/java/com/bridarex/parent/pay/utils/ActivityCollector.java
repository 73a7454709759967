/*
 * Keeps one shared registry of payment activities in two separate groups. Activities registered
 * with add are all finished by finishAll, and those registered with addOther are all finished by
 * finishOthers. Each group is emptied after it is finished, and an activity already in a group is
 * not added again.
 */
package com.bridarex.parent.pay.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 支付页面的activity管理
 */
public class ActivityCollector {
    private ArrayList<Activity> activities = new ArrayList<>();
    private ArrayList<Activity> otherActivities = new ArrayList<>();

    private static ActivityCollector instance;

    /**
     * Creates the single shared instance on the first call and returns the same one afterwards.
     */
    public static ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    public void finishAll() {
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
        // Clearing after finishing drops the references, so finished activities are not kept alive
        // and are not finished twice.
        activities.clear();
    }

    public void add(Activity activity) {
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public void finishOthers() {

        for (int i = 0; i < otherActivities.size(); i++) {
            otherActivities.get(i).finish();
        }
        otherActivities.clear();

    }

    public void addOther(Activity activity) {
        if (!otherActivities.contains(activity))
            otherActivities.add(activity);
    }


}
