/*
 * Keeps a weak reference to the last resumed activity of the application behind AppConfig.context.
 * It does this by registering for that application's activity lifecycle callbacks the first time
 * getInstance is called. getCurrentActivity returns that activity until it is destroyed or
 * garbage-collected, and null after that. AppConfig.context must be set before the first
 * getInstance call.
 */
package cn.uc.gamesdk.core.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.uc.gamesdk.lib.common.AppConfig;

import java.lang.ref.WeakReference;

/**
 * Follows the activities of the application in AppConfig.context from the moment it is first asked
 * for: the current activity is the last one resumed, until it is destroyed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker instance = null;

    private final Application application;
    /**
     * Starts empty, so getCurrentActivity returns null until some activity resumes; because the
     * reference is weak, it never keeps a finished activity alive.
     */
    private WeakReference<Activity> current = new WeakReference<Activity>(null);

    private ActivityTracker(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized ActivityTracker getInstance() {
        Application application = (Application) AppConfig.context.getApplicationContext();
        // A new tracker is built whenever the application differs from the one tracked, for
        // example after AppConfig.context is replaced; the new tracker starts with no current
        // activity.
        if (instance == null || instance.application != application) {
            instance = new ActivityTracker(application);
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so destroying an older
        // activity in the stack leaves the newer current one in place.
        if (current.get() == activity) {
            current.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
