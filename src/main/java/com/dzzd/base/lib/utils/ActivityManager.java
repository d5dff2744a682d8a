/*
 * Process-wide registry of open activities, reached through a lazily created singleton. Activities
 * are added as they start and removed through finish, and exit or finishExceptOne finish the rest.
 * The list holds strong references, so an activity never passed to finish stays in it.
 */
package com.dzzd.base.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity，用于一次关闭全部或其余页面
 */
public class ActivityManager {
    private static ActivityManager manager;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getManager() {
        if (manager == null) {
            manager = new ActivityManager();
        }
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除并关闭 activity（屏幕旋转等重建时只移除）
     */
    public void finish(Activity activity) {
        activities.remove(activity);
        // An activity that is already finishing is left alone. During a configuration change it is
        // only removed, since finishing would close the page the system is recreating.
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }

    /**
     * 关闭全部页面
     */
    public void exit() {
        // Works on a copy and clears the list first, so removals triggered by the finishing
        // activities cannot change the list mid-loop.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭 cls 以外的全部页面
     */
    public void finishExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: subclasses of cls are finished too, and every instance of cls is
            // kept.
            if (activity.getClass() != cls) {
                activities.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
