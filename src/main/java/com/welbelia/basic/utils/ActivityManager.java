/*
 * A process-wide registry of pages. Pages are added one by one, finishActivity removes and closes
 * one, and finishAllActivity closes every registered page and empties the registry. The single
 * instance is created on first use with double-checked locking.
 */
package com.welbelia.basic.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of the open pages, so that all of them can be closed at once (for example when the
 * user is logged in somewhere else).
 */
public class ActivityManager {

    /**
     * volatile, so that another thread never sees the instance before its construction has
     * finished.
     */
    private static volatile ActivityManager sInstance;

    private final Stack<Activity> mActivityStack = new Stack<>();

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * Takes the page off the stack and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        // Stack.remove drops the first equal entry; a page that was never registered is still
        // finished.
        mActivityStack.remove(activity);
        // isFinishing stops finish from being called again on a page that is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so a change to the stack during the loop cannot break it.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityStack.clear();
    }
}
