/*
 * Keeps a static list of activities registered through addActivity so they can be finished all
 * together or by class. Finishing also removes them from the list, which otherwise keeps holding
 * them.
 */
package com.xm.famousdoctors.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开的界面，退出登录等时一起关闭
 */
public class CacheActivity {
    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有记录的界面
     */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 关闭记录中属于这个类的界面
     */
    public static void finishSingleActivityByClass(Class<?> cls) {
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Matches the exact class only, so instances of subclasses stay open; removal goes
            // through the iterator so the loop can keep going.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                it.remove();
            }
        }
    }
}
