/*
 * Keeps one process-wide Stack of activities behind a lazily created singleton; both the stack and
 * the instance are static, so every caller of getAppManager shares them. addActivity creates the
 * stack on first use and appends to it, while finishActivity takes an activity out of the stack
 * and finishes it.
 */
package com.ky.minetrainingapp.comm;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's running activities on a stack: each base activity adds itself when created and
 * is removed when destroyed.
 */
public class AppManager {
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing or is
     * being recreated for a configuration change.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                // Stack.remove drops the first equal entry and does nothing when the activity is
                // not in the stack.
                activityStack.remove(activity);
            }
            if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }
}
