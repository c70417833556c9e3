package com.mitaren.armeeting;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mitaren.armeeting.interfaces.ActivityState;

/**
 * Registered by MyApplication for every activity of the app. It counts the started activities, so
 * isFront() tells whether any screen of the app is visible, and remembers the last resumed one.
 */
public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ActivityState {
    /**
     * Activities between onStart and onStop. When one screen opens another, the new one starts
     * before the old one stops, so the count only drops to 0 when the app leaves the foreground.
     */
    private int startedCount = 0;
    private Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the reference so a finished screen is not kept alive.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public boolean isFront() {
        return startedCount > 0;
    }

    @Override
    public int count() {
        return startedCount;
    }

    @Override
    public Activity current() {
        return currentActivity;
    }
}
